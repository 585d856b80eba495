/*
 * Makes BaseApiWrapper of a list of ReviewListModel visible to Gson at runtime for typed list
 * parsing.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.ReviewModel.ReviewListModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class ReviewListTypeToken extends TypeToken<BaseApiWrapper<List<? extends ReviewListModel>>> {
    public ReviewListTypeToken() {
    }
}
