/*
 * Static helpers that route calls to newer platform APIs through one place: class-typed getters
 * for intent and bundle extras, PackageManager flag objects, BoringLayout measuring and
 * construction, and back-callback registration. Each getter reads a fixed key and asks for a value
 * of one model class. The class is abstract and holds no state, so each method is called
 * statically and on its own.
 */
package app.ride.request;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.os.Bundle;
import android.os.Messenger;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel;
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel;
import com.talrador.baseapp.View.model.CallResponseData;
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderResponseModel;
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel;

import java.io.Serializable;

/** Thin wrappers around newer platform API calls. */
public abstract class ApiCompat {

    /**
     * Returns null when the intent carries nothing under the key, and callers must cast the
     * Serializable result back to the model class.
     */
    public static Serializable getCallResponseExtra(Intent intent) {
        return intent.getSerializableExtra("CALL_DATA_RECEIVER", CallResponseData.class);
    }

    /**
     * Reads the ride model under "data", while getNewRideModelBundle reads the same class under
     * "newRideModel", so the key the sender used decides which of the two finds it.
     */
    public static Serializable getNewRideExtra(Bundle bundle) {
        return bundle.getSerializable("data", NewRideModel.class);
}

    public static Serializable getOfficerOrderExtra(Intent intent) {
        return intent.getSerializableExtra("OFFICER_ORDER_LIST", OfficerOrderResponseModel.class);
}


    /**
     * Uses the same "data" key as getNewRideExtra and getCardDetailedExtra; only the requested
     * class differs.
     */
    public static Serializable getOfficerAcceptExtra(Bundle bundle) {
        return bundle.getSerializable("data", ResponseOfficerAcceptResponseModel.class);
}

    public static android.content.pm.PackageManager.ApplicationInfoFlags appInfoFlagsWithMeta() {
        return PackageManager.ApplicationInfoFlags.of(128L);
}

    public static android.content.pm.PackageManager.PackageInfoFlags packageInfoFlagsDefault() {
        // Zero requests no optional package information.
        return PackageManager.PackageInfoFlags.of(0L);
}

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    /**
     * Passes true for fallback line spacing and null for the metrics, so a fresh Metrics object is
     * filled in. The platform returns null when the text cannot be laid out as a single boring
     * line.
     */
    public static android.text.BoringLayout.Metrics measureBoring(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    /**
     * The argument order differs from the platform constructor: includePadding, the truncation
     * mode and ellipsizeWidth come first, and the flag named ellipsized goes in as the
     * constructor's last boolean.
     */
    public static android.text.BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMultiplier, float spacingAmt, android.text.BoringLayout.Metrics metrics, boolean includePadding, boolean ellipsized, android.text.TextUtils.TruncateAt textUtils, int ellipsizeWidth) {
        return new BoringLayout(charSequence, textPaint, width, alignment, spacingMultiplier, spacingAmt, metrics, includePadding, textUtils, ellipsizeWidth, ellipsized);
    }

    /**
     * A plain cast with no check, so a value that does not implement OnBackInvokedCallback throws
     * ClassCastException here.
     */
    public static OnBackInvokedCallback asBackCallback(Object value) {
        return (OnBackInvokedCallback)value;
}



    public static Serializable getCardDetailedExtra(Intent intent) {
        return intent.getSerializableExtra("data", CardDetailedListModel.class);
    }

    public static NewRideModel getNewRideModelBundle(Bundle bundle) {
        return bundle.getSerializable("newRideModel", NewRideModel.class);
    }

    /**
     * The result is a Messenger or null; because the return type is Object, callers cast it
     * themselves.
     */
    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);

    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    /** Registers the callback with overlay priority (1000000). */
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static android.content.pm.PackageManager.ApplicationInfoFlags appInfoFlagsDefault() {
        return PackageManager.ApplicationInfoFlags.of(0L);
    }
}
