package app.common.viewmodel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.chart.Resource
import app.chart.ResourceStatus
import app.api.typetokens.RouteRequester
import app.injection.AppComponent
import app.modules.AppModule
import backend.BackendStandIn
import com.talrador.baseapp.BaseApp
import com.talrador.baseapp.View.model.ServerRequestModel.RechargeWalletCardPaymentModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Wallet (J12): add money by card, withdraw and the transaction list, through the app's view model and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    private val backend = BackendStandIn().apply { start() }

    @After
    fun stop() = backend.stop()

    private fun <T> await(live: LiveData<T>, done: (T?) -> Boolean = { true }): T? {
        var value: T? = null
        var set = false
        val observer = Observer<T> { value = it; set = true }
        live.observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while (!(set && done(value)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        live.removeObserver(observer)
        return value
    }

    private fun <T> awaitResource(live: LiveData<Resource<T>>) = await(live) { it != null && it.status != ResourceStatus.LOADING }!!

    @Test
    fun unpaidCardRechargeAddsNothingAndWithdrawalsStayWithinTheBalance() {
        val driver = BackendStandIn.Driver("d1", "+1", "5550100").apply { available = 50.0 }
        backend.tokens["tok-1"] = driver
        // The device is online (Robolectric's network has no internet capability of its own).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val repo = AppComponent.createDependencies(AppComponent(AppModule(), RuntimeEnvironment.getApplication() as BaseApp))
        repo.sessionPref.setToken("tok-1")
        val vm = ProfessionalViewModel(repo, RouteRequester(repo.apiService, repo.zervXApiService, repo.sessionPref,
            repo.application, repo.appDB, repo.appExecutors, repo.connectionDetector, repo.errorMessageGet))

        // The Stripe stand-in answers unpaid: the screen gets no recharge answer and the balance stays.
        assertNull(await(vm.rechargeWalletByCard(RechargeWalletCardPaymentModel(paymentGatway = "STRIPE", cardId = "c1", amount = 20.0, embedtoken = null))))
        assertEquals(50.0, driver.available, 0.0)

        val withdrawn = awaitResource(vm.withdrawMoney("bank-1", "30"))
        assertEquals(ResourceStatus.SUCCESS, withdrawn.status)
        assertEquals(20.0, withdrawn.data!!.wallet.availableAmount, 0.0)

        val tooMuch = awaitResource(vm.withdrawMoney("bank-1", "100"))
        assertEquals(ResourceStatus.ERROR, tooMuch.status)
        assertEquals("Insufficient wallet balance", tooMuch.message)

        // Both attempts with money moving show in the wallet's list (failed recharge, withdrawal).
        assertEquals(2, await(vm.fetchWalletTransactions(0, 20))!!.size)
    }
}
