package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

/**
 * This class defines a final class named TrustedContactReasonListWrapperToken that extends TypeToken<BaseApiWrapper<List<? extends TrustedContactReasonModel>>>.
 * TypeToken is a Google Gson class that captures the generic type a de/serialized object will be represented in.
 */
public final class TrustedContactReasonListWrapperToken extends TypeToken<BaseApiWrapper<List<? extends TrustedContactReasonModel>>> {
}
