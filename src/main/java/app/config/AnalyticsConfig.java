/*
 * Holds the session preferences and application passed at construction, plus a tag set to this
 * class's simple name.
 */
package app.config;

import session.SessionPreferences;

import android.app.Application;

public final
class AnalyticsConfig {
    public final SessionPreferences settings;
    public final Application application;
    public final String tag;
    public AnalyticsConfig(SessionPreferences preferences, Application application) {
        this.settings = preferences;
        this.application = application;
        tag = AnalyticsConfig.class.getSimpleName();
    }
}
