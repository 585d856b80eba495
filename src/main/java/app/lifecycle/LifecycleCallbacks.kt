package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.C_2
import androidx.fragment.app.y_2
import com.bumptech.glide.c_2
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import events.MessageBus
import injection.Injectable
import logging.ErrorLogger
import app.location.contract.FragmentTracker
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Mode 0 locks orientation and posts app state events; any other value wires injection and
 * fragment tracking.
 */
class LifecycleCallbacks(val i: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (i) {
            0->{
                try {
                    WeakReference(activity)
                    // Portrait is requested in onActivityCreated for every activity; any exception
                    // from the request is only logged and creation continues.
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } catch (ex: Exception) {
                    ErrorLogger.logError()
                }
            }
            else -> {
                if (activity is Injectable) {
                    // Only activities marked Injectable are passed to injection.
                    c_2.r(activity)
                }
                if (activity is y_2) {
                    val fragmentManager = activity.t()
                    val fragmentTracker = FragmentTracker()
                    (fragmentManager.m.c as CopyOnWriteArrayList<Any>).add(
                        C_2(
                            fragmentTracker,
                            true
                        )
                    )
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


                // Both resume and stop post a BACKGROUND event in mode 0, so the bus sees one
                // event per resume and one per stop.
                val event = SendMessageEvent()
                event.setEventName("BACKGROUND")
                MessageBus.getInstance().post(event)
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
                MessageBus.getInstance().post(event)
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
                // APP_CLOSED is posted for every destroyed activity, not only the last one,
                // including destruction caused by a configuration change.
                val event = SendMessageEvent()
                event.setEventName("APP_CLOSED")
                MessageBus.getInstance().post(event)
            }
            else -> {

            }
        }
        
    }

    
}
