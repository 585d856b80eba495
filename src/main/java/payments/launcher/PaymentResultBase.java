/*
 * Abstract Parcelable base that adds no members of its own.
 */
package payments.launcher;

import android.os.Parcelable;

public abstract class PaymentResultBase implements Parcelable {
}
