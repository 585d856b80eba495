package results;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

import kotlin.ResultKt;

/**
 * Helpers of the compiled suspend lambdas (resume-value checks) and of the map code
 * (point-in-polygon).
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Rethrows the exception when the resume value is a failed Result. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** True when the point lies inside the polygon (geodesic edges). */
    public static boolean isPointInPolygon(LatLng point, List<LatLng> polygon) {
        return PolyUtil.containsLocation(point, polygon, true);
    }
}
