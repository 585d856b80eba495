/*
 * Push settings: disabled with an empty app id unless values are given.
 */
package com.talrador.baseapp.View.model

data class OneSignalSettingsModel(
    val isEnabled: Boolean = false,
    val androidAppId: String = ""
)
