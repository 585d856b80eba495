/*
 * Builds a top-sheet dialog that lists profile items, then shows and opens it. The activity
 * constructor stores the activity and callback in untyped fields and creates the dialog without a
 * title. showSheet inflates the list binding, wires the adapter and click listeners, fills the
 * list and shows the sheet. dismissDialog closes it. Every field is cast at its point of use, so
 * showSheet needs the fields the activity constructor sets. Exceptions inside the try blocks are
 * logged, not rethrown.
 */
package app.recaptcha

import app.register.ui.StateLambda
import app.register.ui.StateMenuCallback
import app.ui.adapter2.MultiViewAdapter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.RideUiFactory
import com.talrador.baseapp.View.model.ProfileItemModel
import app.binding.RecyclerListBinding
import com.talrador.baseapp.Utils.TopSheet.TopSheetBehavior
import dialogs.DialogCallback
import logging.ErrorLogger
import fragments.ShareBaseFragment
import app.ui.listeners.DialogDismissListener
import app.ui.listeners.OwnerClickListener
import app.ui.listeners.TopSheetDialog
import java.lang.ref.Reference

class RecaptchaTokenCallback {
    @JvmField
    var owner: Any? = null

    @JvmField
    var store: Any? = null

    @JvmField
    var handler: Any? = null

    @JvmField
    var extra: Any? = null

    constructor(activity: FragmentActivity, callback: (ProfileItemModel) -> Unit) {
        owner = activity
        store = callback
        val value = TypedValue()
        // Falls back to a default style when the theme attribute is unset.
        val themeResId = if (activity.theme.resolveAttribute(2130968757, value, true)) value.resourceId else 2132017809
        val dialog = TopSheetDialog(activity, themeResId)
        dialog.dispatcher = DialogCallback(dialog, 26)
        // The feature is requested before any content is set.
        dialog.delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)
        handler = dialog
    }

    constructor()

    fun dismissDialog() {
        // If handler is null or not a TopSheetDialog, as after the no-argument constructor, the
        // cast throws, and that exception is logged.
        try {
            (handler as TopSheetDialog).dismiss()
        } catch (e: Exception) {
            ErrorLogger.log("ERROR_VALUE", e)
        }
    }

    fun showSheet(showIcon: Boolean) {
        val activity = owner as FragmentActivity
        val adapter: MultiViewAdapter
        val binding: RecyclerListBinding?
        try {
            extra = RecyclerListBinding.inflate(activity.layoutInflater)
            val clickHandler = StateLambda(this, 9)
            adapter = MultiViewAdapter(StateMenuCallback(clickHandler))
            binding = extra as RecyclerListBinding?
        } catch (e: Exception) {
            ErrorLogger.log("ERROR_VALUE", e)
            return
        }
        val dialog = handler as TopSheetDialog
        try {
            // When the binding is null, view setup is skipped, but the list is still submitted and
            // the dialog is still shown.
            if (binding != null) {
                val icon: View = binding.titleView as ImageView
                icon.visibility = if (showIcon) View.VISIBLE else View.GONE
                val title = binding.iconView as TextView
                title.text = (binding.footerView as ConstraintLayout).context.resources.getString(2131951706)
                // With the icon gone, the title gets a start margin from a dimension resource. The
                // params are assigned back so the view lays out again.
                if (!showIcon) {
                    val params = title.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = title.resources.getDimensionPixelSize(2131165243)
                    title.layoutParams = params
                }
                val list = binding.headerView as RecyclerView
                list.layoutManager = LinearLayoutManager(list.context)
                list.adapter = adapter
                // A null item animator turns off item animations when the list updates.
                list.itemAnimator = null
                (binding.actionView as CardView).setOnClickListener(OwnerClickListener(this, 0))
                icon.setOnClickListener(OwnerClickListener(this, 1))
                dialog.setContentView(binding.root as RelativeLayout)
            }
            // A copy of the profile items is submitted, not the original collection.
            adapter.submitList(RideUiFactory.profileItems(activity).toList())
            dialog.show()
            // Expand the sheet, sliding it open when its view is already attached.
            val behavior: TopSheetBehavior<*> = dialog.behavior
            // Nothing is done when the state is already 3. With no view reference, only the state
            // is set.
            if (3 != behavior.state) {
                val viewRef: Reference<*>? = behavior.viewRef
                if (viewRef == null) {
                    behavior.state = 3
                } else {
                    // The view is slid to top 0 under interim state 2. If ViewDragHelper reports
                    // that the slide is still running, a runnable posted on animation carries it
                    // on toward state 3. A cleared reference does nothing.
                    val view = viewRef.get() as View?
                    if (view != null) {
                        behavior.setStateInternal(2)
                        if (behavior.viewDragHelper.smoothSlideViewTo(view, view.left, 0)) {
                            view.postOnAnimation(ShareBaseFragment(behavior, view, 3, 1))
                        }
                    }
                }
            }
            // The dismiss listener is attached only after the sheet is shown.
            dialog.setOnDismissListener(DialogDismissListener(this))
        } catch (e: Exception) {
            ErrorLogger.log("ERROR_VALUE", e)
        }
    }
}
