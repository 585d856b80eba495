/*
 * Registration list item wrapping an untyped list, a nullable selected element of any type, a
 * scroll offset and padding.
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class ItemRVUIModel(
    val id: String,
    val rvList: List<*>,
    val selectedItem: Any?,
    val scrollOffset: Int,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : RegistrationAdapterUIModel()
