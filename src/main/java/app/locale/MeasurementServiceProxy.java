/*
 * Client-side Binder proxy that implements MeasurementService by packing each call's arguments
 * into a Parcel and sending it under a fixed transaction code to the remote object passed in at
 * construction. Calls with no result go through zzb, while calls that return data go through zza,
 * read the value from the reply parcel and recycle that parcel before returning. No fields are
 * declared here; the binder and the descriptor are handed to the superclass.
 */
package app.locale;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.zzbu;
import com.google.android.gms.internal.measurement.zzbw;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends zzbu implements MeasurementService {
    /**
     * The descriptor string must equal the one the remote side expects for this interface.
     */
    public MeasurementServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

	@Override
	public final void resetAnalyticsData(AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, appMetadata);
		// The transaction code picks the remote method; it and the order of the writes above must
		// agree with how the service reads the request.
		zzb(27, data);
	}
	@Override
	public final byte[] serializeEvent(EventParcel eventParcel, String appId) {
		Parcel data = a_();
		zzbw.zza(data, eventParcel);
		data.writeString(appId);
		// zza hands back the reply parcel; the byte array has to be read out before recycle,
		// because a recycled parcel may be reused.
		Parcel rep = zza(9, data);
		byte[] bytes = rep.createByteArray();
		rep.recycle();
		return bytes;
	}
	@Override
	public final String getAppInstanceId(AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, appMetadata);
		Parcel rep = zza(11, data);
		// readString yields null when the service wrote a null string, so callers can get null
		// here.
		String appInstanceId = rep.readString();
		rep.recycle();
		return appInstanceId;
	}
	@Override
	public final void setUserProperty(UserAttribute userAttribute, AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, userAttribute);
		zzbw.zza(data, appMetadata);
		zzb(12, data);
	}
	@Override
	public final void logEventTimestamp(long timestamp, String eventKey, String category, String eventName) {
		Parcel data = a_();
		// Primitive and string arguments are written directly in parameter order, and this call
		// sends no metadata object.
		data.writeLong(timestamp);
		data.writeString(eventKey);
		data.writeString(category);
		data.writeString(eventName);
		zzb(10, data);
	}
	@Override
	public final void removeAppMetadata(AppMetadata metadata) {
		Parcel data = a_();
		zzbw.zza(data, metadata);
		zzb(6, data);
	}
	@Override
	public final void logEvent(EventParcel eventParcel, AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, eventParcel);
		zzbw.zza(data, appMetadata);
		zzb(1, data);
	}
	@Override
	public final void recordAppStart(AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, appMetadata);
		zzb(18, data);
	}
	@Override
	public final void endAppSession(AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, appMetadata);
		zzb(20, data);
	}
	@Override
	public final void setConditionalProperty(ConditionalEvent event, AppMetadata metadata) {
		Parcel data = a_();
		zzbw.zza(data, event);
		zzbw.zza(data, metadata);
		zzb(2, data);
	}	
	@Override
	public final void setDefaultEventParameters(Bundle properties, AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, properties);
		zzbw.zza(data, appMetadata);
		zzb(19, data);
	}
	@Override
	public final void clearAppData(AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, appMetadata);
		zzb(26, data);
	}
	@Override
	public final void beginSession(AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, appMetadata);
		zzb(25, data);
	}
	@Override
	public final void uploadEvents(AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, appMetadata);
		zzb(4, data);
	}
	// === List ===
	@Override
	public final List queryEventsByBundle(Bundle bundle, AppMetadata metadata) {
		Parcel data = a_();
		zzbw.zza(data, metadata);
		// Metadata is written before the bundle, the reverse of the parameter order, and the
		// remote side must read them in this order.
		zzbw.zza(data, bundle);
		Parcel rep = zza(24, data);
		// The reply is decoded as a typed list using EventMetadata.CREATOR.
		ArrayList events = rep.createTypedArrayList(EventMetadata.CREATOR);
		rep.recycle();
		return events;
	}
	@Override
	public final List queryConditionalProperties(String origin, String category, String teaser) {
		Parcel data = a_();
		data.writeString(null);
		data.writeString(category);
		data.writeString(teaser);
		Parcel rep = zza(17, data);
		// Reply entries are rebuilt with UserAttribute.CREATOR, so each element is a
		// UserAttribute.
		ArrayList conditionalProperties = rep.createTypedArrayList(UserAttribute.CREATOR);
		rep.recycle();
		return conditionalProperties;
	}
	@Override
	public final List queryConditionalPropertiesForApp(String appId, String category, AppMetadata appMetadata) {
		Parcel data = a_();
		data.writeString(appId);
		data.writeString(category);
		zzbw.zza(data, appMetadata);
		Parcel rep = zza(16, data);
		ArrayList conditionalProperties = rep.createTypedArrayList(UserAttribute.CREATOR);
		rep.recycle();
		return conditionalProperties;
	}
	@Override
	public final List queryUserPropertiesFiltered(String userId, String category, boolean includeAppProperties, AppMetadata metadata) {
		Parcel data = a_();
		data.writeString(userId);
		data.writeString(category);
		zzbw.zza(data, includeAppProperties);
		zzbw.zza(data, metadata);
		Parcel rep = zza(14, data);
		// Elements are ConditionalEvent records, rebuilt with that type's CREATOR.
		ArrayList userProperties = rep.createTypedArrayList(ConditionalEvent.CREATOR);
		rep.recycle();
		return userProperties;
	}
	@Override
	public final List queryUserProperties(String origin, String category, String teaser, boolean ignoreCurrent) {
		Parcel data = a_();
		data.writeString(null);
		data.writeString(category);
		data.writeString(teaser);
		zzbw.zza(data, ignoreCurrent);
		Parcel rep = zza(15, data);
		ArrayList userProperties = rep.createTypedArrayList(ConditionalEvent.CREATOR);
		rep.recycle();
		return userProperties;
	}
	@Override
	public final AppStats getAppStats(AppMetadata appMetadata) {
		Parcel data = a_();
		zzbw.zza(data, appMetadata);
		Parcel rep = zza(21, data);
		// The single AppStats result is read through the helper with AppStats.CREATOR rather than
		// as a list.
		AppStats stats = zzbw.zza(rep, AppStats.CREATOR);
		rep.recycle();
        return stats;
    }
}
