/*
 * Holds one styled text line with four paddings, a style and a color.
 */
package com.talrador.baseapp.View.model

import com.talrador.baseapp.R

data class PassengerInstructionUIModel(
    val id: String = System.currentTimeMillis().toString(),
    val textValue: String,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val textStyle: Int,
    val textColor: Int =  R.color.book_ride_instruction_text
)
