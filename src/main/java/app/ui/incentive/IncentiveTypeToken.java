/*
 * Gson reads the superclass's type argument from this subclass to learn that the target type is
 * IncentiveResponseModel.
 */
package app.ui.incentive;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.IncentiveResponseModel;

/**
 * Token for Gson to read the incentive details passed to the incentive screen as JSON.
 */
public final class IncentiveTypeToken extends TypeToken<IncentiveResponseModel> {
    public IncentiveTypeToken() {
    }
}
