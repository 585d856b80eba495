package app.adapter;

import android.view.View;

// Adapter item click
// delegates to interface
public final class ItemClickListener implements View.OnClickListener
{
    /**
     * The mode picks the target: 0 goes to the host's listener, any other value goes to the host's
     * click callback.
     */
    public final CategoryListAdapter host; public final int index; public final int mode;
    public ItemClickListener(CategoryListAdapter host, int idx, int pad) { this.host = host; this.index = idx; this.mode = pad;}
    @Override
    public final void onClick(View v) // click listener
    {
        switch (this.mode) {
        case 0:
           this.host.listener.onItemSelected(this.index); break; // delegate
        // The index is boxed because the callback takes an Integer, not an int.
        default: this.host.clickCallback.invoke(Integer.valueOf(this.index)); // callback
        }
    }
}
