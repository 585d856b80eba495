package app.common.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.chart.Resource
import app.chart.ResourceStatus
import app.api.typetokens.RouteRequester
import app.injection.AppComponent
import app.modules.AppModule
import app.bankaccount2.ItemViewHolder
import app.data.service.RecipientSelectionDialog
import app.binding.MessageView
import app.ride2.HomeFragment
import app.scanner.ProfileFragment
import backend.BackendStandIn
import androidx.recyclerview.widget.RecyclerView
import com.budiyev.android.codescanner.CodeScanner
import com.talrador.baseapp.BaseApp
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity
import com.talrador.baseapp.View.activity.Wallet.WalletWithdrawMoneyActivity
import com.talrador.baseapp.View.model.ServerRequestModel.RechargeWalletCardPaymentModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Test
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Wallet: add money by card, withdraw and the transaction list, through the app's view model and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    /**
     * Started when the instance is built and stopped after each test; the URL start returns is
     * dropped, and the screen tests read the backend.url system property instead.
     */
    private val backend = BackendStandIn().apply { start() }

    @After
    fun stop() = backend.stop()

    /**
     * Returns the last value delivered, or null if none came before the deadline; set tells a
     * delivered null apart from no delivery, so done is consulted only after the first update.
     */
    private fun <T> await(live: LiveData<T>, done: (T?) -> Boolean = { true }): T? {
        var value: T? = null
        var set = false
        val observer = Observer<T> { value = it; set = true }
        live.observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        // Ends once a delivered value satisfies done or after ten seconds; on timeout the last
        // value seen is still returned.
        while (!(set && done(value)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The observer is removed, so the LiveData may go inactive once the wait ends.
        live.removeObserver(observer)
        return value
    }

    /**
     * Waits past LOADING; the !! throws if no non-null value arrives in time.
     */
    private fun <T> awaitResource(live: LiveData<Resource<T>>) = await(live) { it != null && it.status != ResourceStatus.LOADING }!!

    @Test
    fun unpaidCardRechargeAddsNothingAndWithdrawalsStayWithinTheBalance() {
        // Seeded with 50 available and mapped to tok-1, so calls sent with that token act as this
        // driver without a login.
        val driver = BackendStandIn.Driver("d1", "+1", "5550100").apply { available = 50.0 }
        backend.tokens["tok-1"] = driver
        // The device is online (Robolectric's network has no internet capability of its own).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The repository comes from the app's component without any activity; the view model's
        // RouteRequester is built from the same repository's parts, so both share one session and
        // API services.
        val repo = AppComponent.createDependencies(AppComponent(AppModule(), RuntimeEnvironment.getApplication() as BaseApp))
        repo.sessionPref.setToken("tok-1")
        val vm = ProfessionalViewModel(repo, RouteRequester(repo.apiService, repo.zervXApiService, repo.sessionPref,
            repo.application, repo.appDB, repo.appExecutors, repo.connectionDetector, repo.errorMessageGet))

        // The Stripe stand-in answers unpaid: the screen gets no recharge answer and the balance stays.
        assertNull(await(vm.rechargeWalletByCard(RechargeWalletCardPaymentModel(paymentGatway = "STRIPE", cardId = "c1", amount = 20.0, embedtoken = null))))
        assertEquals(50.0, driver.available, 0.0)

        // 30 of the 50 leaves 20, read from the wallet in the answer.
        val withdrawn = awaitResource(vm.withdrawMoney("bank-1", "30"))
        assertEquals(ResourceStatus.SUCCESS, withdrawn.status)
        assertEquals(20.0, withdrawn.data!!.wallet.availableAmount, 0.0)

        // 100 exceeds the remaining 20, so the call ends in ERROR with the backend's message.
        val tooMuch = awaitResource(vm.withdrawMoney("bank-1", "100"))
        assertEquals(ResourceStatus.ERROR, tooMuch.status)
        assertEquals("Insufficient wallet balance", tooMuch.message)

        // Both attempts with money moving show in the wallet's list (failed recharge, withdrawal).
        assertEquals(2, await(vm.fetchWalletTransactions(0, 20))!!.size)
    }

    /**
     * idleFor moves the looper's clock 50 ms per round, so delayed posts such as timers also run,
     * not only tasks already due.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
    }

    /** The next screen the app starts, opened. */
    private fun next(): Activity {
        var intent: Intent? = null
        // Intents with no component are taken off the queue and passed over; the first explicit
        // one is kept.
        until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component != null }?.also { intent = it } != null }
        // Builds the named activity with that same intent and runs it through setup, so its extras
        // and result flow match a real start.
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    @Test
    fun fromTheHomePageTheWalletShowsItsBalanceTakesOffAWithdrawalAndPaysAScannedDriver() {
        val app = RuntimeEnvironment.getApplication()
        completeRegistration(System.getProperty("backend.url"), Screens().logIn("5550165"))
        // Only the returned token is used, for the direct HTTP calls below; the balance is then
        // set to 50 in the backend's driver map.
        val token = backend.onlineDriver("+1", "5550165", 12.97, 77.59)
        backend.drivers["+15550165"]!!.available = 50.0
        val payee = backend.onlineDriver("+1", "5550166", 12.97, 77.59).let { backend.drivers["+15550166"]!! }
        // The bank account is added directly so the bank list has a row; its number later shows as
        // the withdrawal's reason.
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("backend.url") + "api/professional/addBankDetails").header("Authorization", token)
            .post("""{"bankDetails":{"accountNumber":"000123456789"}}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // CAMERA is granted for the scanner opened later; the location permissions are granted
        // before the launch screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        // The first screen is the package's launcher activity; the next() after it takes the
        // screen that one starts, and the second next() the home page.
        Robolectric.buildActivity(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className).asSubclass(Activity::class.java)).setup()
        next()
        ((next() as HomePageActivity).findContainerFragment() as HomeFragment).binding!!.earningsLayout.performClick()
        // The wallet page opens on the stored balance.
        val wallet = next()
        val balance = wallet.findViewById<TextView>(R.id.wallet_balance_text)!!
        // The 50 seeded above, shown with the currency sign and two decimals.
        assertEquals("$ 50.00", balance.text.toString())

        // Withdraw 30, picking the account on the bank list: the page takes it off.
        wallet.findViewById<View>(R.id.replace_currency_layout)!!.performClick()
        val withdraw = next() as WalletWithdrawMoneyActivity
        // The withdraw screen shows the currency, the wallet amount and the config's withdraw limits.
        assertEquals(listOf("$", "$ 50.00", "You can withdraw from $ 1.0 to $ 1000.0"),
            withdraw.binding!!.run { listOf(labelView, titleView, valueView) }.map { it.text.toString() })
        withdraw.binding!!.listContainer.performClick()
        val banks = next() as BankAccountListActivity
        // Waits until the bank list has bound its first row before tapping it.
        until { (banks.binding!!.headerView as RecyclerView).findViewHolderForAdapterPosition(0) != null }
        ((banks.binding!!.headerView as RecyclerView).findViewHolderForAdapterPosition(0) as ItemViewHolder).container.performClick()
        (banks.binding!!.iconView as View).performClick()
        // The bank list's result goes back to the withdraw screen by hand, carrying the picked
        // account.
        shadowOf(withdraw).receiveResult(banks.intent, shadowOf(banks).resultCode, shadowOf(banks).resultIntent)
        (withdraw.binding!!.secondEdit as EditText).setText("30")
        (withdraw.binding!!.inputLayout as MessageView).details.performClick()
        // The withdraw screen finishes once its request is answered; its result is then handed to
        // the wallet page, which shows 50 − 30 = 20.
        until { withdraw.isFinishing }
        shadowOf(wallet).receiveResult(withdraw.intent, shadowOf(withdraw).resultCode, shadowOf(withdraw).resultIntent)
        assertEquals("$ 20.00", balance.text.toString())
        assertEquals("000123456789", backend.drivers["+15550165"]!!.transactions.last().asJsonObject.get("reason").asString)   // the picked account

        // Scan & pay: the scanned driver id opens the send screen, which pays that driver.
        wallet.findViewById<View>(R.id.balance_layout)!!.performClick()
        // Only cast to FragmentActivity, as the test needs nothing but its fragment manager.
        val scanAndPay = next() as androidx.fragment.app.FragmentActivity
        scanAndPay.findViewById<View>(R.id.scanButton)!!.performClick()
        until { scanAndPay.supportFragmentManager.fragments.any { it is ProfileFragment } }
        val scanner = scanAndPay.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        (ProfileFragment::class.java.getDeclaredField("codeScanner").apply { isAccessible = true }.get(scanner) as CodeScanner).decodeText(payee.id)
        val send = next() as WalletSendMoneyActivity
        (send.binding.cardContainer as View).performClick(); assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.countries_recyclerview))   // its country row opens the country picker
        (send.binding.editField as EditText).setText("5")
        (send.binding.inputLayout as MessageView).details.performClick()
        // The payee's balance reaching 5.0 is the sign that the send went through.
        until { payee.available == 5.0 }
        assertEquals(5.0, payee.available, 0.0)
    }

    @Test
    fun theWalletPageListsTheRecentTransactions() {
        val app = RuntimeEnvironment.getApplication()
        completeRegistration(System.getProperty("backend.url"), Screens().logIn("5550169"))
        val token = backend.onlineDriver("+1", "5550169", 12.97, 77.59)
        backend.drivers["+15550169"]!!.available = 50.0
        // A withdrawal of 30 made over HTTP before launch gives the wallet page exactly one
        // transaction to list.
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("backend.url") + "api/transaction/newWithdrawalWalletTransaction").header("Authorization", token)
            .post("""{"amount":"30"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Robolectric.buildActivity(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className).asSubclass(Activity::class.java)).setup()
        next()
        ((next() as HomePageActivity).findContainerFragment() as HomeFragment).binding!!.earningsLayout.performClick()
        // The wallet page opens with its recent transactions: the withdrawal.
        val wallet = next()
        // Flattens the view tree depth-first: the view itself, then each child's subtree.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        fun amounts() = wallet.window.decorView.all().filter { it.id == R.id.tv_wallet_amount }.map { (it as TextView).text.toString() }
        until { amounts().isNotEmpty() }
        // One row: the 30 withdrawal, shown negative with one decimal.
        assertEquals(listOf("-$ 30.0"), amounts())
        // Its row takes a tap (the page's list opens nothing).
        wallet.findViewById<RecyclerView>(R.id.transaction_list)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun theRecipientSheetOfADriverWhoAlsoRidesClosesWhenTheSendScreenIsRecreated() {
        val app = RuntimeEnvironment.getApplication()
        completeRegistration(System.getProperty("backend.url"), Screens().logIn("5550167"))
        backend.drivers["+15550167"]!!.available = 50.0
        // This number is both an online driver and a listed rider, the case in which the send
        // screen asks who gets the money.
        backend.onlineDriver("+1", "5550168", 12.97, 77.59); backend.riderPhones.add("+15550168")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Robolectric.buildActivity(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className).asSubclass(Activity::class.java)).setup()
        next()
        ((next() as HomePageActivity).findContainerFragment() as HomeFragment).binding!!.earningsLayout.performClick()
        // The wallet's send opens the send screen; a number with both a driver's and a rider's account asks which one gets the money.
        next().findViewById<View>(R.id.transfer_layout)!!.performClick()
        // Built from the started intent while keeping the controller, since recreate below needs
        // it.
        val send = Robolectric.buildActivity(WalletSendMoneyActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        (send.get().binding.badgeView as EditText).setText("5550168")
        (send.get().binding.editField as EditText).setText("5")
        (send.get().binding.inputLayout as MessageView).details.performClick()
        until { send.get().supportFragmentManager.fragments.any { it is RecipientSelectionDialog } }
        assertNotNull(send.get().supportFragmentManager.fragments.singleOrNull { it is RecipientSelectionDialog })
        // Rotated, the screen comes back without the sheet (its recipients and callback are not kept).
        send.recreate()
        // Runs the main-thread work queued by the recreate, so the fragment manager is restored
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), send.get().supportFragmentManager.fragments.filterIsInstance<RecipientSelectionDialog>())
    }
}
