/*
 * Captures BaseApiWrapper of a list of DriverDocumentModel so Gson can fill the wrapper with typed
 * list elements.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.DriverDocumentModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class DriverDocumentListTypeToken extends TypeToken<BaseApiWrapper<List<? extends DriverDocumentModel>>> {
    public DriverDocumentListTypeToken() {
    }
}
