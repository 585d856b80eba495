/*
 * Arithmetic modulo the prime 929 through lookup tables, where multiplication and inversion become
 * addition and subtraction of base-3 discrete logarithms over a 928-step cycle.
 */
package field929;

import app.support.MultiUseNode;

public final class GaloisField929 {
    public static final GaloisField929 INSTANCE = new GaloisField929();

    /**
     * Sized 929 so that index 928, reached by inverse(1), holds 3^928 mod 929, which is 1.
     */
    public final int[] expTable = new int[929];
    public final int[] logTable = new int[929];

    public final MultiUseNode zero;
    public final MultiUseNode one;

    public GaloisField929() {
        // Powers of 3 modulo 929 and their discrete logarithms
        int value = 1;
        for (int i = 0; i < 929; i++) {
            expTable[i] = value;
            value = (value * 3) % 929;
        }

        for (int i = 0; i < 928; i++) {
            logTable[expTable[i]] = i;
        }

        zero = new MultiUseNode(this, new int[]{0x00});
        one = new MultiUseNode(this, new int[]{0x01});
    }

    public final int add(int a, int b) {
        // Operands must lie in 0..928; for example, 928 + 2 gives 1.
        return (a + b) % 929;
    }


    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int logA = logTable[a];
        int logB = logTable[b];
        // Exponents wrap modulo 928; for example, 3 × 9 has logs 1 + 2 = 3, and expTable[3] is 27.
        int sum = (logA + logB) % 928;
        return expTable[sum];
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        int logA = logTable[a];
        // For example, inverse(3): log 1 gives index 927, and the result is 310, since 3 × 310 =
        // 930 ≡ 1.
        int invIndex = 928 - logA;
        return expTable[invIndex];
    }
}
