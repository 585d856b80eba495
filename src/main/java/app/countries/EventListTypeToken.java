/*
 * Gson type token that captures the generic type List<? extends CountryItem>.
 */
package app.countries;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class EventListTypeToken extends TypeToken<List<? extends CountryItem>> {
}
