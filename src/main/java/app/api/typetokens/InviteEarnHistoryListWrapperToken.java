package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.activity.InviteEarn.Model.InviteEarnHistoryListModel;

import java.util.List;

/**
 * This class represents a TypeToken for InviteEarnHistoryListModel
 */
public final class InviteEarnHistoryListWrapperToken extends TypeToken<BaseApiWrapper<List<? extends InviteEarnHistoryListModel>>> {

}
