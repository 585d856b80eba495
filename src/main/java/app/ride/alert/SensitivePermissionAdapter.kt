/*
 * Shows sensitive permission entries in a RecyclerView, each row with a title and a description.
 * onCreateViewHolder inflates the row and looks up its two text views by hand, throwing if either
 * is absent. onBindViewHolder casts each item to SensitivePermissionModel and fills both texts, so
 * the list must hold only such models.
 */
package app.ride.alert

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.BankVerifyBinding
import app.util2.alignTextViewLtr
import com.talrador.baseapp.View.model.SensitivePermissionModel
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.DiffUtil
import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class SensitivePermissionAdapter(config: DiffUtil.ItemCallback<Any>) : ListAdapter<Any, ViewHolder>(config) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558780, parent, false)
        // Id reported in the error when a required child view is missing
        var missingId = 2131362393
        // The views are looked up in order, and missingId is moved to the next id before each
        // lookup, so the exception names the first view that was not found.
        val descView: TextView? = ViewBindings.findChildViewById(view, 2131362393)
        if (descView != null) {
            missingId = 2131363706
            val titleView: TextView? = ViewBindings.findChildViewById(view, 2131363706)
            if (titleView != null) {
                val binding = BankVerifyBinding(view as LinearLayout, descView, titleView, 1)
                return DirectBindingHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val directBinding = holder as DirectBindingHolder
        // A holder not made by onCreateViewHolder, or an item of another type, fails here with a
        // cast exception.
        val item = getItem(position) as SensitivePermissionModel
        with(directBinding.binding) {
            title.text = item.title
            title.alignTextViewLtr()

            desc.text = item.desc
            desc.alignTextViewLtr()
        }
    }
}
