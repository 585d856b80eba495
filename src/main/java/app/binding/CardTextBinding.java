package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;
import views.ViewFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.stripe.android.view.T0;

public final class CardTextBinding implements ViewBinding {
    // Layout variant; getRoot() picks the root field and its type by it.
    public final int kind;

    public final Object labelView;

    public final Object titleView;

    public final Object subtitleView;

    public final Object actionView;

    public final ViewGroup root;

    public CardTextBinding(ViewGroup viewGroup, View labelView, TextView titleView, View subtitleView,
        Object actionView, int index) {
        this.kind = index;
        this.root = viewGroup;
        this.labelView = labelView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    public CardTextBinding(ViewGroup viewGroup, Object titleView, Object labelView, Object subtitleView,
        Object actionView, int index) {
        this.kind = index;
        this.root = viewGroup;
        this.titleView = titleView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    public CardTextBinding(ConstraintLayout constraintLayout, ViewBinding titleView, ViewBinding labelView,
        Object actionView, MediaItem subtitleView, int index) {
        this.kind = index;
        this.root = constraintLayout;
        this.titleView = titleView;
        this.labelView = labelView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    public CardTextBinding(CardView labelView, TextView titleView, TextView subtitleView, LinearLayout root,
        TextView actionView) {
        this.kind = 10;
        this.labelView = labelView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.root = root;
        this.actionView = actionView;
    }

    public CardTextBinding(RelativeLayout titleView,
      LinearLayout root,
      LinearLayout labelView,
      DriverViewModelOne subtitleView,
      RecyclerView actionView) {
        this.kind = 13;
        this.titleView = titleView;
        this.root = root;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    public CardTextBinding(RelativeLayout labelView, ProgBar subtitleView, LinearLayout root,
        TextView titleView, LinearLayout actionView) {
        this.kind = 12;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.root = root;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    public CardTextBinding(RelativeLayout relativeLayout, TextView titleView, EditText actionView, MessageView labelView,
        MediaItem subtitleView) {
        this.kind = 3;
        this.root = relativeLayout;
        this.titleView = titleView;
        this.actionView = actionView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
    }

    public CardTextBinding(ConstraintLayout constraintLayout, ImageView labelView, ImageView subtitleView,
        TextView titleView, TextView actionView) {
        this.kind = 20;
        this.root = constraintLayout;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.actionView = actionView;
    }

    public CardTextBinding(ConstraintLayout titleView, LinearLayout root, PopupView labelView, RecyclerView actionView,
        MediaItem subtitleView) {
        this.kind = 4;
        this.titleView = titleView;
        this.root = root;
        this.labelView = labelView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    public CardTextBinding(ConstraintLayout root, RecyclerView actionView, TextView titleView, TextView labelView,
        ShapeableImageView subtitleView) {
        this.kind = 17;
        this.root = root;
        this.actionView = actionView;
        this.titleView = titleView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
    }

    public CardTextBinding(LinearLayout root, MessageView labelView, EditText actionView, TextView titleView,
        MediaItem subtitleView) {
        this.kind = 6;
        this.root = root;
        this.labelView = labelView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public CardTextBinding(LinearLayout root, LottieAnimationView subtitleView, MessageView labelView,
        TextView titleView, TextView actionView) {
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
        this.kind = 15;
        this.root = root;
        this.labelView = labelView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    public static @NonNull CardTextBinding bind(@NonNull View view) {
        int id = 2131361941;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.separator;
            TextView textView1 = (TextView) ViewFinder.findChildViewById(view, id);
            if (textView1 != null) {
                id = 2131362893;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.text2;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(view, id);
                    if (textView2 != null) {
                        return new CardTextBinding((CardView) view, textView, textView1, linearLayout, textView2);
                    }
                }
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    public static @NonNull CardTextBinding inflateItem(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tag_text, parent, false);
        int id = R.id.title;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.tvImageViewTopLeft;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.tvImageViewTopRight;
                ImageView imageView1 = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imageView1 != null) {
                    id = R.id.tvTextViewBottom;
                    TextView textView1 = (TextView) ViewFinder.findChildViewById(view, id);
                    if (textView1 != null) {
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
        CardView cardView = (CardView) ViewFinder.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.date_picker_right;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
            if (textView != null) {
                id = 2131362222;
                TextView textView1 = (TextView) ViewFinder.findChildViewById(view, id);
                if (textView1 != null) {
                    id = 2131362223;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(view, id);
                    if (textView2 != null) {
                        return new CardTextBinding((CardView) view, cardView, textView, textView1, textView2, 19);
                    }
                }
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    @Override
    public @NonNull View getRoot() {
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
            default: return (T0) this.root;
        }
    }
}
