/*
 * Wraps the full-screen chat reply layout, whose root is a LinearLayout, and exposes only that
 * root; the static inflate method builds it detached from any parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the full-screen chat reply sheet.
 */
public final class FullScreenChatReplyBinding implements ViewBinding {
    public final LinearLayout root;

    public FullScreenChatReplyBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root's layout_ attributes get no
     * LayoutParams and the caller sets them when adding the view. The cast throws
     * ClassCastException if the layout's root is not a LinearLayout.
     */
    public static FullScreenChatReplyBinding inflate(LayoutInflater inflater) {
        return new FullScreenChatReplyBinding((LinearLayout) inflater.inflate(R.layout.full_screen_chat_reply, null, false));
    }
}
