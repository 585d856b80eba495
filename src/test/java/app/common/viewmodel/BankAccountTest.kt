/*
 * Logs a driver in, saves bank details through ProfessionalViewModel, then reads the accounts back
 * in two ways. The first is the repository's own API call, parsed with Gson. The second is the
 * list activity built by Robolectric. JUnit makes a new test instance for each test, so each test
 * gets a freshly started BackendStandIn, which is stopped after the test.
 */
package app.common.viewmodel

import app.chart.ResourceStatus
import backend.BackendStandIn
import com.google.gson.JsonParser
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Bank accounts: saving the verified fields and listing them back, through the app's view model and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BankAccountTest {

    private val backend = BackendStandIn().apply { start() }

    @After fun stop() = backend.stop()

    @Test
    fun aSavedAccountIsListedAndOneWithoutANumberIsRefused() {
        val screens = Screens()
        screens.logIn("5550140")
        val vm = screens.viewModel(ProfessionalViewModel::class.java)

        // BankVerificationClickListener's save: the verified fields; the answer carries the new account's id.
        val saved = vm.saveBankDetails(hashMapOf("accountNumber" to "000123456789", "routingNumber" to "110000000")).settled()!!
        assertEquals(saved.message, ResourceStatus.SUCCESS, saved.status)
        val id = saved.data!!.bankAccountId
        assertNotNull(id)

        // The same routing number without accountNumber must come back as ERROR, so the list below
        // still holds exactly one account.
        val refused = vm.saveBankDetails(hashMapOf("routingNumber" to "110000000")).settled()!!
        assertEquals(ResourceStatus.ERROR, refused.status)

        // BankAccountListActivity.loadAccounts' call: only the saved account comes back.
        val repo = vm.repository
        val body = repo.apiService.getBankDetails(repo.sessionManager.getHeaders()).execute().body()!!.string()
        val list = JsonParser.parseString(body).asJsonObject.getAsJsonArray("data")
        assertEquals(1, list.size())
        assertEquals(id, list[0].asJsonObject.get("bankAccountId").asString)
        // The list screen itself shows that one account.
        val screen = Robolectric.buildActivity(BankAccountListActivity::class.java).setup().get()
        // settled() waits on the screen's own live data, so its list is filled before itemCount is
        // read.
        screen.accountsLiveData.settled(); assertEquals(1, screen.popupHelper!!.itemCount)
    }
}
