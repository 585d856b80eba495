package typetokens;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures ArrayList<LatLng> for Gson: an airport's stored polygon (locationCoordinates column).
 */
public final class CoordinateListToken extends TypeToken<ArrayList<LatLng>> {
}
