/*
 * Gson type token for deserializing an ArrayList<String>.
 */
package app.chart;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
