/*
 * Binds a scrolling form whose LinearLayout root holds twenty-two required children, three of them
 * included rows wrapped in their own binding classes. inflate creates the root, optionally adds it
 * to a parent, and passes it to bind. bind looks up every id in a fixed order, throws through
 * missing at the first absent one, and otherwise fills one final field per view. The included rows
 * go to ProgressRowBinding.bind, FooterRowBinding.bind and ProgressBinding.bind, so those fields
 * hold bindings rather than views.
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

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {
    /**
     * Always the view bind received, cast to LinearLayout; getRoot returns it unchanged.
     */
    public final LinearLayout rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TextView captionView;
    public final RelativeLayout headerRow;
    public final TextView headerLabel;
    /**
     * A binding for an included row, not a view; its children are reached through it.
     */
    public final ProgressRowBinding contentBinding;
    public final FooterRowBinding listBinding;
    public final ImageView avatarView;
    /**
     * Built by ProgressBinding.bind, so it has viewType 6 and a LinearLayout root.
     */
    public final ProgressBinding toolbarBinding;
    public final LinearLayout buttonRow;
    public final EditText nameInput;
    public final EditText emailInput;
    public final TextView statusView;
    public final LinearLayout statusRow;
    public final TextView statusLabel;
    public final NestedScrollView scrollView;
    public final TextView footerLabel;
    public final TextView footerValue;
    public final TextView hintView;
    public final TextView errorView;
    public final LinearLayout bottomRow;

    /**
     * Stores its arguments as given; only a binding built through bind guarantees that no field is
     * null.
     */
    public ScrollFormBinding(LinearLayout rootView, TextView titleView, TextView subtitleView, ImageView iconView, TextView captionView, RelativeLayout headerRow, TextView headerLabel, ProgressRowBinding contentBinding, FooterRowBinding listBinding, ImageView avatarView, ProgressBinding toolbarBinding, LinearLayout buttonRow, EditText nameInput, EditText emailInput, TextView statusView, LinearLayout statusRow, TextView statusLabel, NestedScrollView scrollView, TextView footerLabel, TextView footerValue, TextView hintView, TextView errorView, LinearLayout bottomRow) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.captionView = captionView;
        this.headerRow = headerRow;
        this.headerLabel = headerLabel;
        this.contentBinding = contentBinding;
        this.listBinding = listBinding;
        this.avatarView = avatarView;
        this.toolbarBinding = toolbarBinding;
        this.buttonRow = buttonRow;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.statusView = statusView;
        this.statusRow = statusRow;
        this.statusLabel = statusLabel;
        this.scrollView = scrollView;
        this.footerLabel = footerLabel;
        this.footerValue = footerValue;
        this.hintView = hintView;
        this.errorView = errorView;
        this.bottomRow = bottomRow;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Convenience form with a null parent: no parent LayoutParams are applied and nothing is
     * attached.
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the new root itself is returned; attaching is done by hand
        // just below, and only with a non-null parent.
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in declaration order. For example, if title_view is found but subtitle_view is
     * not, id holds subtitle_view's id when missing is called. The cast of the root to
     * LinearLayout happens only after all lookups pass.
     */
    public static ScrollFormBinding bind(View rootView) {
        int id;
        id = R.id.title_view;
        TextView titleView = (TextView) rootView.findViewById(id);
        if (titleView == null) return missing(rootView, id);
        id = R.id.subtitle_view;
        TextView subtitleView = (TextView) rootView.findViewById(id);
        if (subtitleView == null) return missing(rootView, id);
        id = R.id.icon_view;
        ImageView iconView = (ImageView) rootView.findViewById(id);
        if (iconView == null) return missing(rootView, id);
        id = R.id.caption_view;
        TextView captionView = (TextView) rootView.findViewById(id);
        if (captionView == null) return missing(rootView, id);
        id = R.id.header_row;
        RelativeLayout headerRow = (RelativeLayout) rootView.findViewById(id);
        if (headerRow == null) return missing(rootView, id);
        id = R.id.header_label;
        TextView headerLabel = (TextView) rootView.findViewById(id);
        if (headerLabel == null) return missing(rootView, id);
        id = R.id.content_binding;
        View contentBindingView = rootView.findViewById(id);
        if (contentBindingView == null) return missing(rootView, id);
        // The nested bind runs only after the null check, so it always receives a non-null view.
        ProgressRowBinding contentBindingBinding = ProgressRowBinding.bind(contentBindingView);
        id = R.id.list_binding;
        View listBindingView = rootView.findViewById(id);
        if (listBindingView == null) return missing(rootView, id);
        // Same two steps for the included list row: a null check, then FooterRowBinding.bind.
        FooterRowBinding listBindingBinding = FooterRowBinding.bind(listBindingView);
        id = R.id.avatar_view;
        ImageView avatarView = (ImageView) rootView.findViewById(id);
        if (avatarView == null) return missing(rootView, id);
        id = R.id.toolbar_binding;
        View toolbarBindingView = rootView.findViewById(id);
        if (toolbarBindingView == null) return missing(rootView, id);
        // The toolbar include must be a LinearLayout containing the SmoothProgressBar id that
        // ProgressBinding.bind requires, or that call throws.
        ProgressBinding toolbarBindingBinding = ProgressBinding.bind(toolbarBindingView);
        id = R.id.button_row;
        LinearLayout buttonRow = (LinearLayout) rootView.findViewById(id);
        if (buttonRow == null) return missing(rootView, id);
        id = R.id.name_input;
        EditText nameInput = (EditText) rootView.findViewById(id);
        if (nameInput == null) return missing(rootView, id);
        id = R.id.email_input;
        EditText emailInput = (EditText) rootView.findViewById(id);
        if (emailInput == null) return missing(rootView, id);
        id = R.id.status_view;
        TextView statusView = (TextView) rootView.findViewById(id);
        if (statusView == null) return missing(rootView, id);
        id = R.id.status_row;
        LinearLayout statusRow = (LinearLayout) rootView.findViewById(id);
        if (statusRow == null) return missing(rootView, id);
        id = R.id.status_label;
        TextView statusLabel = (TextView) rootView.findViewById(id);
        if (statusLabel == null) return missing(rootView, id);
        id = R.id.scroll_view;
        // The cast requires the view with this id to be a NestedScrollView, or it throws
        // ClassCastException.
        NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
        if (scrollView == null) return missing(rootView, id);
        id = R.id.footer_label;
        TextView footerLabel = (TextView) rootView.findViewById(id);
        if (footerLabel == null) return missing(rootView, id);
        id = R.id.footer_value;
        TextView footerValue = (TextView) rootView.findViewById(id);
        if (footerValue == null) return missing(rootView, id);
        id = R.id.hint_view;
        TextView hintView = (TextView) rootView.findViewById(id);
        if (hintView == null) return missing(rootView, id);
        id = R.id.error_view;
        TextView errorView = (TextView) rootView.findViewById(id);
        if (errorView == null) return missing(rootView, id);
        id = R.id.bottom_row;
        LinearLayout bottomRow = (LinearLayout) rootView.findViewById(id);
        if (bottomRow == null) return missing(rootView, id);
        // Arguments follow the constructor and field order, with the three nested bindings in
        // place of their raw views.
        return new ScrollFormBinding((LinearLayout) rootView, titleView, subtitleView, iconView, captionView, headerRow, headerLabel, contentBindingBinding, listBindingBinding, avatarView, toolbarBindingBinding, buttonRow, nameInput, emailInput, statusView, statusRow, statusLabel, scrollView, footerLabel, footerValue, hintView, errorView, bottomRow);
    }

    /**
     * Never returns; it always throws NullPointerException naming the id's resource so bind can
     * end a check with return missing(...).
     */
    private static ScrollFormBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
