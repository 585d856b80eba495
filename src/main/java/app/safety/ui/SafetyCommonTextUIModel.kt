/*
 * Text row for the safety list; its default id is the creation millisecond, so rows built together
 * can share an id.
 */
package app.safety.ui

import com.talrador.baseapp.R

data class SafetyCommonTextUIModel(val id: String = System.currentTimeMillis().toString(), val textValue: String, val textColor: Int = R.color.primary_registration_text_color, val textStyle: Int = R.style.SemiBoldPlusTextViewStyle, val paddingStart: Int, val paddingTop: Int, val paddingEnd: Int, val paddingBottom: Int) : SafetyUIModel()
