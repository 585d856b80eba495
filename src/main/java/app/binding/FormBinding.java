package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Single-layout binding with no viewType: getRoot always returns rootView.
 */
public final class FormBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText nameInput;
    public final TextView nameLabel;
    /**
     * Binding for an included sub-layout, not a View; reach its views through its own fields.
     */
    public final ProgressRowBinding addressBinding;
    public final TextView addressLabel;
    public final EditText addressInput;
    public final TextView phoneLabel;
    public final LinearLayout phoneRow;
    /**
     * The date row is a RelativeLayout while the other rows are LinearLayouts; casting it as
     * LinearLayout would fail.
     */
    public final RelativeLayout dateRow;
    public final TextView dateLabel;
    public final TextView dateValue;
    public final TextView timeLabel;
    public final LinearLayout timeRow;
    public final TextView timeValue;
    public final EditText noteInput;
    public final TextView noteLabel;
    public final ImageView photoView;
    public final LinearLayout photoRow;
    public final TextView photoLabel;
    public final TextView photoCaption;
    public final TextView photoHint;
    public final LinearLayout actionRow;
    public final EditText emailInput;
    public final EditText emailConfirmInput;
    public final TextView emailLabel;
    public final EditText phoneInput;
    public final TextView phoneHint;
    /**
     * A material ShapeableImageView, unlike photoView which is a plain ImageView.
     */
    public final ShapeableImageView avatarView;
    public final EditText bioInput;
    public final TextView bioLabel;
    public final EditText websiteInput;
    public final TextView websiteLabel;
    /**
     * A second nested binding, of a different type than addressBinding.
     */
    public final IconRowBinding extraBinding;
    public final EditText extraInput;
    public final TextView extraLabel;

    /**
     * Every argument is stored as given with no null checks, so any lookup must have confirmed
     * each view before calling.
     */
    public FormBinding(LinearLayout rootView, EditText nameInput, TextView nameLabel, ProgressRowBinding addressBinding, TextView addressLabel, EditText addressInput, TextView phoneLabel, LinearLayout phoneRow, RelativeLayout dateRow, TextView dateLabel, TextView dateValue, TextView timeLabel, LinearLayout timeRow, TextView timeValue, EditText noteInput, TextView noteLabel, ImageView photoView, LinearLayout photoRow, TextView photoLabel, TextView photoCaption, TextView photoHint, LinearLayout actionRow, EditText emailInput, EditText emailConfirmInput, TextView emailLabel, EditText phoneInput, TextView phoneHint, ShapeableImageView avatarView, EditText bioInput, TextView bioLabel, EditText websiteInput, TextView websiteLabel, IconRowBinding extraBinding, EditText extraInput, TextView extraLabel) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.nameLabel = nameLabel;
        this.addressBinding = addressBinding;
        this.addressLabel = addressLabel;
        this.addressInput = addressInput;
        this.phoneLabel = phoneLabel;
        this.phoneRow = phoneRow;
        this.dateRow = dateRow;
        this.dateLabel = dateLabel;
        this.dateValue = dateValue;
        this.timeLabel = timeLabel;
        this.timeRow = timeRow;
        this.timeValue = timeValue;
        this.noteInput = noteInput;
        this.noteLabel = noteLabel;
        this.photoView = photoView;
        this.photoRow = photoRow;
        this.photoLabel = photoLabel;
        this.photoCaption = photoCaption;
        this.photoHint = photoHint;
        this.actionRow = actionRow;
        this.emailInput = emailInput;
        this.emailConfirmInput = emailConfirmInput;
        this.emailLabel = emailLabel;
        this.phoneInput = phoneInput;
        this.phoneHint = phoneHint;
        this.avatarView = avatarView;
        this.bioInput = bioInput;
        this.bioLabel = bioLabel;
        this.websiteInput = websiteInput;
        this.websiteLabel = websiteLabel;
        this.extraBinding = extraBinding;
        this.extraInput = extraInput;
        this.extraLabel = extraLabel;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
