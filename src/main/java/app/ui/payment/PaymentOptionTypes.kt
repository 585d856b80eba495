package app.ui.payment

/**
 * The payment-mode picker's row-click handler (CallbackDispatcher kind 1) names its rows
 * PaymentOptionItem / PaymentOption / AddPaymentButton; they are the SelectPaymentActivity rows
 * of app.ui3 (the mode chips and the Done button).
 */
typealias PaymentOptionItem = app.ui3.SelectPaymentUIModel
typealias PaymentOption = app.ui3.SelectPaymentType
typealias AddPaymentButton = app.ui3.ButtonModel
