/*
 * Captures BaseApiWrapper<ArrayList<RegistrationServiceResponse>>, so Gson creates a concrete
 * ArrayList of that type inside the wrapper.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.ArrayList;

public final class RegistrationServiceListTypeToken extends TypeToken<BaseApiWrapper<ArrayList<RegistrationServiceResponse>>> {
    public RegistrationServiceListTypeToken() {
    }
}
