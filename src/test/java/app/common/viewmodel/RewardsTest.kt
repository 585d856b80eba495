package app.common.viewmodel

import app.chart.ResourceStatus
import backend.BackendStandIn
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsRequestModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rewards & referral (J19): the invite screen's referral code and amounts, and redeeming points, through the app's view model. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    private val backend = BackendStandIn().apply { start() }

    @After
    fun stop() = backend.stop()

    @Test
    fun inviteShowsTheDriversCodeAndRedeemStaysWithinThePoints() {
        val screens = Screens()
        val token = screens.logIn("5550190")
        val driver = backend.tokens[token]!!.apply { rewardPoints = 100.0 }
        val vm = screens.viewModel(ProfessionalViewModel::class.java)

        val invite = vm.fetchSettings().settled()!!.data!!
        assertEquals(driver.referralCode, invite.uniqueCode)
        assertEquals("10", invite.inviteEarnPromotionModel.amountToInviter)

        val redeemed = vm.redeemRewards(RedeemRewardsRequestModel(0.0, 0.0, redeemPoint = 60)).settled()!!
        assertEquals(ResourceStatus.SUCCESS, redeemed.status)
        assertEquals(40, redeemed.data!!.wallet.rewardPoints)
        assertEquals(6.0, redeemed.data!!.wallet.availableAmount, 0.0)

        val tooMany = vm.redeemRewards(RedeemRewardsRequestModel(0.0, 0.0, redeemPoint = 50)).settled()!!
        assertEquals(ResourceStatus.ERROR, tooMany.status)
        assertEquals("Insufficient reward points", tooMany.message)
        assertEquals(40.0, driver.rewardPoints, 0.0)
    }
}
