package app.api.typetokens;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A TypeToken implementation that provides a typed representation of an ArrayList of Strings.
 */
public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
