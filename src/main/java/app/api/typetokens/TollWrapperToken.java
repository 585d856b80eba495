package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.TollModel.TollApiResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

// This class extends TypeToken<BaseApiWrapper<TollApiResModel>> to get the generic type token
public final class TollWrapperToken extends TypeToken<BaseApiWrapper<TollApiResModel>>{}
