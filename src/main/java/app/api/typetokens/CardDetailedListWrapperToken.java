/*
 * Gson type token for BaseApiWrapper around a list of CardDetailedListModel; Gson resolves the ?
 * extends wildcard to its bound.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class CardDetailedListWrapperToken extends TypeToken<BaseApiWrapper<List<? extends CardDetailedListModel>>> {
}
