/*
 * Turns activity lifecycle callbacks into app-wide behaviour, with the constructor value i fixing
 * each instance to one of two modes. In mode 0 it locks each new activity to portrait and posts
 * FOREGROUND, BACKGROUND and APP_CLOSED events on the default EventBus on resume, stop and
 * destroy. In any other mode it runs Dagger injection for ViewContract activities and attaches a
 * FragmentTracker to every FragmentActivity. Started, paused and save-state callbacks have empty
 * branches in both modes.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.android.AndroidInjection
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import org.greenrobot.eventbus.EventBus
import app.location.contract.ViewContract
import logging.ErrorLogger
import app.location.contract.FragmentTracker
import java.lang.ref.WeakReference

/**
 * Only 0 is tested against, so every non-zero value, negative ones included, selects the injection
 * and fragment-tracking branch.
 */
class LifecycleCallbacks(val i: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (i) {
            0->{
                try {
                    WeakReference(activity)
                    // Setting the orientation during creation applies it before the activity is
                    // shown; if the call throws, the error is logged and creation goes on with the
                    // default orientation.
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } catch (ex: Exception) {
                    ErrorLogger.logError()
                }
            }
            else -> {
                if (activity is ViewContract) {
                    // Only activities marked ViewContract are passed to injection.
                    AndroidInjection.inject(activity)
                }
                if (activity is FragmentActivity) {
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTracker = FragmentTracker()
                    // The true flag registers recursively, so fragments in child fragment managers
                    // are tracked too; each activity gets its own tracker instance.
                    fragmentManager.registerFragmentLifecycleCallbacks(fragmentTracker, true)
                }
                
            }
        }
      
    }

    override fun onActivityStarted(activity: Activity) {
        when (i) {
            0 -> {

            }
            else -> {

            }
        }
       
    }

    override fun onActivityResumed(activity: Activity) {
        when (i) {
            0 -> {


                // Resume posts a FOREGROUND event and stop a BACKGROUND one in mode 0, so the bus
                // sees one event per resume and one per stop.
                val event = SendMessageEvent()
                event.setEventName("FOREGROUND")
                EventBus.getDefault().post(event)
            }
            else -> {

            }
        }




    }

    override fun onActivityPaused(activity: Activity) {
        when (i) {
            0 -> {

            }
            else -> {

            }
        }

       
    }

    override fun onActivityStopped(activity: Activity) {
        when (i) {
            0 -> {


                val event = SendMessageEvent()
                event.setEventName("BACKGROUND")
                EventBus.getDefault().post(event)
            }
            else -> {

            }
        }
       
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        when (i) {
            0 -> {

            }
            else -> {

            }
        }

      
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (i) {
            0 -> {

                WeakReference(activity)
                val event = SendMessageEvent()
                // This fires for every destroyed activity, not only the last one, so subscribers
                // receive one APP_CLOSED per destroy.
                event.setEventName("APP_CLOSED")
                EventBus.getDefault().post(event)
            }
            else -> {

            }
        }
        
    }

    
}
