/*
 * Holds view references for several unrelated screens in one class, with the active layout
 * recorded in variant. Each constructor overload fixes its own variant and stores its arguments
 * into the same set of slots. Most slots are typed Object, so a slot can hold a view in one layout
 * and a nested binding in another, and callers must cast a slot to the type its variant put there.
 * The static inflate methods build a layout, look up each required child, throw a
 * NullPointerException naming the first missing id, and pick a constructor through the static
 * types of their arguments. getRoot then uses variant to decide whether the layout root sits in
 * rootLayout or contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.talrador.baseapp.Utils.CustomProgressBar.AdCircleProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding implements ViewBinding {
    // Identifies the wrapped layout; getRoot() uses it to pick and cast the root view.
    public final int variant;
    /**
     * Holds the layout root for every variant except 6, 7 and 9; in those three it holds a child
     * LinearLayout and the root is kept in contentLayout.
     */
    @NonNull
    public final ViewGroup rootLayout;
    /**
     * Typed View so that it can take a TextView, CardView, ProgressBar, RecyclerView or plain
     * View, depending on which constructor ran.
     */
    @NonNull
    public final View containerView;
    /**
     * Typed Object because some variants store a nested binding here (ImageCardBinding,
     * ContainerBinding or any ViewBinding) while others store a view; check variant before
     * casting.
     */
    @NonNull
    public final Object footerView;
    @NonNull
    public final Object actionLayout;

    @NonNull
    public final Object listLayout;

    @NonNull
    public final Object iconView;

    /**
     * For variants 6, 7 and 9 this is the RelativeLayout root that getRoot returns; for the other
     * variants it is a child view or nested binding.
     */
    @NonNull
    public final Object contentLayout;
    /**
     * Every constructor supplies a TextView here, so callers can use this slot without casting.
     */
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Object badgeView;

    /**
     * Variant 4: four LinearLayouts followed by four TextViews, used by the two-argument inflate;
     * the root stays in rootLayout.
     */
    public ContentBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout,
                          @NonNull LinearLayout listLayout, @NonNull LinearLayout actionLayout,
                          @NonNull LinearLayout badgeView, @NonNull TextView titleView, @NonNull TextView containerView,
                          @NonNull TextView iconView, @NonNull TextView footerView) {
        this.variant = 4;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.containerView = containerView;
        this.iconView = iconView;
        this.footerView = footerView;
    }

    /**
     * Variant 3, used by inflateChatRow. From the fourth argument on, its parameter types differ
     * from the variant 4 overload, which is how the compiler tells the two apart.
     */
    public ContentBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout,
                          @NonNull LinearLayout listLayout, @NonNull TextView titleView,
                          @NonNull TextView containerView, @NonNull TextView actionLayout, @NonNull TextView badgeView,
                          @NonNull ImageView iconView, @NonNull TextView footerView) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.titleView = titleView;
        this.containerView = containerView;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.footerView = footerView;
    }

    /**
     * Variant 0, used by inflateCardForm; the four input rows and the button are kept as nested
     * bindings, not as views, so reaching their children goes through those objects.
     */
    public ContentBinding(@NonNull LinearLayout rootLayout, @NonNull InputRowBinding contentLayout,
                          @NonNull InputRowBinding listLayout, @NonNull InputRowBinding actionLayout,
                          @NonNull InputRowBinding badgeView, @NonNull MultiLayoutBinding iconView,
                          @NonNull TextView titleView, @NonNull TextView containerView, @NonNull ImageCardBinding footerView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.containerView = containerView;
        this.footerView = footerView;
    }

    /**
     * Variant 2: a ConstraintLayout root, with listLayout and footerView holding nested bindings.
     */
    public ContentBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView contentLayout,
                          @NonNull ProgressBinding listLayout, @NonNull NestedScrollView actionLayout,
                          @NonNull TextView titleView, @NonNull TextView containerView, @NonNull TextView badgeView,
                          @NonNull TextView iconView, @NonNull ImageCardBinding footerView) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.actionLayout = actionLayout;
        this.titleView = titleView;
        this.containerView = containerView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.footerView = footerView;
    }

    /**
     * Variant 9: the first argument is the RelativeLayout root and goes into contentLayout, while
     * rootLayout takes a child LinearLayout; getRoot follows that placement.
     */
    public ContentBinding(@NonNull RelativeLayout contentLayout, @NonNull TextView titleView,
                          @NonNull LinearLayout rootLayout, @NonNull TextView containerView,
                          @NonNull TextView listLayout, @NonNull MultiLayoutBinding actionLayout,
                          @NonNull TextView badgeView, @NonNull ImageView iconView, @NonNull View footerView) {
        this.variant = 9;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.containerView = containerView;
        this.listLayout = listLayout;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.footerView = footerView;
    }

    /**
     * Variant 1: the RelativeLayout root is kept in rootLayout. The second RelativeLayout goes
     * into contentLayout, and getRoot never returns it.
     */
    public ContentBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleView,
                          @NonNull RelativeLayout contentLayout, @NonNull ProgBar listLayout,
                          @NonNull AdCircleProgress actionLayout, @NonNull TextView containerView,
                          @NonNull TextView badgeView, @NonNull ImageView iconView, @NonNull ImageCardBinding footerView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.actionLayout = actionLayout;
        this.containerView = containerView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.footerView = footerView;
    }

    /**
     * Variant 11 has no case of its own in getRoot and is served by its default branch, which
     * casts rootLayout to ConstraintLayout.
     */
    public ContentBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView contentLayout,
                          @NonNull CardView listLayout, @NonNull MultiLayoutBinding iconView,
                          @NonNull FooterRowBinding actionLayout, @NonNull ProgressBinding badgeView,
                          @NonNull CardView containerView, @NonNull RecyclerView footerView, @NonNull TextView titleView) {
        this.variant = 11;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.iconView = iconView;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.containerView = containerView;
        this.footerView = footerView;
        this.titleView = titleView;
    }

    /**
     * Variant 5, used by inflateProofCamera; its parameter order must stay in step with that
     * method's id array, because the array is cast position by position.
     */
    public ContentBinding(@NonNull ConstraintLayout rootLayout, @NonNull ShapeableImageView contentLayout,
                          @NonNull CardView listLayout, @NonNull TextView titleView, @NonNull ImageView actionLayout,
                          @NonNull CardView badgeView, @NonNull PreviewView iconView, @NonNull CardView footerView,
                          @NonNull TextView containerView) {
        this.variant = 5;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.titleView = titleView;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.footerView = footerView;
        this.containerView = containerView;
    }

    /**
     * Variant 6 with typed list and progress views. It shares its number with the overload below,
     * so getRoot treats both alike and returns contentLayout.
     */
    public ContentBinding(@NonNull RelativeLayout contentLayout, @NonNull LinearLayout rootLayout,
                          @NonNull RecyclerView listLayout, @NonNull FrameLayout actionLayout,
                          @NonNull RecyclerView badgeView, @NonNull FooterRowBinding iconView,
                          @NonNull ProgressBar containerView, @NonNull ViewBinding footerView, @NonNull TextView titleView) {
        this.variant = 6;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.listLayout = listLayout;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.containerView = containerView;
        this.footerView = footerView;
        this.titleView = titleView;
    }

    /**
     * Variant 7: the RelativeLayout root goes into contentLayout, the same root rule as variants 6
     * and 9.
     */
    public ContentBinding(@NonNull RelativeLayout contentLayout, @NonNull LinearLayout rootLayout,
                          @NonNull LinearLayout listLayout, @NonNull TextView titleView, @NonNull ProgressBinding actionLayout,
                          @NonNull ProgressBar badgeView, @NonNull TextView containerView, @NonNull TextView iconView,
                          @NonNull TextView footerView) {
        this.variant = 7;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.listLayout = listLayout;
        this.titleView = titleView;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.containerView = containerView;
        this.iconView = iconView;
        this.footerView = footerView;
    }

    /**
     * Earnings tab (variant 6, root in contentLayout): rootLayout is the balance strip, iconView the
     * empty-state row, listLayout the header list, badgeView the main list, footerView the
     * load-more row and containerView the loader.
     */
    public ContentBinding(@NonNull RelativeLayout contentLayout, @NonNull LinearLayout rootLayout,
                          @NonNull View actionLayout, @NonNull FooterRowBinding iconView,
                          @NonNull RecyclerView listLayout, @NonNull RecyclerView badgeView,
                          @NonNull ContainerBinding footerView, @NonNull View containerView,
                          @NonNull TextView titleView) {
        // Used by the three-argument inflate. That call passes a plain View as the third argument,
        // which only this overload accepts, so it is chosen over the other variant 6 constructor.
        this.variant = 6;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.actionLayout = actionLayout;
        this.iconView = iconView;
        this.listLayout = listLayout;
        this.badgeView = badgeView;
        this.footerView = footerView;
        this.containerView = containerView;
        this.titleView = titleView;
    }

    /**
     * Variant 10: the RelativeLayout root is kept in rootLayout, and actionLayout holds an
     * animation view.
     */
    public ContentBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleView,
                          @NonNull ImageView contentLayout, @NonNull TextView containerView, @NonNull TextView listLayout,
                          @NonNull LottieAnimationView actionLayout, @NonNull TextView badgeView,
                          @NonNull TextView iconView, @NonNull CardView footerView) {
        this.variant = 10;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.containerView = containerView;
        this.listLayout = listLayout;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.footerView = footerView;
    }

    /**
     * Variant 8: a ConstraintLayout root, with badgeView accepting any ViewBinding.
     */
    public ContentBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView contentLayout,
                          @NonNull FooterRowBinding listLayout, @NonNull ProgressBinding actionLayout,
                          @NonNull ViewBinding badgeView, @NonNull CardView iconView,
                          @NonNull RecyclerView containerView, @NonNull ConstraintLayout footerView,
                          @NonNull TextView titleView) {
        this.variant = 8;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.listLayout = listLayout;
        this.actionLayout = actionLayout;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.containerView = containerView;
        this.footerView = footerView;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Each case casts to the root type its constructor required. A binding whose variant
        // number disagrees with its stored root therefore fails here with ClassCastException, not
        // at construction. Variants 6, 7 and 9 read contentLayout; all others read rootLayout.
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.rootLayout;
            case 1:
                return (RelativeLayout) this.rootLayout;
            case 2:
                return (ConstraintLayout) this.rootLayout;
            case 3:
                return (LinearLayout) this.rootLayout;
            case 4:
                return (LinearLayout) this.rootLayout;
            case 5:
                return (ConstraintLayout) this.rootLayout;
            case 6:
                return (RelativeLayout) this.contentLayout;
            case 7:
                return (RelativeLayout) this.contentLayout;
            case 8:
                return (ConstraintLayout) this.rootLayout;
            case 9:
                return (RelativeLayout) this.contentLayout;
            case 10:
                return (RelativeLayout) this.rootLayout;
            // Reached by variant 11 and by any number not listed above, and assumes a
            // ConstraintLayout root.
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }

    /**
     * Builds the variant 4 layout. viewGroup only supplies the root's layout parameters, since the
     * view is never attached here.
     */
    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater from, @Nullable ViewGroup viewGroup) {
        View view = from.inflate(2131558549, viewGroup, false);
        // i always holds the id being looked up, so when the nested ifs fall through, the throw
        // names that id. For example, if the first three children are found and the fourth is not,
        // i is 2131362497 at the throw.
        int i = 2131362138;
        // findChildViewById searches the descendants of view but never matches view itself.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362138);
        if (linearLayout != null) {
            i = 2131362263;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362263);
            if (linearLayout2 != null) {
                i = 2131362419;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362419);
                if (linearLayout3 != null) {
                    i = 2131362497;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362497);
                    if (linearLayout4 != null) {
                        i = 2131362559;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362559);
                        if (textView != null) {
                            i = 2131363015;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363015);
                            if (textView2 != null) {
                                i = 2131363213;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131363213);
                                if (textView3 != null) {
                                    i = 2131363707;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131363707);
                                    if (textView4 != null) {
                                        // Reached only when all eight lookups succeed. The static
                                        // argument types select the variant 4 overload, and the
                                        // root is cast to LinearLayout here.
                                        return new ContentBinding((LinearLayout) view, linearLayout, linearLayout2,
                                                linearLayout3, linearLayout4, textView, textView2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Card form (variant 0): CVV, expiry, name and number rows, the add button, the terms and
     * "secured by" texts and the toolbar.
     */
    public static ContentBinding inflateCardForm(@NonNull LayoutInflater from) {
        // Inflated with no parent, so the form's root comes back detached and the caller must
        // attach it.
        View view = from.inflate(com.talrador.baseapp.R.layout.activity_debit_credit_card_add_new, null, false);
        int i = com.talrador.baseapp.R.id.card_form_cvv;
        // The four rows and the button are fetched as plain View because each is wrapped by its
        // own binding class below rather than cast.
        View cvv = ViewBindings.findChildViewById(view, i);
        if (cvv != null) {
            i = com.talrador.baseapp.R.id.card_form_expiry;
            View expiry = ViewBindings.findChildViewById(view, i);
            if (expiry != null) {
                i = com.talrador.baseapp.R.id.card_form_name;
                View name = ViewBindings.findChildViewById(view, i);
                if (name != null) {
                    i = com.talrador.baseapp.R.id.card_form_number;
                    View number = ViewBindings.findChildViewById(view, i);
                    if (number != null) {
                        i = com.talrador.baseapp.R.id.card_form_button;
                        View button = ViewBindings.findChildViewById(view, i);
                        if (button != null) {
                            i = com.talrador.baseapp.R.id.card_form_terms;
                            TextView terms = (TextView) ViewBindings.findChildViewById(view, i);
                            if (terms != null) {
                                i = com.talrador.baseapp.R.id.card_form_secured;
                                TextView secured = (TextView) ViewBindings.findChildViewById(view, i);
                                if (secured != null) {
                                    i = com.talrador.baseapp.R.id.card_form_toolbar;
                                    View toolbar = ViewBindings.findChildViewById(view, i);
                                    if (toolbar != null) {
                                        // The nested bind calls run only after all eight lookups
                                        // have succeeded, evaluated in argument order; any
                                        // exception they throw is not caught here.
                                        return new ContentBinding((LinearLayout) view, InputRowBinding.bind(cvv),
                                                InputRowBinding.bind(expiry), InputRowBinding.bind(name), InputRowBinding.bind(number),
                                                MultiLayoutBinding.bind(button), terms, secured, ImageCardBinding.bind(toolbar));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i names the first child that could not be found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout's own root comes back; parent only supplies
        // layout parameters.
        View view = inflater.inflate(com.talrador.baseapp.R.layout.fragment_earnings, parent, false);
        // The view is added to parent before its children are checked, so a missing child throws
        // after the view is already attached.
        if (attachToParent) {
            parent.addView(view);
        }
        // i tracks the id under lookup through the nested checks, so the final throw names the
        // first missing child.
        int i = com.talrador.baseapp.R.id.earnings_balance_strip;
        LinearLayout balanceStrip = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (balanceStrip != null) {
            i = com.talrador.baseapp.R.id.earnings_action_layout;
            View actionLayout = ViewBindings.findChildViewById(view, i);
            if (actionLayout != null) {
                i = com.talrador.baseapp.R.id.earnings_no_record;
                View noRecordView = ViewBindings.findChildViewById(view, i);
                if (noRecordView != null) {
                    i = com.talrador.baseapp.R.id.earnings_header_list;
                    RecyclerView headerList = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (headerList != null) {
                        i = com.talrador.baseapp.R.id.earnings_main_list;
                        RecyclerView mainList = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (mainList != null) {
                            i = com.talrador.baseapp.R.id.earnings_footer;
                            View footerRow = ViewBindings.findChildViewById(view, i);
                            if (footerRow != null) {
                                i = com.talrador.baseapp.R.id.earnings_loader;
                                View loader = ViewBindings.findChildViewById(view, i);
                                if (loader != null) {
                                    i = com.talrador.baseapp.R.id.earnings_balance_text;
                                    TextView balanceText = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (balanceText != null) {
                                        // The root goes into contentLayout, which is where getRoot
                                        // looks for variant 6. The empty-state row and the footer
                                        // row are wrapped in their own bindings only after every
                                        // lookup has passed.
                                        return new ContentBinding((RelativeLayout) view, balanceStrip, actionLayout,
                                                FooterRowBinding.bind(noRecordView), headerList, mainList,
                                                ContainerBinding.bind(footerRow), loader, balanceText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The proof camera (BookingFragment, layout fragment_proof_camera): variant 5, the preview, the
     * header and sub-header, flash, switch-camera, close, capture and skip.
     */
    @NonNull
    public static ContentBinding inflateProofCamera(@NonNull LayoutInflater from, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching first, then attaches by hand if asked, so the lookups below
        // run on the layout's own root.
        View view = from.inflate(com.talrador.baseapp.R.layout.fragment_proof_camera, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // Order matters: views[k] becomes the (k+2)th constructor argument and is cast to that
        // parameter's type, so swapping two ids either throws ClassCastException or stores a view
        // in the wrong slot.
        int[] ids = {com.talrador.baseapp.R.id.proof_camera_capture, com.talrador.baseapp.R.id.proof_camera_close,
                com.talrador.baseapp.R.id.proof_camera_title, com.talrador.baseapp.R.id.proof_camera_flash,
                com.talrador.baseapp.R.id.proof_camera_switch, com.talrador.baseapp.R.id.proof_camera_preview,
                com.talrador.baseapp.R.id.proof_camera_skip, com.talrador.baseapp.R.id.proof_camera_subtitle};
        View[] views = new View[ids.length];
        // Stops at the first missing id in array order, and throws with that id's resource name.
        for (int k = 0; k < ids.length; k++) {
            views[k] = ViewBindings.findChildViewById(view, ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[k])));
            }
        }
        // capture goes to contentLayout, close to listLayout, title to titleView, flash to
        // actionLayout, switch to badgeView, preview to iconView, skip to footerView and subtitle
        // to containerView.
        return new ContentBinding((ConstraintLayout) view, (ShapeableImageView) views[0], (CardView) views[1], (TextView) views[2],
                (ImageView) views[3], (CardView) views[4], (PreviewView) views[5], (CardView) views[6], (TextView) views[7]);
    }

    /**
     * The ride chat text row (layout content): variant 3, the received and the sent message
     * blocks, each shown by the adapter for its own side.
     */
    @NonNull
    public static ContentBinding inflateChatRow(@NonNull LayoutInflater from, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, then adds to viewGroup by hand only when attachToParent is
        // true.
        View view = from.inflate(com.talrador.baseapp.R.layout.content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // As with the camera ids, position k here must match the type of the (k+2)th parameter of
        // the variant 3 constructor.
        int[] ids = {com.talrador.baseapp.R.id.chat_received_layout, com.talrador.baseapp.R.id.chat_sent_layout,
                com.talrador.baseapp.R.id.chat_sent_text, com.talrador.baseapp.R.id.chat_received_text,
                com.talrador.baseapp.R.id.chat_sent_time, com.talrador.baseapp.R.id.chat_received_time,
                com.talrador.baseapp.R.id.chat_sent_status, com.talrador.baseapp.R.id.chat_translate};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The received block goes into contentLayout, the sent block into listLayout, the sent
        // text into titleView, the received text into containerView, the sent time into
        // actionLayout, the received time into badgeView, the sent status into iconView and
        // translate into footerView.
        return new ContentBinding((LinearLayout) view, (LinearLayout) views[0], (LinearLayout) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5],
                (ImageView) views[6], (TextView) views[7]);
    }
}
