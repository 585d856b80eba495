package app.data.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.ConfirmSheetBinding
import logging.ErrorLogger
import app.util2.alignTextViewLtr
import app.util2.attachDialogShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Confirmation sheet. The callback gets "1" from actionView and "2" from imageView; subtitleView just
 * dismisses with no callback.
 */
class ConfirmBottomSheetFragment (
    private val title: String?,
    private val subtitle: String?,
    private val positiveBtnText: String,
    private val negativeButtonText: String?,
    private val footerText: String?,
    private val callback: (String?) -> Unit
) : BottomSheetDialogFragment() {
    lateinit var binding: ConfirmSheetBinding
    private val logTag = ConfirmBottomSheetFragment::class.java.simpleName

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(null, null, "", null, null, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConfirmSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachDialogShowListener(this)
        (dialog as BottomSheetDialog).run {
            behavior.isDraggable = false
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        try {
            // The text fields are filled crosswise: title in closeView, subtitle in footerView,
            // the negative label in titleView and the positive label in bodyView.
            binding.let {
                it.closeView.apply {
                    text = title
                    alignTextViewLtr(this)
                }
                it.footerView.apply {
                    text = subtitle
                    alignTextViewLtr(this)
                }
                it.titleView.text = negativeButtonText
                it.bodyView.text = positiveBtnText
                // imageView shows only when footerText is non-null, so the callback with "2" cannot
                // fire without it.
                it.imageView.visibility = if (footerText == null) LinearLayout.GONE else LinearLayout.VISIBLE

                it.buttonView.text = footerText
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }

        binding.subtitleView.setOnClickListener { dismiss() }

        binding.actionView.setOnClickListener {
            callback("1")
            dismiss()
        }

        binding.imageView.setOnClickListener {
            callback("2")
            dismiss()
        }
    }
}
