/*
 * Shows a bottom sheet with a date picker that cannot go before today and hands the chosen day,
 * month and year to a SocketListener. The caller passes a one-based month, or year 0 for no
 * preset; onViewCreated turns that into the picker's zero-based start date. It then wires both
 * bottom controls to DatePickerClickListener, which dismisses the sheet and, for index 0, reports
 * the date. binding exists only between onCreateView and onDestroyView.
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
import java.util.Locale

/**
 * day, month and year are vars because onViewCreated rewrites them into the picker's start date.
 */
class DatePickerFragment(var day: Int, var month: Int, var year: Int, val callback: SocketListener?) : BottomSheetDialogFragment() {

    var binding: DatePanelBinding? = null
    internal val tag: String = DatePickerFragment::class.java.simpleName

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(0, 0, 0, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required child is checked in turn and i tracks the one being checked, so if footer
        // exists but picker does not, the exception names R.id.picker.
        val r = layoutInflater.inflate(R.layout.date_picker_panel, container, false)
        var i = R.id.footer
        val footer:LinearLayout? = ViewBindings.findChildViewById(r, R.id.footer)
        if (footer != null) {
            i = R.id.picker
            val picker: DatePicker? = ViewBindings.findChildViewById(r, R.id.picker)
            if (picker != null) {
                i = R.id.value_button
                val valueButton: LinearLayout? = ViewBindings.findChildViewById(r, R.id.value_button)
                if (valueButton != null) {
                    // The layout root must itself be a LinearLayout, or this cast throws.
                    val ll = r as LinearLayout
                    this.binding = DatePanelBinding(ll, footer, picker, valueButton, 1)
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
        try {
            // no preset date: start from tomorrow; otherwise convert the month to zero-based
            if (year == 0) {
                Calendar.getInstance().also {
                    year = it.get(Calendar.YEAR)
                    month = it.get(Calendar.MONTH)
                    day = it.get(Calendar.DAY_OF_MONTH) + 1
                }
            } else {
                // A caller's 3 becomes 2 here, the picker's zero-based index for March.
                month -= 1
            }
            val bind = binding!!
            // One second before now, so days before today cannot be chosen.
            bind.picker.minDate = System.currentTimeMillis() - 1000
            bind.picker.init(year, month, day, null)
            // DatePanelBinding keeps R.id.value_button in footer and R.id.footer in content (the
            // order onCreateView passes them); these read .valueButton/.footer before.
            bind.footer.setOnClickListener(DatePickerClickListener(this, 0))
            bind.content.setOnClickListener(DatePickerClickListener(this, 1))
        }catch (e:Exception){
            ErrorLogger.logException(tag, e)
        }
    }
}
