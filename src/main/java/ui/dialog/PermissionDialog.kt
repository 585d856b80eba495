/*
 * Builds a plain Dialog in one of two modes: a permission explanation with a title row and a
 * description row per model plus cancel and proceed buttons, or a cancel-ride confirmation whose
 * buttons report true or false through onResult. The constructor chosen decides which callback
 * field is set, and show and create pick their click listeners by whether callbackHandler is
 * non-null. One Dialog instance serves every mode, and each setup replaces its content view. In
 * the confirmation mode, setupCancellationDialog must run before getBinding.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.data.service.ActionClickListener3
import app.data.service.ActionDialogClickListener
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.SensitivePermissionModel

/**
 * Explains the sensitive permissions the app is about to ask for. Proceed closes the dialog and
 * hands "0" to the caller's action ([proceedTv]) or, in the two-argument form, to the
 * [callbackHandler]; Cancel only closes it.
 */
class PermissionDialog(
    val context: Context,
    val permissions: List<SensitivePermissionModel>?,
    val proceedTv: ((String) -> Unit)?
) {
    /**
     * Set only by the (context, callbackHandler) constructor; a non-null value switches show and
     * create to ActionDialogClickListener.
     */
    var callbackHandler: Any? = null

    /**
     * The JVM getter is renamed to dialog() because the generated getDialog() would clash with the
     * explicit getDialog() function below.
     */
    @get:JvmName("dialog")
    val dialog: Dialog = Dialog(context)

    constructor(context: Context, callbackHandler: Any) : this(context, null, null) {
        this.callbackHandler = callbackHandler
    }

    fun getDialog(): Dialog = dialog

    /**
     * The cancel-ride confirmation form (CancellationActivity): [onResult] gets true for the
     * positive button and false for the negative one; the caller dismisses the dialog in it.
     */
    constructor(context: Context, onResult: (Boolean) -> Unit) : this(context, null, null) {
        this.onResult = onResult
    }

    /**
     * Initialisers run in the delegated primary constructor before any secondary body, so this
     * null default never overwrites the callback the lambda constructor stores.
     */
    var onResult: ((Boolean) -> Unit)? = null

    private var cancelViews: CancelDialogViews? = null

    /** Builds the confirmation content (texts are set by the caller through [getBinding]). */
    fun setupCancellationDialog() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_ride, null)
        // Every lookup is asserted with !!, so a layout missing one of these ids throws
        // NullPointerException here instead of at first use.
        val views = CancelDialogViews(
            view.findViewById(R.id.cancel_dialog_title)!!,
            view.findViewById(R.id.cancel_dialog_message)!!,
            view.findViewById(R.id.cancel_dialog_positive)!!,
            view.findViewById(R.id.cancel_dialog_negative)!!
        )
        // The buttons only report the choice; with onResult null both are no-ops.
        views.negativeButton.setOnClickListener { onResult?.invoke(false) }
        views.positiveButton.setOnClickListener { onResult?.invoke(true) }
        cancelViews = views
        dialog.setContentView(view)
    }

    /** The views of the confirmation form; throws before [setupCancellationDialog] ran. */
    fun getBinding(): CancelDialogViews = cancelViews!!

    class CancelDialogViews(
        val title: TextView,
        val message: TextView,
        val positiveButton: TextView,
        val negativeButton: TextView
    )

    fun show() {
        /**
         * Each call inflates a fresh layout, so calling show again rebuilds the rows rather than
         * adding to the old ones.
         */
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sensitive_permission, null)
        val list = view.findViewById<LinearLayout>(R.id.permission_list)!!
        /**
         * A null permissions list leaves the list area empty; otherwise rows appear in list order,
         * title above description.
         */
        permissions?.forEach {
            val title = TextView(context)
            title.text = it.title
            list.addView(title)
            val desc = TextView(context)
            desc.text = it.desc
            list.addView(desc)
        }
        val cancel = view.findViewById<TextView>(R.id.permission_cancel)!!
        val proceed = view.findViewById<TextView>(R.id.permission_proceed)!!
        /**
         * Cancel gets index 0 and proceed index 1 in either listener class.
         */
        if (callbackHandler != null) {
            cancel.setOnClickListener(ActionDialogClickListener(this, 0))
            proceed.setOnClickListener(ActionDialogClickListener(this, 1))
        } else {
            cancel.setOnClickListener(ActionClickListener3(this, 0))
            proceed.setOnClickListener(ActionClickListener3(this, 1))
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Two-step form used by the safety call popup (SafetyStateHandler): create builds the same
     * content as show without showing it; the caller then shows getDialog() and calls bind.
     */
    fun create() {
        // Unlike show, no permission rows are added here; the list area stays empty until bind
        // adds to it.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sensitive_permission, null)
        val cancel = view.findViewById<TextView>(R.id.permission_cancel)!!
        val proceed = view.findViewById<TextView>(R.id.permission_proceed)!!
        if (callbackHandler != null) {
            cancel.setOnClickListener(ActionDialogClickListener(this, 0))
            proceed.setOnClickListener(ActionDialogClickListener(this, 1))
        } else {
            cancel.setOnClickListener(ActionClickListener3(this, 0))
            proceed.setOnClickListener(ActionClickListener3(this, 1))
        }
        dialog.setContentView(view)
    }

    /** Shows [text] (the number the proceed button dials) in the created content's list area. */
    fun bind(text: String?) {
        // The list is found in the dialog's current content, so create or show must have set it
        // first; each call appends another row, so repeated binds accumulate.
        val list = dialog.findViewById<LinearLayout>(R.id.permission_list)!!
        val line = TextView(context)
        line.text = text
        list.addView(line)
    }
}
