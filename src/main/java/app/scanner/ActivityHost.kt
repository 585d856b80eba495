/*
 * Builds its binding by hand from the inflated scan-and-pay layout, wires the three buttons to
 * ActionClickHandler, and renders the stored professional id as a square QR bitmap next to its
 * text. The binding exists only from onCreateView to onDestroyView. isLoaded is set after the
 * bitmap is shown and is cleared together with the binding.
 */
package app.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.binding.RowBinding
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.talrador.baseapp.R
import logging.ErrorLogger
import session.SessionPreferences
import javax.inject.Inject

/**
 * First screen of scan & pay (ScanAndPayActivity): shows the driver's own payment QR code. The
 * toolbar icon closes the activity, the scan button opens the scanner (ProfileFragment) and the
 * share button shares a snapshot of the code (ActionClickHandler kinds 0, 1 and 2).
 * Injected through FragmentTracker (ViewContract).
 */
class ActivityHost : Fragment(), ViewContract {

    /**
     * onViewCreated reads the driver profile from this; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    var binding: RowBinding? = null

    // Set once the QR code is drawn; sharing before that does nothing.
    var isLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching: the container only supplies layout parameters, and the
        // fragment manager adds the view.
        val view = inflater.inflate(R.layout.fragment_scan_and_pay, container, false)
        // onViewCreated casts tertiary, badge and icon back to views, so the argument order here
        // decides which view each field holds.
        binding = RowBinding(
            view as ConstraintLayout,
            view.findViewById<ImageView>(R.id.qrImage),
            view.findViewById<TextView>(R.id.qrLabel),
            null,
            view.findViewById(R.id.scanButton),
            view.findViewById(R.id.shareButton),
            view.findViewById<NestedScrollView>(R.id.qrScrollView),
            view.findViewById(R.id.backArrowIcon),
            4
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Non-null here because onCreateView always sets the binding first.
        val b = binding!!
        (b.tertiary as View).setOnClickListener(ActionClickHandler(this, 0))
        (b.badge as View).setOnClickListener(ActionClickHandler(this, 1))
        b.extra.setOnClickListener(ActionClickHandler(this, 2))
        try {
            // A missing profile or an empty id leaves the image blank and isLoaded false.
            val professionalId = sessionPref.getDriverProfile()?.professionalId
            if (!professionalId.isNullOrEmpty()) {
                // One pixel size serves as both width and height, so the code is square.
                val size = resources.getDimensionPixelSize(R.dimen.scan_pay_qr_size)
                (b.icon as ImageView).setImageBitmap(
                    BarcodeEncoder().encodeBitmap(professionalId, BarcodeFormat.QR_CODE, size, size)
                )
                b.label.text = professionalId
                isLoaded = true
            }
        } catch (e: Exception) {
            // Encoding failures are only logged; the screen stays up without a code.
            ErrorLogger.logException("ActivityHost", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view tree while the fragment itself lives
        // on.
        binding = null
        isLoaded = false
    }
}
