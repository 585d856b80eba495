/*
 * Reports its type as STARTUP and, when given a value, stores it in m1_2.N, sets m1_2.J to true,
 * then calls m1_2.c().
 */
package com.onesignal;

public final class l1 implements G_2 {
    @Override
    public final I_2 getType() {
        return I_2.STARTUP;
    }

    @Override
    public final void a(H_2 value) {
        m1_2.N = value;
        m1_2.J = true;
        m1_2.c();
    }
}
