package app.ride2

import com.talrador.baseapp.View.model.ProfileUIModel

/** Tap on a row of the account-menu list (ProfileAdapter); TaggedClickListener and WalletRewardClickListener call it. */
typealias ProfileItemClickListener = (ProfileUIModel) -> Unit
