/*
 * Loads and releases a thin language identifier that runs in an optional Google Play services
 * module. loadModel must run on the thread held by the task queue. It creates the
 * ThinLanguageIdentifier lazily. If there is no native identifier yet, it checks the Play services
 * version and module availability, requests a download once when the modules are missing, then
 * creates and initializes the native identifier and logs the outcome. release runs on the same
 * thread, frees the native identifier and drops the wrapper so the next loadModel starts over.
 */
package language.id;

import availability.Feature;

import availability.ServiceAvailability;

import results.IntFlagPair;

import client.ClientContext;

import executors.FailureListener;
import executors.FeatureCheckCallback;
import executors.OptionalModuleUtils;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.internal.M_2;
import com.google.android.gms.internal.mlkit_language_id.zzhu;
import com.google.android.gms.internal.mlkit_language_id.zzko;
import com.google.android.gms.internal.mlkit_language_id.zzkq;
import com.google.android.gms.internal.mlkit_language_id.zzkr;
import com.google.android.gms.internal.mlkit_language_id.zzku;
import com.google.android.gms.internal.mlkit_language_id.zzs;
import com.google.android.gms.tasks.Tasks;

import unity.bridge.BridgeException;
import unity.bridge.ModuleLoader;

import errors.LanguageIdException;

import wrapper.ObjectWrapperUtil;

import langid.LanguageProvider;
import langid.ThinLanguageIdentifier;

import auth.keys.EmptyKey;

import app.holder.ToStringHelper;

import base.RoomSessionHelper;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class LanguageIdentifierDelegate extends RoomSessionHelper {
    public final Context context;

    /**
     * Created lazily by loadModel and set to null by release.
     */
    public ThinLanguageIdentifier identifier;

    public EmptyKey hashGenerator;

    public final LanguageProvider provider;
    public LanguageIdentifierDelegate(Context context, LanguageProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    @Override
    public final void loadModel() throws LanguageIdException {
        boolean available = false;
        ToStringHelper queue = (ToStringHelper) this.taskQueue;
        // Passes M_2.m whether the current thread is the one stored in the task queue's threadRef;
        // release applies the same thread rule.
        M_2.m(Thread.currentThread().equals(((AtomicReference) queue.threadRef).get()));
        if (this.identifier == null) {
            this.identifier = new ThinLanguageIdentifier(this.context, this.hashGenerator);
        }
        {
            ThinLanguageIdentifier thinIdentifier = this.identifier;
            // The rest runs only while no native identifier exists, so a call after a successful
            // load returns at once.
            if (thinIdentifier.nativeIdentifier == null) {
                // Taken before any check, so every logEvent below measures from the start of this
                // attempt.
                long startTime = SystemClock.elapsedRealtime();
                // Versions below 211800000 fail at once with code 14 and no download request.
                if (ServiceAvailability.getApkVersion(this.context) < 211800000) {
                    thinIdentifier.logEvent(startTime, zzhu.OPTIONAL_MODULE_NOT_AVAILABLE);
                    throw new LanguageIdException("Language identification module is not supported on current google play service version, please upgrade",
                            14);
                }
                int apkVersion = ServiceAvailability.getApkVersion(this.context);
                List<String> modules = ThinLanguageIdentifier.requiredModules;
                // From 221500000 up, availability comes from a feature check that this thread
                // blocks on. Below that, each module is loaded directly. For example, version
                // 215000000 passes the first check but takes the direct-load branch.
                if (apkVersion >= 221500000) {
                    Feature[] features = OptionalModuleUtils.getFeatures(OptionalModuleUtils.featuresByModule, modules);
                    try {
                        com.google.android.gms.common.api.d_2 apiOptions = com.google.android.gms.common.api.e_2.W;
                        com.google.android.gms.common.api.k settings = com.google.android.gms.common.api.k.c;
                        i_2 api = ClientContext.API;
                        available = ((IntFlagPair) Tasks.await(new ClientContext(this.context, null, api, apiOptions, settings).runCall(new FeatureCheckCallback(features, 0))
                                .addOnFailureListener(FailureListener.INSTANCE))).available;
                    } catch (ExecutionException | InterruptedException e) {
                        // A failed or interrupted check is only logged and leaves available false,
                        // so the download path below handles it.
                        Log.e("OptionalModuleUtils", "Failed to complete the task of features availability check", e);
                    }
                } else {
                    try {
                        for (String module : modules) {
                            ModuleLoader.load(this.context, ModuleLoader.DEFAULT_POLICY, module);
                        }
                        // Reached only after every module has loaded; the first BridgeException
                        // leaves available false.
                        available = true;
                    } catch (BridgeException e) {
                        // a module could not be loaded, so it is reported as unavailable
                    }
                }
                if (!available) {
                    // The flag lives on the identifier object, so repeated calls during a download
                    // request it once per ThinLanguageIdentifier, and a new object created after
                    // release carries its own flag.
                    if (!thinIdentifier.downloadRequested) {
                        OptionalModuleUtils.requestDownload(this.context, zzs.zzj("langid", "nlclassifier", "tflite_dynamite"));
                        thinIdentifier.downloadRequested = true;
                    }
                    thinIdentifier.logEvent(startTime, zzhu.OPTIONAL_MODULE_NOT_AVAILABLE);
                    // Code 14 marks the waiting cases and 13 marks creation and init failures, so
                    // callers can tell them apart.
                    throw new LanguageIdException("Waiting for the langid optional module to be downloaded. Please wait.", 14);
                }
                zzko nativeIdentifier;
                try {
                    // Loading can still fail after the availability check passes, and that failure
                    // is treated as a module that is not yet downloaded.
                    zzkr creator = zzkq.zza(ModuleLoader.load(this.context, ModuleLoader.DEFAULT_POLICY, "com.google.android.gms.mlkit.langid")
                            .createInstance("com.google.android.gms.mlkit.langid.LanguageIdentifierCreator"));
                    ObjectWrapperUtil wrappedContext = new ObjectWrapperUtil(this.context);
                    // The identifier is stored at once, so an init failure below has to clear it
                    // again.
                    nativeIdentifier = thinIdentifier.nativeIdentifier = creator.zzd(wrappedContext, new zzku(null));
                } catch (BridgeException e) {
                    thinIdentifier.logEvent(startTime, zzhu.OPTIONAL_MODULE_NOT_AVAILABLE);
                    throw new LanguageIdException("Waiting for the langid optional module to be downloaded. Please wait.", 14, e);
                } catch (RemoteException e) {
                    thinIdentifier.logEvent(startTime, zzhu.OPTIONAL_MODULE_CREATE_ERROR);
                    throw new LanguageIdException("Failed to create thin language identifier.", 13, e);
                }
                try {
                    nativeIdentifier.zze();
                } catch (RemoteException e) {
                    // Clearing it makes the next loadModel retry creation instead of skipping an
                    // identifier that was never initialized.
                    thinIdentifier.nativeIdentifier = null;
                    thinIdentifier.logEvent(startTime, zzhu.OPTIONAL_MODULE_INIT_ERROR);
                    throw new LanguageIdException("Failed to init language identifier.", 13, e);
                }
                thinIdentifier.logEvent(startTime, zzhu.NO_ERROR);
            }
        }
    }

    @Override
    public final void release() {
        ToStringHelper queue = (ToStringHelper) this.taskQueue;
        M_2.m(Thread.currentThread().equals(((AtomicReference) queue.threadRef).get()));
        ThinLanguageIdentifier thinLanguageIdentifier = this.identifier;
        if (thinLanguageIdentifier != null) {
            zzko nativeIdentifier = thinLanguageIdentifier.nativeIdentifier;
            if (nativeIdentifier != null) {
                try {
                    // A failed remote release is only logged, and the references are cleared
                    // anyway, so release does not throw and the next loadModel rebuilds
                    // everything.
                    nativeIdentifier.zzf();
                } catch (RemoteException e) {
                    Log.e("ThinLanguageIdentifier", "Failed to release language identifier.");
                }
                thinLanguageIdentifier.nativeIdentifier = null;
            }
            this.identifier = null;
        }
    }
}
