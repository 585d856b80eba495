/*
 * Checks the progress figure that TaskDispatcher derives from an incentive response. Rides,
 * acceptance rate and online minutes are each taken as a share of their target, capped at 100, and
 * averaged with integer division. For example, shares of 50, 75 and 75 give 200 / 3 = 66. Only the
 * first element of getOverallRatingStat's pair is compared.
 */
package app.core2

import android.app.Application
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.IncentiveConfigModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.IncentiveResponseModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Incentives: the inbox's incentive card shows the driver's progress against the campaign's three targets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncentiveProgressTest {

    /**
     * The targets are 10 rides, 60 % acceptance and 2 online hours; per the case below, the hours
     * are measured as 120 minutes.
     */
    private val targets = IncentiveConfigModel(totalNoOfRides = 10, rideAcceptanceRate = 60, onlineTime = 2)

    private fun progress(rides: Int, acceptance: Int, onlineMinutes: Double) =
        TaskDispatcher(RuntimeEnvironment.getApplication(),
            IncentiveResponseModel(config = targets, onlineMinutes = onlineMinutes, totalNoOfRides = rides, rideAcceptanceRate = acceptance))
            .getOverallRatingStat().first

    @Test
    fun progressIsTheMeanShareOfEachTargetCappedAt100() {
        // 5 of 10 rides, 45 of 60 % acceptance, 90 of 120 online minutes.
        assertEquals((50 + 75 + 75) / 3, progress(5, 45, 90.0))
        // 12/10, 80/60 and 150/120 all exceed their targets. Each share is capped at 100, so the
        // mean is exactly 100.
        assertEquals(100, progress(12, 80, 150.0))
        // With nothing done, every share is 0 and so is the mean.
        assertEquals(0, progress(0, 0, 0.0))
    }
}
