/*
 * Lists verification documents with their names and statuses, colouring a status green when it is
 * verified. The constructor fixes which kind is shown. The MultiTypeFactory overload sets type 0
 * for profile documents held in DocumentViewHolder, and the LocationUtils overload sets type 1 for
 * vehicle documents held in VehicleDocumentViewHolder2. Creation and binding both read type, so
 * holders and items stay of the matching kind.
 */
package app.ui.document

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.MultiTypeFactory
import location.LocationUtils
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleDocumentListModel
import com.talrador.baseapp.View.activity.Register.VerifiedDocumentListShowActivity
import java.util.ArrayList

class VerifiedDocumentAdapter private constructor(
    val context: VerifiedDocumentListShowActivity,
    val documents: ArrayList<Any>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 0 shows profile documents, 1 shows vehicle documents
    var type: Int = 0
        /**
         * Only the constructors write type. If it changed after holders exist, binding would cast
         * them to the other holder class.
         */
        private set

    constructor(
        context: VerifiedDocumentListShowActivity,
        documents: ArrayList<Any>?,
        multiTypeSupport: MultiTypeFactory,
    ) : this(
        context, documents
    ) {
        type = 0
    }

    constructor(
        context: VerifiedDocumentListShowActivity,
        documents: ArrayList<Any>?,
        onItemClickListener: LocationUtils,
    ) : this(
        context, documents
    ) {
        type = 1;
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return documents?.size ?: 0;
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (documents == null)
            return

        // Each element must be of the model class for the current type, or the cast throws
        // ClassCastException.
        if (type == 0) {
            viewHolder as DocumentViewHolder
            val documentModel = documents[position] as ProfileVerificationDocumentModel
            viewHolder.nameText.text = documentModel.documentName
            viewHolder.statusText.text = documentModel.documentStatus
            // The match is case-sensitive: "VERIFIED" turns green, while "Verified" or "PENDING"
            // gets site_light_color.
            if (documentModel.documentStatus.equals("VERIFIED", false)) {
                viewHolder.statusText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.site_green
                    )
                )
            } else {
                viewHolder.statusText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.site_light_color
                    )
                )
            }

        } else {
            viewHolder as VehicleDocumentViewHolder2
            val documentModel = documents[position] as VehicleDocumentListModel
            viewHolder.nameText.text = documentModel.documentName
            viewHolder.statusText.text = documentModel.documentStatus
            if (documentModel.documentStatus.equals("VERIFIED", false)) {
                viewHolder.statusText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.site_green
                    )
                )
            } else {
                viewHolder.statusText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.site_light_color
                    )
                )
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // viewType is not used. Each holder's class follows type, and both classes inflate
        // document_layout.
        if (type == 0) {
            return DocumentViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.document_layout, parent, false
                )
            )
        } else {
            return VehicleDocumentViewHolder2(
                LayoutInflater.from(context).inflate(
                    R.layout.document_layout, parent, false
                )
            )
        }

    }
}
