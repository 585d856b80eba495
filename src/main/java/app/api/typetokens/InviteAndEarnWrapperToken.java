/*
 * Gson type token for BaseApiWrapper<InviteAndEarnResModel>; the subclass keeps the generic type
 * at runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.invite_earn.InviteAndEarnResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class InviteAndEarnWrapperToken extends TypeToken<BaseApiWrapper<InviteAndEarnResModel>> {
}
