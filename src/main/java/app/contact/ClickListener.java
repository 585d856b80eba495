/*
 * Forwards a row click to one of two callbacks on the owning ContactListAdapter, picked by a kind
 * code fixed at construction, and passes the position stored in this listener.
 */
package app.contact;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    // 0 routes the click to the item callback, anything else to the selection listener.
    public final int kind;
    public final ContactListAdapter owner;
    public final int position;

    public ClickListener(ContactListAdapter Contact, int position, int i) {
        this.kind = i;
        this.owner = Contact;
        // The position is final, so the callback gets the value captured when the listener was
        // built, not one looked up at click time.
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.itemCallback.onItemClicked(this.position);
                break;
            default:
                this.owner.selectionListener.onItemClick(this.position);
                break;
        }
    }
}
