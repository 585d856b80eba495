package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.AddressResModel;

// AddressTypeToken is a class that extends TypeToken
public final class AddressTypeToken extends TypeToken<AddressResModel>{

}
