/*
 * Immutable row models for a profile screen, each carrying its display text plus spacing values in
 * Int fields. Because ProfileUIModel is sealed, code can branch exhaustively over these subtypes
 * with when. Every id defaults to the current epoch milliseconds as text.
 */
package com.talrador.baseapp.View.model

import android.text.Spannable

sealed class ProfileUIModel {

    /**
     * userGender has no default, so every construction must pass it, though null is accepted. Two
     * models built in the same millisecond get equal default ids.
     */
    data class ImageNameRatingModel (
        val id: String = System.currentTimeMillis().toString(),
        val userFullName: String = "",
        val userRating: String = "",
        val userImageUrl: String = "",
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
        val userGender: String?,
    ) : ProfileUIModel()

    /**
     * Data class equality compares every field, id included, so otherwise identical titles differ
     * when their ids differ.
     */
    data class TitleTextModel (
        val id: String = System.currentTimeMillis().toString(),
        val titleText: String = "",
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0,
    ) : ProfileUIModel()

    /**
     * Has no paddingBottom field. Its other spacing values are dividerTopMargin and
     * titleBottomMargin, both zero by default.
     */
    data class ProfileItemModel (
        val id: String = System.currentTimeMillis().toString(),
        val titleText: String = "",
        val descText: String = "",
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val dividerTopMargin: Int = 0,
        val titleBottomMargin: Int = 0
    ) : ProfileUIModel()

    // Default colors and styles are compiled app resource ids.
    data class ProfilePageVerifyEmailUIModel (
        val id: String = System.currentTimeMillis().toString(),
        val emailText: String?,
        val descText: String?,
        val emailVerifyButtonText: String?,
        val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0,
        val emailTextColor: Int = 2131100616,
        val emailTextStyle: Int = 2132018425,
        val descTextColor: Int = 2131100616,
        val descTextStyle: Int  = 2132018442,
        val emailVerifyButtonTextColor: Int = android.R.color.white,
        val emailVerifyButtonTextStyle: Int = 2132018431,
        val emailVerifyButtonBgColor: Int = 2131100616,
        val viewBgColor: Int = 2131100617,
    ) :


        ProfileUIModel()

    /**
     * rewardTitle is a nullable Spannable that defaults to null, so it can carry styled spans.
     * clickType defaults to an empty string.
     */
    data class WalletAndRewardsModel (
        val id: String = System.currentTimeMillis().toString(),
        val walletPointsWithCC: String = "",
        val walletTitle: String = "",
        val rewardPoints: String = "",
        val rewardTitle: Spannable? = null,
        val clickType: String = ""
    ) : ProfileUIModel()

}
