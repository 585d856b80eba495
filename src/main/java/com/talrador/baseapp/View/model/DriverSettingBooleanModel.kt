package com.talrador.baseapp.View.model

data class DriverSettingBooleanModel(

	val isEnableTopupCard : Boolean = false, val isEnableTransferCard : Boolean = false,
	val isEnableWithdrawCard : Boolean = false, val isEnableBankCard : Boolean = false
)
