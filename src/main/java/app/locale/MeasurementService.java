/*
 * Contract for a measurement service that extends Android's IInterface, so an implementation can
 * stand for a remote Binder object. Most operations take an AppMetadata for the calling app, and
 * the query methods return untyped lists whose element types are set by the implementation. In
 * MeasurementServiceProxy each call becomes one Binder transaction.
 */
package app.locale;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface MeasurementService extends IInterface {
	void resetAnalyticsData(AppMetadata appMetadata);
	byte[] serializeEvent(EventParcel eventParcel, String appId);
	String getAppInstanceId(AppMetadata appMetadata);
    void setUserProperty(UserAttribute userAttribute, AppMetadata appMetadata);
    void logEventTimestamp(long timestamp, String eventKey, String category, String eventName);
	void removeAppMetadata(AppMetadata appMetadata);
    void logEvent(EventParcel eventParcel, AppMetadata appMetadata);
	void recordAppStart(AppMetadata appMetadata);
	void endAppSession(AppMetadata appMetadata);
	void setConditionalProperty(ConditionalEvent conditionalEvent, AppMetadata appMetadata);
    void setDefaultEventParameters(Bundle bundle, AppMetadata appMetadata);
    void clearAppData(AppMetadata appMetadata);
    void beginSession(AppMetadata appMetadata);
    void uploadEvents(AppMetadata appMetadata);

    /**
     * The proxy decodes this list as EventMetadata records, while the other query methods yield
     * UserAttribute or ConditionalEvent records there.
     */
    List queryEventsByBundle(Bundle bundle, AppMetadata appMetadata);
    List queryConditionalPropertiesForApp(String appId, String category, AppMetadata appMetadata);
    List queryConditionalProperties(String origin, String category, String name);
    List queryUserProperties(String origin, String category, String teaser, boolean ignoreCurrent);
    List queryUserPropertiesFiltered(String userId, String category, boolean includeAppProperties, AppMetadata appMetadata);

	AppStats getAppStats(AppMetadata appMetadata);
}
