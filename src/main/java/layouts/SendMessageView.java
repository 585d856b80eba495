/*
 * Builds and holds the escort text report screen's views from the escort_send_message layout.
 * inflate creates the view tree and hands it to bind. bind finds the title bar, the message
 * EditText and the send button include, then lets EscortTitleView.bind and
 * MessageSendButtonView.bind resolve the views nested inside those includes. The constructor fills
 * the fields once and they never change.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/** Binding for the escort text report screen: title bar, message field and send button. */
public final class SendMessageView implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final EscortTitleView titleView;
    @NonNull
    public final EditText messageLayout;
    @NonNull
    public final MessageSendButtonView messageSendView;

    public SendMessageView(@NonNull LinearLayout rootView, @NonNull EscortTitleView titleView,
                           @NonNull EditText messageLayout, @NonNull MessageSendButtonView messageSendView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.messageLayout = messageLayout;
        this.messageSendView = messageSendView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static SendMessageView inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SendMessageView inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the call returns the layout root rather than the
        // parent. The view is added by hand afterwards, which keeps the root in hand for bind.
        View root = inflater.inflate(R.layout.escort_send_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the three top-level ids in order: titleView, messageLayout, then messageSendView. The
     * nested binds run only after all three are found, so a view missing inside an include is
     * reported by that include's own bind, with its own id.
     */
    public static SendMessageView bind(View rootView) {
        int id = R.id.titleView;
        View titleView = rootView.findViewById(id);
        if (titleView != null) {
            id = R.id.messageLayout;
            EditText messageLayout = rootView.findViewById(id);
            if (messageLayout != null) {
                id = R.id.messageSendView;
                View messageSendView = rootView.findViewById(id);
                if (messageSendView != null) {
                    return new SendMessageView((LinearLayout) rootView, EscortTitleView.bind(titleView),
                            messageLayout, MessageSendButtonView.bind(messageSendView));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
