/*
 * Holds a root and two children for a set of small layouts, tagged with an int kind. Each factory
 * finds its required children and passes them to one of three constructors, and the constructor
 * chosen fixes the slot order. The (ViewGroup, Object, Object) constructor stores its second
 * argument in secondChild and its third in firstChild. For kinds 13, 14, 16, 17 and unlisted
 * kinds, getRoot returns firstChild rather than root, because the LinearLayout constructor puts
 * the outer view there.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrador.baseapp.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding implements ViewBinding {
    // Layout variant; getRoot() picks the root field and its type by it.
    public final int kind;

    /**
     * Not always the outer view: the LinearLayout constructor stores its second argument here,
     * such as the image in bind (kind 14).
     */
    public final View root;

    public final Object firstChild;

    public final Object secondChild;

    /**
     * More specific than the third constructor, so Java picks it whenever the first argument is a
     * LinearLayout and the other two are Views.
     */
    public TextInputBinding(LinearLayout linearLayout, View view, View view1, int index) {
        this.kind = index;
        this.firstChild = linearLayout;
        this.root = view;
        this.secondChild = view1;
    }

    /**
     * Keeps argument order: viewGroup1 goes to firstChild and object to secondChild.
     */
    public TextInputBinding(ViewGroup viewGroup, ViewGroup viewGroup1, Object object, int index) {
        this.kind = index;
        this.root = viewGroup;
        this.firstChild = viewGroup1;
        this.secondChild = object;
    }

    /**
     * Swaps argument order: object goes to secondChild and object1 to firstChild.
     */
    public TextInputBinding(ViewGroup viewGroup, Object object, Object object1, int index) {
        this.kind = index;
        this.root = viewGroup;
        this.secondChild = object;
        this.firstChild = object1;
    }

    /**
     * Binds a LinearLayout row with one required image child, so the error branch sits inline
     * instead of after a chain of checks.
     */
    public static @NonNull TextInputBinding bind(@NonNull View view) {
        int id = R.id.restaurantCardLayoutItem;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            String s = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(s));
        }

        LinearLayout linearLayout = (LinearLayout) view;
        // The row is passed as both first and third argument, so firstChild and secondChild hold
        // the outer view and root holds the image; getRoot case 14 returns firstChild.
        return new TextInputBinding(linearLayout, imageView, linearLayout, 14);
    }

    /**
     * TextInputEditText is not a ViewGroup, so the first constructor applies: firstChild = the
     * row, root = input, secondChild = the input_text layout, kind 16.
     */
    public static @NonNull TextInputBinding bindInput(@NonNull View view) {
        int id = R.id.input;
        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (textInputEditText != null) {
            id = R.id.input_text;
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
            if (textInputLayout != null) {
                return new TextInputBinding((LinearLayout) view, textInputEditText, textInputLayout, 16);
            }
        }
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * Rides tab container: the page pager and the tab strip above it, over a RelativeLayout root
     * (kind 9).
     */
    public static @NonNull TextInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is added to parent right after inflation, before the two lookups run, so parent
        // must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_rides_tabs, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        int id = R.id.rides_pager;
        androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) ViewBindings.findChildViewById(view, id);
        if (pager != null) {
            id = R.id.rides_tabs;
            com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) ViewBindings.findChildViewById(view, id);
            if (tabs != null) {
                // Third constructor: tabs go to secondChild and the pager to firstChild.
                return new TextInputBinding((RelativeLayout) view, (Object) tabs, (Object) pager, 9);
            }
        }
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }
    /**
     * Inbox: the card list and the empty-state row below it, over a RelativeLayout root (kind 12).
     */
    public static @NonNull TextInputBinding inflateInbox(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_inbox, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        int id = R.id.inbox_list;
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(view, id);
        if (list != null) {
            id = R.id.inbox_no_record;
            View noRecordView = ViewBindings.findChildViewById(view, id);
            if (noRecordView != null) {
                // FooterRowBinding.bind wraps inbox_no_record before construction; that binding
                // lands in secondChild and the list in firstChild.
                return new TextInputBinding((RelativeLayout) view, (Object) FooterRowBinding.bind(noRecordView), (Object) list, 12);
            }
        }
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }


    public static @NonNull TextInputBinding inflateCard(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.language_card_layout, parent, false);
        int id = R.id.card_language;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.language;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView1 != null) {
                // A MaterialCardView is not a LinearLayout and a TextView is not a ViewGroup, so
                // only the third constructor fits: card_language → secondChild, language →
                // firstChild.
                return new TextInputBinding((MaterialCardView) view, textView, textView1, 8);
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    public static @NonNull TextInputBinding inflateImage(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.pic_attach, parent, false);
        int id = R.id.divider_btn;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.segment_container;
            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (shapeableImageView != null) {
                // Third constructor: the divider_btn image goes to secondChild and the
                // segment_container image to firstChild.
                return new TextInputBinding((ConstraintLayout) view, imageView, shapeableImageView, 11);
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * Rating profile row: the profile image and the badge beside it, over a ConstraintLayout root.
     */
    public static @NonNull TextInputBinding inflateProfile(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_rating_profile, parent, false);
        int id = R.id.img_rating_profile;
        ShapeableImageView profileImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (profileImage != null) {
            id = R.id.img_rating_profile_badge;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (badgeImage != null) {
                // Third constructor again: the profile image goes to secondChild and the badge to
                // firstChild.
                return new TextInputBinding((ConstraintLayout) view, (Object) profileImage, (Object) badgeImage, 10);
            }
        }
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }


    /**
     * The ride-alert distance-and-time card (ConstraintLayout root, kind 5): firstChild is the
     * time text, secondChild the distance text.
     */
    public static @NonNull TextInputBinding inflateDistanceTime(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_ride_distance_time_card, parent, false);
        int id = R.id.ride_time_text;
        TextView timeText = (TextView) ViewBindings.findChildViewById(view, id);
        if (timeText != null) {
            id = R.id.ride_distance_text;
            TextView distanceText = (TextView) ViewBindings.findChildViewById(view, id);
            if (distanceText != null) {
                return new TextInputBinding((ConstraintLayout) view, (Object) distanceText, (Object) timeText, 5);
            }
        }
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    @Override
    public @NonNull View getRoot() {
        // Cases 13, 14, 16, 17 and the default read firstChild, where the LinearLayout constructor
        // keeps the outer view. Every other case, including 15, casts root.
        switch (this.kind) {
            case 0: return (RelativeLayout) this.root;
            case 1: return (RelativeLayout) this.root;
            case 2: return (ConstraintLayout) this.root;
            case 3: return (ConstraintLayout) this.root;
            case 4: return (ConstraintLayout) this.root;
            case 5: return (ConstraintLayout) this.root;
            case 6: return (ConstraintLayout) this.root;
            case 7: return (ConstraintLayout) this.root;
            case 8: return (MaterialCardView) this.root;
            case 9: return (RelativeLayout) this.root;
            case 10: return (ConstraintLayout) this.root;
            case 11: return (ConstraintLayout) this.root;
            case 12: return (RelativeLayout) this.root;
            case 13: return (LinearLayout) this.firstChild;
            case 14: return (LinearLayout) this.firstChild;
            case 15: return (MaterialCardView) this.root;
            case 16: return (LinearLayout) this.firstChild;
            case 17: return (LinearLayout) this.firstChild;
            default: return (LinearLayout) this.firstChild;
        }
    }
}
