package app.binding

import android.view.View
import androidx.viewbinding.ViewBindings

/** The typed child lookup hand-written bindings use: null when [id] is not under [rootView]. */
object BindingViews {
    @JvmStatic
    fun <T : View> findChildView(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
