/*
 * Checks driver rewards against an in-process BackendStandIn: the referral code and amount from
 * settings, redeeming points through ProfessionalViewModel, and the rewards screens under
 * Robolectric. Screens logs a driver in, and the backend grants a scratch card or sets the
 * driver's point balance directly. The screen tests open RewardsMainActivity with
 * FROM_RATING_PAGE, wait for RedeemFragment's list, lay it out by hand and tap the first card to
 * open RewardsDetailFragment. until() drains the main looper for up to ten seconds so that the
 * background results can arrive before each assertion.
 */
package app.common.viewmodel

import android.content.Intent
import android.os.Looper
import android.view.View
import app.chart.ResourceStatus
import app.data.service.RewardsDetailFragment
import backend.grantReward
import com.talrador.baseapp.R
import com.talrador.baseapp.Utils.ScratchCardView.ui.ScratchCardLayout
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity
import com.talrador.baseapp.View.activity.Reward.RewardsMainActivity
import backend.BackendStandIn
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsRequestModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rewards.RedeemFragment

/** Rewards & referral: the invite screen's referral code and amounts, redeeming points (the app's view model), a scratched card's prize and points on the redeem screen, and a redeem below the minimum refused on the redeem page. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    private val backend = BackendStandIn().apply { start() }

    @After
    fun stop() = backend.stop()

    @Test
    fun inviteShowsTheDriversCodeAndRedeemStaysWithinThePoints() {
        val screens = Screens()
        val token = screens.logIn("5550190")
        // The backend record for the token is given 100 points before any redeem.
        val driver = backend.tokens[token]!!.apply { rewardPoints = 100.0 }
        val vm = screens.viewModel(ProfessionalViewModel::class.java)

        val invite = vm.fetchSettings().settled()!!.data!!
        assertEquals(driver.referralCode, invite.uniqueCode)
        assertEquals("10", invite.inviteEarnPromotionModel.amountToInviter)

        // Redeeming 60 of the 100 points leaves 40 points and 6.0 of available amount in the
        // returned wallet.
        val redeemed = vm.redeemRewards(RedeemRewardsRequestModel(0.0, 0.0, redeemPoint = 60)).settled()!!
        assertEquals(ResourceStatus.SUCCESS, redeemed.status)
        assertEquals(40, redeemed.data!!.wallet.rewardPoints)
        assertEquals(6.0, redeemed.data!!.wallet.availableAmount, 0.0)

        // 50 is more than the 40 points left, so the redeem fails with the backend's message and
        // the balance stays at 40.
        val tooMany = vm.redeemRewards(RedeemRewardsRequestModel(0.0, 0.0, redeemPoint = 50)).settled()!!
        assertEquals(ResourceStatus.ERROR, tooMany.status)
        assertEquals("Insufficient reward points", tooMany.message)
        assertEquals(40.0, driver.rewardPoints, 0.0)
    }

    @Test
    fun aScratchedCardsPointsBecomeTheTotal() {
        Screens().logIn("5550191")
        backend.grantReward("+1", "5550191", 25)  // the rated ride's scratch card
        val rewards = Robolectric.buildActivity(RewardsMainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RewardsMainActivity::class.java).putExtra("FROM_RATING_PAGE", true)).setup().get()
        val redeem = rewards.supportFragmentManager.findFragmentById(R.id.fragment_container) as RedeemFragment
        val list = redeem.binding!!.containerView
        until { redeem.rewardItems.isNotEmpty() }
        // The list gets a fixed 1080 by 1920 layout so that the first card's ViewHolder exists and
        // can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = redeem.childFragmentManager.fragments.single() as RewardsDetailFragment
        assertEquals("Congratulations! You won 25 reward points for your ride", sheet.binding.statusText.text.toString())
        (sheet.binding.scratchCard as ScratchCardLayout).revealScratch()
        until { redeem.totalPoints == 25 }
        assertEquals("25", redeem.binding!!.titleView.text.toString())

        // Redeeming fewer points than the config's minimum (10) is refused: the redeem screen shows why, the points stay.
        redeem.binding!!.contentLayout.performClick()
        // The redeem screen is built from the Intent the rewards screen started.
        val screen = Robolectric.buildActivity(RedeemRewardActivity::class.java, shadowOf(rewards).nextStartedActivity).setup().get()
        screen.binding.emailInput.setText("5")
        screen.binding.contentBinding.details.performClick()
        until { ShadowToast.getTextOfLatestToast() == "Redeem at least 10 points" }
        assertEquals("Redeem at least 10 points", ShadowToast.getTextOfLatestToast())
        // The backend keys drivers by country code plus phone; after the refused redeem the
        // balance is still 25.
        assertEquals(25.0, backend.drivers["+15550191"]!!.rewardPoints, 0.0)
    }

    @Test
    fun theRewardSheetClosesWhenTheRewardsScreenIsRecreated() {
        Screens().logIn("5550192")
        backend.grantReward("+1", "5550192", 25)
        val rewards = Robolectric.buildActivity(RewardsMainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RewardsMainActivity::class.java).putExtra("FROM_RATING_PAGE", true)).setup()
        val redeem = rewards.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as RedeemFragment
        val list = redeem.binding!!.containerView
        until { redeem.rewardItems.isNotEmpty() }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(redeem.childFragmentManager.fragments.single() is RewardsDetailFragment)
        // Rotated, the screen comes back without the sheet (its reward and callback are not kept).
        rewards.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val again = rewards.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as RedeemFragment
        assertEquals(emptyList<Any>(), again.childFragmentManager.fragments.filterIsInstance<RewardsDetailFragment>())
    }

    /**
     * Drains the main looper without moving its clock, and returns silently on timeout so the
     * caller's assertion reports the failure.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
