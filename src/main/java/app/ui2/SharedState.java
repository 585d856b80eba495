/*
 * Holds one shared static a_2 built by A_2.M from LabelView.INSTANCE.
 */
package app.ui2;

import R2.A_2;
import u0.a_2;

public abstract class SharedState {
    public static final a_2 cache = A_2.M(LabelView.INSTANCE, false, -964780401);
}
