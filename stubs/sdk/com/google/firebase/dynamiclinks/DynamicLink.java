// Stand-in for Firebase Dynamic Links' DynamicLink builder (the service is not served here): only
// the members the app calls. A short link is never made: buildShortDynamicLink answers a failed
// task, so callers take their failure path.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /**
         * The Android and iOS parameters are dropped, and link and prefix are only stored, since
         * no link is ever built here.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Tasks.forException(new IllegalStateException("Dynamic Links is not served"));
        }
    }

    public static final class AndroidParameters {
        private AndroidParameters() {
        }

        public static final class Builder {
            public Builder(String packageName) {
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static final class IosParameters {
        private IosParameters() {
        }

        public static final class Builder {
            public Builder(String bundleId) {
            }

            public Builder setAppStoreId(String appStoreId) {
                return this;
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }
}
