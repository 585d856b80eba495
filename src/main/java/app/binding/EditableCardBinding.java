package app.binding;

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

    public final ConstraintLayout root;

    public final TextView titleView;

    public final View editField;

    public final TextView subtitleView;

    public final View thumbView;

    public final TextView labelView;

    public final Object inputLayout;

    public final TextView valueView;

    public final Object cardContainer;

    public final TextView captionView;

    public final Object badgeView;

    public final TextView footerView;

    public final LinearLayout listContainer;

    public final View iconView;

    public final Object secondEdit;

    public final Object extraEdit;

    public EditableCardBinding(ConstraintLayout constraintLayout,
      EditText editField,
      TextView subtitleView,
      ImageView thumbView,
      TextView labelView,
      MessageView inputLayout,
      RelativeLayout cardContainer,
      TextView valueView,
      TextView titleView,
      ActionButton secondEdit,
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

    public EditableCardBinding(ConstraintLayout constraintLayout,
      EditText editField,
      TextView subtitleView,
      ImageView thumbView,
      TextView labelView,
      MessageView inputLayout,
      TextView valueView,
      ActionButton cardContainer,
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
      LabelView badgeView,
      TextView secondEdit,
      MediaItem extraEdit) {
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
        switch (this.kind) {
            case 0: return (ConstraintLayout) this.root;
            case 1: return (ConstraintLayout) this.root;
            default: return (ConstraintLayout) this.root;
        }
    }
}
