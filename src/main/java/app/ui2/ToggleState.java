/*
 * Two-valued toggle state with shared OFF (0) and ON (1) instances. isOff is true only for value
 * 0, so any other value reports not off.
 */
package app.ui2;

public final class ToggleState extends StateBase {
    public static final ToggleState OFF = new ToggleState(0);
    public static final ToggleState ON = new ToggleState(1);
    public final int value;

    public ToggleState(int i) {
        this.value = i;
    }

    @Override
    public final boolean isOff() {
        boolean isOff;

        switch (this.value) {
            case 0:
                isOff = true;
                break;
            default:
                isOff = false;
        }

        return isOff;
    }
}
