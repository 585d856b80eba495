/*
 * Lets Gson parse a bare ArrayList of CallCenterApiResModel, with no BaseApiWrapper around it.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.call_center.CallCenterApiResModel;

import java.util.ArrayList;

public final class CallCenterListTypeToken extends TypeToken<ArrayList<CallCenterApiResModel>> {
}
