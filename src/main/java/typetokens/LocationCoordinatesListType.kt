package typetokens

import com.google.android.gms.maps.model.LatLng
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/** Gson type of the coordinate list stored as JSON in AirportListItemDBModel.locationCoordinates. */
class LocationCoordinatesListType : TypeToken<ArrayList<LatLng>>()
