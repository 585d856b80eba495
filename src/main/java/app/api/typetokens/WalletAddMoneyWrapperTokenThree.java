package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletAddMoneyModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

/**
 * This class wraps the 'TypeToken' for a wallet add money
 */
public final class WalletAddMoneyWrapperTokenThree extends TypeToken<BaseApiWrapper<WalletAddMoneyModel>> {

}
