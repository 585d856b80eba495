/*
 * Shows a message in a bottom sheet with a title line, a message body and one tappable action row.
 * The constructor's title, messageText and actionText go to actionView, titleView and labelView,
 * in that order. The row subtitleView is wired to DispatchClickListener with index 15. cancelable
 * decides whether an outside tap or a drag can close the sheet.
 */
package app.data.service

import com.talrador.baseapp.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ReviewSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.listeners2.DispatchClickListener
import logging.LoggerFactory
import logging.ErrorLogger
import androidx.viewbinding.ViewBindings

class ReviewDialogFragment(private val title:String?, private val messageText: String, private val actionText: String?, private val cancelable: Boolean,
                           val callback: (() -> Any?)?
):
    BottomSheetDialogFragment() {
    /**
     * lateinit and never cleared in this class; onCreateView sets it before onViewCreated reads
     * it.
     */
    private lateinit var binding: ReviewSheetBinding
    private val tag: String = ReviewDialogFragment::class.java.simpleName

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(null, "", null, true, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val r = layoutInflater.inflate(R.layout.ok_cancel, container, false)
        // i follows the child being checked, so the exception names the first missing id, e.g.
        // R.id.label_view when only actionView is found.
        var i = R.id.action_view
        val actionView: TextView? = ViewBindings.findChildViewById(r, R.id.action_view)
        if (actionView != null) {
            i = R.id.label_view
            val labelView: TextView? = ViewBindings.findChildViewById(r, R.id.label_view)
            if (labelView != null) {
                i = R.id.subtitle_view
                val subtitleView: LinearLayout? = ViewBindings.findChildViewById(r, R.id.subtitle_view)
                if (subtitleView != null) {
                    i = R.id.title_view
                    val titleView: TextView? = ViewBindings.findChildViewById(r, R.id.title_view)
                    if (titleView != null) {
                        val ll = r as LinearLayout
                        this.binding = ReviewSheetBinding(ll, actionView, labelView, subtitleView, titleView, 11)
                        return ll
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: " + r.resources.getResourceName(i))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = getDialog()
        if (dialog != null) {
            dialog.setOnShowListener(DialogShowListener(dialog, 1))
        }
        val d = getDialog() as BottomSheetDialog
        // With cancelable false, neither an outside tap nor a drag closes the sheet; setCancelable
        // is not changed, so the back key keeps its default.
        d.setCanceledOnTouchOutside(cancelable)
        d.behavior.isDraggable = cancelable
        try {
            // A null title or actionText shows as empty text.
            binding.actionView.text=title
            binding.titleView.text = messageText
            try {
                // The message is forced to start-aligned, left-to-right layout whatever the
                // device's text direction.
                binding.titleView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                binding.titleView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                binding.titleView.layoutDirection = View.LAYOUT_DIRECTION_LTR

            } catch (e: Exception) {
                LoggerFactory.forTag("ERROR_MESSAGE")
                e.toString()
                ErrorLogger.logError("ERROR_MESSAGE", e)

            }
            binding.labelView.text=actionText

        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
        // Set outside the try, so the action row is wired even when filling the texts fails.
        binding.subtitleView.setOnClickListener(DispatchClickListener(this, 15))

    }

}
