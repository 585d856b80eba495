/*
 * Inflates the opportunity_item layout and resolves its ten child views by id once, in the private
 * constructor, so a view holder can reach them as fields instead of repeating lookups. Unlike the
 * bind-style bindings in this package, no lookup is checked: an id absent from the layout leaves
 * that field null rather than throwing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.talrador.baseapp.R;

/**
 * Binding of opportunity_item, the ride row of the accepted, pre-order and saved lists
 * (OpportunitiesAdapter mode 0).
 */
public final class OpportunityItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView headingView;
    public final TextView pickUpLocationView;
    public final TextView dropLocationView;
    public final TextView dateTimeView;
    public final TextView amountView;
    public final ChipGroup chipGroupView;
    public final ImageView savedIconView;
    public final ImageView actionIconView;
    public final MaterialCardView cardView;
    public final TextView actionView;

    /**
     * The fields are final and resolved here only, so each inflated row needs its own binding
     * instance.
     */
    private OpportunityItemBinding(LinearLayout root) {
        this.root = root;
        this.headingView = root.findViewById(R.id.headingView);
        this.pickUpLocationView = root.findViewById(R.id.pickUpLocationView);
        this.dropLocationView = root.findViewById(R.id.dropLocationView);
        this.dateTimeView = root.findViewById(R.id.dateTimeView);
        this.amountView = root.findViewById(R.id.amountView);
        this.chipGroupView = root.findViewById(R.id.chipGroupView);
        this.savedIconView = root.findViewById(R.id.savedIconView);
        this.actionIconView = root.findViewById(R.id.actionIconView);
        this.cardView = root.findViewById(R.id.cardView);
        this.actionView = root.findViewById(R.id.actionView);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static OpportunityItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the parent is passed only so the layout's root params are
        // resolved against it. Adding the view afterwards keeps the inflated view, not the parent,
        // as the root. With attachToParent true and a null parent, addView throws
        // NullPointerException.
        View view = inflater.inflate(R.layout.opportunity_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast assumes the layout root is a LinearLayout; any other root throws
        // ClassCastException.
        return new OpportunityItemBinding((LinearLayout) view);
    }
}
