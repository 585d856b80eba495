/*
 * Holds the views of three unrelated layouts in one type, and its two factories build different
 * ones. bind wraps an already-inflated service location picker, while inflate creates and binds
 * the camera capture screen. Each constructor assigns every field and nulls the groups it does not
 * own, so the non-null group shows which layout an instance came from. Both factories check
 * required children in a fixed order and throw a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.talrador.baseapp.R;

/**
 * Binding shared by three layouts: the service location picker, the ride receipt and the camera
 * capture screen. Each constructor fills the views of its layout; the others stay null.
 */
public final class FragmentServiceLocationBinding implements ViewBinding {
    /**
     * Always set and returned by getRoot; every constructor takes a ConstraintLayout, so each of
     * the three layouts must have one as its root.
     */
    public final ConstraintLayout root;

    // Service location picker.
    public final ImageView backArrow;
    public final CardView searchCard;
    public final MultiLayoutBinding includeMultiLayoutXml;
    public final AppCompatImageView ivClear;
    public final FooterRowBinding includeFooter;
    public final ProgressBinding includeProgressBar;
    public final EditText searchEditText;
    public final LinearLayout selectionCard;
    public final RecyclerView servicesRecyclerView;
    public final TextView tvLocationTitle;

    // Ride receipt.
    public final TextView amountText;
    public final TextView customerText;
    public final NestedScrollView scrollView;
    public final TextView destinationText;
    public final TextView originText;
    public final RecyclerView recyclerView;
    public final TextView serviceText;
    public final ContainerBinding containerBinding;
    public final ImageCardBinding footerBinding;
    public final TextView sessionText;

    // Camera capture screen; flashImage is the flash toggle (ivClickOption).
    public final TextView txtName;
    public final TextView txtDetail;
    public final CardView cdTransparent;
    public final PreviewView rvMain;
    public final TextView progressText;
    public final CircularProgressIndicator circularProgressIndicator;
    public final ImageView ivCapture;
    public final AppCompatImageView ivClickOption;
    public final ImageView ivClickCameraDirection;
    public final ImageView ivClose;
    /**
     * Set from the same argument as ivClickOption, so both fields reference one view, and a change
     * made through either shows on the other.
     */
    public final AppCompatImageView flashImage;

    /**
     * Picker constructor, the one bind uses; the receipt and camera fields are nulled.
     */
    public FragmentServiceLocationBinding(ConstraintLayout root, ImageView backArrow, CardView searchCard, MultiLayoutBinding includeMultiLayoutXml, AppCompatImageView ivClear, FooterRowBinding includeFooter, ProgressBinding includeProgressBar, EditText searchEditText, LinearLayout selectionCard, RecyclerView servicesRecyclerView, TextView tvLocationTitle) {
        this.root = root;
        this.backArrow = backArrow;
        this.searchCard = searchCard;
        this.includeMultiLayoutXml = includeMultiLayoutXml;
        this.ivClear = ivClear;
        this.includeFooter = includeFooter;
        this.includeProgressBar = includeProgressBar;
        this.searchEditText = searchEditText;
        this.selectionCard = selectionCard;
        this.servicesRecyclerView = servicesRecyclerView;
        this.tvLocationTitle = tvLocationTitle;
        this.amountText = null;
        this.customerText = null;
        this.scrollView = null;
        this.destinationText = null;
        this.originText = null;
        this.recyclerView = null;
        this.serviceText = null;
        this.containerBinding = null;
        this.footerBinding = null;
        this.sessionText = null;
        this.txtName = null;
        this.txtDetail = null;
        this.cdTransparent = null;
        this.rvMain = null;
        this.progressText = null;
        this.circularProgressIndicator = null;
        this.ivCapture = null;
        this.ivClickOption = null;
        this.ivClickCameraDirection = null;
        this.ivClose = null;
        this.flashImage = null;
    }

    /**
     * Receipt constructor; the picker and camera groups, including flashImage, stay null.
     */
    public FragmentServiceLocationBinding(ConstraintLayout root, TextView amountText, TextView customerText, NestedScrollView scrollView, TextView destinationText, TextView originText, RecyclerView recyclerView, TextView serviceText, ContainerBinding containerBinding, ImageCardBinding footerBinding, TextView sessionText) {
        this.root = root;
        this.backArrow = null;
        this.searchCard = null;
        this.includeMultiLayoutXml = null;
        this.ivClear = null;
        this.includeFooter = null;
        this.includeProgressBar = null;
        this.searchEditText = null;
        this.selectionCard = null;
        this.servicesRecyclerView = null;
        this.tvLocationTitle = null;
        this.amountText = amountText;
        this.customerText = customerText;
        this.scrollView = scrollView;
        this.destinationText = destinationText;
        this.originText = originText;
        this.recyclerView = recyclerView;
        this.serviceText = serviceText;
        this.containerBinding = containerBinding;
        this.footerBinding = footerBinding;
        this.sessionText = sessionText;
        this.txtName = null;
        this.txtDetail = null;
        this.cdTransparent = null;
        this.rvMain = null;
        this.progressText = null;
        this.circularProgressIndicator = null;
        this.ivCapture = null;
        this.ivClickOption = null;
        this.ivClickCameraDirection = null;
        this.ivClose = null;
        this.flashImage = null;
    }

    /**
     * Camera constructor, the one inflate uses; it sets twelve fields from eleven arguments
     * because flashImage repeats ivClickOption.
     */
    public FragmentServiceLocationBinding(ConstraintLayout root, TextView txtName, TextView txtDetail, CardView cdTransparent, PreviewView rvMain, TextView progressText, CircularProgressIndicator circularProgressIndicator, ImageView ivCapture, AppCompatImageView ivClickOption, ImageView ivClickCameraDirection, ImageView ivClose) {
        this.root = root;
        this.backArrow = null;
        this.searchCard = null;
        this.includeMultiLayoutXml = null;
        this.ivClear = null;
        this.includeFooter = null;
        this.includeProgressBar = null;
        this.searchEditText = null;
        this.selectionCard = null;
        this.servicesRecyclerView = null;
        this.tvLocationTitle = null;
        this.amountText = null;
        this.customerText = null;
        this.scrollView = null;
        this.destinationText = null;
        this.originText = null;
        this.recyclerView = null;
        this.serviceText = null;
        this.containerBinding = null;
        this.footerBinding = null;
        this.sessionText = null;
        this.txtName = txtName;
        this.txtDetail = txtDetail;
        this.cdTransparent = cdTransparent;
        this.rvMain = rvMain;
        this.progressText = progressText;
        this.circularProgressIndicator = circularProgressIndicator;
        this.ivCapture = ivCapture;
        this.ivClickOption = ivClickOption;
        this.ivClickCameraDirection = ivClickCameraDirection;
        this.ivClose = ivClose;
        this.flashImage = ivClickOption;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Binds the service location picker (fragment_service_location); the first missing view is
     * named in the exception.
     */
    public static FragmentServiceLocationBinding bind(View rootView) {
        // id tracks the lookup in progress. When any check fails, control falls through the nested
        // ifs to the single throw, which names that id. The order is: back arrow, search card,
        // card_two_title, clear icon, layoutContent, progressBarLayout, search field, selection
        // card, services list, location title.
        int id = R.id.back_arrow;
        // findChildViewById looks only below rootView, so a root that is not a ViewGroup fails at
        // back_arrow.
        ImageView backArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backArrow != null) {
            id = R.id.searchCard;
            CardView searchCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (searchCard != null) {
                id = R.id.card_two_title;
                View cardTwoTitle = ViewBindings.findChildViewById(rootView, id);
                if (cardTwoTitle != null) {
                    // Wrapped as soon as it is found; any exception from MultiLayoutBinding.bind
                    // propagates before ivClear is checked, and the raw view is not kept.
                    MultiLayoutBinding includeMultiLayoutXml = MultiLayoutBinding.bind(cardTwoTitle);
                    id = R.id.ivClear;
                    AppCompatImageView ivClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivClear != null) {
                        id = R.id.layoutContent;
                        View layoutContent = ViewBindings.findChildViewById(rootView, id);
                        if (layoutContent != null) {
                            // The view found under layoutContent is kept only as its
                            // FooterRowBinding.
                            FooterRowBinding includeFooter = FooterRowBinding.bind(layoutContent);
                            id = R.id.progressBarLayout;
                            View progressBarLayout = ViewBindings.findChildViewById(rootView, id);
                            if (progressBarLayout != null) {
                                // Likewise, the progressBarLayout view survives only as a
                                // ProgressBinding.
                                ProgressBinding includeProgressBar = ProgressBinding.bind(progressBarLayout);
                                id = R.id.search_edit_text;
                                EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
                                if (searchEditText != null) {
                                    id = R.id.selectionCard;
                                    // Cast to LinearLayout; a view of another class under this id
                                    // throws ClassCastException rather than the missing-view
                                    // exception.
                                    LinearLayout selectionCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (selectionCard != null) {
                                        id = R.id.servicesRecyclerView;
                                        RecyclerView servicesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (servicesRecyclerView != null) {
                                            id = R.id.tv_location_title;
                                            TextView tvLocationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvLocationTitle != null) {
                                                // Uses the picker constructor, so every receipt and
                                                // camera field of the result is null; the root cast
                                                // needs a ConstraintLayout.
                                                return new FragmentServiceLocationBinding((ConstraintLayout) rootView, backArrow,
                                                        searchCard, includeMultiLayoutXml, ivClear, includeFooter, includeProgressBar,
                                                        searchEditText, selectionCard, servicesRecyclerView, tvLocationTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the failing id as its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates and binds the camera capture screen.
     */
    public static FragmentServiceLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates the camera capture layout, not the service location picker that bind expects,
        // so inflate never goes through bind; false keeps the inflated root as the return value.
        View rootView = inflater.inflate(R.layout.fragment_camera_capture, parent, false);
        // attachToParent true requires a non-null parent; the view stays added even if a check
        // below throws.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // The 0 is never reported: the first statement of the block replaces it before any break
        // can happen.
        int id = 0;
        // The do-while(false) block runs exactly once and lets each failed check break to the
        // shared throw instead of nesting ifs; id names the lookup that broke out.
        do {
            id = R.id.camera_txtName;
            TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) break;
            id = R.id.camera_txtDetail;
            TextView txtDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDetail == null) break;
            id = R.id.camera_cdTransparent;
            CardView cdTransparent = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cdTransparent == null) break;
            id = R.id.camera_rvMain;
            // rvMain is the CameraX PreviewView; its cast throws ClassCastException if the view
            // under this id has another class.
            PreviewView rvMain = (PreviewView) ViewBindings.findChildViewById(rootView, id);
            if (rvMain == null) break;
            id = R.id.camera_progressText;
            TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) break;
            id = R.id.camera_circularProgressIndicator;
            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (circularProgressIndicator == null) break;
            id = R.id.camera_ivCapture;
            ImageView ivCapture = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCapture == null) break;
            id = R.id.camera_ivClickOption;
            AppCompatImageView ivClickOption = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClickOption == null) break;
            id = R.id.camera_ivClickCameraDirection;
            ImageView ivClickCameraDirection = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClickCameraDirection == null) break;
            id = R.id.camera_ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break;
            // Reached only when all ten lookups succeed; the root cast still needs a
            // ConstraintLayout.
            return new FragmentServiceLocationBinding((ConstraintLayout) rootView, txtName, txtDetail, cdTransparent, rvMain, progressText, circularProgressIndicator, ivCapture, ivClickOption, ivClickCameraDirection, ivClose);
        } while (false);
        // Example: if camera_ivClose is absent, nine lookups succeed, the tenth breaks with id set
        // to camera_ivClose, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
