/*
 * Static helpers with no shared state. Most map small 1-based integer codes to names or back:
 * unknown codes give the string "null" in some helpers and throw in others. A related set covers
 * view states, where codes 1 to 4 mean removed, visible, gone and invisible. visibilityToState and
 * getViewState turn Android visibility into these codes, applyVisibility applies a code to a view,
 * and visibilityToString names it. The rest are protobuf size sums, Parcel unwrapping, string
 * building, integer arithmetic and Timber error logging.
 */
package firestore.model;

import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.dynamic.IObjectWrapper;

import timber.log.Timber;

public abstract class ErrorLogger {
    public static String triggerToString(int n) {
        return switch (n) {
            case 1 -> "NOTIFICATION_CLICK";
            case 2 -> "APP_OPEN";
            case 3 -> "APP_CLOSE";
            default -> "null";
        };
    }

    public static int parsePosition(String s) {
        // A null name fails fast with NullPointerException; any other unmatched name throws
        // IllegalArgumentException with the name appended to the message.
        if (s == null) throw new NullPointerException("Name is null");
        if (s.equals("TOP_BANNER")) return 1;
        if (s.equals("BOTTOM_BANNER")) return 2;
        if (s.equals("CENTER_MODAL")) return 3;
        if (s.equals("FULL_SCREEN")) return 4;
        throw new IllegalArgumentException("No enum constant com.onesignal.WebViewManager.Position.".concat(s));
    }

    public static final void applyVisibility(View view, int n) {
        // Shifting to zero-based makes code 1 the remove case: code 3 gives state 2, which sets
        // GONE, and codes outside 1 to 4 leave the view untouched.
        int state = n - 1;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) return;
                    // Each branch logs only when the FragmentManager tag is loggable at verbose
                    // level, so string building is skipped otherwise.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                    }
                    view.setVisibility(View.INVISIBLE);
                    return;
                }
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            }
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            view.setVisibility(View.VISIBLE);
            return;
        }
        // The parent is cast to ViewGroup; a view with no parent is left as it is.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
            }
            viewGroup.removeView(view);
        }
    }

    public static int visibilityToState(int n) {
        if (n == View.VISIBLE) return 2;
        if (n == View.INVISIBLE) return 4;
        if (n != View.GONE) throw new IllegalArgumentException("Unknown visibility " + n);
        return 3;
    }

    public static int getViewState(View view) {
        // A view that is VISIBLE but fully transparent counts as invisible (4): alpha 0 with
        // VISIBLE gives 4, while alpha 0.5 with GONE gives 3.
        return view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE ? 4 : ErrorLogger.visibilityToState(view.getVisibility());
    }

    public static String toMessageType(int n) {
        if (n == 1) return "iam";
        // Any code other than 1 or 2 throws NullPointerException, because throw null raises one.
        if (n != 2) throw null;
        return "notification";
    }

    public static String operatorName(int n) {
        return switch (n) {
            case 1 -> "greater";
            case 2 -> "less";
            case 3 -> "equal";
            case 4 -> "not_equal";
            case 5 -> "less_or_equal";
            case 6 -> "greater_or_equal";
            case 7 -> "exists";
            case 8 -> "not_exists";
            case 9 -> "in";
            default -> throw null;
        };
    }

    public static int computeVarintFieldSize3(int n, int a, int b) {
        // The tag size comes from field number n: field 1 needs one byte, so with a=2 and b=5 the
        // result is 8.
        return CodedOutputStream.computeTagSize(n) + a + b;
    }

    public static int computeVarintFieldSize4(int n, int a, int b, int c) {
        // n is sized as an unsigned 32-bit varint: 300 takes two bytes, so with a=1, b=1 and c=1
        // the result is 5.
        return CodedOutputStream.computeUInt32SizeNoTag(n) + a + b + c;
    }

    public static IObjectWrapper readInterface(Parcel parcel) {
        // The binder must be read before recycle, which returns the Parcel to its pool; callers
        // must not touch it afterwards.
        IObjectWrapper halfAddable = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return halfAddable;
    }

    public static String concatWithEntry(String prefix, Fragment entry, String suffix) {
        // The fragment is appended through its string form, so a null fragment appears as "null".
        return new StringBuilder(prefix).append(entry).append(suffix).toString();
    }

    public static String appendIntChar(StringBuilder stringBuilder, int n, char c) {
        // The caller's builder is changed, and the full contents are returned, not just the
        // appended part.
        stringBuilder.append(n);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    public static String appendLongString(StringBuilder stringBuilder, long l, String suffix) {
        stringBuilder.append(l);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static StringBuilder newBuilder3(String s, String s2, String s3) {
        return new StringBuilder(s).append(s2).append(s3);
    }

    public static void logException(String string, Throwable exception) {
        // Only the throwable's string form (class name and message) is logged, at error level,
        // with no stack trace.
        Timber.tag(string).e(exception.toString());
    }

    public static void logError(String string, Throwable exception) {
        Timber.tag(string).e(exception.toString());
    }

    public static void log(String string, Throwable exception) {
        Timber.tag(string).e(exception.toString());
    }

    public static int combineHash(int n, int a, int b) {
        // Integer.hashCode returns n itself, so this is (n + a) * b: 3, 4 and 31 give 217, and
        // overflow wraps silently.
        return (Integer.hashCode(n) + a) * b;
    }

    public static int computeScaledOffset(int a, int b, int c, int d) {
        // Multiplication happens before the truncating division: 7, 3, 2 and 1 give 21 / 2 = 10,
        // then 11; c equal to 0 throws ArithmeticException.
        return a * b / c + d;
    }

    public static String sourceToString(int n) {
        if (n == 1) return "IAM";
        // Unknown codes return the literal text "null", not a null reference.
        if (n != 2) return "null";
        return "NOTIFICATION";
    }

    public static String stateToString(int n) {
        return switch (n) {
            case 1 -> "NONE";
            case 2 -> "ADDING";
            case 3 -> "REMOVING";
            default -> "null";
        };
    }

    public static String visibilityToString(int n) {
        switch (n) {
            case 1: {
                return "REMOVED";
            }
            case 2: {
                return "VISIBLE";
            }
            case 3: {
                return "GONE";
            }
            case 4: {
                return "INVISIBLE";
            }
        }
        // Codes outside 1 to 4 fall out of the switch to the literal "null", matching the code
        // range that applyVisibility handles.
        return "null";
    }

    public static String lifecycleToString(int n) {
        if (n == 1) return "BACKGROUND";
        if (n != 2) return "null";
        return "END_SESSION";
    }
}
