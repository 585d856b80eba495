/*
 * Builds a bottom-sheet dialog that shows a stored card's holder name, brand, masked number and
 * expiry, and takes its CVV. The caller sets context before calling show. show then sizes the
 * sheet, looks up its views, fills them from the card model and caps CVV input at the length the
 * card brand needs. Text changes in the CVV field and clicks on the confirm layout go to
 * dispatcher objects, and each is handed this instance.
 */
package app.data.service

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.booking.TextWatcherDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.payment.cardbrand.CardBrandDetector
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import app.core2.CardSelectionContext
import app.ui.listeners2.DispatchClickListener
import logging.ErrorLogger
import java.util.Locale

class CardNameDialog {

    lateinit var context: Context
    /**
     * Upper bound for the CVV field; show sets it before it builds the length filter.
     */
    var maxCvvLength = 0
    lateinit var card_payment_model: CardDetailedListModel
    lateinit var dialog: BottomSheetDialog
    lateinit var presenter: CardSelectionContext
    /** Set by the payment list (3); kept for the caller, the dialog does not branch on it. */
    var mode = 0
    lateinit var card_brand_name_tv: TextView
    lateinit var card_number_tv: TextView
    lateinit var cvv_edit_text: EditText
    lateinit var done_layout: LinearLayout
    lateinit var card_expire_tv: TextView
    lateinit var card_holder_name_tv: TextView
    lateinit var view: View
    fun show(card_model: CardDetailedListModel) {

        this.card_payment_model = card_model
        // American Express cards use a four digit CVV, all others three
        val cardNumber = card_payment_model.cardNumber
        // The default of three also covers a null or empty card number, which is never passed to
        // the brand detector.
        maxCvvLength = 3
        if (!cardNumber.isNullOrEmpty()) {
            maxCvvLength = when (
                CardBrandDetector.detectCardBrand(cardNumber)) {
                "AMERICANEXPRESS" -> 4
                else -> 3
            }
        }
        // The sheet width is 80% of the screen width in pixels, truncated; a screen 1080 px wide
        // gives 864.
        val width = (context.resources.displayMetrics.widthPixels * 0.80).toInt()
        view = View.inflate(context, 2131558539, null)
        dialog = BottomSheetDialog(context, 2132017477)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Each lookup is forced non-null, so a layout that lacks any of these IDs throws here.
        card_holder_name_tv = dialog.findViewById(R.id.card_name)!!
        card_number_tv = dialog.findViewById(R.id.card_confirm_number_text)!!
        card_brand_name_tv = dialog.findViewById(R.id.confirm_brand_text)!!
        card_expire_tv = dialog.findViewById(R.id.expiry_date_text)!!
        cvv_edit_text = dialog.findViewById(R.id.cvv_edit_text)!!
        done_layout = dialog.findViewById(R.id.confirm_layout)!!
        card_holder_name_tv.text = card_payment_model.holderName?.uppercase(Locale.ROOT)
        card_brand_name_tv.text = card_payment_model.brandName
        val cardNumber1 = card_payment_model.cardNumber
        // Numbers longer than four characters show eight X's and the last four, so
        // 4111111111111111 becomes XXXXXXXX 1111; shorter or null numbers are shown unchanged.
        card_number_tv.text = if (cardNumber1 != null && cardNumber1.length > 4)
            "X".repeat(8) + " " +
                cardNumber1.takeLast(
                    4
                ) else cardNumber1
        card_expire_tv.text = card_payment_model.expiryMonth + "/" + card_payment_model.expiryYear
        cvv_edit_text.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(maxCvvLength))
        try {
            // A failure while attaching the CVV watcher is logged, and the click listener below is
            // still set.
            cvv_edit_text.addTextChangedListener(TextWatcherDispatcher(this, 17))
        } catch (e: Exception) {
            ErrorLogger.logException("Error", e)
        }
        done_layout.setOnClickListener(DispatchClickListener(this, 12))


    }
}
