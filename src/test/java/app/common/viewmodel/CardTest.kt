package app.common.viewmodel

import app.chart.ResourceStatus
import backend.BackendStandIn
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
        // The second identical call is refused; only its message is checked, not its status.
        val again = add()
        assertEquals("Card already added", again.message)

        // PaymentListActivity asks for the cards as it opens; the saved card is its one row.
        val screen = Robolectric.buildActivity(PaymentListActivity::class.java).setup().get()
        screen.paymentLiveData!!.settled()
        // The list shows the number masked down to its last four digits, and single() fails if the
        // refused second card appeared as well.
        assertEquals("XXXXXXXXXXXX4242", (screen.items.single() as CardDetailedListModel).cardNumber)
    }
}
