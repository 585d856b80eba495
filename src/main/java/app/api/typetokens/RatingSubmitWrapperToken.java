/*
 * Gson type token for BaseApiWrapper<RatingSubmitResModel>; the subclass keeps the generic type at
 * runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingSubmitResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class RatingSubmitWrapperToken extends TypeToken<BaseApiWrapper<RatingSubmitResModel>> {
}
