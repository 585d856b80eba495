package typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.airport.AirportFareDBModel;

import java.util.ArrayList;

/**
 * Captures ArrayList<AirportFareDBModel> for Gson: an airport's stored fares per vehicle category
 * (fareCategoryList column).
 */
public final class FareListToken extends TypeToken<ArrayList<AirportFareDBModel>> {
}
