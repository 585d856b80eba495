/*
 * Lifecycle observer whose close() is bound to ON_DESTROY, so a registered implementation closes
 * when its lifecycle is destroyed.
 */
package auth.keys;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.p_2;

import java.io.Closeable;

public interface LifecycleCloseable extends Closeable, LifecycleObserver, p_2 {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
