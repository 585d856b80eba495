/*
 * Binds the placeholder row for loading ride alerts, either by inflating it or by wrapping a view
 * that already exists. Both inflate overloads end in bind, so the root cast is the only
 * requirement checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the placeholder row shown while ride alerts load; it binds only its root.
 */
public final class ItemLoadingRideAlertPlaceHolderViewBinding implements ViewBinding {
    public final LinearLayout root;


    public ItemLoadingRideAlertPlaceHolderViewBinding(LinearLayout root) {
        this.root = root;

    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a parent and is not attached.
     */
    public static ItemLoadingRideAlertPlaceHolderViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLoadingRideAlertPlaceHolderViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attachToRoot false, so it returns the inflated row
        // itself rather than the parent. Attachment is then done by hand through addView. A null
        // parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_loading_ride_alert_place_holder_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs no child lookups; it only casts the root, which must be a LinearLayout.
     */
    public static ItemLoadingRideAlertPlaceHolderViewBinding bind(View rootView) {
        int id;

        return new ItemLoadingRideAlertPlaceHolderViewBinding((LinearLayout) rootView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
