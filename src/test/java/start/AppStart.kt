package start

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import backend.BackendStandIn
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): Robolectric creates the manifest's
 * Application, this launches the manifest's launcher activity against the backend stand-in and
 * prints the screen the app opens next.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val backend = BackendStandIn()
        backend.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest names no launcher activity")
            val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
            // Robolectric's default network has no internet capability; the device under test is online.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            // What the app tells its listeners while the splash is resumed (in the foreground).
            val events = ArrayList<String?>()
            val listener = object { @Subscribe fun on(event: SendMessageEvent) { events.add(event.eventName) } }
            EventBus.getDefault().register(listener)
            Robolectric.buildActivity(launcher, launch).setup()
            EventBus.getDefault().unregister(listener)
            org.junit.Assert.assertFalse("BACKGROUND" in events)
            // The splash decides after background work (view-model state, backend calls): the main
            // looper is idled until it opens the next screen, for at most ten seconds.
            var next = shadowOf(app).nextStartedActivity
            val deadline = System.currentTimeMillis() + 10_000
            while (next == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
                Thread.sleep(50)
                next = shadowOf(app).nextStartedActivity
            }
            println("START: ${app.javaClass.name} started ${launcher.name}, which opened " +
                (next?.component?.className ?: "no other screen"))
            // A fresh install (not logged in) goes on from the splash to registration.
            org.junit.Assert.assertEquals(
                "com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity",
                next?.component?.className)
            // The application keeps the background cleanup as one periodic job.
            org.junit.Assert.assertEquals(1, androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("MyPeriodicWork").get().size)
        } finally {
            backend.stop()
        }
    }
}
