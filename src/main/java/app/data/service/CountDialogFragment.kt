/*
 * Shows a bottom sheet with a count in a formatted message and an animation, then reports a
 * Boolean to a MultiActionLambda when the sheet closes. onCreateView inflates the layout and
 * checks each required child before it builds the binding. onViewCreated locks the sheet, fills
 * its texts and wires three ToggleClickListener instances, each of which sets result and
 * dismisses. onDismiss then passes result to onResult. A sheet re-created from saved state is
 * dismissed at once.
 */
package app.data.service

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.CountSheetBinding
import app.ui.callbacks.MultiActionLambda
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrador.baseapp.R
import logging.ErrorLogger

class CountDialogFragment(
    val count: Int,
    val onResult: MultiActionLambda,
    val showExtra: Boolean,
) : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    val logTag: String = CountDialogFragment::class.java.simpleName
    var binding: CountSheetBinding? = null
    /**
     * Handed to onResult on dismiss. It stays true unless the yesLayout click sets it to false
     * first, so closing by the other two controls reports true.
     */
    var result: Boolean = true

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(0, MultiActionLambda(0, null, null), false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the fragment framework adds the returned view to the dialog
        // itself.
        val view = layoutInflater.inflate(2131558802, container, false)
        // id is updated before each lookup, so the exception at the end names the first child that
        // is missing.
        var id = R.id.cta_card_goal_value
        val goalCard = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (goalCard != null) {
            id = R.id.cta_card_car_value
            // This view and yesText are only checked for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.dialogClose
                val close = ViewBindings.findChildViewById<ImageView>(view, id)
                if (close != null) {
                    id = R.id.body
                    val body = ViewBindings.findChildViewById<TextView>(view, id)
                    if (body != null) {
                        id = R.id.img_earning
                        val image = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                        if (image != null) {
                            id = R.id.title
                            val title = ViewBindings.findChildViewById<TextView>(view, id)
                            if (title != null) {
                                id = R.id.yesLayout
                                val yesCard = ViewBindings.findChildViewById<FrameLayout>(view, id)
                                if (yesCard != null) {
                                    id = R.id.yesText
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        val rootView = view as ConstraintLayout
                                        binding = CountSheetBinding(
                                            rootView,
                                            goalCard,
                                            close,
                                            body,
                                            image,
                                            title,
                                            yesCard
                                        )
                                        return rootView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so id holds that child's resource ID.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = getDialog()
        // DialogShowListener in mode 1 clears the background of the sheet's container once the
        // dialog is shown.
        dialog?.setOnShowListener(DialogShowListener(dialog, 1))

        val bottomSheetDialog = getDialog() as BottomSheetDialog
        val behavior = bottomSheetDialog.behavior
        // Dragging is off, and the two calls below block back press and outside taps, so the click
        // listeners set below are the usual way to close the sheet.
        behavior.isDraggable = false

        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)

        // If formatting fails, the error is logged and setup stops here, before any click listener
        // or animation is attached.
        val formattedText = try {
            String.format(resources.getString(2131953199), count)
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
            return
        }

        try {
            (binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")).run {
                body.text = formattedText

                // With showExtra, the title is replaced and body is overwritten with a second
                // string formatted with count, so the text set just above no longer shows.
                if (showExtra) {
                    title.text = resources.getString(2131953198)
                    this.body.text = resources.getString(2131953197, count)
                }

                // Modes 0 and 2 set result to true and mode 1 sets it to false; each then
                // dismisses, which leads to onDismiss.
                cancelLayout.setOnClickListener(ToggleClickListener(this@CountDialogFragment, 0))
                yesLayout.setOnClickListener(ToggleClickListener(this@CountDialogFragment, 1))
                dialogClose.setOnClickListener(ToggleClickListener(this@CountDialogFragment, 2))

                imgEarning.setAnimation(2131886103)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports whatever result holds at this point: true by default, false only after the
        // yesLayout click.
        onResult.invoke(result)
    }
}
