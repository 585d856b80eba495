/*
 * Holds view references for many layouts in one class, with the layout recorded in variant and
 * seven shared slots typed View or Object. Fixed-variant constructors set the number themselves,
 * while the generic overloads take it from the caller. A caller of a generic overload must pick a
 * number whose case in getRoot casts to the class of the root actually passed. The static methods
 * inflate or receive a tree, look up each required child in order, throw a NullPointerException
 * naming the first missing id, and choose an overload through their arguments' static types,
 * sometimes steered with casts. getRoot reads the root from detailView for some variants and from
 * rootView for the rest.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiViewBinding implements ViewBinding {
    // Identifies the wrapped layout; getRoot() uses it to pick and cast the root view.
    public final int variant;

    /**
     * Holds the root for most variants. For 1, 4, 11, 15, 20 and 22 it holds a child instead, such
     * as a nested ProgressRowBinding in variant 1 or a TextView in variant 4, and the root sits in
     * detailView.
     */
    public final Object rootView;

    /**
     * Typed View: an image view in most constructors, but a TextView, text input, rating bar or
     * plain child view in others.
     */
    public final View titleView;

    /**
     * Every constructor stores a TextView here except variant 6, which stores a LinearLayout.
     */
    public final View subtitleView;

    /**
     * This is the root for variants 1, 4, 11, 15, 20 and 22, always a LinearLayout there; other
     * variants store a child view or, in variant 7, a nested ProgressBinding.
     */
    public final Object detailView;

    /**
     * Holds a plain child view in every constructor; its concrete class varies by variant, from
     * TextView to RecyclerView or animation view.
     */
    public final View actionView;

    /**
     * Holds a view in most variants but a MessageView in variant 1, so check variant before
     * casting.
     */
    public final Object footerView;

    /**
     * Holds a nested ImageCardBinding or ProgressRowBinding in some variants and a view in others;
     * cast only after checking variant.
     */
    public final Object iconView;

    /**
     * Generic overload: the caller's i becomes variant and must select a getRoot case that casts
     * rootView to the class of viewGroup actually passed, or getRoot throws later.
     */
    public MultiViewBinding(@NonNull ViewGroup viewGroup, @NonNull View view, @NonNull TextView textView,
                             @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull TextView textView3, int i) {
        this.variant = i;
        this.rootView = viewGroup;
        this.titleView = view;
        this.subtitleView = textView;
        this.detailView = view2;
        this.actionView = view3;
        this.footerView = view4;
        this.iconView = textView3;
    }

    /**
     * Generic overload with a RelativeLayout root; footer and icon accept any Object, so nested
     * bindings can be stored there.
     */
    public MultiViewBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull View view,
                             @NonNull TextView textView, @NonNull ViewGroup viewGroup2, @NonNull Object object, @NonNull Object object2,
                             int i) {
        this.variant = i;
        this.rootView = relativeLayout;
        this.titleView = imageView;
        this.detailView = view;
        this.subtitleView = textView;
        this.actionView = viewGroup2;
        this.footerView = object;
        this.iconView = object2;
    }

    /**
     * Generic overload that inflateFooter reaches with 16; the first view argument goes to
     * titleView and the TextView after the root goes to subtitleView.
     */
    public MultiViewBinding(@NonNull ViewGroup viewGroup, @NonNull TextView textView, @NonNull View view,
                             @NonNull View view2, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view3,
                             int i) {
        this.variant = i;
        this.rootView = viewGroup;
        this.subtitleView = textView;
        this.titleView = view;
        this.detailView = view2;
        this.actionView = textView2;
        this.footerView = textView3;
        this.iconView = view3;
    }

    /**
     * Generic overload with a ConstraintLayout root; inflateMaterialCard uses it with 10 and
     * passes a MaterialCardView, a CardView subclass, as the last view.
     */
    public MultiViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull View view,
                             @NonNull View view2, @NonNull ImageView imageView, @NonNull TextView textView2,
                             @NonNull CardView cardView2, int i) {
        this.variant = i;
        this.rootView = constraintLayout;
        this.subtitleView = textView;
        this.detailView = view;
        this.actionView = view2;
        this.titleView = imageView;
        this.footerView = textView2;
        this.iconView = cardView2;
    }

    /**
     * Generic overload reached by inflateCard with 13 and by inflateDropDown with 0; the ImageView
     * goes to titleView and the trailing Object to iconView.
     */
    public MultiViewBinding(@NonNull ViewGroup viewGroup, @NonNull View view, @NonNull TextView textView,
                             @NonNull View view2, @NonNull View view3, @NonNull ImageView imageView, @NonNull Object object,
                             int i) {
        this.variant = i;
        this.rootView = viewGroup;
        this.detailView = view;
        this.subtitleView = textView;
        this.actionView = view2;
        this.footerView = view3;
        this.titleView = imageView;
        this.iconView = object;
    }

    /**
     * Variant 22 has no case of its own in getRoot; its default branch returns detailView as a
     * LinearLayout, which matches this constructor.
     */
    public MultiViewBinding(@NonNull LinearLayout detailView, @NonNull LinearLayout rootView,
                             @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView actionView,
                             @NonNull LinearLayout footerView, @NonNull TextView iconView) {
        this.variant = 22;
        this.detailView = detailView;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    /**
     * Variant 15, built by inflateLinear: the inflated root arrives as detailView, and a child
     * LinearLayout is stored as rootView.
     */
    public MultiViewBinding(@NonNull LinearLayout detailView, @NonNull ImageView titleView,
                             @NonNull LinearLayout rootView, @NonNull TextView subtitleView, @NonNull View actionView,
                             @NonNull AppCompatImageView footerView, @NonNull TextView iconView) {
        this.variant = 15;
        this.detailView = detailView;
        this.titleView = titleView;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    /**
     * Variant 20: the root is the first argument and lives in detailView; rootView is a child
     * LinearLayout.
     */
    public MultiViewBinding(@NonNull LinearLayout detailView, @NonNull LinearLayout rootView,
                             @NonNull ImageView titleView, @NonNull TextView subtitleView, @NonNull TextView actionView,
                             @NonNull MaterialCardView footerView, @NonNull View iconView) {
        this.variant = 20;
        this.detailView = detailView;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    /**
     * Variant 1: the root lives in detailView, while rootView holds a nested ProgressRowBinding
     * rather than a view.
     */
    public MultiViewBinding(@NonNull LinearLayout detailView, @NonNull ProgressRowBinding rootView,
                             @NonNull TextInputEditText titleView, @NonNull TextInputLayout actionView,
                             @NonNull MessageView footerView, @NonNull TextView subtitleView, @NonNull ImageCardBinding iconView) {
        this.variant = 1;
        this.detailView = detailView;
        this.rootView = rootView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    /**
     * Variant 18: the CardView root is kept in rootView, and detailView holds a TextView.
     */
    public MultiViewBinding(@NonNull CardView rootView, @NonNull TextView subtitleView, @NonNull TextView detailView,
                             @NonNull ImageView titleView, @NonNull FrameLayout actionView, @NonNull ProgBar footerView,
                             @NonNull TextView iconView) {
        this.variant = 18;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    /**
     * Variant 4: the root lives in detailView, while rootView is only a TextView, so it must not
     * be treated as a container.
     */
    public MultiViewBinding(@NonNull LinearLayout detailView, @NonNull ImageView titleView,
                             @NonNull TextView subtitleView, @NonNull TextView rootView, @NonNull ImageView actionView,
                             @NonNull TextView footerView, @NonNull LinearLayout iconView) {
        this.variant = 4;
        this.detailView = detailView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.rootView = rootView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    /**
     * Variant 11, the overload bind reaches; the inflated root is its first argument.
     */
    public MultiViewBinding(@NonNull LinearLayout detailView, @NonNull LinearLayout rootView,
                             @NonNull TextView subtitleView, @NonNull TextView actionView, @NonNull ImageView titleView,
                             @NonNull TextView footerView, @NonNull TextView iconView) {
        this.variant = 11;
        this.detailView = detailView;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    /**
     * Variant 6: RelativeLayout root in rootView, a nested ImageCardBinding in iconView and
     * LinearLayouts in the subtitle, action and footer slots.
     */
    public MultiViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout detailView,
                             @NonNull ImageCardBinding iconView, @NonNull ShapeableImageView titleView,
                             @NonNull LinearLayout subtitleView, @NonNull LinearLayout actionView,
                             @NonNull LinearLayout footerView) {
        this.variant = 6;
        this.rootView = rootView;
        this.detailView = detailView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.footerView = footerView;
    }

    /**
     * Variant 9: RelativeLayout root in rootView, a RecyclerView in actionView and a
     * MaterialCardView in iconView.
     */
    public MultiViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout detailView,
                             @NonNull LinearLayout footerView, @NonNull RecyclerView actionView,
                             @NonNull MaterialCardView iconView, @NonNull ImageView titleView, @NonNull TextView subtitleView) {
        this.variant = 9;
        this.rootView = rootView;
        this.detailView = detailView;
        this.footerView = footerView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Variant 14: ConstraintLayout root in rootView, with FrameLayouts in detailView and iconView.
     */
    public MultiViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout detailView,
                             @NonNull ImageView titleView, @NonNull TextView subtitleView,
                             @NonNull LottieAnimationView actionView, @NonNull TextView footerView,
                             @NonNull FrameLayout iconView) {
        this.variant = 14;
        this.rootView = rootView;
        this.detailView = detailView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    /**
     * Variant 7: RelativeLayout root in rootView; detailView holds a nested ProgressBinding and
     * iconView a nested ProgressRowBinding.
     */
    public MultiViewBinding(@NonNull RelativeLayout rootView, @NonNull RatingBar titleView, @NonNull EditText footerView,
                             @NonNull ProgressBinding detailView, @NonNull ShapeableImageView actionView,
                             @NonNull ProgressRowBinding iconView, @NonNull TextView subtitleView) {
        this.variant = 7;
        this.rootView = rootView;
        this.titleView = titleView;
        this.footerView = footerView;
        this.detailView = detailView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    /**
     * Variant 8: ConstraintLayout root in rootView, with a ProgBar in detailView and CardViews in
     * the footer and icon slots.
     */
    public MultiViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView titleView,
                             @NonNull ProgBar detailView, @NonNull ShapeableImageView actionView,
                             @NonNull CardView footerView, @NonNull CardView iconView, @NonNull TextView subtitleView) {
        this.variant = 8;
        this.rootView = rootView;
        this.titleView = titleView;
        this.detailView = detailView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Each case casts to the root class expected for that number. The cast, not the
        // constructor, is where a wrong variant number surfaces as a ClassCastException. Variants
        // 1, 4, 11, 15, 20 and 22 (through default) read detailView, and all others read rootView.
        switch (this.variant) {
            case 0:
                return (RelativeLayout) this.rootView;
            case 1:
                return (LinearLayout) this.detailView;
            case 2:
                return (ConstraintLayout) this.rootView;
            case 3:
                return (ConstraintLayout) this.rootView;
            case 4:
                return (LinearLayout) this.detailView;
            case 5:
                return (CardView) this.rootView;
            case 6:
                return (RelativeLayout) this.rootView;
            case 7:
                return (RelativeLayout) this.rootView;
            case 8:
                return (ConstraintLayout) this.rootView;
            case 9:
                return (RelativeLayout) this.rootView;
            case 10:
                return (ConstraintLayout) this.rootView;
            case 11:
                return (LinearLayout) this.detailView;
            case 12:
                return (CardView) this.rootView;
            case 13:
                return (CardView) this.rootView;
            case 14:
                return (ConstraintLayout) this.rootView;
            case 15:
                return (LinearLayout) this.detailView;
            case 16:
                return (ConstraintLayout) this.rootView;
            case 17:
                return (RelativeLayout) this.rootView;
            case 18:
                return (CardView) this.rootView;
            case 19:
                return (ConstraintLayout) this.rootView;
            case 20:
                return (LinearLayout) this.detailView;
            case 21:
                return (CardView) this.rootView;
            // Reached by 22 and by any number not listed, and assumes a LinearLayout in
            // detailView.
            default:
                return (LinearLayout) this.detailView;
        }
    }

    /**
     * Binds an already inflated tree instead of inflating one, so the caller owns inflation and
     * attachment.
     */
    @NonNull
    public static MultiViewBinding bind(@NonNull View view) {
        // i follows each lookup, so when the nested ifs fall through, the final throw names the
        // first id not found.
        int i = 2131362943;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362943);
        if (linearLayout != null) {
            i = 2131362944;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362944);
            if (textView != null) {
                // The root is cast only after the first two lookups, so a missing child among
                // those two is reported before a wrong root type could throw ClassCastException.
                LinearLayout rootLayout = (LinearLayout) view;
                i = 2131362946;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362946);
                if (textView2 != null) {
                    i = 2131362947;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362947);
                    if (imageView != null) {
                        i = 2131362948;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362948);
                        if (textView3 != null) {
                            i = 2131363021;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131363021);
                            if (textView4 != null) {
                                // Seven arguments of these static types select the variant 11
                                // overload: the inflated root goes into detailView, where getRoot
                                // reads it for 11, and the first LinearLayout goes into rootView.
                                return new MultiViewBinding(rootLayout, linearLayout, textView, textView2, imageView,
                                        textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates into a ConstraintLayout-rooted layout; viewGroup only supplies layout parameters,
     * and the view is never attached here.
     */
    @NonNull
    public static MultiViewBinding inflateMaterialCard(@NonNull LayoutInflater from, @Nullable ViewGroup viewGroup) {
        View view = from.inflate(2131558664, viewGroup, false);
        int i = 2131363808;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363808);
        if (textView != null) {
            i = 2131363809;
            ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131363809);
            if (imageView != null) {
                i = 2131363813;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363813);
                if (textView2 != null) {
                    i = 2131363821;
                    // This LinearLayout must exist but is not kept; the check only makes its
                    // absence an error that names its id.
                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131363821) != null) {
                        i = 2131363823;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363823);
                        if (imageView2 != null) {
                            i = 2131363824;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131363824);
                            if (textView3 != null) {
                                i = 2131363853;
                                MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, 2131363853);
                                if (cardView != null) {
                                    // Resolves to the generic ConstraintLayout overload; variant
                                    // 10 makes getRoot cast rootView back to ConstraintLayout,
                                    // matching the cast made here.
                                    return new MultiViewBinding((ConstraintLayout) view, textView, imageView, textView2,
                                            imageView2, textView3, cardView, 10);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching; the layout's root must be a LinearLayout for the cast in the
     * return statement.
     */
    @NonNull
    public static MultiViewBinding inflateLinear(@NonNull LayoutInflater from, @Nullable ViewGroup viewGroup) {
        View view = from.inflate(2131558803, viewGroup, false);
        int i = 2131361963;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131361963);
        if (imageView != null) {
            i = 2131363697;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363697);
            if (linearLayout != null) {
                i = 2131363858;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363858);
                if (textView != null) {
                    i = 2131363859;
                    // Fetched as a plain View, so this child may be of any view class.
                    View childView = ViewBindings.findChildViewById(view, 2131363859);
                    if (childView != null) {
                        i = 2131363861;
                        AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363861);
                        if (imageView2 != null) {
                            i = 2131363869;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363869);
                            if (textView2 != null) {
                                // Selects the variant 15 overload, which stores the inflated
                                // LinearLayout root in detailView, where getRoot reads it.
                                return new MultiViewBinding((LinearLayout) view, imageView, linearLayout, textView, childView,
                                        imageView2, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates a CardView-rooted layout without attaching it.
     */
    @NonNull
    public static MultiViewBinding inflateCard(@NonNull LayoutInflater from, @Nullable ViewGroup viewGroup) {
        View view = from.inflate(2131558747, viewGroup, false);
        int i = 2131362349;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362349);
        if (linearLayout != null) {
            i = 2131362390;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362390);
            if (textView != null) {
                i = 2131363040;
                ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131363040);
                if (imageView != null) {
                    i = 2131363219;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363219);
                    if (textView2 != null) {
                        i = 2131363357;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363357);
                        if (imageView2 != null) {
                            i = 2131363706;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131363706);
                            if (textView3 != null) {
                                // Without the Object cast on textView3, two generic overloads
                                // would both fit and the call would be ambiguous. The cast leaves
                                // only the overload with an ImageView and an Object at the end,
                                // which stores the CardView root in rootView, and 13 makes getRoot
                                // cast it back to CardView.
                                return new MultiViewBinding((CardView) view, (View) linearLayout, textView, (View) imageView,
                                        (View) textView2, imageView2, (Object) textView3, 13);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates a ConstraintLayout-rooted layout without attaching it.
     */
    @NonNull
    public static MultiViewBinding inflateFooter(@NonNull LayoutInflater from, @Nullable ViewGroup viewGroup) {
        View view = from.inflate(2131558816, viewGroup, false);
        int i = 2131361919;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131361919);
        if (textView != null) {
            i = 2131362060;
            View childView = ViewBindings.findChildViewById(view, 2131362060);
            if (childView != null) {
                i = 2131362757;
                ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362757);
                if (imageView != null) {
                    i = 2131363181;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363181);
                    if (textView2 != null) {
                        i = 2131363577;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131363577);
                        if (textView3 != null) {
                            i = 2131363740;
                            View childView2 = ViewBindings.findChildViewById(view, 2131363740);
                            if (childView2 != null) {
                                // Only the generic overload whose second parameter is a TextView
                                // fits these argument types; with 16, getRoot returns rootView as
                                // a ConstraintLayout.
                                return new MultiViewBinding((ConstraintLayout) view, textView, childView, imageView,
                                        textView2, textView3, childView2, 16);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The drop-down value picker (variant 0, RelativeLayout root): detail = the list row container,
     * subtitle = the empty-list text, action = the option list, footer = the search field, title =
     * the back image, icon = the toolbar (ImageCardBinding).
     */
    public static MultiViewBinding inflateDropDown(LayoutInflater inflater) {
        // Inflated with no parent, so the caller must attach the returned root.
        View root = inflater.inflate(com.talrador.baseapp.R.layout.bank_drop_down, null, false);
        int id = com.talrador.baseapp.R.id.header;
        // Unlike the other methods, these lookups use View.findViewById, which also matches the
        // root itself if it carries the id.
        View header = root.findViewById(id);
        if (header != null) {
            id = com.talrador.baseapp.R.id.container_layout;
            View container = root.findViewById(id);
            if (container != null) {
                id = com.talrador.baseapp.R.id.empty_text_view;
                TextView empty = (TextView) root.findViewById(id);
                if (empty != null) {
                    id = com.talrador.baseapp.R.id.option_list;
                    View list = root.findViewById(id);
                    if (list != null) {
                        id = com.talrador.baseapp.R.id.search_edit_text;
                        View search = root.findViewById(id);
                        if (search != null) {
                            id = com.talrador.baseapp.R.id.back_image;
                            ImageView back = (ImageView) root.findViewById(id);
                            if (back != null) {
                                // ImageCardBinding.bind runs only after all six lookups pass.
                                // Variant 0 requires a RelativeLayout root, and that is checked
                                // only when getRoot is called, not here.
                                return new MultiViewBinding((ViewGroup) root, container, empty, list, search, back,
                                    (Object) ImageCardBinding.bind(header), 0);
                            }
                        }
                    }
                }
            }
        }
        // id holds the last id tried, so the message names the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
