/*
 * Holds one styled text row with an optional click callback and a list of string-pair links.
 */
package app.registration.models

import android.view.Gravity
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

/**
 * The default id comes from the millisecond clock at construction, so two models built within one
 * millisecond share an id; each instance gets its own empty links list.
 */
data class RegistrationTextModel(
    val id: String = System.currentTimeMillis().toString(),
    val textValue: String,
    val textStyle: Int,
    val textColor: Int = R.color.grey,
    val paddingStart: Int,
    val paddingTop: Int = 0,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val textGravity: Int = Gravity.START,
    val onItemClick: (() -> Unit)? = null,
    val links: ArrayList<Pair<String, String>> = arrayListOf(),
) : RegistrationAdapterUIModel()
