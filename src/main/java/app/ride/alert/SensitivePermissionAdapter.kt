package app.ride.alert

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.BankVerifyBinding
import app.util2.alignTextViewLtr
import com.talrador.baseapp.View.model.SensitivePermissionModel
import com.sinch.android.rtc.a_2
import androidx.recyclerview.widget.ListAdapter
import y2.b_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class SensitivePermissionAdapter(config: b_2<Any>) : H_2(config) {

    /**
     * Inflates the row and binds both required text views; if either lookup fails, it throws with
     * that view's resource name.
     */
    override fun j(parent: ViewGroup, viewType: Int): j0_2 {
        val view = a_2.e(parent, 2131558780, parent, false)
        // Id reported in the error when a required child view is missing
        var missingId = 2131362393
        val descView: TextView? = m4.i_2.x(view, 2131362393)
        if (descView != null) {
            // missingId is moved on to the next view before that view is looked up, so the error
            // names the one that failed.
            missingId = 2131363706
            val titleView: TextView? = m4.i_2.x(view, 2131363706)
            if (titleView != null) {
                val binding = BankVerifyBinding(view as LinearLayout, descView, titleView, 1)
                return DirectBindingHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Assumes every holder here is a DirectBindingHolder and every item a
     * SensitivePermissionModel; anything else throws on the cast.
     */
    override fun i(holder: j0_2, position: Int) {
        val directBinding = holder as DirectBindingHolder
        val item = p(position) as SensitivePermissionModel
        with(directBinding.binding) {
            title.text = item.title
            title.alignTextViewLtr()

            desc.text = item.desc
            desc.alignTextViewLtr()
        }
    }
}
