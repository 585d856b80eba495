/*
 * Holds the escort send button include, where the RelativeLayout is itself the button, along with
 * its progress loader and its label. bind receives the include's root, and that root becomes
 * sendButton and is also what getRoot returns.
 */
package layouts;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/** Binding for the escort send button include: the button, its label and its loader. */
public final class MessageSendButtonView implements ViewBinding {
    @NonNull
    public final RelativeLayout sendButton;
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final TextView tvMessageSend;

    public MessageSendButtonView(@NonNull RelativeLayout sendButton, @NonNull ProgressBar loader, @NonNull TextView tvMessageSend) {
        this.sendButton = sendButton;
        this.loader = loader;
        this.tvMessageSend = tvMessageSend;
    }

    @NonNull
    @Override
    public View getRoot() {
        return sendButton;
    }

    /**
     * Looks up the loader first and then the label, with id always holding the id being searched.
     * Example: if the loader is present but tvMessageSend is absent, the exception message names
     * tvMessageSend.
     */
    public static MessageSendButtonView bind(View rootView) {
        int id = R.id.loader;
        ProgressBar loader = rootView.findViewById(id);
        if (loader != null) {
            id = R.id.tvMessageSend;
            TextView tvMessageSend = rootView.findViewById(id);
            if (tvMessageSend != null) {
                return new MessageSendButtonView((RelativeLayout) rootView, loader, tvMessageSend);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
