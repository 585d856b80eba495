/*
 * Holds an event type and mute and speaker flags, all defaulting to empty or false.
 */
package com.talrador.baseapp.View.model

data class SinchCallButtonClickEvent(val type: String = "", val isMuteButtonPressed: Boolean = false, val isSpeakerButtonPressed: Boolean = false)
