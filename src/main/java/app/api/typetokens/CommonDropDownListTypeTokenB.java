/*
 * Declares the same wrapped list type as CommonDropDownListTypeToken, relying on the implicit
 * constructor instead of an explicit one.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class CommonDropDownListTypeTokenB extends TypeToken<BaseApiWrapper<List<? extends CommonDropDownItemResModel>>> {
}
