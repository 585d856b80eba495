/*
 * Makes the type BaseApiWrapper of a list of CommonUserModel available to Gson at runtime despite
 * erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.CommonUserModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class CommonUserListTypeToken extends TypeToken<BaseApiWrapper<List<? extends CommonUserModel>>> {
    public CommonUserListTypeToken() {
    }
}
