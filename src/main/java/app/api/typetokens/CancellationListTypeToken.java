/*
 * Carries the type BaseApiWrapper of a list of CancellationListModel into Gson, where the wildcard
 * bound fixes the element type parsed.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class CancellationListTypeToken extends TypeToken<BaseApiWrapper<List<? extends CancellationListModel>>> {
    public CancellationListTypeToken() {
    }
}
