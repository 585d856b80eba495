package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.CategoryModel.CarCategoryResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

// This line declares a class named CarCategoryWrapperToken that extends TypeToken<BaseApiWrapper<CarCategoryResModel>>.

public final class CarCategoryWrapperToken extends TypeToken<BaseApiWrapper<CarCategoryResModel>> {

}
