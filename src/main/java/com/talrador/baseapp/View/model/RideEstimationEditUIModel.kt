package com.talrador.baseapp.View.model

/**
 * Sealed hierarchy, so a `when` over these row types is exhaustive and a new subclass must be
 * handled wherever rows are rendered.
 */
sealed class RideEstimationEditUIModel {
    data class TextViewUI(
        val id: String,
        val text: String,
        val textColor: Int,
        val textStyle: Int,
        val bottomMargin: Int,
    ) : RideEstimationEditUIModel()

    /**
     * Amount is held as the raw String entered, with its currency symbol separate.
     */
    data class EnterAmountFieldUI(
        val id: String, val title: String, val titleBottomMargin: Int,
        val priceAmount: String, val priceAmountBottomMargin: Int,
        val validationErrorMessage: String, val validationErrorMessageBottomMargin: Int,
        val errorTextStyle: Int, val currencySymbol: String?,
        // The typed amount and the field hint, rewritten by the fare-entry row handler
        // (CallbackDispatcher kind 24) on each change.
        val text: String = "", val hint: String = ""
    ) : RideEstimationEditUIModel()

    /**
     * Carries its loader flag, so showing progress means emitting a new copy.
     */
    data class ConfirmButtonUI(
        val id: String, val title: String, val loaderStatus: Boolean, val bottomMargin: Int,
        // Off until a valid amount is typed (CallbackDispatcher kind 24 turns it on).
        val isEnabled: Boolean = false
    ) : RideEstimationEditUIModel()
}
