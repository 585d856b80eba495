/*
 * Binds a form layout whose LinearLayout root holds thirty-four required children, two of which
 * are included rows wrapped in their own binding classes. inflate creates the root, optionally
 * adds it to a parent, and passes it to bind. bind looks up every id in a fixed order and throws
 * through missing at the first absent one; otherwise it stores every view in a final field. The
 * nested rows are first found as plain views and then handed to ProgressRowBinding.bind and
 * IconRowBinding.bind, so this binding holds those bindings rather than the raw views.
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

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
    /**
     * Always the view that bind received, cast to LinearLayout; getRoot returns it unchanged.
     */
    public final LinearLayout rootView;
    public final EditText nameInput;
    public final TextView nameLabel;
    /**
     * A binding, not a view: the included row's child views are reached through it.
     */
    public final ProgressRowBinding addressBinding;
    public final TextView addressLabel;
    public final EditText addressInput;
    public final TextView phoneLabel;
    public final LinearLayout phoneRow;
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
    public final ShapeableImageView avatarView;
    public final EditText bioInput;
    public final TextView bioLabel;
    public final EditText websiteInput;
    public final TextView websiteLabel;
    /**
     * A second nested binding, built from the included row with the extra_binding id.
     */
    public final IconRowBinding extraBinding;
    public final EditText extraInput;
    public final TextView extraLabel;

    /**
     * Stores its arguments as given with no checks; only a binding built through bind guarantees
     * that no field is null.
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

    /**
     * Convenience form with no parent: the root gets no LayoutParams from a parent and is not
     * attached.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the new root itself rather than the
        // parent; attaching is done separately just below.
        View root = inflater.inflate(R.layout.form, parent, false);
        // Passing true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the new root whether or not it was attached.
        return bind(root);
    }

    /**
     * Checks ids in declaration order. For example, if name_input is present but name_label is
     * absent, id holds name_label's id when missing is called, so the message names that view. The
     * cast of the root to LinearLayout happens only after every lookup has passed.
     */
    public static FormBinding bind(View rootView) {
        // Reused across all lookups so that the value passed to missing is always the id just
        // searched for.
        int id;
        id = R.id.name_input;
        // findViewById checks the root itself and all its descendants, so an id that matches the
        // root would also be accepted.
        EditText nameInput = (EditText) rootView.findViewById(id);
        if (nameInput == null) return missing(rootView, id);
        id = R.id.name_label;
        TextView nameLabel = (TextView) rootView.findViewById(id);
        if (nameLabel == null) return missing(rootView, id);
        id = R.id.address_binding;
        // Fetched as a plain View; the expected type of the included row's root is left to
        // ProgressRowBinding.bind.
        View addressBindingView = rootView.findViewById(id);
        if (addressBindingView == null) return missing(rootView, id);
        // Runs only after the null check, so the nested bind always receives a non-null view.
        ProgressRowBinding addressBindingBinding = ProgressRowBinding.bind(addressBindingView);
        id = R.id.address_label;
        TextView addressLabel = (TextView) rootView.findViewById(id);
        if (addressLabel == null) return missing(rootView, id);
        id = R.id.address_input;
        EditText addressInput = (EditText) rootView.findViewById(id);
        if (addressInput == null) return missing(rootView, id);
        id = R.id.phone_label;
        TextView phoneLabel = (TextView) rootView.findViewById(id);
        if (phoneLabel == null) return missing(rootView, id);
        id = R.id.phone_row;
        LinearLayout phoneRow = (LinearLayout) rootView.findViewById(id);
        if (phoneRow == null) return missing(rootView, id);
        id = R.id.date_row;
        RelativeLayout dateRow = (RelativeLayout) rootView.findViewById(id);
        if (dateRow == null) return missing(rootView, id);
        id = R.id.date_label;
        TextView dateLabel = (TextView) rootView.findViewById(id);
        if (dateLabel == null) return missing(rootView, id);
        id = R.id.date_value;
        TextView dateValue = (TextView) rootView.findViewById(id);
        if (dateValue == null) return missing(rootView, id);
        id = R.id.time_label;
        TextView timeLabel = (TextView) rootView.findViewById(id);
        if (timeLabel == null) return missing(rootView, id);
        id = R.id.time_row;
        LinearLayout timeRow = (LinearLayout) rootView.findViewById(id);
        if (timeRow == null) return missing(rootView, id);
        id = R.id.time_value;
        TextView timeValue = (TextView) rootView.findViewById(id);
        if (timeValue == null) return missing(rootView, id);
        id = R.id.note_input;
        EditText noteInput = (EditText) rootView.findViewById(id);
        if (noteInput == null) return missing(rootView, id);
        id = R.id.note_label;
        TextView noteLabel = (TextView) rootView.findViewById(id);
        if (noteLabel == null) return missing(rootView, id);
        id = R.id.photo_view;
        ImageView photoView = (ImageView) rootView.findViewById(id);
        if (photoView == null) return missing(rootView, id);
        id = R.id.photo_row;
        LinearLayout photoRow = (LinearLayout) rootView.findViewById(id);
        if (photoRow == null) return missing(rootView, id);
        id = R.id.photo_label;
        TextView photoLabel = (TextView) rootView.findViewById(id);
        if (photoLabel == null) return missing(rootView, id);
        id = R.id.photo_caption;
        TextView photoCaption = (TextView) rootView.findViewById(id);
        if (photoCaption == null) return missing(rootView, id);
        id = R.id.photo_hint;
        TextView photoHint = (TextView) rootView.findViewById(id);
        if (photoHint == null) return missing(rootView, id);
        id = R.id.action_row;
        LinearLayout actionRow = (LinearLayout) rootView.findViewById(id);
        if (actionRow == null) return missing(rootView, id);
        id = R.id.email_input;
        EditText emailInput = (EditText) rootView.findViewById(id);
        if (emailInput == null) return missing(rootView, id);
        id = R.id.email_confirm_input;
        EditText emailConfirmInput = (EditText) rootView.findViewById(id);
        if (emailConfirmInput == null) return missing(rootView, id);
        id = R.id.email_label;
        TextView emailLabel = (TextView) rootView.findViewById(id);
        if (emailLabel == null) return missing(rootView, id);
        id = R.id.phone_input;
        EditText phoneInput = (EditText) rootView.findViewById(id);
        if (phoneInput == null) return missing(rootView, id);
        id = R.id.phone_hint;
        TextView phoneHint = (TextView) rootView.findViewById(id);
        if (phoneHint == null) return missing(rootView, id);
        id = R.id.avatar_view;
        ShapeableImageView avatarView = (ShapeableImageView) rootView.findViewById(id);
        if (avatarView == null) return missing(rootView, id);
        id = R.id.bio_input;
        EditText bioInput = (EditText) rootView.findViewById(id);
        if (bioInput == null) return missing(rootView, id);
        id = R.id.bio_label;
        TextView bioLabel = (TextView) rootView.findViewById(id);
        if (bioLabel == null) return missing(rootView, id);
        id = R.id.website_input;
        EditText websiteInput = (EditText) rootView.findViewById(id);
        if (websiteInput == null) return missing(rootView, id);
        id = R.id.website_label;
        TextView websiteLabel = (TextView) rootView.findViewById(id);
        if (websiteLabel == null) return missing(rootView, id);
        id = R.id.extra_binding;
        View extraBindingView = rootView.findViewById(id);
        if (extraBindingView == null) return missing(rootView, id);
        // The second included row goes through the same two steps, a null check and then
        // IconRowBinding.bind.
        IconRowBinding extraBindingBinding = IconRowBinding.bind(extraBindingView);
        id = R.id.extra_input;
        EditText extraInput = (EditText) rootView.findViewById(id);
        if (extraInput == null) return missing(rootView, id);
        id = R.id.extra_label;
        TextView extraLabel = (TextView) rootView.findViewById(id);
        if (extraLabel == null) return missing(rootView, id);
        // Arguments follow the constructor's parameter order, which matches the field
        // declarations, with the two nested bindings in place of their raw views.
        return new FormBinding((LinearLayout) rootView, nameInput, nameLabel, addressBindingBinding, addressLabel, addressInput, phoneLabel, phoneRow, dateRow, dateLabel, dateValue, timeLabel, timeRow, timeValue, noteInput, noteLabel, photoView, photoRow, photoLabel, photoCaption, photoHint, actionRow, emailInput, emailConfirmInput, emailLabel, phoneInput, phoneHint, avatarView, bioInput, bioLabel, websiteInput, websiteLabel, extraBindingBinding, extraInput, extraLabel);
    }

    /**
     * Declared to return FormBinding so bind can write return missing(...) on one line, but it
     * never returns: it always throws NullPointerException naming the id's resource.
     */
    private static FormBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
