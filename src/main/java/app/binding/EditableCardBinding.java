/*
 * Binds the sixteen required children of the editable_card and wallet_withdraw layouts, both with
 * a ConstraintLayout root, into one immutable holder. bind and inflateWithdraw look up each id in
 * a fixed order and leave through missing at the first absent one. The constructor overload they
 * call sets kind: 1 for editable_card, 2 for wallet_withdraw. Several fields are typed Object or
 * View because a slot holds different types per kind; secondEdit, for instance, is a
 * FooterRowBinding in kind 1 and an EditText in kind 2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EditableCardBinding implements ViewBinding {
    // Layout variant this binding was built for.
    public final int kind;

    /**
     * Always a ConstraintLayout, so unlike the other bindings in this package getRoot never has to
     * choose another field.
     */
    public final ConstraintLayout root;

    public final TextView titleView;

    /**
     * An EditText in kinds 1 and 2 but a ConstraintLayout in kind 0, hence the View type.
     */
    public final View editField;

    public final TextView subtitleView;

    public final View thumbView;

    public final TextView labelView;

    /**
     * A MessageView binding in kinds 1 and 2 but a TextView in kind 0; check kind before casting.
     */
    public final Object inputLayout;

    public final TextView valueView;

    /**
     * A RelativeLayout in kind 1, a FooterRowBinding in kind 2 and a TextView in kind 0.
     */
    public final Object cardContainer;

    public final TextView captionView;

    /**
     * An EditText in kind 1, an ImageView in kind 2 and an InputRowBinding in kind 0.
     */
    public final Object badgeView;

    public final TextView footerView;

    public final LinearLayout listContainer;

    public final View iconView;

    /**
     * A FooterRowBinding in kind 1, an EditText in kind 2 and a TextView in kind 0.
     */
    public final Object secondEdit;

    /**
     * An EditText in kind 1, a LinearLayout in kind 2 and an ImageCardBinding in kind 0.
     */
    public final Object extraEdit;

    /**
     * Kind 1 overload, reached from bind. Several parameters share a type (valueView and titleView
     * are both TextViews), so passing them in the wrong order compiles but mislabels the views.
     */
    public EditableCardBinding(ConstraintLayout constraintLayout,
      EditText editField,
      TextView subtitleView,
      ImageView thumbView,
      TextView labelView,
      MessageView inputLayout,
      RelativeLayout cardContainer,
      TextView valueView,
      TextView titleView,
      FooterRowBinding secondEdit,
      ImageView iconView,
      TextView captionView,
      EditText badgeView,
      EditText extraEdit,
      LinearLayout listContainer,
      TextView footerView) {
        this.kind = 1;
        this.root = constraintLayout;
        this.editField = editField;
        this.subtitleView = subtitleView;
        this.thumbView = thumbView;
        this.labelView = labelView;
        this.inputLayout = inputLayout;
        this.cardContainer = cardContainer;
        this.valueView = valueView;
        this.titleView = titleView;
        this.secondEdit = secondEdit;
        this.iconView = iconView;
        this.captionView = captionView;
        this.badgeView = badgeView;
        this.extraEdit = extraEdit;
        this.listContainer = listContainer;
        this.footerView = footerView;
    }

    /**
     * Kind 2 overload, reached from inflateWithdraw. Unlike kind 1, valueView comes before
     * cardContainer and extraEdit is the last parameter.
     */
    public EditableCardBinding(ConstraintLayout constraintLayout,
      EditText editField,
      TextView subtitleView,
      ImageView thumbView,
      TextView labelView,
      MessageView inputLayout,
      TextView valueView,
      FooterRowBinding cardContainer,
      TextView titleView,
      EditText secondEdit,
      ImageView iconView,
      ImageView badgeView,
      TextView captionView,
      LinearLayout listContainer,
      TextView footerView,
      LinearLayout extraEdit) {
        this.kind = 2;
        this.root = constraintLayout;
        this.editField = editField;
        this.subtitleView = subtitleView;
        this.thumbView = thumbView;
        this.labelView = labelView;
        this.inputLayout = inputLayout;
        this.valueView = valueView;
        this.cardContainer = cardContainer;
        this.titleView = titleView;
        this.secondEdit = secondEdit;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.captionView = captionView;
        this.listContainer = listContainer;
        this.footerView = footerView;
        this.extraEdit = extraEdit;
    }

    /**
     * Kind 0 overload: editField and thumbView are ConstraintLayouts, iconView a CardView, and
     * badgeView and extraEdit nested bindings.
     */
    public EditableCardBinding(ConstraintLayout constraintLayout,
      TextView subtitleView,
      ConstraintLayout editField,
      TextView labelView,
      CardView iconView,
      TextView valueView,
      TextView titleView,
      TextView captionView,
      TextView footerView,
      LinearLayout listContainer,
      TextView inputLayout,
      ConstraintLayout thumbView,
      TextView cardContainer,
      InputRowBinding badgeView,
      TextView secondEdit,
      ImageCardBinding extraEdit) {
        this.kind = 0;
        this.root = constraintLayout;
        this.subtitleView = subtitleView;
        this.editField = editField;
        this.labelView = labelView;
        this.iconView = iconView;
        this.valueView = valueView;
        this.titleView = titleView;
        this.captionView = captionView;
        this.footerView = footerView;
        this.listContainer = listContainer;
        this.inputLayout = inputLayout;
        this.thumbView = thumbView;
        this.cardContainer = cardContainer;
        this.badgeView = badgeView;
        this.secondEdit = secondEdit;
        this.extraEdit = extraEdit;
    }

    @Override
    public @NonNull View getRoot() {
        // Every branch returns the same field with the same cast, since root is declared as a
        // ConstraintLayout for all kinds.
        switch (this.kind) {
            case 0: return (ConstraintLayout) this.root;
            case 1: return (ConstraintLayout) this.root;
            default: return (ConstraintLayout) this.root;
        }
    }

    /**
     * Passes a null parent and no attaching, so the inflater drops the layout's root layout
     * params.
     */
    public static EditableCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the view by hand when attachToParent is true, so
     * parent must be non-null in that case. The add happens before bind, so the view is already in
     * parent when the lookups run.
     */
    public static EditableCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.editable_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first absent id. input_layout and second_edit are wrapped in MessageView
     * and FooterRowBinding as soon as they are found, before later ids are checked. rootView must
     * be a ConstraintLayout or the cast in the final constructor call throws ClassCastException.
     */
    public static EditableCardBinding bind(View rootView) {
        int id;
        id = R.id.edit_field;
        EditText editField = (EditText) rootView.findViewById(id);
        if (editField == null) return missing(rootView, id);
        id = R.id.subtitle_view;
        TextView subtitleView = (TextView) rootView.findViewById(id);
        if (subtitleView == null) return missing(rootView, id);
        id = R.id.thumb_view;
        ImageView thumbView = (ImageView) rootView.findViewById(id);
        if (thumbView == null) return missing(rootView, id);
        id = R.id.label_view;
        TextView labelView = (TextView) rootView.findViewById(id);
        if (labelView == null) return missing(rootView, id);
        id = R.id.input_layout;
        View inputLayoutView = rootView.findViewById(id);
        if (inputLayoutView == null) return missing(rootView, id);
        MessageView inputLayout = MessageView.bind(inputLayoutView);
        id = R.id.card_container;
        RelativeLayout cardContainer = (RelativeLayout) rootView.findViewById(id);
        if (cardContainer == null) return missing(rootView, id);
        id = R.id.value_view;
        TextView valueView = (TextView) rootView.findViewById(id);
        if (valueView == null) return missing(rootView, id);
        id = R.id.title_view;
        TextView titleView = (TextView) rootView.findViewById(id);
        if (titleView == null) return missing(rootView, id);
        id = R.id.second_edit;
        View secondEditView = rootView.findViewById(id);
        if (secondEditView == null) return missing(rootView, id);
        FooterRowBinding secondEdit = FooterRowBinding.bind(secondEditView);
        id = R.id.icon_view;
        ImageView iconView = (ImageView) rootView.findViewById(id);
        if (iconView == null) return missing(rootView, id);
        id = R.id.caption_view;
        TextView captionView = (TextView) rootView.findViewById(id);
        if (captionView == null) return missing(rootView, id);
        id = R.id.badge_view;
        EditText badgeView = (EditText) rootView.findViewById(id);
        if (badgeView == null) return missing(rootView, id);
        id = R.id.extra_edit;
        EditText extraEdit = (EditText) rootView.findViewById(id);
        if (extraEdit == null) return missing(rootView, id);
        id = R.id.list_container;
        LinearLayout listContainer = (LinearLayout) rootView.findViewById(id);
        if (listContainer == null) return missing(rootView, id);
        id = R.id.footer_view;
        TextView footerView = (TextView) rootView.findViewById(id);
        if (footerView == null) return missing(rootView, id);
        return new EditableCardBinding((ConstraintLayout) rootView, editField, subtitleView, thumbView, labelView, inputLayout, cardContainer, valueView, titleView, secondEdit, iconView, captionView, badgeView, extraEdit, listContainer, footerView);
    }

    /**
     * Always throws. The EditableCardBinding return type exists only so callers can write return
     * missing(...) as an early exit the compiler accepts.
     */
    private static EditableCardBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The withdraw screen's layout: the bank row (card_container) is a FooterRowBinding, the
     * amount (second_edit) an EditText, the bank logo (badge_view) an ImageView and the card input
     * area (extra_edit) a LinearLayout.
     */
    public static EditableCardBinding inflateWithdraw(LayoutInflater inflater) {
        // Uses the same ids as bind, in a different order and with different expected types for
        // card_container, second_edit, badge_view and extra_edit. Each layout must therefore be
        // bound through its own method.
        View rootView = inflater.inflate(R.layout.wallet_withdraw, null, false);
        int id;
        id = R.id.edit_field;
        EditText editField = (EditText) rootView.findViewById(id);
        if (editField == null) return missing(rootView, id);
        id = R.id.subtitle_view;
        TextView subtitleView = (TextView) rootView.findViewById(id);
        if (subtitleView == null) return missing(rootView, id);
        id = R.id.thumb_view;
        ImageView thumbView = (ImageView) rootView.findViewById(id);
        if (thumbView == null) return missing(rootView, id);
        id = R.id.label_view;
        TextView labelView = (TextView) rootView.findViewById(id);
        if (labelView == null) return missing(rootView, id);
        id = R.id.input_layout;
        View inputLayoutView = rootView.findViewById(id);
        if (inputLayoutView == null) return missing(rootView, id);
        MessageView inputLayout = MessageView.bind(inputLayoutView);
        id = R.id.value_view;
        TextView valueView = (TextView) rootView.findViewById(id);
        if (valueView == null) return missing(rootView, id);
        id = R.id.card_container;
        View cardContainerView = rootView.findViewById(id);
        if (cardContainerView == null) return missing(rootView, id);
        FooterRowBinding cardContainer = FooterRowBinding.bind(cardContainerView);
        id = R.id.title_view;
        TextView titleView = (TextView) rootView.findViewById(id);
        if (titleView == null) return missing(rootView, id);
        id = R.id.second_edit;
        EditText secondEdit = (EditText) rootView.findViewById(id);
        if (secondEdit == null) return missing(rootView, id);
        id = R.id.icon_view;
        ImageView iconView = (ImageView) rootView.findViewById(id);
        if (iconView == null) return missing(rootView, id);
        id = R.id.badge_view;
        ImageView badgeView = (ImageView) rootView.findViewById(id);
        if (badgeView == null) return missing(rootView, id);
        id = R.id.caption_view;
        TextView captionView = (TextView) rootView.findViewById(id);
        if (captionView == null) return missing(rootView, id);
        id = R.id.list_container;
        LinearLayout listContainer = (LinearLayout) rootView.findViewById(id);
        if (listContainer == null) return missing(rootView, id);
        id = R.id.footer_view;
        TextView footerView = (TextView) rootView.findViewById(id);
        if (footerView == null) return missing(rootView, id);
        id = R.id.extra_edit;
        LinearLayout extraEdit = (LinearLayout) rootView.findViewById(id);
        if (extraEdit == null) return missing(rootView, id);
        return new EditableCardBinding((ConstraintLayout) rootView, editField, subtitleView, thumbView, labelView, inputLayout, valueView,
            cardContainer, titleView, secondEdit, iconView, badgeView, captionView, listContainer, footerView, extraEdit);
    }
}
