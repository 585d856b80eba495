package typetokens

import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Repository.database.Model.airport.AirportFareDBModel
import java.util.ArrayList

/** Gson type of the fare list stored as JSON in AirportListItemDBModel.fareCategoryList. */
class FareCategoryListType : TypeToken<ArrayList<AirportFareDBModel>>()
