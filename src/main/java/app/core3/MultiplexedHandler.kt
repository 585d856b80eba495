/*
 * Routes payment-intent confirmation results to a card-adding activity and handles taps on a
 * contact list for a contact-picking activity, reaching both through the untyped delegate. A
 * succeeded intent is turned into JSON and passed on for card verification, and any other status
 * is shown as an error.
 */
package app.core3

import android.view.View
import com.google.gson.Gson
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import java.util.Locale
import org.json.JSONObject


open class MultiplexedHandler : ApiResultCallback<PaymentIntentResult> {

    val kind: Int

    /**
     * Each method casts this to a concrete activity type, so a null delegate or one of another
     * type makes the cast throw.
     */
    var delegate: Any? = null

    /**
     * This constructor leaves delegate null, so it must be assigned before any callback arrives.
     */
    constructor(kind: Int, boolean: Boolean) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    override fun onError(result: Exception) {
        (delegate as DebitCreditCardAddNewActivity)
            .showError(result)
    }

    override fun onSuccess(result: PaymentIntentResult) {
        val data = result
        val intent = data.intent
        val activity = delegate as DebitCreditCardAddNewActivity

        // The enum name is lowercased with Locale.ROOT so the match does not depend on the device
        // locale, and SUCCEEDED becomes "succeeded". A null status falls through to the error
        // branch.
        if (intent.status?.name?.lowercase(Locale.ROOT) == "succeeded") {
            // Gson serialises the whole intent, and JSONObject re-parses that string for the
            // verification call.
            val jsonStr = Gson().toJson(intent)
            // cardRequest must be set, or the !! throws, and a missing verification response sends
            // an amount of 0.0.
            activity.submitCardForVerification(
                activity.cardRequest!!,
                JSONObject(jsonStr),
                activity.verifyCardResponse?.transactionAmount ?: 0.0,
                activity.verifyCardResponse?.embedtoken
            )
        } else {
            // The message is null when the intent carries no last payment error.
            activity.showError(Exception(intent.lastPaymentError?.message))
        }
    }

    fun onItemClicked(position: Int) {
        val activity = delegate as ContactListActivity
        // On the "Wallet" page only contacts marked available can be picked, while any other page
        // accepts every contact.
        if (activity.page == "Wallet") {
            if (activity.contacts[position].is_contact_available) {
                activity.contacts[position].contact_id
                activity.contactName = activity.contacts[position].contact_name
                activity.phoneNumber = activity.contacts[position].contact_number
                activity.phoneCode = activity.contacts[position].contact_code
                val size = activity.contacts.size
                // Clearing every flag first leaves exactly one selection. For example, if position
                // 0 was selected and position 2 is tapped, only 2 ends up true.
                for (i in 0 until size) {
                    activity.contacts[i].is_contact_selected = false
                }
                activity.contacts[position].is_contact_selected = true
                activity.contactAdapter.notifyDataSetChanged()
                // The done layout is revealed and animated only when it is hidden, so a repeat tap
                // does not replay the animation.
                if (activity.doneLayout.visibility == View.GONE) {
                    activity.doneLayout.visibility = View.VISIBLE
                    activity.doneLayout.startAnimation(activity.inAnimation)
                    return
                }
            }
        } else {
            activity.contacts[position].contact_id
            activity.contactName = activity.contacts[position].contact_name
            activity.phoneNumber = activity.contacts[position].contact_number
            activity.phoneCode = activity.contacts[position].contact_code
            val size = activity.contacts.size
            for (i in 0 until size) {
                activity.contacts[i].is_contact_selected = false
            }
            activity.contacts[position].is_contact_selected = true
            activity.contactAdapter.notifyDataSetChanged()
            if (activity.doneLayout.visibility == View.GONE) {
                activity.doneLayout.visibility = View.VISIBLE
                activity.doneLayout.startAnimation(activity.inAnimation)
                return
            }
        }
    }
}
