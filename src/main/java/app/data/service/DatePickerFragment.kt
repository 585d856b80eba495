package app.data.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import app.binding.DatePanelBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import config.AppConfig
import logging.ErrorLogger
import socket.SocketListener
import views.ViewFinder
import java.util.Calendar
import java.util.Locale

/**
 * W decrements month in place, so afterwards it holds the zero-based value.
 */
class DatePickerFragment(var day: Int, var month: Int, var year: Int, val callback: SocketListener) : BottomSheetDialogFragment() {

    var binding: DatePanelBinding? = null
    internal val tag: String = DatePickerFragment::class.java.simpleName

    override fun K(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val r = u().inflate(R.layout.date_picker_panel, container, false)
        var i = R.id.footer
        val footer:LinearLayout? = ViewFinder.findChild(r, R.id.footer)
        if (footer != null) {
            i = R.id.picker
            val picker: DatePicker? = ViewFinder.findChild(r, R.id.picker)
            if (picker != null) {
                i = R.id.value_button
                val valueButton: LinearLayout? = ViewFinder.findChild(r, R.id.value_button)
                if (valueButton != null) {
                    val ll = r as LinearLayout
                    this.binding = DatePanelBinding(ll, footer, picker, valueButton, 1)
                    return ll
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${r.resources.getResourceName(i)}")
    }

    override fun M() {
        super.M()
        this.binding = null
    }

    override fun W(view: View, savedInstanceState: Bundle?) {
        val dialog = Y0
        if (dialog != null) {
            dialog.setOnShowListener(DialogShowListener(dialog, 1))
        }
        val configValue = AppConfig.value
        val context = b0()
        val locale = Locale.ENGLISH
        com.bumptech.glide.c_2.v(context, locale)
        try {
            // no preset date: start from tomorrow; otherwise convert the month to zero-based
            if (year == 0) {
                Calendar.getInstance().also {
                    year = it.get(Calendar.YEAR)
                    // Calendar.MONTH is already zero-based, so this branch skips the -1.
                    month = it.get(Calendar.MONTH)
                    day = it.get(Calendar.DAY_OF_MONTH) + 1
                }
            } else {
                month -= 1
            }
            val bind = binding!!
            // Past days become unselectable. Going back 1000 ms keeps the current moment just
            // above the minimum, so today stays selectable.
            bind.picker.minDate = System.currentTimeMillis() - 1000
            bind.picker.init(year, month, day, null)
            bind.valueButton.setOnClickListener(DatePickerClickListener(this, 0))
            bind.footer.setOnClickListener(DatePickerClickListener(this, 1))
        }catch (e:Exception){
            ErrorLogger.logException(tag, e)
        }
    }
}
