/*
 * Subclassing TypeToken keeps the full generic type BaseApiWrapper<JsonElement> at runtime, which
 * a plain class literal would lose to erasure, so Gson can build the wrapper. Data read as
 * JsonElement accepts an object, an array or a primitive alike.
 */
package app.api.typetokens

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper

/**
 * Type tokens of the ApiRequestTask kinds no caller in the app starts (23, and any kind not
 * listed): their data is kept as plain JSON, whatever shape it has.
 */
class WrappedTypeBToken : TypeToken<BaseApiWrapper<JsonElement>>()

/**
 * Same type as the others, kept as its own class.
 */
class DefaultWrappedTypeToken : TypeToken<BaseApiWrapper<JsonElement>>()

/**
 * Type tokens of the ApiCallTask kinds no caller in the app starts (5, 17, 20, 23, 24, 27): their
 * data is kept as plain JSON, whatever shape it has.
 */
class TypedResultToken : TypeToken<BaseApiWrapper<JsonElement>>()

class TypedPageToken : TypeToken<BaseApiWrapper<JsonElement>>()

class TypedBodyToken : TypeToken<BaseApiWrapper<JsonElement>>()

class TypedStatusToken : TypeToken<BaseApiWrapper<JsonElement>>()

class TypedSummaryToken : TypeToken<BaseApiWrapper<JsonElement>>()

class TypedFeedToken : TypeToken<BaseApiWrapper<JsonElement>>()
