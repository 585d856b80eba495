package results;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

/**
 * Helpers of the map code (point-in-polygon).
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** True when the point lies inside the polygon (geodesic edges). */
    public static boolean isPointInPolygon(LatLng point, List<LatLng> polygon) {
        return PolyUtil.containsLocation(point, polygon, true);
    }
}
