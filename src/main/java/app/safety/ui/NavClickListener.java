/*
 * Click handler that tags the safety option with a click type chosen by index, then passes the
 * result to the adapter's listener. Index 0 gives "help", 1 gives "trips", 2 gives "wallet", and
 * any other value gives "report".
 */
package app.safety.ui;

import android.view.View;

import app.ui.adapter2.MultiViewAdapter;
import kotlin.jvm.functions.Function1;

public final class NavClickListener implements View.OnClickListener {
    public final int index;
    public final SafetyOptionsUIModel host;
    public final MultiViewAdapter callback;

    public NavClickListener(SafetyOptionsUIModel safetyOptionsUIModel, MultiViewAdapter multiViewAdapter, int i) {
        this.index = i;
        this.host = safetyOptionsUIModel;
        this.callback = multiViewAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The index is fixed at construction, so one listener always sends the same click type.
        // For example, index 7 falls to the default case and sends "report".
        switch (index) {
            case 0: {
                SafetyOptionsUIModel safetyOptionsUIModel = this.host;
                MultiViewAdapter multiViewAdapter = this.callback;
                SafetyOptionsUIModel withClickType = SafetyOptionsUIModel.withClickType(safetyOptionsUIModel, "help");
                // The adapter's listener receives the option with its click type set.
                Function1<Object, Object> handler = multiViewAdapter.getListener();
                handler.invoke(withClickType);
                return;
            }
            case 1: {
                SafetyOptionsUIModel withClickType = SafetyOptionsUIModel.withClickType(host, "trips");
                MultiViewAdapter adapter = callback;
                Function1<Object, Object> onClick = adapter.getListener();
                onClick.invoke(withClickType);
                // break ends the switch just as the other cases' return does, because nothing
                // follows the switch.
                break;
            }
            case 2: {
                MultiViewAdapter adapter = this.callback;
                adapter.getListener().invoke(SafetyOptionsUIModel.withClickType(this.host, "wallet"));
                return;
            }
            default: {
                MultiViewAdapter adapter = this.callback;
                adapter.getListener().invoke(SafetyOptionsUIModel.withClickType(this.host, "report"));
                return;
            }
        }

    }

}
