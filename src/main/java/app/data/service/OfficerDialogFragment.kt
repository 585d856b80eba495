/*
 * Shows a bottom sheet in one of two forms, chosen by the constructor and stored in mode. Mode 0
 * is a comment sheet: an input row, a comment card and a submit card whose state follows the text.
 * Mode 1 shows two texts, a clickable row with a message and a playing Lottie animation.
 * onCreateView, onViewCreated and onDestroyView each branch on mode. Both layouts are wrapped in
 * OfficerSheetBinding, whose primary, secondary, action and animation slots are cast to different
 * view types in each mode.
 */
package app.data.service

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
// Both of this sheet's layouts bind through OfficerSheetBinding.
import app.binding.OfficerSheetBinding
import app.binding.InputRowBinding
import app.binding.ProgressRowBinding
import app.booking.TextWatcherDispatcher
import app.ride2.RatingCallback
import app.ride2.RatingReasonCallback
import app.ui.callbacks2.HomePageLazyProvider
import app.ui.components.ImageClickListener
import app.ui.listeners2.DispatchClickListener
import app.util2.alignEditTextLtr
import app.util2.alignTextViewLtr
import app.util2.attachDialogShowListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.talrador.baseapp.R
import logging.ErrorLogger
import java.io.Serializable

class OfficerDialogFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    /**
     * Set in onCreateView and read back as OfficerSheetBinding. onDestroyView clears it only in
     * mode 0.
     */
    var binding: ViewBinding? = null
    /**
     * Holds the comment text in mode 0 and the title text in mode 1; label, extra and callback
     * likewise change meaning with the constructor.
     */
    val text: String?
    val label: String?
    val extra: Any?
    val callback: Any?
    val mode: Int

    /**
     * Mode 0: label becomes the class name and serves as the logging tag, extra holds the
     * RatingCallback and callback the RatingReasonCallback.
     */
    constructor(text: String?, callback: RatingCallback?, reasonCallback: RatingReasonCallback?) {
        mode = 0
        this.text = text
        label = OfficerDialogFragment::class.java.simpleName
        this.extra = callback
        this.callback = reasonCallback
    }

    /**
     * Mode 1: label is the second text shown, extra is the message for the clickable row and
     * callback is the HomePageLazyProvider.
     */
    constructor(text: String?, dismissText: String?, message: String?, fallbackCallback: HomePageLazyProvider?) {
        mode = 1
        this.text = text
        label = dismissText
        this.extra = message
        this.callback = fallbackCallback
    }

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(null, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        when (mode) {
            0 -> {
                // Inflated with no parent, unlike mode 1, so the root's layout_ attributes are not
                // resolved against a container.
                val view = layoutInflater.inflate(2131558797, null, false)
                // As in the other branch, id follows the current lookup so the exception names the
                // missing child.
                var id = R.id.card_header_container
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                    id = R.id.card_enter_comment
                    val card = ViewBindings.findChildViewById<MaterialCardView>(view, id)
                    if (card != null) {
                        id = R.id.card_rating_submit
                        val submitCard = ViewBindings.findChildViewById<CardView>(view, id)
                        if (submitCard != null) {
                            id = R.id.card_show_comment
                            val header = ViewBindings.findChildViewById<View>(view, id)
                            if (header != null) {
                                id = R.id.comment_layout
                                val layout = ViewBindings.findChildViewById<View>(view, id)
                                if (layout != null) {
                                    // The comment row is bound on its own, which exposes its input
                                    // and title to onViewCreated.
                                    val row = InputRowBinding.bind(layout)
                                    id = R.id.declaration
                                    // declaration and scroll_content are only checked for presence
                                    // and are not stored.
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.scroll_content
                                        if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                            val root = view as ConstraintLayout
                                            binding = OfficerSheetBinding(root, card, submitCard, header, row, 21)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
            }
            else -> {
                val view = layoutInflater.inflate(2131558811, container, false)
                var id = R.id.card_content
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                    id = R.id.cta_btn_emergency_call
                    val callButton = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                    if (callButton != null) {
                        id = R.id.cta_native_to_call_container
                        val container = ViewBindings.findChildViewById<View>(view, id)
                        if (container != null) {
                            // The row is bound on its own; onViewCreated later uses its title and
                            // root.
                            val row = ProgressRowBinding.bindWithProgress(container)
                            id = R.id.emergency_text
                            val text = ViewBindings.findChildViewById<TextView>(view, id)
                            if (text != null) {
                                id = R.id.emergency_title
                                val title = ViewBindings.findChildViewById<TextView>(view, id)
                                if (title != null) {
                                    val root = view as LinearLayout
                                    binding = OfficerSheetBinding(root, callButton, row, text, title)
                                    return root
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Copied to locals before branching; in mode 0 labelValue is the class name used as the
        // logging tag.
        val labelValue = label
        val textValue = text

        when (mode) {
            0 -> {
                attachDialogShowListener(this)
                try {
                    val binding = binding as OfficerSheetBinding
                    // In mode 0, secondary is the comment card, primary is the comment row binding
                    // and action is the submit card.
                    val commentCard = binding.secondary as MaterialCardView

                    val commentContainerBinding = binding.primary as InputRowBinding

                    val commentInput = commentContainerBinding.input
                    val commentHint = commentContainerBinding.title

                    commentHint.text = commentHint.resources.getString(2131952530)
                    alignTextViewLtr(commentHint)

                    commentInput.gravity = Gravity.START
                    alignEditTextLtr(commentInput)
                    commentInput.setText(textValue)
                    commentInput.hint = commentInput.resources.getString(2131952487)
                    commentInput.isVerticalScrollBarEnabled = true
                    // At most three lines show; the vertical scrollbar covers longer comments.
                    commentInput.maxLines = 3

                    commentInput.addTextChangedListener(TextWatcherDispatcher(this, 20))
                    commentInput.lineCount

                    // The comment card is shown only when the prefilled text is not blank.
                    commentCard.visibility =
                        if (textValue.isNullOrBlank()) View.GONE else View.VISIBLE

                    val submitCard = binding.action as CardView
                    submitCard.setOnClickListener(ImageClickListener(21, binding, this))
                    commentCard.setOnClickListener(DispatchClickListener(this, 19))
                    // Brings the submit card in line with the prefilled text before any typing;
                    // null or "  " leaves it disabled.
                    updateCardState(textValue)

                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 30 the window is not resized for the keyboard; instead a
                    // KeyboardInsetsPadding listener is set on the decor root below. Older
                    // versions resize the window.
                    val softInputMode = if (sdkInt >= Build.VERSION_CODES.R) {
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    } else {
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    }

                    val dialog = getDialog()
                    dialog?.window?.setSoftInputMode(softInputMode)

                    if (sdkInt >= Build.VERSION_CODES.R) {
                        val dialog = getDialog()
                        // A missing window just ends setup here, since applying insets is the last
                        // step.
                        val dialogDecorView = dialog?.window?.decorView?.rootView ?: return
                        val insetsListener = KeyboardInsetsPadding()
                        ViewCompat.setOnApplyWindowInsetsListener(dialogDecorView, insetsListener)
                    }
                } catch (ex: Exception) {
                    // Any failed cast or lookup above is logged under labelValue, and the rest of
                    // the setup is left undone.
                    ErrorLogger.logException(labelValue, ex)
                }
            }

            else -> {
                val dialog = getDialog()
                // As in the other sheets, mode 1 of DialogShowListener clears the container's
                // background once the dialog is shown.
                dialog?.setOnShowListener(DialogShowListener(dialog, 1))

                val bottomSheetDialog = getDialog() as BottomSheetDialog
                val behavior = bottomSheetDialog.behavior
                behavior.isDraggable = false

                // Dialog.setCanceledOnTouchOutside(true) turns cancelable back on when it is
                // false, so after the next call both back press and an outside tap can close the
                // sheet.
                bottomSheetDialog.setCancelable(false)
                bottomSheetDialog.setCanceledOnTouchOutside(true)

                // This branch has no try, so a missing binding throws here instead of being
                // logged.
                val binding = binding as OfficerSheetBinding?
                    ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                val titleText = binding.primary as TextView
                titleText.text = textValue

                val labelText = binding.secondary as TextView
                labelText.text = labelValue

                val emergencyAssistBottomSheetBinding = binding.action as ProgressRowBinding
                // extra comes from the mode 1 constructor, where it is a String or null.
                emergencyAssistBottomSheetBinding.title.text = extra as String?
                val rootCard = emergencyAssistBottomSheetBinding.root

                val params = rootCard.layoutParams as ViewGroup.MarginLayoutParams
                // setMargins takes pixels, so the 30 top margin is not scaled for screen density.
                params.setMargins(0, 30, 0, 0)
                rootCard.layoutParams = params
                // The whole row is the click target, handled by DispatchClickListener with this
                // fragment.
                rootCard.setOnClickListener(DispatchClickListener(this, 20))

                val lottieView = binding.animation as LottieAnimationView
                lottieView.visibility = View.VISIBLE
                lottieView.setAnimation(2131886117)
                lottieView.playAnimation()

                val listener = EmptyAnimatorListener()
                lottieView.addAnimatorListener(listener)
            }
        }
    }

    override fun onDestroyView() {
        when (mode) {
            0 -> {
                super.onDestroyView()
                // Only mode 0 drops the binding, which makes a later updateCardState call return
                // early; mode 1 keeps its binding after the view is destroyed.
                binding = null
            }
            else -> {
                super.onDestroyView()
            }
        }
    }

    /**
     * Enables the submit card only for a non-blank comment and picks one of two color resources to
     * match. For example "ok" enables it, while "" or null disables it. The method returns without
     * change when binding is null, and it assumes mode 0, where action is a CardView.
     */
    fun updateCardState(commentValue: String?) {
        val isEmpty = commentValue.isNullOrBlank()
        val enableSubmit = !isEmpty

        val b = binding as OfficerSheetBinding? ?: return

        val colorResId = if (isEmpty) 2131099781 else 2131099700
        val submitCard = b.action as CardView

        val colorValue = ContextCompat.getColor(submitCard.context, colorResId)
        submitCard.setCardBackgroundColor(colorValue)
        submitCard.isEnabled = enableSubmit
    }
}
