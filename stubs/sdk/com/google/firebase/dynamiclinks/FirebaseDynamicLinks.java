// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): reads the deep link an opening intent carries.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Only the "link" query parameter of the intent's own URL is read; the real client also resolves
 * short links through the service.
 */
public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /**
     * Answers the link of a dynamic link URL the intent was opened with (its "link" parameter),
     * or null when the intent carries none.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = null;
        if (data != null && data.isHierarchical()) {
            link = data.getQueryParameter("link");
        }
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }

    /** A new link builder (stand-in: its short link always fails, see DynamicLink). */
    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
