package adapters

import app.ui.adapter2.PermissionModel
import app.ui.adapter2.PermissionTextModel
import com.talrador.baseapp.R

/**
 * Row factories for EnablePermissionActivity's list (MultiViewAdapter type 0): the header text
 * row and one card per permission not granted yet. The screen gives only text and spacing; the
 * header's colour and text style are the app's primary text colour and regular style.
 */
fun HeaderItem(text: String, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): PermissionTextModel =
    PermissionTextModel("PERMISSION_HEADER", text, R.color.text_color_primary, R.style.style_text_regular,
        paddingLeft, paddingTop, paddingRight, paddingBottom)

/** [id] is the permission key the row click branches on; [title] and [description] are shown. */
fun PermissionItem(id: String, title: String, description: String, marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int): PermissionModel =
    PermissionModel(id, title, description, marginLeft, marginTop, marginRight, marginBottom)
