package app.ride.request;

import android.view.View;

/**
 * Click listener for a ride item's action buttons. `kind` picks the
 * action passed to the adapter's callback:
 *  0 → "previous"
 *  1 → "next"
 *  2 → "accept"
 *  anything else → "deny"
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the action name at click time; the value is fixed per listener, so one instance
     * serves one button.
     */
    public final int kind;
    public final RideItemAdapter host;
    public final RideRequestUIModel item;

    public ActionClickListener(RideItemAdapter host, RideRequestUIModel item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((RideActionHandler) host.getHost()).invoke("previous", item);
                break;
            case 1:
                ((RideActionHandler) host.getHost()).invoke("next", item);
                break;
            case 2:
                ((RideActionHandler) host.getHost()).invoke("accept", item);
                break;
            // Kind 3 shares the "deny" branch with every unlisted value, so an unexpected kind
            // still reports a deny rather than doing nothing.
            case 3:
            default:
                ((RideActionHandler) host.getHost()).invoke("deny", item);
                break;
        }
    }
}
