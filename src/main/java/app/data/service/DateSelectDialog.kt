/*
 * Shows a bottom sheet with a date picker that opens on a preset one-based date only when that
 * date is at least 18 years back, otherwise on a date 19 years before the current year. Both
 * bottom controls are wired to AgeCheckClickListener with indexes 0 and 1. Unlike
 * DatePickerFragment, day, month and year are read-only, the month is converted on each use rather
 * than stored, and no minimum date is set.
 */
package app.data.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import app.binding.DatePanelBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talrador.baseapp.R
import logging.ErrorLogger
import socket.SocketListener
import androidx.viewbinding.ViewBindings
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class DateSelectDialog(val day: Int, val month: Int, val year: Int, val callback: SocketListener?) : BottomSheetDialogFragment() {
    var binding: DatePanelBinding? = null
    internal val tag: String = DateSelectDialog::class.java.simpleName

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(0, 0, 0, null)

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
        // Uses R.layout.date_panel; the checks below follow the same order as DatePickerFragment,
        // naming in the exception the first required child that is missing.
        val r = layoutInflater.inflate(R.layout.date_panel, container, false)
        var i = R.id.footer
        var footer: LinearLayout? = ViewBindings.findChildViewById(r, R.id.footer)
        if (footer != null) {
            i = R.id.picker
            var picker: DatePicker? = ViewBindings.findChildViewById(r, R.id.picker)
            if (picker != null) {
                i = R.id.value_button
                var valueButton: LinearLayout? = ViewBindings.findChildViewById(r, R.id.value_button)
                if (valueButton != null) {
                    val ll = r as LinearLayout
                    this.binding = DatePanelBinding(ll, footer, picker, valueButton, 0)
                    return ll
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${r.resources.getResourceName(i)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = getDialog()
        if (dialog != null) {
            dialog.setOnShowListener(DialogShowListener(dialog, 1))
        }
        val context = requireContext()
        val locale = Locale.ENGLISH
        applyPickerLocale(context, locale)
        val y = year
        val m = month
        val d = day
        try {
            // Built even when y is 0; the y == 0 branch below is checked first, so that value is
            // then ignored.
            val c: Calendar = GregorianCalendar(y, m - 1, d)
            val today: Calendar = GregorianCalendar()
            // today now holds this moment 18 years ago; a preset after it is less than 18 years
            // back.
            today.add(Calendar.YEAR, -18)

            // no preset date, or one less than 18 years ago: start the picker 19 years back
            if (y == 0) {
                val yesterday1 = Calendar.getInstance().get(Calendar.YEAR) - 19
                val bind = binding!!
                // Month index 1 is February in DatePicker's zero-based months, so this opens on
                // the 1st of February, 19 years back.
                bind.picker.init(yesterday1, 1, 1, null)
            }else if (today.before(c)) {
                val yesterday1 = Calendar.getInstance().get(Calendar.YEAR) - 19
                val bind = binding!!
                bind.picker.init(yesterday1, 1, 1, null)
            } else {
                val bind = binding!!
                // m - 1 turns the caller's one-based month into the picker's index, e.g. 7 to 6.
                bind.picker.init(y, m - 1, d, null)
            }

            val bind = binding!!
            // DatePanelBinding keeps R.id.value_button in footer and R.id.footer in content (the
            // order onCreateView passes them); these read .valueButton/.footer before.
            bind.footer.setOnClickListener(AgeCheckClickListener(this, 0))
            bind.content.setOnClickListener(AgeCheckClickListener(this, 1))
        }catch (e: Exception){
            ErrorLogger.logException(tag, e)
        }
    }
}
