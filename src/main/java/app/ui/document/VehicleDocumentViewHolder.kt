/*
 * Looks up the seven views of a document row once per holder; the driver and vehicle modes of
 * MultiTypeDocumentAdapter then rewrite their text, icons, visibility and background on every
 * bind.
 */
package app.ui.document

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

/**
 * Shares row_driver_document_item with the driver list; requireViewById resolves each field once
 * at construction, so a missing id fails there.
 */
class VehicleDocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val container: LinearLayout =
        itemView.requireViewById<LinearLayout>(R.id.doc_container)

    val iconView: ImageView =
        itemView.requireViewById<ImageView>(R.id.iv_status_icon)

    val statusText: TextView =
        itemView.requireViewById<TextView>(R.id.upload_status)

    val nameText: TextView =
        itemView.requireViewById<TextView>(R.id.document_des)

    val actionIcon: ImageView =
        itemView.requireViewById<ImageView>(R.id.ic_upload)

    /**
     * Shown only for documents not yet uploaded; the adapter hides it with GONE once an upload
     * exists.
     */
    val detailText: TextView =
        itemView.requireViewById<TextView>(R.id.tv_driver_license)

    val mandatoryIcon: ImageView =
        itemView.requireViewById<ImageView>(R.id.ic_driving)
}
