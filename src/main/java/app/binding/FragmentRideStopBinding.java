/*
 * Binds the ride stops screen. inflate, or a caller with an existing view, reaches bind. bind
 * checks the stops container, the stops RecyclerView, the add-stop row and the bottom button in
 * that order and throws for the first absent one. The bottom button is wrapped in
 * ActionButtonBinding only after all four direct lookups pass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the ride stops screen: the stop rows, the add-stop row and the bottom button.
 */
public final class FragmentRideStopBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout stopsContainer;
    public final RecyclerView stopsRecyclerView;
    public final LinearLayout addStopLayout;
    public final ActionButtonBinding bottomButton;

    public FragmentRideStopBinding(LinearLayout root, LinearLayout stopsContainer, RecyclerView stopsRecyclerView, LinearLayout addStopLayout, ActionButtonBinding bottomButton) {
        this.root = root;
        this.stopsContainer = stopsContainer;
        this.stopsRecyclerView = stopsRecyclerView;
        this.addStopLayout = addStopLayout;
        this.bottomButton = bottomButton;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static FragmentRideStopBinding inflate(LayoutInflater inflater) {
        // The one-argument form never attaches, so passing null as parent is allowed here.
        return inflate(inflater, null, false);
    }

    public static FragmentRideStopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value; attachToParent true requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_ride_stop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRideStopBinding bind(View rootView) {
        int id;
        id = R.id.stops_container;
        LinearLayout stopsContainer = (LinearLayout) rootView.findViewById(id);
        if (stopsContainer == null) {
            throw missing(rootView, id);
        }
        id = R.id.stops_recycler_view;
        RecyclerView stopsRecyclerView = (RecyclerView) rootView.findViewById(id);
        if (stopsRecyclerView == null) {
            throw missing(rootView, id);
        }
        id = R.id.add_stop_layout;
        LinearLayout addStopLayout = (LinearLayout) rootView.findViewById(id);
        if (addStopLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.bottom_button;
        // Fetched as plain View because it is handed to ActionButtonBinding.bind, whose own checks
        // run after the four lookups here.
        View bottomButtonView = rootView.findViewById(id);
        if (bottomButtonView == null) {
            throw missing(rootView, id);
        }
        ActionButtonBinding bottomButton = ActionButtonBinding.bind(bottomButtonView);
        // Requires the layout root to be a LinearLayout, or the cast throws ClassCastException.
        return new FragmentRideStopBinding((LinearLayout) rootView, stopsContainer, stopsRecyclerView, addStopLayout, bottomButton);
    }

    /**
     * Builds the exception but does not throw it, so callers write throw missing(...) and the
     * compiler treats the branch as ending.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
