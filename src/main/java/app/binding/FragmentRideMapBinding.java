/*
 * Binds the ride map screen with flat, sequential lookups. Each required view is fetched by id; if
 * it is absent, missing builds a NullPointerException naming that id, and it is thrown at once.
 * The header progress view is found early but wrapped in HeaderProgressBinding only after every
 * other child has been checked, so a later missing view stops binding before the nested binding is
 * created. Both inflate and callers holding an existing view go through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the ride map screen: the map body with its centre pin, the header loading bar, the
 * map buttons (current location, call, safety, tracking) and the info card.
 */
public final class FragmentRideMapBinding implements ViewBinding {
    public final RelativeLayout root;
    public final RelativeLayout bodyView;
    public final ImageView mapPinIcon;
    /**
     * Holds the LinearLayout found under id map_buttons.
     */
    public final LinearLayout subtitleView;
    public final CardView currentLocationBtn;
    public final CardView callDriverBtn;
    public final ImageView callDriverIcon;
    public final CardView safetyBtn;
    public final CardView trackingCard;
    public final CardView infoCard;
    public final TextView infoText;
    /**
     * Nested binding over the view with id header_progress; bind builds it last.
     */
    public final HeaderProgressBinding headerProgress;

    public FragmentRideMapBinding(RelativeLayout root, RelativeLayout bodyView, ImageView mapPinIcon, LinearLayout subtitleView, CardView currentLocationBtn, CardView callDriverBtn, ImageView callDriverIcon, CardView safetyBtn, CardView trackingCard, CardView infoCard, TextView infoText, HeaderProgressBinding headerProgress) {
        this.root = root;
        this.bodyView = bodyView;
        this.mapPinIcon = mapPinIcon;
        this.subtitleView = subtitleView;
        this.currentLocationBtn = currentLocationBtn;
        this.callDriverBtn = callDriverBtn;
        this.callDriverIcon = callDriverIcon;
        this.safetyBtn = safetyBtn;
        this.trackingCard = trackingCard;
        this.infoCard = infoCard;
        this.infoText = infoText;
        this.headerProgress = headerProgress;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static FragmentRideMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value; attaching by hand afterwards needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_ride_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRideMapBinding bind(View rootView) {
        // id is updated before every lookup, so missing always reports the view that was just
        // found absent.
        int id;
        id = R.id.map_body;
        // Unlike ViewBindings.findChildViewById, findViewById also tests rootView itself, so an id
        // carried by the root view would satisfy a check.
        RelativeLayout bodyView = (RelativeLayout) rootView.findViewById(id);
        if (bodyView == null) {
            throw missing(rootView, id);
        }
        id = R.id.map_pin_icon;
        ImageView mapPinIcon = (ImageView) rootView.findViewById(id);
        if (mapPinIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.header_progress;
        // Kept as plain View because only HeaderProgressBinding.bind uses it, and that call waits
        // until the remaining checks pass.
        View headerProgressView = (View) rootView.findViewById(id);
        if (headerProgressView == null) {
            throw missing(rootView, id);
        }
        id = R.id.map_buttons;
        LinearLayout subtitleView = (LinearLayout) rootView.findViewById(id);
        if (subtitleView == null) {
            throw missing(rootView, id);
        }
        id = R.id.current_location_btn;
        CardView currentLocationBtn = (CardView) rootView.findViewById(id);
        if (currentLocationBtn == null) {
            throw missing(rootView, id);
        }
        id = R.id.call_driver_btn;
        CardView callDriverBtn = (CardView) rootView.findViewById(id);
        if (callDriverBtn == null) {
            throw missing(rootView, id);
        }
        id = R.id.call_driver_icon;
        ImageView callDriverIcon = (ImageView) rootView.findViewById(id);
        if (callDriverIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.safety_btn;
        CardView safetyBtn = (CardView) rootView.findViewById(id);
        if (safetyBtn == null) {
            throw missing(rootView, id);
        }
        id = R.id.tracking_card;
        CardView trackingCard = (CardView) rootView.findViewById(id);
        if (trackingCard == null) {
            throw missing(rootView, id);
        }
        id = R.id.info_card;
        CardView infoCard = (CardView) rootView.findViewById(id);
        if (infoCard == null) {
            throw missing(rootView, id);
        }
        id = R.id.info_text;
        TextView infoText = (TextView) rootView.findViewById(id);
        if (infoText == null) {
            throw missing(rootView, id);
        }
        // Any exception from the nested bind is thrown from here, after all eleven direct lookups
        // have succeeded.
        HeaderProgressBinding headerProgress = HeaderProgressBinding.bind(headerProgressView);
        // The root cast requires a RelativeLayout; otherwise ClassCastException follows even
        // though every child was found.
        return new FragmentRideMapBinding((RelativeLayout) rootView, bodyView, mapPinIcon, subtitleView, currentLocationBtn, callDriverBtn, callDriverIcon, safetyBtn, trackingCard, infoCard, infoText, headerProgress);
    }

    /**
     * Returns rather than throws the exception, so each call site writes throw missing(...) and
     * the compiler sees that the branch ends; getResourceName gives the id's full resource name
     * for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
