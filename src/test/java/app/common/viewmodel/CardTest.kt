package app.common.viewmodel

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding
import app.chart.ResourceStatus
import app.data.service.OptionSheetFragment
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.R
import backend.BackendStandIn
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Cards: saving a card and the saved-cards screen listing it, through the app's view model and screen and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardTest {

    private val backend = BackendStandIn().apply { start() }

    @After fun stop() = backend.stop()

    @Test
    fun aSavedCardIsListedAndTheSameCardTwiceIsRefused() {
        val screens = Screens()
        screens.logIn("5550150")
        val vm = screens.viewModel(ProfessionalViewModel::class.java)

        // DebitCreditCardAddNewActivity.submitCardForVerification's call with no gateway set up: NOAUTH closes the form.
        fun add() = vm.addCard("2030", "07", "ANN DRIVER", "visa", "4242424242424242", "123",
            null, null, null, JSONObject(), 0.0, null).settled()!!
        val saved = add()
        assertEquals(saved.message, ResourceStatus.SUCCESS, saved.status)
        assertEquals("NOAUTH", saved.data!!.authType)
        val again = add()
        assertEquals("Card already added", again.message)

        // PaymentListActivity asks for the cards as it opens; the saved card is its one row.
        val screen = Robolectric.buildActivity(PaymentListActivity::class.java).setup().get()
        screen.paymentLiveData!!.settled()
        assertEquals("XXXXXXXXXXXX4242", (screen.items.single() as CardDetailedListModel).cardNumber)
    }

    @Test
    fun theCardRemovalSheetClosesWhenTheCardScreenIsRecreated() {
        val screens = Screens()
        screens.logIn("5550151")
        screens.viewModel(ProfessionalViewModel::class.java).addCard("2030", "07", "ANN DRIVER", "visa", "4242424242424242", "123",
            null, null, null, JSONObject(), 0.0, null).settled()
        // The profile's payments row lists the saved card; the card opens its page, whose button asks to confirm the removal.
        val app = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(PaymentListActivity::class.java, Intent(app, PaymentListActivity::class.java).putExtra("page", "Profile")).setup().get()
        list.paymentLiveData!!.settled()
        (list.binding!!.actionView as RecyclerView).run { measure(0, 0); layout(0, 0, 1080, 1920); findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        val card = Robolectric.buildActivity(DebitCreditCardAddNewActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        ((card.get().binding!!.iconView as MultiLayoutBinding).secondSlot as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(card.get().supportFragmentManager.fragments.single() is OptionSheetFragment)
        // Rotated, the screen comes back without the sheet (its confirm callback is not kept).
        card.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), card.get().supportFragmentManager.fragments.filterIsInstance<OptionSheetFragment>())
    }

    /** The older add-card form (DebitCreditCardAddActivity): a slash typed first in its expiry field stays as typed. */
    @Test
    fun aSlashTypedFirstInTheOlderCardFormsExpiryIsLeftAsTyped() {
        Screens().logIn("5550153")
        val form = Robolectric.buildActivity(DebitCreditCardAddActivity::class.java).setup().get()
        val expiry = form.findViewById<EditText>(R.id.valid_date_editText)
        expiry.setText("/")
        assertEquals("/", expiry.text.toString())
    }

    /** A slash typed after one month digit is taken back, with the invalid-date error. */
    @Test
    fun aSlashAfterOneDigitInTheOlderCardFormsExpiryIsRefused() {
        Screens().logIn("5550154")
        val form = Robolectric.buildActivity(DebitCreditCardAddActivity::class.java).setup().get()
        val expiry = form.findViewById<EditText>(R.id.valid_date_editText)
        expiry.setText("1")
        expiry.append("/")
        assertEquals("1", expiry.text.toString())
        assertEquals("Enter a valid expiry date", form.findViewById<TextInputLayout>(R.id.valid_date_input_layout).error.toString())
    }
}
