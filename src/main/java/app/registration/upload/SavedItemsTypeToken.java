package app.registration.upload;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The subclass keeps the generic list type at runtime so Gson can read the saved items.
 */
public final class SavedItemsTypeToken extends TypeToken<ArrayList<Object>> {
}
