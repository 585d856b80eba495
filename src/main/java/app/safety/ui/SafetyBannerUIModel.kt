/*
 * Banner row for the safety list, with a fixed default id and zero default side padding.
 */
package app.safety.ui

import com.talrador.baseapp.View.model.BannerItemModel

data class SafetyBannerUIModel(val id: String = "SAFETY_BANNER", val bannerList: List<BannerItemModel>, val paddingStart: Int = 0, val paddingTop: Int, val paddingEnd: Int = 0, val paddingBottom: Int) : SafetyUIModel()
