/*
 * Binds the list screen layout. inflate creates the layout and attaches it when asked. bind finds
 * each required view by id, wraps several of them in nested bindings, and hands everything to the
 * constructor. The constructor's parameters are named after the layout ids, but each value is
 * stored in a field with a different name, so the mapping between ids and fields exists only in
 * the constructor body. Eight areas are stored as nested MultiViewBinding objects and one as a
 * RecyclerListBinding; the rest are plain views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
  public final RelativeLayout root;

  /**
   * The nested binding built from the view with id action.
   */
  public final MultiViewBinding bankAccountCard;

  public final TextView headingText;

  /**
   * The LinearLayout found under id container.
   */
  public final LinearLayout bottomSheetLayout;

  public final LinearLayout onlineButton;

  public final MultiViewBinding vehicleCard;

  public final MultiViewBinding bankDetailsCard;

  public final MultiViewBinding completeProfileCard;

  public final MultiViewBinding currentTripCard;

  public final LinearLayout distanceBiddingLayout;

  public final TextView onlineStatusText;

  public final MultiViewBinding requirementCard;

  /**
   * The ProgBar found under id progress.
   */
  public final ProgBar progressBar;

  public final LinearLayout peekLayout;

  public final MultiViewBinding addVehicleCard;

  public final MultiViewBinding professionalIdentityCard;

  /**
   * The RecyclerView found under id list.
   */
  public final RecyclerView recyclerView;

  public final LinearLayout shareRideLayout;

  /**
   * A RecyclerListBinding bound from the view with id state, not a plain list.
   */
  public final RecyclerListBinding preOrderRequestCard;

  public final TextView shareRideTitle;

  public final SwitchMaterial shareRideSwitch;

  public final SwitchMaterial distanceBiddingSwitch;

  public final TextView distanceBiddingTitle;

  public final TextView earningsText;

  public final LinearLayout earningsLayout;

  /**
   * Parameter names follow the layout ids, while the field names differ. For example, the view
   * bound from id action ends up in bankAccountCard, caption in headingText, content in
   * onlineButton and title in earningsText. Check the assignments below before renaming either
   * side.
   */
  public ListScreenBinding(RelativeLayout root, MultiViewBinding action, LinearLayout container,
      MultiViewBinding emptyState, RecyclerView list, MultiViewBinding footer,
      MultiViewBinding header, TextView caption, MultiViewBinding loadingState, ProgBar progress,
      LinearLayout content, TextView optionsLabel, LinearLayout optionsRow,
      RecyclerListBinding state, LinearLayout bottomBar, MultiViewBinding primaryButton,
      MultiViewBinding secondaryButton, MultiViewBinding tertiaryButton, TextView enableLabel,
      LinearLayout panel, SwitchMaterial enableSwitch, TextView subtitle,
      SwitchMaterial notifySwitch, LinearLayout toolbar, TextView title) {
    this.root = root;
    // Assignments do not follow the parameter order, so each line has to be read on its own.
    this.bankAccountCard = action;
    this.headingText = caption;
    this.bottomSheetLayout = container;
    this.onlineButton = content;
    this.vehicleCard = emptyState;
    this.bankDetailsCard = footer;
    this.completeProfileCard = header;
    this.currentTripCard = loadingState;
    // optionsRow goes to distanceBiddingLayout, while its neighbour optionsLabel goes to
    // onlineStatusText.
    this.distanceBiddingLayout = optionsRow;
    this.onlineStatusText = optionsLabel;
    this.requirementCard = primaryButton;
    this.progressBar = progress;
    this.peekLayout = bottomBar;
    this.addVehicleCard = secondaryButton;
    this.professionalIdentityCard = tertiaryButton;
    this.recyclerView = list;
    this.shareRideLayout = panel;
    this.preOrderRequestCard = state;
    this.shareRideTitle = enableLabel;
    // enableSwitch, found under id enable_switch, becomes shareRideSwitch, and the next line
    // stores notifySwitch as distanceBiddingSwitch.
    this.shareRideSwitch = enableSwitch;
    this.distanceBiddingSwitch = notifySwitch;
    this.distanceBiddingTitle = subtitle;
    this.earningsText = title;
    this.earningsLayout = toolbar;
  }

  @Override
  public View getRoot() {
    // The layout has only one form, so root is returned without any variant check.
    return root;
  }

    public static ListScreenBinding inflate(LayoutInflater inflater) {
        // A null parent with false means the root is neither given container layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params during inflation. Attaching is done by hand, so
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding bind(View rootView) {
        // id is updated before each lookup so that a failure names the exact id that was missing.
        int id;
        id = R.id.action;
        View actionView = rootView.findViewById(id);
        if (actionView == null) return missing(rootView, id);
        // The action view's inner views are bound by MultiViewBinding.bind. The same happens below
        // for each of the other wrapped areas.
        MultiViewBinding actionBinding = MultiViewBinding.bind(actionView);
        id = R.id.container;
        LinearLayout container = (LinearLayout) rootView.findViewById(id);
        if (container == null) return missing(rootView, id);
        id = R.id.empty_state;
        View emptyStateView = rootView.findViewById(id);
        if (emptyStateView == null) return missing(rootView, id);
        MultiViewBinding emptyStateBinding = MultiViewBinding.bind(emptyStateView);
        id = R.id.list;
        RecyclerView list = (RecyclerView) rootView.findViewById(id);
        if (list == null) return missing(rootView, id);
        id = R.id.footer;
        View footerView = rootView.findViewById(id);
        if (footerView == null) return missing(rootView, id);
        MultiViewBinding footerBinding = MultiViewBinding.bind(footerView);
        id = R.id.header;
        View headerView = rootView.findViewById(id);
        if (headerView == null) return missing(rootView, id);
        MultiViewBinding headerBinding = MultiViewBinding.bind(headerView);
        id = R.id.caption;
        TextView caption = (TextView) rootView.findViewById(id);
        if (caption == null) return missing(rootView, id);
        id = R.id.loading_state;
        View loadingStateView = rootView.findViewById(id);
        if (loadingStateView == null) return missing(rootView, id);
        MultiViewBinding loadingStateBinding = MultiViewBinding.bind(loadingStateView);
        id = R.id.progress;
        ProgBar progress = (ProgBar) rootView.findViewById(id);
        if (progress == null) return missing(rootView, id);
        id = R.id.content;
        LinearLayout content = (LinearLayout) rootView.findViewById(id);
        if (content == null) return missing(rootView, id);
        id = R.id.options_label;
        TextView optionsLabel = (TextView) rootView.findViewById(id);
        if (optionsLabel == null) return missing(rootView, id);
        id = R.id.options_row;
        LinearLayout optionsRow = (LinearLayout) rootView.findViewById(id);
        if (optionsRow == null) return missing(rootView, id);
        id = R.id.state;
        View stateView = rootView.findViewById(id);
        if (stateView == null) return missing(rootView, id);
        // The state area is bound with RecyclerListBinding rather than MultiViewBinding.
        RecyclerListBinding stateBinding = RecyclerListBinding.bind(stateView);
        id = R.id.bottom_bar;
        LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
        if (bottomBar == null) return missing(rootView, id);
        id = R.id.primary_button;
        View primaryButtonView = rootView.findViewById(id);
        if (primaryButtonView == null) return missing(rootView, id);
        MultiViewBinding primaryButtonBinding = MultiViewBinding.bind(primaryButtonView);
        id = R.id.secondary_button;
        View secondaryButtonView = rootView.findViewById(id);
        if (secondaryButtonView == null) return missing(rootView, id);
        MultiViewBinding secondaryButtonBinding = MultiViewBinding.bind(secondaryButtonView);
        id = R.id.tertiary_button;
        View tertiaryButtonView = rootView.findViewById(id);
        if (tertiaryButtonView == null) return missing(rootView, id);
        MultiViewBinding tertiaryButtonBinding = MultiViewBinding.bind(tertiaryButtonView);
        id = R.id.enable_label;
        TextView enableLabel = (TextView) rootView.findViewById(id);
        if (enableLabel == null) return missing(rootView, id);
        id = R.id.panel;
        LinearLayout panel = (LinearLayout) rootView.findViewById(id);
        if (panel == null) return missing(rootView, id);
        id = R.id.enable_switch;
        SwitchMaterial enableSwitch = (SwitchMaterial) rootView.findViewById(id);
        if (enableSwitch == null) return missing(rootView, id);
        id = R.id.subtitle;
        TextView subtitle = (TextView) rootView.findViewById(id);
        if (subtitle == null) return missing(rootView, id);
        id = R.id.notify_switch;
        SwitchMaterial notifySwitch = (SwitchMaterial) rootView.findViewById(id);
        if (notifySwitch == null) return missing(rootView, id);
        id = R.id.toolbar;
        LinearLayout toolbar = (LinearLayout) rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.title;
        TextView title = (TextView) rootView.findViewById(id);
        if (title == null) return missing(rootView, id);
        // The root must be a RelativeLayout. Arguments follow the constructor's parameter order,
        // and the constructor then distributes them to the differently named fields.
        return new ListScreenBinding((RelativeLayout) rootView, actionBinding, container, emptyStateBinding, list, footerBinding, headerBinding, caption, loadingStateBinding, progress, content, optionsLabel, optionsRow, stateBinding, bottomBar, primaryButtonBinding, secondaryButtonBinding, tertiaryButtonBinding, enableLabel, panel, enableSwitch, subtitle, notifySwitch, toolbar, title);
    }

    private static ListScreenBinding missing(View rootView, int id) {
        // Always throws; the return type only lets bind end with return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
