package app.ui3

/**
 * Rows of the payment type list: CommonTextModel, SelectPaymentType and ButtonModel.
 */
abstract class SelectPaymentUIModel
