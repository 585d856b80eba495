/*
 * handleOnBackPressed is empty, so only the enabled state matters. After setEnabled(false), back
 * presses pass on to the next callback or to the default behaviour.
 */
package navigation;

import androidx.activity.OnBackPressedCallback;

/**
 * Back-press callback that CameraAndSignatureActivity registers after placing its fragment.
 * Its only caller gives it nothing but the enabled flag, so it holds no screen to act on: while
 * enabled it consumes the system back press, and the capture screen stays open.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public void handleOnBackPressed() {
    }
}
