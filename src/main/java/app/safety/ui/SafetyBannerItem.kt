package app.safety.ui

import com.talrador.baseapp.View.model.BannerItemModel

/** A safety banner is shown by the banner list (MultiTypeAdapter mode 3) as a BannerItemModel. */
typealias SafetyBannerItem = BannerItemModel
