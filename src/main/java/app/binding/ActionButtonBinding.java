/*
 * Holds direct references to the action_button layout's views. inflate creates the layout and
 * passes it to bind, which looks up three required children by id and throws a
 * NullPointerException naming the first one missing. The root itself must be a CardView, because
 * bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the included action button: its card and its label.
 */
public final class ActionButtonBinding implements ViewBinding {
    public final CardView root;
    public final CardView cvButton;
    public final TextView btActionButton;
    public final ProgressBar progressBar;

    public ActionButtonBinding(CardView root, CardView cvButton, TextView btActionButton, ProgressBar progressBar) {
        this.root = root;
        this.cvButton = cvButton;
        this.btActionButton = btActionButton;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static ActionButtonBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ActionButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to build layout params. Attaching happens on the next line by
        // hand, and a true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.action_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionButtonBinding bind(View rootView) {
        // Holds the id currently being looked up, so the exception names exactly the view that
        // failed.
        int id;
        id = R.id.cv_button;
        CardView cvButton = (CardView) rootView.findViewById(id);
        if (cvButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.bt_action_button;
        TextView btActionButton = (TextView) rootView.findViewById(id);
        if (btActionButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        // These casts throw ClassCastException when a view with the right id has a different type.
        return new ActionButtonBinding((CardView) rootView, cvButton, btActionButton, progressBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
