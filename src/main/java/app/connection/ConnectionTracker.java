package app.connection;

import wrappers.PackageManagerWrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.M_2;
import com.google.android.gms.common.internal.V_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps track of the service connections bound through it and warns about duplicate bindings.
 */
public final class ConnectionTracker {

    public static final Object lock = new Object();
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    public static volatile ConnectionTracker instance;

    /**
     * Maps each tracked ServiceConnection to itself; an entry means the connection was bound
     * through this tracker and still needs unbinding.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    /**
     * Gets and initializes instance, if not already initialized, of {@link ConnectionTracker}.
     */
    public static ConnectionTracker getInstance() {
        // Checked once without the lock and again inside it, so only one instance is ever created.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = instance;
        M_2.j(connectionTracker);
        return connectionTracker;
    }

    /**
     * Behaves like {@link Context#bindService(Intent, ServiceConnection, int)} and {@link
     * #bindInternal(Context, String, Intent, ServiceConnection, int, Executor)}
     */
    public final boolean bind(final Context context, final Intent resolvedIntent,
                              final ServiceConnection conn, final int flags) {
        // The caller name recorded for duplicate-binding warnings is the context's class name.
        return bindInternal(context, context.getClass().getName(), resolvedIntent, conn, flags, null);
    }

    /** Behaves like {@link Context#unbindService(ServiceConnection)} */
    public final void unbind(Context context, ServiceConnection connection) {
        // Connections of type V_2 are never tracked, so they go straight to the plain unbind
        // below.
        if (!(connection instanceof V_2) && connections.containsKey(connection)) {
            try {
                ServiceConnection conn =
                        (ServiceConnection) connections.get(connection);
                try {
                    // Errors from unbinding are swallowed, so unbinding a connection twice or one
                    // that is not bound does not throw.
                    context.unbindService(conn);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                }
            } finally {
                // The entry is removed even when unbinding throws, so a failed unbind is not
                // retried.
                connections.remove(connection);
            }
            return;
        }

        try {
            // Untracked connections are unbound directly, with the same errors ignored.
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }

    /**
     * Behaves like {@link Context#bindService(Intent, ServiceConnection, int)}
     *
     * @param context The context binds to the service.
     * @param callerName The class name of the instance that calls bindService().
     * @param resolvedIntent The Intent that identifies the service to connect to.
     * @param conn The ServiceConnection object to be associated with the service.
     * @param bindFlags Indicates when to create the service.
     * @param executor If not null and on API 29 or higher, the connection is bound with this executor.
     */
    public final boolean bindInternal(final Context context, String callerName,
                                      final Intent resolvedIntent, final ServiceConnection conn, final int bindFlags,
                                      Executor executor) {
        ComponentName component = resolvedIntent.getComponent();
        if (component != null) {
            String pkg = component.getPackageName();
            "com.google.android.gms".equals(pkg);
            try {
                ApplicationInfo pkgInfo =
                        PackageManagerWrappers.packageManager(context).getApplicationInfo(0, pkg);
                // Binding into a package flagged as stopped is refused and reported as failure
                // without calling bindService.
                if ((pkgInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Unknown package: binding goes on as usual.
            }
        }

        // V_2 connections are bound without being recorded, so unbind never finds them in the map.
        if (conn instanceof V_2) {
            if (executor == null) {
                executor = null;
            }
            // The executor overload of bindService exists only from API 29, so older devices
            // always use the plain call.
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                return context.bindService(resolvedIntent, bindFlags, executor, conn);
            } else {
                return context.bindService(resolvedIntent, conn, bindFlags);
            }
        }
        // putIfAbsent keeps the first binding; binding the same connection again leaves one entry.
        ServiceConnection oldServiceConnection = (ServiceConnection) connections.putIfAbsent(conn, conn);
        // Map entries map a connection to itself, so this warns only when equals matches a
        // different object.
        if (oldServiceConnection != null && conn != oldServiceConnection) {
            Log.w(
                    "ConnectionTracker",
                    String.format(
                            "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                            conn,
                            callerName,
                            resolvedIntent.getAction()));
        }

        if (executor == null) {
            executor = null;
        }
        boolean isSuccess = false;
        try {
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                isSuccess = context.bindService(resolvedIntent, bindFlags, executor, conn);
            } else {
                isSuccess = context.bindService(resolvedIntent, conn, bindFlags);
            }
            return isSuccess;
        } finally {
            // On a failed or throwing bind the entry is removed, but only if it still maps to this
            // same connection.
            if (!isSuccess) {
                connections.remove(conn, conn);
            }
        }
    }
}
