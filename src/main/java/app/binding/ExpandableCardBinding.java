package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.talrador.baseapp.R;

public final class ExpandableCardBinding implements ViewBinding {
    // 0: constraint layout variant, 1: card variant; both share these fields, so their types are general
    public final int variant;
    public final ViewGroup root;
    public final LinearLayout header;
    public final Object holder;
    public final View chips;
    public final LinearLayout body;
    public final View subtitle;
    public final View caption;
    public final ImageView avatar;
    public final ImageView thumbnail;
    public final View progress;
    public final View label;
    public final View seekBar;
    public final View duration;
    public final ViewGroup card;
    public final Object actions;
    
    /**
     * Variant 0 puts ImageViews and nested bindings into the general fields, so casts elsewhere
     * must check the variant first.
     */
    public ExpandableCardBinding(ConstraintLayout root, ImageCardBinding holder, ImageView avatar, ImageView thumbnail, ImageView chips, ImageView subtitle, LinearLayout header, LinearLayout body, ImageView caption, ImageView progress, LinearLayout duration, ImageView label, ImageView seekBar, LinearLayout card, ProgressRowBinding actions) {this.variant = 0;this.root = root;this.holder = holder;this.avatar = avatar;this.thumbnail = thumbnail;this.chips = chips;this.subtitle = subtitle;this.header = header;this.body = body;this.caption = caption;this.progress = progress;this.duration = duration;this.label = label;this.seekBar = seekBar;this.card = card;this.actions = actions;}
    @Override
    public View getRoot() {
        // The casts only narrow the returned type; a root that does not match the variant throws
        // ClassCastException.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
            default:
                return (CardView) this.root;
        }
    }

    public static ExpandableCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent is used only for layout parameters.
        View inflate = layoutInflater.inflate(2131558671, viewGroup, false);
        // Before each lookup, i is set to the ID about to be read, so the exception below names
        // the first view that is missing.
        int i = 2131362095;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131362095);
        if (linearLayout != null) {
            i = 2131362096;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362096);
            if (textView != null) {
                i = 2131362215;
                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(inflate, 2131362215);
                if (chipGroup != null) {
                    i = 2131362347;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131362347);
                    if (linearLayout2 != null) {
                        i = 2131362348;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362348);
                        if (textView2 != null) {
                            i = 2131362387;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131362387);
                            if (textView3 != null) {
                                i = 2131362955;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362955);
                                if (imageView != null) {
                                    i = 2131363024;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131363024);
                                    if (imageView2 != null) {
                                        i = 2131363244;
                                        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(inflate, 2131363244);
                                        if (linearProgressIndicator != null) {
                                            i = 2131363246;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131363246);
                                            if (textView4 != null) {
                                                i = 2131363434;
                                                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(inflate, 2131363434);
                                                if (seekBar != null) {
                                                    i = 2131363615;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131363615);
                                                    if (textView5 != null) {
                                                        i = 2131363616;
                                                        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, 2131363616);
                                                        if (cardView != null) {
                                                            i = 2131363700;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, 2131363700);
                                                            if (textView6 != null) {
                                                                // This call passes a CardView root, which selects
                                                                // the variant 1 constructor; the inflated root must
                                                                // be a CardView.
                                                                return new ExpandableCardBinding((CardView) inflate, linearLayout, textView, chipGroup, linearLayout2, textView2, textView3, imageView, imageView2, linearProgressIndicator, textView4, seekBar, textView5, cardView, textView6);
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
                    }
                }
            }
        }
        // Any missing view throws NullPointerException rather than returning a partially bound
        // card.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The escort send-options screen (variant 0), which SendOptionsFragment inflates with this
     * three-argument form: the title bar, one row per report kind (message, audio, video, image)
     * with its state icon and arrow, and the status row.
     */
    public static ExpandableCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(com.talrador.baseapp.R.layout.fragment_send_options, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        int[] ids = {R.id.send_options_title, R.id.send_options_message, R.id.send_options_message_state, R.id.send_options_message_arrow,
                R.id.send_options_audio, R.id.send_options_audio_state, R.id.send_options_audio_arrow, R.id.send_options_video,
                R.id.send_options_video_state, R.id.send_options_video_arrow, R.id.send_options_image, R.id.send_options_image_state,
                R.id.send_options_image_arrow, R.id.send_options_status};
        View[] found = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            found[k] = ViewBindings.findChildViewById(view, ids[k]);
            if (found[k] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[k])));
            }
        }
        return new ExpandableCardBinding((ConstraintLayout) view, ImageCardBinding.bind(found[0]), (ImageView) found[3], (ImageView) found[9],
                (ImageView) found[12], (ImageView) found[2], (LinearLayout) found[1], (LinearLayout) found[10], (ImageView) found[11],
                (ImageView) found[8], (LinearLayout) found[7], (ImageView) found[5], (ImageView) found[6], (LinearLayout) found[4],
                ProgressRowBinding.bind(found[13]));
    }

    /**
     * In variant 1, holder and actions hold TextViews, while in variant 0 they hold nested
     * bindings.
     */
    public ExpandableCardBinding(CardView cardView, LinearLayout linearLayout, TextView textView, ChipGroup chipGroup, LinearLayout linearLayout2, TextView textView2, TextView textView3, ImageView imageView, ImageView imageView2, LinearProgressIndicator linearProgressIndicator, TextView textView4, SeekBar seekBar, TextView textView5, CardView cardView2, TextView textView6) {
        this.variant = 1;
        this.root = cardView;
        this.header = linearLayout;
        this.holder = textView;
        this.chips = chipGroup;
        this.body = linearLayout2;
        this.subtitle = textView2;
        this.caption = textView3;
        this.avatar = imageView;
        this.thumbnail = imageView2;
        this.progress = linearProgressIndicator;
        this.label = textView4;
        this.seekBar = seekBar;
        this.duration = textView5;
        this.card = cardView2;
        this.actions = textView6;
    }
}
