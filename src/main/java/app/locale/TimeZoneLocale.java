/*
 * Reads the default calendar's UTC offset and the default locale into public fields; each getter
 * calls ensureLoaded() before returning its field.
 */
package app.locale;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeZoneLocale extends LocaleBase {
    public long offsetMinutes;
    public String localeTag;

    public TimeZoneLocale(EditorState state) {
        super(state);
    }

    @Override
    public final boolean loadZoneAndLocale() {
        final Calendar calendar = Calendar.getInstance();
        final TimeUnit minutes = TimeUnit.MINUTES;
        // Zone plus daylight offsets, in milliseconds, truncated to minutes: 3,600,000 + 3,600,000
        // gives 120.
        offsetMinutes = minutes.convert(calendar.get(Calendar.ZONE_OFFSET) +
                calendar.get(Calendar.DST_OFFSET), TimeUnit.MILLISECONDS);

        final Locale locale = Locale.getDefault();
        // With an empty country this yields a trailing hyphen, such as "en-".
        localeTag = locale.getLanguage().toLowerCase(Locale.ENGLISH) +
                '-' + locale.getCountry().toLowerCase(Locale.ENGLISH);
        return false;
    }

    public final long getOffsetMinutes() {
        ensureLoaded();
        return offsetMinutes;
    }

    public final String getLocaleTag() {
        ensureLoaded();
        return localeTag;
    }
}
