/*
 * Abstract Parcelable; subclasses supply a country set, secret and key strings, a message, a boxed
 * Integer error code and a validity flag.
 */
package payments.launcher;

import android.os.Parcelable;

import java.util.Set;

public abstract class PaymentResultData implements Parcelable {

    public abstract Set getAllowedCountries();

    public abstract String getClientSecret();

    public abstract String getPublishableKey();

    public abstract String getMessage();

    public abstract Integer getErrorCode();

    public abstract boolean isValid();
}
