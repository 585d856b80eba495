package app.scanner

import androidx.lifecycle.Observer
import app.camera.CameraCallback
import app.observers.ResultHandler
import app.ride2.HistoryHandler
import app.ride2.RideStateCallback
import app.ui.callbacks2.PackageDetailCallback
import app.wallet.listeners.CallbackDispatcher
import com.stripe.android.dordevik.ui.SwitchingLambda
import kotlin.jvm.internal.FunctionAdapter
import torlanix.actions.ActionLambda

/**
 * Adapts a stored function to a LiveData Observer. kind decides which function type it is cast to,
 * so a kind that does not match the function throws ClassCastException in onChanged.
 */
class ObserverAdapter(
    val function: Function<*>,
    val kind: Int
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        when (kind) {
            9 -> ((function as CameraCallback).invoke(p0))
            0 -> ((function as SwitchingLambda).invoke(p0))
            12 -> ((function as ResultHandler).invoke(p0))
            1, 2, 3, 4, 5, 6, 8 -> ((function as CallbackDispatcher).invoke(p0))
            7, 10, 25 -> ((function as ActionLambda).invoke(p0))
            27 -> ((function as HistoryHandler).invoke(p0))
            13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 -> ((function as ResultHandler).invoke(p0))
            26 -> ((function as RideStateCallback).invoke(p0))
            11 -> ((function as PackageDetailCallback).invoke(p0))
            else -> ((function as ResultHandler).invoke(p0))
        }
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality and hash follow the wrapped function, so removeObserver with a fresh wrapper around
     * the same function finds the registered one.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return `function` == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return `function`.hashCode()
    }
}
