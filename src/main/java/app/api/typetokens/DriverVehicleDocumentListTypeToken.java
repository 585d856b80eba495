/*
 * Carries the wrapped list type for DriverVehicleDocumentModel into Gson, which erasure would
 * otherwise reduce to a raw List.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.DriverVehicleDocumentModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class DriverVehicleDocumentListTypeToken extends TypeToken<BaseApiWrapper<List<? extends DriverVehicleDocumentModel>>> {
    public DriverVehicleDocumentListTypeToken() {
    }
}
