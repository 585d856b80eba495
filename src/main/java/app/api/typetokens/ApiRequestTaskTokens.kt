package app.api.typetokens

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper

/**
 * Type tokens of the ApiRequestTask kinds no caller in the app starts (23, and any kind not
 * listed): their data is kept as plain JSON, whatever shape it has.
 */
class WrappedTypeBToken : TypeToken<BaseApiWrapper<JsonElement>>()

class DefaultWrappedTypeToken : TypeToken<BaseApiWrapper<JsonElement>>()
