/*
 * Holds one flag, isEnableLocationsSearch, which defaults to false.
 */
package com.talrador.baseapp.Repository.database.Model.appConfig

data class VoiceAssistantModel (
    val isEnableLocationsSearch: Boolean = false
)
