/*
 * Binds an already-inflated loading-button layout whose root must be a FrameLayout. bind looks up
 * the details row, the title and the progress bar by id and throws as soon as one is absent;
 * otherwise it hands all four views to the constructor, and the final fields keep those references
 * for the binding's lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the included loading button: its clickable body, its label and the progress shown while it works.
 */
public final class MessageView implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout details;
    public final TextView title;
    public final ProgressBar progressBar;

    public MessageView(FrameLayout root, LinearLayout details, TextView title, ProgressBar progressBar) {
        this.root = root;
        this.details = details;
        this.title = title;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * The lookups run in a fixed order, so the first absent id is the one reported and later ids
     * are not checked. The root is cast without a check, so a root that is not a FrameLayout
     * throws ClassCastException.
     */
    public static MessageView bind(View rootView) {
        int id;
        id = R.id.details;
        LinearLayout details = (LinearLayout) rootView.findViewById(id);
        if (details == null) {
            throw missing(rootView, id);
        }
        id = R.id.title;
        TextView title = (TextView) rootView.findViewById(id);
        if (title == null) {
            throw missing(rootView, id);
        }
        id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        return new MessageView((FrameLayout) rootView, details, title, progressBar);
    }

    /**
     * Builds the exception but leaves throwing it to the caller; getResourceName turns the int id
     * into its resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
