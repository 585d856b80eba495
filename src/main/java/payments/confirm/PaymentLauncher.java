/*
 * Base for payment launchers. launch starts a coroutine in the host activity's lifecycle scope
 * that wraps this launcher and its arguments. Subclasses supply execute and may override the empty
 * reset and launcher-registration hooks.
 */
package payments.confirm;

import app.parcel.ConfirmParams;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.stripe.android.view.s_2;

import tasks.CoroutineBuilders;

import tracking.Analytics;

public abstract class PaymentLauncher {

    public final void launch(s_2 params, ConfirmParams confirm, Analytics analytics) {
        ComponentActivity activity = params.c;
        // Using the lifecycle scope ties the coroutine to the activity, so it is cancelled when
        // the activity is destroyed.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new EmptyDisposable(activity, this, params, confirm, analytics, null), 3);
    }

    public abstract Object execute(s_2 host, ConfirmParams confirmParams, Analytics analytics, ItemSelector itemSelector);

    public void onReset() {
    }

    public void registerLaunchers(androidx.activity.result.c_2 activityResultCaller, androidx.activity.result.b_2 registry) {
    }
}
