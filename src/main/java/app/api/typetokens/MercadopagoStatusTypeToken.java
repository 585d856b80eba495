/*
 * Lets Gson parse this status model directly, with no BaseApiWrapper around it.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.MercadopagoStatusResModel;

public final class MercadopagoStatusTypeToken extends TypeToken<MercadopagoStatusResModel> {
}
