/*
 * Binds a help row held in a LinearLayout: an icon, a title, a subtitle and a link text. bind
 * looks up the four children in order and returns a binding only when all are present.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talrador.baseapp.R;

/**
 * Binding for the included help row: icon, title, subtitle and link text in one container.
 */
public final class HelpSectionBinding implements ViewBinding {
    public final LinearLayout container;
    public final ImageView iconIv;
    public final TextView titleTv;
    public final TextView subtitleTv;
    public final TextView linkTv;

    public HelpSectionBinding(LinearLayout container, ImageView iconIv, TextView titleTv, TextView subtitleTv, TextView linkTv) {
        this.container = container;
        this.iconIv = iconIv;
        this.titleTv = titleTv;
        this.subtitleTv = subtitleTv;
        this.linkTv = linkTv;
    }

    @Override
    public View getRoot() {
        return this.container;
    }

    /**
     * Each lookup runs only if the one before it succeeded, and id is updated before every lookup.
     * When a view is missing, control falls through to the throw with id still naming the first
     * absent view. For example, if help_subtitle is absent, id holds R.id.help_subtitle and the
     * message names it.
     */
    public static HelpSectionBinding bind(View rootView) {
        int id = R.id.help_icon;
        // ViewBindings.findChildViewById searches the children of a ViewGroup root, not the root
        // itself, so these ids must sit on descendants.
        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconIv != null) {
            id = R.id.help_title;
            TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTv != null) {
                id = R.id.help_subtitle;
                TextView subtitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleTv != null) {
                    id = R.id.help_link;
                    TextView linkTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (linkTv != null) {
                        return new HelpSectionBinding((LinearLayout) rootView, iconIv, titleTv, subtitleTv, linkTv);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; on success the method has already returned
        // inside the nested checks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
