/*
 * Maps a fixed index to the injector returned for one target type. create casts the instance to
 * that index's type, checks that it is non-null, and returns a new LogFlusher or MultiTypeFactory
 * built with the constant 15 or 16. No other state is read, so each call builds a fresh object
 * from the index alone.
 */
package app.injection;

import dagger.android.AndroidInjector;

import com.talrador.baseapp.View.activity.CameraAndSignature.CameraAndSignatureActivity;
import com.talrador.baseapp.View.activity.CustomCamera.CustomCameraActivity;
import com.talrador.baseapp.View.activity.Dashboard.AssistedMeterActivity;
import com.talrador.baseapp.View.activity.EmailVerification.EmailVerificationActivity;
import com.talrador.baseapp.View.activity.Profile.AccountDeletionActivity;
import com.talrador.baseapp.View.activity.Mirevik.MireVikActivity;
import com.talrador.baseapp.View.activity.Wallet.ScanAndPayActivity;
import com.talrador.baseapp.View.activity.call.SinchCallActivity;

import app.calendar.MultiTypeFactory;
import logging.LogFlusher;
import app.ride2.EscortFragment;

import java.util.Objects;

// Creates the injector for the target chosen by index.
// The screens of cases 0, 3, 4, 6 and 7 have no injected fields: their injectors were other R8
// merged kind classes whose kinds 15/16 inject nothing, so they share LogFlusher's no-op kinds.
public final class ActivityInjectorFactory implements AndroidInjector.Factory {

    /**
     * Set once at construction. Values 0 through 8 pick an explicit case, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int index;

    public ActivityInjectorFactory(int index) {
        this.index = index;
    }

    @Override
    public final AndroidInjector create(Object instance) {
        // Casting before the null check gives two distinct failures. An instance of the wrong type
        // throws ClassCastException at the cast, while null passes the cast and then throws
        // NullPointerException from requireNonNull.
        switch (index) {
            case 0:
                AccountDeletionActivity accountDeletionActivity = (AccountDeletionActivity) instance;
                Objects.requireNonNull(accountDeletionActivity);
                return new LogFlusher(15);
            case 1:
                AssistedMeterActivity assistedMeterActivity = (AssistedMeterActivity) instance;
                Objects.requireNonNull(assistedMeterActivity);
                return new LogFlusher(15);
            case 2:
                CameraAndSignatureActivity cameraAndSignatureActivity = (CameraAndSignatureActivity) instance;
                Objects.requireNonNull(cameraAndSignatureActivity);
                return new MultiTypeFactory(15);
            case 3:
                CustomCameraActivity customCameraActivity = (CustomCameraActivity) instance;
                Objects.requireNonNull(customCameraActivity);
                return new LogFlusher(15);
            case 4:
                EmailVerificationActivity emailVerificationActivity = (EmailVerificationActivity) instance;
                Objects.requireNonNull(emailVerificationActivity);
                return new LogFlusher(15);
            // Index 5 never returns: a null instance still yields NullPointerException first, and
            // any other instance reaches the explicit ClassCastException.
            case 5:
                Objects.requireNonNull(instance);
                // the instance can never be of the type expected for this index
                throw new ClassCastException();
            case 6:
                EscortFragment escortFragment = (EscortFragment) instance;
                Objects.requireNonNull(escortFragment);
                return new LogFlusher(15);
            case 7:
                ScanAndPayActivity scanAndPayActivity = (ScanAndPayActivity) instance;
                Objects.requireNonNull(scanAndPayActivity);
                // Indices 7 and 8 pass 16 where indices 0 to 6 pass 15, and the default pairs 16
                // with MultiTypeFactory as index 2 pairs 15 with it.
                return new LogFlusher(16);
            case 8:
                MireVikActivity mireVikActivity = (MireVikActivity) instance;
                Objects.requireNonNull(mireVikActivity);
                return new LogFlusher(16);
            // Any index other than 0 to 8, for example 9 or -1, expects a SinchCallActivity here.
            default:
                SinchCallActivity sinchCallActivity = (SinchCallActivity) instance;
                Objects.requireNonNull(sinchCallActivity);
                return new MultiTypeFactory(16);
        }
    }
}
