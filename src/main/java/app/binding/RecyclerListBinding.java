/*
 * Gathers five children or nested bindings plus a root for many list-style layouts into one
 * immutable holder tagged with an int kind. Each factory inflates or takes a layout, finds its
 * children in a fixed order, and lets Java overload resolution pick a constructor. The declared
 * parameter types of that constructor decide which child lands in headerView, iconView, titleView,
 * actionView and footerView, so the slot names do not follow the layouts. getRoot then casts root
 * to the type listed for kind.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrador.baseapp.R;

import com.google.android.material.card.MaterialCardView;

public final class RecyclerListBinding implements ViewBinding {
    // Layout variant; getRoot() casts the root by it.
    public final int kind;

    /**
     * A RecyclerView in kinds 1, 4, 6, 10, 11, 12, 20 and 22 and a CardView in kind 16. In kind 3
     * it holds the texts row from inflateIconTitle or the code_input view from inflateCardCode.
     */
    public final Object headerView;

    public final Object iconView;

    public final Object titleView;

    public final Object actionView;

    public final Object footerView;

    /**
     * Declared as ViewGroup so every constructor can store its own layout type; getRoot restores
     * the concrete type.
     */
    public final ViewGroup root;

    /**
     * Generic overload with a caller-chosen kind, picked by inflateIconTitle and inflateCardCode
     * because their second argument is a plain View and the rest are Objects.
     */
    public RecyclerListBinding(ViewGroup viewGroup,
      View headerView,
      Object iconView,
      Object titleView,
      Object actionView,
      Object footerView,
      int index) {
        this.kind = index;
        this.root = viewGroup;
        this.headerView = headerView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.footerView = footerView;
    }

    /**
     * Preferred over the overload above whenever the second argument is a TextView, the more
     * specific type. bind lands here, so card1 goes into iconView and card3 into headerView.
     */
    public RecyclerListBinding(ViewGroup viewGroup,
      TextView iconView,
      View headerView,
      Object titleView,
      Object actionView,
      Object footerView,
      int index) {
        this.kind = index;
        this.root = viewGroup;
        this.iconView = iconView;
        this.headerView = headerView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.footerView = footerView;
    }

    /**
     * The ImageView argument becomes titleView and the TextView becomes iconView.
     */
    public RecyclerListBinding(ViewGroup viewGroup,
      Object headerView,
      ImageView titleView,
      TextView iconView,
      View actionView,
      View footerView,
      int index) {
        this.kind = index;
        this.root = viewGroup;
        this.headerView = headerView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.footerView = footerView;
    }

    /**
     * Used by inflateList: the first two Object arguments become titleView and iconView, and the
     * two View arguments become headerView and actionView.
     */
    public RecyclerListBinding(ViewGroup viewGroup,
      Object titleView,
      Object iconView,
      View headerView,
      View actionView,
      Object footerView,
      int index) {
        this.kind = index;
        this.root = viewGroup;
        this.titleView = titleView;
        this.iconView = iconView;
        this.headerView = headerView;
        this.actionView = actionView;
        this.footerView = footerView;
    }

    public RecyclerListBinding(LinearLayout root, RecyclerView headerView, ProgressBinding titleView,
        LinearLayout actionView, ImageCardBinding footerView, TextView iconView) {
        this.kind = 4;
        this.root = root;
        this.headerView = headerView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    /**
     * Kind 6: three of the five slots hold nested bindings (iconView, titleView and footerView),
     * and actionView takes any ViewBinding.
     */
    public RecyclerListBinding(RelativeLayout root, FooterRowBinding iconView, ProgressBinding titleView,
        RecyclerView headerView, ViewBinding actionView, ImageCardBinding footerView) {
        this.kind = 6;
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
        this.headerView = headerView;
        this.actionView = actionView;
        this.footerView = footerView;
    }

    public RecyclerListBinding(RelativeLayout root, FooterRowBinding iconView, ViewBinding titleView,
        ImageCardBinding footerView, RecyclerView headerView, SwipeRefreshLayout actionView) {
        this.kind = 10;
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
        this.footerView = footerView;
        this.headerView = headerView;
        this.actionView = actionView;
    }

    public RecyclerListBinding(RelativeLayout root, LinearLayout iconView, ImageCardBinding footerView,
        LinearLayout titleView, ProgressBinding actionView, RecyclerView headerView) {
        this.kind = 1;
        this.root = root;
        this.iconView = iconView;
        this.footerView = footerView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.headerView = headerView;
    }

    public RecyclerListBinding(ConstraintLayout root, MultiLayoutBinding iconView, ImageView actionView,
        TextView titleView, TextView footerView, RecyclerView headerView) {
        this.kind = 22;
        this.root = root;
        this.titleView = titleView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.footerView = footerView;
        this.headerView = headerView;
    }

    public RecyclerListBinding(ConstraintLayout root, CardView headerView, ImageView titleView,
        ImageView actionView, TextView iconView, CardView footerView) {
        this.kind = 16;
        this.root = root;
        this.headerView = headerView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.footerView = footerView;
    }

    /**
     * Kind 12, reached from inflate: image → titleView, card → actionView, list → headerView,
     * background layout → footerView, foreground text → iconView.
     */
    public RecyclerListBinding(RelativeLayout root, ImageView titleView, CardView actionView,
        RecyclerView headerView, ConstraintLayout footerView, TextView iconView) {
        this.kind = 12;
        this.root = root;
        this.titleView = titleView;
        this.actionView = actionView;
        this.headerView = headerView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    public RecyclerListBinding(ConstraintLayout root, CardView titleView, AppCompatImageView actionView,
        TextView iconView, RecyclerView headerView, TextView footerView) {
        this.kind = 20;
        this.root = root;
        this.titleView = titleView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    public RecyclerListBinding(ConstraintLayout root, AppCompatImageView iconView, ProgressBinding actionView,
        CardView footerView, RecyclerView headerView, TextView titleView) {
        this.kind = 11;
        this.root = root;
        this.titleView = titleView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.headerView = headerView;
        this.iconView = iconView;
    }

    /**
     * Binds a ConstraintLayout root by checking seven ids in order, and the first absent one is
     * named in the exception. The raw numeric id is looked up like the R constants.
     */
    public static @NonNull RecyclerListBinding bind(@NonNull View view) {
        int id = R.id.card1;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.card3;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.divider_loader;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.line1;
                    TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView1 != null) {
                        id = 2131362617;
                        ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView1 != null) {
                            id = R.id.other;
                            EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
                            if (editText != null) {
                                id = R.id.parent;
                                LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout1 != null) {
                                    // The (View) and (Object) casts steer resolution to the
                                    // TextView-first overload with kind 18, which getRoot casts as
                                    // ConstraintLayout.
                                    return new RecyclerListBinding((ViewGroup) (ConstraintLayout) view, textView, (View) linearLayout, (Object) textView1, (Object) imageView1, (Object) editText, 18);
                                }
                            }
                        }
                    }
                }
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * Inflates with no parent and then requires five children. The root must be a RelativeLayout
     * for the cast to the kind 12 overload.
     */
    public static @NonNull RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_advanced_itemtouch, null, false);
        int id = R.id.basicImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.basicItemCard;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardView != null) {
                id = R.id.basicList;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.itemViewBackground;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        id = R.id.itemViewForeground;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            return new RecyclerListBinding((RelativeLayout) view, imageView, cardView, recyclerView, constraintLayout, textView);
                        }
                    }
                }
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * Inflates into parent without attaching; kind 17 requires a LinearLayout root.
     */
    public static @NonNull RecyclerListBinding inflateList(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.notification, parent, false);
        int id = R.id.button_with_icon;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.contact_phone_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.countCall;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.imo_phone_icon;
                    TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView1 != null) {
                        id = R.id.dfd;
                        ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView1 != null) {
                            // Casting countCall and imo_phone_icon to View selects the fourth
                            // overload: card → titleView, contact_phone_icon → iconView, countCall
                            // → headerView, imo_phone_icon → actionView, dfd → footerView.
                            return new RecyclerListBinding((ViewGroup) (LinearLayout) view, (Object) cardView, (Object) imageView, (View) textView, (View) textView1, (Object) imageView1, 17);
                        }
                    }
                }
            }
        }

        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * Icon-and-title row: the highlight card, the icon, the title and its subtitle, over a
     * LinearLayout root (variant 3).
     */
    public static @NonNull RecyclerListBinding inflateIconTitle(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_icon_title_row, parent, false);
        int id = R.id.icon_title_texts;
        LinearLayout texts = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (texts != null) {
            id = R.id.icon_title_subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = R.id.icon_title_icon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = R.id.icon_title_text;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        id = R.id.icon_title_highlight;
                        CardView highlight = (CardView) ViewBindings.findChildViewById(view, id);
                        if (highlight != null) {
                            // The View-first generic overload runs, so headerView = texts row,
                            // iconView = subtitle, titleView = icon, actionView = title text and
                            // footerView = highlight card.
                            return new RecyclerListBinding((LinearLayout) view, (View) texts, (Object) subtitle, (Object) icon,
                                (Object) title, (Object) highlight, 3);
                        }
                    }
                }
            }
        }
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }


    @Override
    public @NonNull View getRoot() {
        // Each case casts root to the root type of that kind's layout, so a mismatch shows up here
        // as ClassCastException. inflateCardCode passes its root only as a ViewGroup, so this kind
        // 3 LinearLayout cast is where a different card_code_entry root type would throw.
        switch (this.kind) {
            case 0: return (RelativeLayout) this.root;
            case 1: return (RelativeLayout) this.root;
            case 2: return (ConstraintLayout) this.root;
            case 3: return (LinearLayout) this.root;
            case 4: return (LinearLayout) this.root;
            case 5: return (RelativeLayout) this.root;
            case 6: return (RelativeLayout) this.root;
            case 7: return (RelativeLayout) this.root;
            case 8: return (RelativeLayout) this.root;
            case 9: return (LinearLayout) this.root;
            case 10: return (RelativeLayout) this.root;
            case 11: return (ConstraintLayout) this.root;
            case 12: return (RelativeLayout) this.root;
            case 13: return (ConstraintLayout) this.root;
            case 14: return (ConstraintLayout) this.root;
            case 15: return (LinearLayout) this.root;
            case 16: return (ConstraintLayout) this.root;
            case 17: return (LinearLayout) this.root;
            case 18: return (ConstraintLayout) this.root;
            case 19: return (MaterialCardView) this.root;
            case 20: return (ConstraintLayout) this.root;
            case 21: return (ConstraintLayout) this.root;
            default: return (ConstraintLayout) this.root;
        }
    }

    /**
     * The card PIN page (kind 3, LinearLayout root): header = the code field (an EditText),
     * icon = the submit row (ProgressRowBinding), title = the profile row (TextInputBinding, image
     * in secondChild), action = the code field's TextInputLayout, footer = the toolbar
     * (ImageCardBinding).
     */
    public static @NonNull RecyclerListBinding inflateCardCode(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Uses View.findViewById, which can also match the root itself, unlike the other factories
        // here. The three nested bind calls run only after all five ids are found, and Java
        // evaluates them left to right: footer, then profile, then header.
        View view = inflater.inflate(R.layout.card_code_entry, parent, false);
        int id = R.id.header;
        View header = view.findViewById(id);
        if (header != null) {
            id = R.id.profile_row;
            View profile = view.findViewById(id);
            if (profile != null) {
                id = R.id.code_input_layout;
                View inputLayout = view.findViewById(id);
                if (inputLayout != null) {
                    id = R.id.code_input;
                    View input = view.findViewById(id);
                    if (input != null) {
                        id = R.id.footer;
                        View footer = view.findViewById(id);
                        if (footer != null) {
                            // TextInputBinding.bind casts profile to LinearLayout and requires
                            // restaurantCardLayoutItem inside it, so the profile_row view must
                            // satisfy both.
                            return new RecyclerListBinding((ViewGroup) view, input, (Object) ProgressRowBinding.bind(footer),
                                (Object) TextInputBinding.bind(profile), (Object) inputLayout, (Object) ImageCardBinding.bind(header), 3);
                        }
                    }
                }
            }
        }
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }
}
