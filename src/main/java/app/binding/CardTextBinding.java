/*
 * Holds the child views of many different inflated layouts in one immutable binding type, with an
 * int kind recording which layout an instance came from. Each static factory inflates or takes a
 * layout, looks up its required children one at a time, and passes them to the constructor
 * overload whose parameter types fit; that overload fixes kind. The four Object slots and root
 * therefore hold different view or nested-binding types per kind, and getRoot reads kind to choose
 * which field to return and what to cast it to. Any absent required child ends the factory with a
 * NullPointerException naming that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrador.baseapp.R;

import com.airbnb.lottie.LottieAnimationView;
import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Callers reading labelView, titleView, subtitleView or actionView must check kind first and cast
 * to what that kind's constructor stored. The same slot can hold a CardView in kind 10 and a
 * nested ProgressRowBinding in kind 28.
 */
public final class CardTextBinding implements ViewBinding {
    // Layout variant; getRoot() picks the root field and its type by it.
    public final int kind;

    /**
     * Null for kind 27, and inflateTransactions stores null here for kind 0.
     */
    public final Object labelView;

    public final Object titleView;

    public final Object subtitleView;

    public final Object actionView;

    /**
     * Not always the view getRoot returns. Kinds 4, 10, 12 and 13 store a LinearLayout here, and
     * getRoot returns the view held in titleView or labelView instead.
     */
    public final ViewGroup root;

    // Web page variant (kind 27); null in the other variants.
    public final ToolbarBinding header;

    /**
     * This field and the three after it are set only by the kind 27 constructor; every other
     * constructor sets them to null.
     */
    public final View overlayView;

    public final FrameLayout progressContainer;

    public final SmoothProgressBar progressBar;

    public final WebView webView;

    /**
     * The caller supplies kind, so it must pass an index whose getRoot case matches the real type
     * of viewGroup, or getRoot throws ClassCastException. Java picks this overload over the
     * all-Object one below whenever the second argument is a View and the third a TextView, as in
     * inflateTexts with kind 19.
     */
    public CardTextBinding(ViewGroup viewGroup, View labelView, TextView titleView, View subtitleView,
        Object actionView, int index) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = index;
        this.root = viewGroup;
        this.labelView = labelView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    /**
     * All-Object overload, used when the arguments are nested bindings, null or values typed
     * Object, as in inflateItem (24), bindRewardsHome (28) and inflateTransactions (0). Here
     * titleView comes before labelView in the parameter list.
     */
    public CardTextBinding(ViewGroup viewGroup, Object titleView, Object labelView, Object subtitleView,
        Object actionView, int index) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = index;
        this.root = viewGroup;
        this.titleView = titleView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    /**
     * ConstraintLayout root whose titleView and labelView slots take nested bindings and whose
     * subtitleView takes an ImageCardBinding; kind is again supplied by the caller.
     */
    public CardTextBinding(ConstraintLayout constraintLayout, ViewBinding titleView, ViewBinding labelView,
        Object actionView, ImageCardBinding subtitleView, int index) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = index;
        this.root = constraintLayout;
        this.titleView = titleView;
        this.labelView = labelView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    /**
     * Kind 10, the overload bind reaches: the outer CardView goes into labelView and the
     * LinearLayout into root, so getRoot returns labelView.
     */
    public CardTextBinding(CardView labelView, TextView titleView, TextView subtitleView, LinearLayout root,
        TextView actionView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 10;
        this.labelView = labelView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.root = root;
        this.actionView = actionView;
    }

    /**
     * Kind 13: getRoot returns the RelativeLayout held in titleView, not root.
     */
    public CardTextBinding(RelativeLayout titleView,
      LinearLayout root,
      LinearLayout labelView,
      MultiLayoutBinding subtitleView,
      RecyclerView actionView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 13;
        this.titleView = titleView;
        this.root = root;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    /**
     * Kind 12: getRoot returns the RelativeLayout held in labelView, not root.
     */
    public CardTextBinding(RelativeLayout labelView, ProgBar subtitleView, LinearLayout root,
        TextView titleView, LinearLayout actionView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 12;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.root = root;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    public CardTextBinding(RelativeLayout relativeLayout, TextView titleView, EditText actionView, MessageView labelView,
        ImageCardBinding subtitleView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 3;
        this.root = relativeLayout;
        this.titleView = titleView;
        this.actionView = actionView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
    }

    public CardTextBinding(ConstraintLayout constraintLayout, ImageView labelView, ImageView subtitleView,
        TextView titleView, TextView actionView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 20;
        this.root = constraintLayout;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    /**
     * Kind 4: getRoot returns the ConstraintLayout held in titleView, not the LinearLayout in
     * root.
     */
    public CardTextBinding(ConstraintLayout titleView, LinearLayout root, ProgressBinding labelView, RecyclerView actionView,
        ImageCardBinding subtitleView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 4;
        this.titleView = titleView;
        this.root = root;
        this.labelView = labelView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    public CardTextBinding(ConstraintLayout root, RecyclerView actionView, TextView titleView, TextView labelView,
        ShapeableImageView subtitleView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 17;
        this.root = root;
        this.actionView = actionView;
        this.titleView = titleView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
    }

    /**
     * Kind 6, the overload whose order (root, MessageView, EditText, TextView, ImageCardBinding)
     * fits inflateFeedback's arguments.
     */
    public CardTextBinding(LinearLayout root, MessageView labelView, EditText actionView, TextView titleView,
        ImageCardBinding subtitleView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 6;
        this.root = root;
        this.labelView = labelView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public CardTextBinding(LinearLayout root, LottieAnimationView subtitleView, MessageView labelView,
        TextView titleView, TextView actionView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 23;
        this.root = root;
        this.subtitleView = subtitleView;
        this.labelView = labelView;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    public CardTextBinding(LinearLayout root,
      LinearLayout labelView,
      TextView titleView,
      RecyclerView actionView,
      TextView subtitleView) {
        this.header = null;
        this.overlayView = null;
        this.progressContainer = null;
        this.progressBar = null;
        this.webView = null;
        this.kind = 15;
        this.root = root;
        this.labelView = labelView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    /**
     * Kind 27: the only constructor that fills the web-page fields, and it leaves the four generic
     * slots null.
     */
    public CardTextBinding(LinearLayout root, ToolbarBinding header, View overlayView, FrameLayout progressContainer,
        SmoothProgressBar progressBar, WebView webView) {
        this.kind = 27;
        this.root = root;
        this.header = header;
        this.overlayView = overlayView;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.webView = webView;
        this.labelView = null;
        this.titleView = null;
        this.subtitleView = null;
        this.actionView = null;
    }

    /**
     * Inflates with a null parent, so the inflater drops the layout's own root layout params.
     * Requires header, overlay_view, progress_container, progress_bar and web_view in that order.
     * View.findViewById also matches the root itself, whereas the item factories below search
     * children with ViewBindings.findChildViewById.
     */
    public static @NonNull CardTextBinding inflateWebview(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_webview, null, false);
        int id = R.id.header;
        View headerView = view.findViewById(id);
        if (headerView != null) {
            ToolbarBinding header = ToolbarBinding.bind(headerView);
            id = R.id.overlay_view;
            View overlayView = view.findViewById(id);
            if (overlayView != null) {
                id = R.id.progress_container;
                FrameLayout progressContainer = (FrameLayout) view.findViewById(id);
                if (progressContainer != null) {
                    id = R.id.progress_bar;
                    SmoothProgressBar progressBar = (SmoothProgressBar) view.findViewById(id);
                    if (progressBar != null) {
                        id = R.id.web_view;
                        WebView webView = (WebView) view.findViewById(id);
                        if (webView != null) {
                            return new CardTextBinding((LinearLayout) view, header, overlayView, progressContainer, progressBar, webView);
                        }
                    }
                }
            }
        }

        // id is reassigned before every lookup, so it always holds the last id tried. When any
        // check fails, control falls through to here and the message names exactly that view: for
        // example progress_bar if only that one is absent.
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * header_bar is wrapped as an ImageCardBinding and submit_button as a MessageView. The root
     * must be a LinearLayout for the kind 6 cast in the constructor call.
     */
    public static @NonNull CardTextBinding inflateFeedback(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_feedback, null, false);
        int id = R.id.header_bar;
        View headerView = view.findViewById(id);
        if (headerView != null) {
            ImageCardBinding header = ImageCardBinding.bind(headerView);
            id = R.id.message_text;
            TextView textView = (TextView) view.findViewById(id);
            if (textView != null) {
                id = R.id.feedback_input;
                EditText editText = (EditText) view.findViewById(id);
                if (editText != null) {
                    id = R.id.submit_button;
                    View buttonView = view.findViewById(id);
                    if (buttonView != null) {
                        MessageView button = MessageView.bind(buttonView);
                        // Argument order follows the kind 6 overload: button into labelView, input
                        // into actionView, message text into titleView, header into subtitleView.
                        return new CardTextBinding((LinearLayout) view, button, editText, textView, header);
                    }
                }
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * Binds an already inflated view whose root must be a CardView, or the cast in the constructor
     * call throws ClassCastException. Its children are found with findChildViewById, which
     * searches below the given view.
     */
    public static @NonNull CardTextBinding bind(@NonNull View view) {
        // Raw resource id, used the same way as the R constants; getResourceName turns it back
        // into a name only for the error message.
        int id = 2131361941;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.separator;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView1 != null) {
                id = 2131362893;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.text2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // Reaches the kind 10 overload: the card is stored in labelView, the found
                        // LinearLayout in root, and the three texts in titleView, subtitleView and
                        // actionView.
                        return new CardTextBinding((CardView) view, textView, textView1, linearLayout, textView2);
                    }
                }
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * Inflates into parent without attaching, so the row gets parent's layout params and the
     * caller adds it to a container itself.
     */
    public static @NonNull CardTextBinding inflateItem(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tag_text, parent, false);
        int id = R.id.title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.tvImageViewTopLeft;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.tvImageViewTopRight;
                ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView1 != null) {
                    id = R.id.tvTextViewBottom;
                    TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView1 != null) {
                        // The ImageView third argument rules out the overload with a TextView
                        // third parameter, so the all-Object one runs: titleView = title,
                        // labelView = top-left image, subtitleView = top-right image, actionView =
                        // bottom text, kind 24.
                        return new CardTextBinding((LinearLayout) view, textView, imageView, imageView1, textView1, 24);
                    }
                }
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    public static @NonNull CardTextBinding inflateTexts(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.text_help, parent, false);
        int id = R.id.date_picker_left;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.date_picker_right;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = 2131362222;
                TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView1 != null) {
                    id = 2131362223;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // Both the View/TextView overload and the all-Object one fit, and Java
                        // picks the more specific first one. That gives labelView =
                        // date_picker_left card, titleView = date_picker_right, and the two raw-id
                        // TextViews in subtitleView and actionView, with kind 19 and a CardView
                        // root.
                        return new CardTextBinding((CardView) view, cardView, textView, textView1, textView2, 19);
                    }
                }
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * The rewards walkthrough (kind 28): actionView is the pager, labelView the skip row,
     * titleView the "don't show again" check box and subtitleView the row of page dots.
     */
    public static @NonNull CardTextBinding bindRewardsHome(@NonNull View view) {
        int id = R.id.walkThroughPager;
        View pager = ViewBindings.findChildViewById(view, id);
        if (pager != null) {
            id = R.id.walkThroughIndicators;
            View indicators = ViewBindings.findChildViewById(view, id);
            if (indicators != null) {
                id = R.id.walkThroughSkipCheck;
                View check = ViewBindings.findChildViewById(view, id);
                if (check != null) {
                    id = R.id.walkThroughSkipRow;
                    View skipRow = ViewBindings.findChildViewById(view, id);
                    if (skipRow != null) {
                        // Kind 28 has no case in getRoot, so the default returns root without a
                        // cast and any ViewGroup root is accepted.
                        return new CardTextBinding((ViewGroup) view, (Object) check, (Object) ProgressRowBinding.bind(skipRow),
                            (Object) indicators, (Object) pager, 28);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public @NonNull View getRoot() {
        // Each case casts to the type that kind's factory or constructor stored. A kind paired
        // with the wrong root type therefore throws ClassCastException on the first getRoot call,
        // not at construction. Kinds with no case, such as 28, fall to the default and return root
        // as it is.
        switch (this.kind) {
            case 0: return (LinearLayout) this.root;
            case 1: return (ConstraintLayout) this.root;
            case 2: return (ConstraintLayout) this.root;
            case 3: return (RelativeLayout) this.root;
            case 4: return (ConstraintLayout) this.titleView;
            case 5: return (LinearLayout) this.root;
            case 6: return (LinearLayout) this.root;
            case 7: return (ConstraintLayout) this.root;
            case 8: return (LinearLayout) this.root;
            case 9: return (ConstraintLayout) this.root;
            case 10: return (CardView) this.labelView;
            case 11: return (LinearLayout) this.root;
            case 12: return (RelativeLayout) this.labelView;
            case 13: return (RelativeLayout) this.titleView;
            case 14: return (LinearLayout) this.root;
            case 15: return (LinearLayout) this.root;
            case 16: return (ConstraintLayout) this.root;
            case 17: return (ConstraintLayout) this.root;
            case 18: return (CardView) this.root;
            case 19: return (CardView) this.root;
            case 20: return (ConstraintLayout) this.root;
            case 21: return (ConstraintLayout) this.root;
            case 22: return (LinearLayout) this.root;
            case 23: return (LinearLayout) this.root;
            case 24: return (LinearLayout) this.root;
            case 25: return (MaterialCardView) this.root;
            case 26: return (LinearLayout) this.root;
            case 27: return (LinearLayout) this.root;
            default: return this.root;
        }
    }

    /**
     * The wallet transaction history page (kind 0, LinearLayout root): title = the loading bar
     * (ProgressBinding), subtitle = the toolbar (ImageCardBinding), action = the transaction list.
     */
    public static CardTextBinding inflateTransactions(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.wallet_transactions, parent, false);
        int id = R.id.header;
        View header = root.findViewById(id);
        if (header != null) {
            id = R.id.progress_row_layout;
            View progress = root.findViewById(id);
            if (progress != null) {
                id = R.id.transaction_list;
                View list = root.findViewById(id);
                if (list != null) {
                    // The explicit (Object) casts force the all-Object overload, and the null
                    // third argument leaves labelView null for kind 0.
                    return new CardTextBinding((ViewGroup) root, (Object) ProgressBinding.bind(progress), (Object) null,
                        (Object) ImageCardBinding.bind(header), (Object) list, 0);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
