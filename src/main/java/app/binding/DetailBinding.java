/*
 * Keeps the views of thirteen different view shapes in one class. Each constructor fills the same
 * ten view fields with its own mix of view types and records which shape it built in viewType.
 * getRoot uses that tag to pick the field holding the root and cast it. The two static factories
 * find each required child by id and build the viewType 11 and viewType 9 shapes, reporting the
 * first missing id by resource name. Because fields are typed View, ViewGroup or Object, one field
 * can hold a TextView in one shape and a nested binding in another, so callers must know the
 * viewType before casting a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.aseem.versatileprogressbar.ProgBar;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailBinding implements ViewBinding {
    /**
     * Set once by whichever constructor ran, from 0 to 12; getRoot decides which field is the root
     * and how to cast it from this value alone.
     */
    public final int viewType;

    /**
     * Holds the root only for some shapes. For viewTypes 1, 10 and 12 the root sits in actionView,
     * iconView and titleView, and this field holds an inner LinearLayout instead.
     */
    public final ViewGroup rootView;
    public final View titleView;
    /**
     * Typed Object because it carries a nested ProgressBinding in shapes 0 and 7, a SignaturePad
     * in shape 6, a second DetailBinding in shape 12, and a plain view in every other shape.
     */
    public final Object iconView;
    public final View imageView;
    public final View subtitleView;
    /**
     * Object so that shape 12 can store a nested DetailBinding here; every other constructor
     * passes a view.
     */
    public final Object bodyView;
    public final View footerView;
    public final View buttonView;
    public final View actionView;
    /**
     * Holds a nested ImageCardBinding for viewTypes 0, 1 and 3 and a view in the remaining shapes.
     */
    public final Object closeView;

    /**
     * Shape 0: the LinearLayout root is the first argument, which is what getRoot case 0 casts.
     * The parameter order (buttonView before footerView) differs from the field order, so callers
     * must follow this signature rather than the field list.
     */
    public DetailBinding(LinearLayout rootView, TextView titleView, ProgressBinding iconView, ImageView imageView, LinearLayout subtitleView, TextView bodyView, NestedScrollView buttonView, TextView footerView, ImageCardBinding closeView, LinearLayout actionView) {
        // Every constructor assigns all eleven final fields exactly once. Java rejects a
        // constructor that leaves a final field unset, so a new shape must also fill the slots it
        // does not use.
        this.viewType = 0;
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.bodyView = bodyView;
        this.buttonView = buttonView;
        this.footerView = footerView;
        this.closeView = closeView;
        this.actionView = actionView;
    }

    /**
     * Builds the viewType 11 shape from an already inflated view. It runs nine lookups in a fixed
     * order, each nested inside the previous success, so the first absent id ends the search. On
     * success the root is cast to ConstraintLayout, which throws ClassCastException if the view is
     * another type.
     */
    public static DetailBinding bind(View view) {
        // Holds the id being looked up so a missing view can be reported by name.
        int missingId = 2131361913;
        // findChildViewById searches the children of view, so the id must belong to a descendant
        // and not to view itself.
        EditText editText = (EditText) ViewBindings.findChildViewById(view, 2131361913);
        if (editText != null) {
            // missingId is advanced before each lookup so the final message names the view that
            // was absent. For example, if the divider lookup returns null, missingId already holds
            // that id when control falls through to the throw.
            missingId = 2131362058;
            MaterialDivider materialDivider = (MaterialDivider) ViewBindings.findChildViewById(view, 2131362058);
            if (materialDivider != null) {
                missingId = 2131362060;
                // Kept as a plain View because the constructor slot it feeds is typed View, so any
                // view type with this id is accepted without a cast.
                View lineView = ViewBindings.findChildViewById(view, 2131362060);
                if (lineView != null) {
                    missingId = 2131362228;
                    ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, 2131362228);
                    if (firstImage != null) {
                        missingId = 2131362466;
                        ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, 2131362466);
                        if (secondImage != null) {
                            missingId = 2131362819;
                            ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(view, 2131362819);
                            if (thirdImage != null) {
                                missingId = 2131362952;
                                ImageView fourthImage = (ImageView) ViewBindings.findChildViewById(view, 2131362952);
                                if (fourthImage != null) {
                                    missingId = 2131363576;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363576);
                                    if (textView != null) {
                                        missingId = 2131363740;
                                        View bottomView = ViewBindings.findChildViewById(view, 2131363740);
                                        if (bottomView != null) {
                                            // Arguments follow the viewType 11 constructor:
                                            // editText goes to subtitleView and the divider to
                                            // actionView. lineView goes to bodyView, and the four
                                            // images go to imageView, footerView, iconView and
                                            // buttonView in that order. textView goes to titleView
                                            // and bottomView to closeView.
                                            return new DetailBinding((ConstraintLayout) view, editText, materialDivider, lineView, firstImage, secondImage, thirdImage, fourthImage, textView, bottomView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its package:type/name form so the exception names the view.
        String resourceName = view.getResources().getResourceName(missingId);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates a layout using parent only for LayoutParams, without attaching it, then checks
     * eleven ids and builds the viewType 9 shape. parent may be null, in which case no layout
     * params come from it. The caller must add the returned root to a parent itself.
     */
    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558681, parent, false);
        // Holds the id being looked up so a missing view can be reported by name.
        int missingId = 2131362138;
        LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362138);
        if (firstLayout != null) {
            missingId = 2131362140;
            TextView firstText = (TextView) ViewBindings.findChildViewById(root, 2131362140);
            if (firstText != null) {
                missingId = 2131362414;
                if ((LinearLayout) ViewBindings.findChildViewById(root, 2131362414) != null) {
                    missingId = 2131362854;
                    ProgBar progBar = (ProgBar) ViewBindings.findChildViewById(root, 2131362854);
                    if (progBar != null) {
                        missingId = 2131362875;
                        LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362875);
                        if (secondLayout != null) {
                            missingId = 2131362876;
                            TextView secondText = (TextView) ViewBindings.findChildViewById(root, 2131362876);
                            if (secondText != null) {
                                missingId = 2131363592;
                                TextView thirdText = (TextView) ViewBindings.findChildViewById(root, 2131363592);
                                if (thirdText != null) {
                                    missingId = 2131363677;
                                    if ((ProgBar) ViewBindings.findChildViewById(root, 2131363677) != null) {
                                        missingId = 2131363678;
                                        LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131363678);
                                        if (thirdLayout != null) {
                                            missingId = 2131363679;
                                            TextView fourthText = (TextView) ViewBindings.findChildViewById(root, 2131363679);
                                            if (fourthText != null) {
                                                missingId = 2131363706;
                                                TextView fifthText = (TextView) ViewBindings.findChildViewById(root, 2131363706);
                                                if (fifthText != null) {
                                                    // Matches the viewType 9 constructor: firstLayout
                                                    // goes to subtitleView, firstText to titleView,
                                                    // progBar to iconView and secondLayout to
                                                    // actionView. secondText goes to bodyView, thirdText
                                                    // to footerView, thirdLayout to imageView,
                                                    // fourthText to buttonView and fifthText to
                                                    // closeView. The LinearLayout cast on root is what
                                                    // getRoot case 9 expects.
                                                    return new DetailBinding((LinearLayout) root, firstLayout, firstText, progBar, secondLayout, secondText, thirdText, thirdLayout, fourthText, fifthText);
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
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns whichever field the constructor for this viewType took as its first argument, cast
     * to that argument's declared type. For example, an object built by the viewType 10
     * constructor returns iconView as a ConstraintLayout. Any value not listed, which is 12 from
     * the last constructor, falls to the default. A new shape therefore needs a matching case
     * here.
     */
    @Override
    public final View getRoot() {
        switch (this.viewType) {
            case 0:
                return (LinearLayout)this.rootView;
            case 1:
                // Shape 1 keeps its RelativeLayout root in actionView, not rootView.
                return (RelativeLayout)this.actionView;
            case 2:
                return (ConstraintLayout)this.rootView;
            case 3:
                return (ConstraintLayout)this.rootView;
            case 4:
                return (LinearLayout)this.rootView;
            case 5:
                return (ConstraintLayout)this.rootView;
            case 6:
                return (ConstraintLayout)this.rootView;
            case 7:
                return (RelativeLayout)this.rootView;
            case 8:
                return (CardView)this.rootView;
            case 9:
                return (LinearLayout)this.rootView;
            case 10:
                // Shape 10 stores its ConstraintLayout root in iconView.
                return (ConstraintLayout)this.iconView;
            case 11:
                return (ConstraintLayout)this.rootView;
            default:
                // Only shape 12 reaches this branch; its RelativeLayout root is in titleView.
                return (RelativeLayout)this.titleView;
        }
    }

    /**
     * Shape 10: the ConstraintLayout root goes into iconView, so rootView here is an inner
     * LinearLayout.
     */
    public DetailBinding(ConstraintLayout iconView, LinearLayout rootView, ImageView imageView, TextView titleView, ImageView buttonView, LinearLayout subtitleView, TextView bodyView, ImageView closeView, LinearLayout actionView, TextView footerView) {
        this.viewType = 10;
        this.iconView = iconView;
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.buttonView = buttonView;
        this.subtitleView = subtitleView;
        this.bodyView = bodyView;
        this.closeView = closeView;
        this.actionView = actionView;
        this.footerView = footerView;
    }

    /**
     * Shape 8: a CardView root, with all nine other slots holding TextViews.
     */
    public DetailBinding(CardView rootView, TextView titleView, TextView bodyView, TextView footerView, TextView subtitleView, TextView actionView, TextView iconView, TextView imageView, TextView buttonView, TextView closeView) {
        this.viewType = 8;
        this.rootView = rootView;
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.buttonView = buttonView;
        this.closeView = closeView;
    }

    /**
     * Shape 11, the one bind produces; bodyView and closeView accept plain Views.
     */
    public DetailBinding(ConstraintLayout rootView, EditText subtitleView, MaterialDivider actionView, View bodyView, ImageView imageView, ImageView footerView, ImageView iconView, ImageView buttonView, TextView titleView, View closeView) {
        this.viewType = 11;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.bodyView = bodyView;
        this.imageView = imageView;
        this.footerView = footerView;
        this.iconView = iconView;
        this.buttonView = buttonView;
        this.titleView = titleView;
        this.closeView = closeView;
    }

    /**
     * Shape 4: a TextInputEditText in iconView and a TextInputLayout in closeView, with a
     * LinearLayout root.
     */
    public DetailBinding(LinearLayout rootView, TextInputEditText iconView, ImageView imageView, ImageView buttonView, TextView titleView, LinearLayout subtitleView, TextInputLayout closeView, LinearLayout actionView, TextView bodyView, TextView footerView) {
        this.viewType = 4;
        this.rootView = rootView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.buttonView = buttonView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.closeView = closeView;
        this.actionView = actionView;
        this.bodyView = bodyView;
        this.footerView = footerView;
    }

    /**
     * Shape 7: a RelativeLayout root, with a nested ProgressBinding in iconView and CardViews in
     * actionView, footerView and buttonView.
     */
    public DetailBinding(RelativeLayout rootView, ConstraintLayout subtitleView, CardView actionView, ProgressBinding iconView, RelativeLayout bodyView, ImageView imageView, CardView footerView, CardView buttonView, TextView titleView, ImageView closeView) {
        this.viewType = 7;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.bodyView = bodyView;
        this.imageView = imageView;
        this.footerView = footerView;
        this.buttonView = buttonView;
        this.titleView = titleView;
        this.closeView = closeView;
    }

    /**
     * Shape 2: a ConstraintLayout root, with a LottieAnimationView in subtitleView and a
     * ShapeableImageView in actionView.
     */
    public DetailBinding(ConstraintLayout rootView, LottieAnimationView subtitleView, TextView titleView, TextView bodyView, ShapeableImageView actionView, CardView footerView, ImageView imageView, ImageView iconView, ImageView buttonView, CardView closeView) {
        this.viewType = 2;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.imageView = imageView;
        this.iconView = iconView;
        this.buttonView = buttonView;
        this.closeView = closeView;
    }

    /**
     * Shape 5: a ConstraintLayout root, with a ProgBar in subtitleView and CardViews in
     * actionView, iconView and buttonView.
     */
    public DetailBinding(ConstraintLayout rootView, ProgBar subtitleView, ImageView imageView, CardView actionView, TextView titleView, CardView iconView, TextView bodyView, CardView buttonView, TextView footerView, ImageView closeView) {
        this.viewType = 5;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.bodyView = bodyView;
        this.buttonView = buttonView;
        this.footerView = footerView;
        this.closeView = closeView;
    }

    /** The signature pad of the package signature screen (viewType 6). */
    public final SignaturePad getSignaturePad() {
        // The cast holds only for viewType 6, the one constructor that stores a SignaturePad in
        // iconView; other shapes with a non-null iconView throw ClassCastException here.
        return (SignaturePad) this.iconView;
    }

    /**
     * Shape 6: a ConstraintLayout root with the SignaturePad in iconView and a ProgBar in
     * buttonView.
     */
    public DetailBinding(ConstraintLayout rootView, CardView subtitleView, TextView titleView, CardView actionView, TextView bodyView, SignaturePad iconView, ProgBar buttonView, CardView closeView, TextView footerView, ImageView imageView) {
        this.viewType = 6;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.bodyView = bodyView;
        this.iconView = iconView;
        this.buttonView = buttonView;
        this.closeView = closeView;
        this.footerView = footerView;
        this.imageView = imageView;
    }

    /**
     * Shape 9, the one inflate produces.
     */
    public DetailBinding(LinearLayout rootView, LinearLayout subtitleView, TextView titleView, ProgBar iconView, LinearLayout actionView, TextView bodyView, TextView footerView, LinearLayout imageView, TextView buttonView, TextView closeView) {
        this.viewType = 9;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.imageView = imageView;
        this.buttonView = buttonView;
        this.closeView = closeView;
    }

    /**
     * Shape 1: the RelativeLayout root comes first and lands in actionView, with two
     * LottieAnimationViews in iconView and buttonView.
     */
    public DetailBinding(RelativeLayout actionView, ProgBar footerView, TextView titleView, ImageView imageView, LinearLayout rootView, LottieAnimationView iconView, LottieAnimationView buttonView, LinearLayout subtitleView, TextView bodyView, ImageCardBinding closeView) {
        this.viewType = 1;
        this.actionView = actionView;
        this.footerView = footerView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.rootView = rootView;
        this.iconView = iconView;
        this.buttonView = buttonView;
        this.subtitleView = subtitleView;
        this.bodyView = bodyView;
        this.closeView = closeView;
    }

    /**
     * Shape 3: a ConstraintLayout root, a LottieAnimationView in subtitleView and a nested
     * ImageCardBinding in closeView.
     */
    public DetailBinding(ConstraintLayout rootView, TextView titleView, ImageView imageView, TextView bodyView, LottieAnimationView subtitleView, TextView footerView, TextView actionView, ImageCardBinding closeView, TextView iconView, TextView buttonView) {
        this.viewType = 3;
        this.rootView = rootView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.bodyView = bodyView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.actionView = actionView;
        this.closeView = closeView;
        this.iconView = iconView;
        this.buttonView = buttonView;
    }

    /**
     * Shape 12: nests two further DetailBindings, in bodyView and iconView. The RelativeLayout
     * root goes into titleView and a RecyclerView into footerView.
     */
    public DetailBinding(RelativeLayout titleView, ImageView imageView, DetailBinding bodyView, LinearLayout rootView, LinearLayout subtitleView, RecyclerView footerView, LinearLayout actionView, DetailBinding iconView, AppCompatImageView buttonView, ConstraintLayout closeView) {
        this.viewType = 12;
        this.titleView = titleView;
        this.imageView = imageView;
        this.bodyView = bodyView;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.buttonView = buttonView;
        this.closeView = closeView;
    }
}
