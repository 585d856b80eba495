/*
 * Captures BaseApiWrapper of a list whose elements are read as CommonDropDownItemResModel, for use
 * with Gson's fromJson.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class CommonDropDownListTypeToken extends TypeToken<BaseApiWrapper<List<? extends CommonDropDownItemResModel>>> {
    public CommonDropDownListTypeToken() {
    }
}
