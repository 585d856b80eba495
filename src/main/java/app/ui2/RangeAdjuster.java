package app.ui2;

import e1.q_2;

/**
 * Maps positions between two ranges; k and r undo each other within the shifted window.
 */
public final class RangeAdjuster implements q_2 {
    public final int mode;

    public RangeAdjuster(int i) {
        this.mode = i;
    }

    // Mode 1 shifts every position by one; otherwise positions past 3 shift by one and are capped at 6
    @Override
    public int k(int i) {
        int max;

        switch (this.mode) {
            case 1:
                // Clamped at 0, so both 0 and 1 map to 0.
                max = Math.max(i - 1, 0);
                break;
            default:
                // Example: 2 stays 2, 5 becomes 4, 9 becomes 6.
                if (i > 3) {
                    if (i <= 6) {
                        max = i - 1;
                    } else {
                        max = 6;
                    }
                } else {
                    max = i;
                }
            break;
        }

        return max;
    }

    // Mode 1 shifts every position by one; otherwise positions past 2 shift by one and are capped at 7
    @Override
    public int r(int i) {
        int min;

        switch (this.mode) {
            case 1:
                // No upper bound in mode 1, so Integer.MAX_VALUE overflows.
                min = i + 1;
                break;
            default:
                // Example: 2 stays 2, 4 becomes 5, 8 becomes 7.
                if (i > 2) {
                    if (i <= 5) {
                        min = i + 1;
                    } else {
                        min = 7;
                    }
                } else {
                    min = i;
                }
            break;
        }

        return min;
    }
}
