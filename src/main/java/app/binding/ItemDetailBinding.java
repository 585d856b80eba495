/*
 * Gives typed access to the views of the item detail layout. inflate creates the layout and, when
 * asked, adds it to a parent. bind then walks a fixed sequence of ids, throws on the first view
 * that is absent, and builds the object in a single constructor call. Two areas are wrapped rather
 * than stored as plain views. The status slot becomes a MultiViewBinding assembled from views
 * found inside it, and the action slot becomes a type 4 MultiLayoutBinding holding its three
 * sliders. There is a single constructor and no type field, so getRoot simply returns root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ItemDetailBinding implements ViewBinding {
  public final AppCompatImageView bottomImage;

  public final LinearLayout bottomRow;

  public final TextView bottomLabel;

  public final TextView bottomText;

  public final CardView card;

  public final ConstraintLayout info;

  public final LinearLayout extraRow;

  public final TextView extraLabel;

  public final ImageView favoriteIcon;

  public final TextView footerLabel;

  public final LinearLayout footerRow;

  /**
   * The inflated top-level view; bind requires it to be a RelativeLayout.
   */
  public final RelativeLayout root;

  public final RecyclerView itemList;

  public final TextView dateLabel;

  public final ImageView menuIcon;

  public final TextView menuLabel;

  public final RelativeLayout menuRow;

  public final TextView menuSubtitle;

  public final ImageView overlayIcon;

  public final TextView overlayLabel;

  public final LinearLayout overlayRow;

  public final TextView priceLabel;

  public final CardView sideCard;

  public final ImageView sideIcon;

  public final LinearLayout sideBody;

  public final TextView sideLabel;

  public final AppCompatImageView sideImage;

  public final RelativeLayout sideRow;

  public final CardView statusCard;

  /**
   * A MultiViewBinding that bind assembles from views found inside the status slot container, not
   * a plain view.
   */
  public final MultiViewBinding statusSlot;

  public final TextView statusLabel;

  public final LinearLayout statusRow;

  public final Chronometer timer;

  /**
   * A type 4 MultiLayoutBinding, so its getRoot casts its root to LinearLayout, which matches the
   * LinearLayout action slot that bind finds.
   */
  public final MultiLayoutBinding actionSlot;

  public final TextView actionLabel;

  public final LinearLayout actionRow;

  public final LinearLayout tagRow;

  public final ImageView thumbnail;

  public final TextView nameLabel;

  /**
   * Arguments are stored exactly as given, so bind must pass them in this order. Many neighbouring
   * parameters share a class (TextView, LinearLayout, ImageView), so swapping two of them still
   * compiles but binds the wrong views to the fields.
   */
  public ItemDetailBinding(RelativeLayout root, TextView nameLabel, TextView priceLabel,
      Chronometer timer, CardView card, ConstraintLayout info, ImageView thumbnail,
      TextView dateLabel, LinearLayout tagRow, ImageView favoriteIcon, RelativeLayout menuRow,
      TextView menuLabel, TextView menuSubtitle, ImageView menuIcon, RelativeLayout sideRow,
      ImageView sideIcon, LinearLayout sideBody, TextView sideLabel, AppCompatImageView sideImage,
      CardView sideCard, LinearLayout bottomRow, TextView bottomLabel,
      AppCompatImageView bottomImage, TextView bottomText, RecyclerView itemList,
      ImageView overlayIcon, TextView overlayLabel, LinearLayout overlayRow,
      MultiViewBinding statusSlot, TextView statusLabel, LinearLayout statusRow, CardView statusCard,
      MultiLayoutBinding actionSlot, TextView actionLabel, LinearLayout actionRow,
      TextView footerLabel, LinearLayout footerRow, LinearLayout extraRow, TextView extraLabel) {
    this.root = root;
    this.nameLabel = nameLabel;
    this.priceLabel = priceLabel;
    this.timer = timer;
    this.card = card;
    this.info = info;
    this.thumbnail = thumbnail;
    this.dateLabel = dateLabel;
    this.tagRow = tagRow;
    this.favoriteIcon = favoriteIcon;
    this.menuRow = menuRow;
    this.menuLabel = menuLabel;
    this.menuSubtitle = menuSubtitle;
    this.menuIcon = menuIcon;
    this.sideRow = sideRow;
    this.sideIcon = sideIcon;
    this.sideBody = sideBody;
    this.sideLabel = sideLabel;
    this.sideImage = sideImage;
    this.sideCard = sideCard;
    this.bottomRow = bottomRow;
    this.bottomLabel = bottomLabel;
    this.bottomImage = bottomImage;
    this.bottomText = bottomText;
    this.itemList = itemList;
    this.overlayIcon = overlayIcon;
    this.overlayLabel = overlayLabel;
    this.overlayRow = overlayRow;
    this.statusSlot = statusSlot;
    this.statusLabel = statusLabel;
    this.statusRow = statusRow;
    this.statusCard = statusCard;
    this.actionSlot = actionSlot;
    this.actionLabel = actionLabel;
    this.actionRow = actionRow;
    this.footerLabel = footerLabel;
    this.footerRow = footerRow;
    this.extraRow = extraRow;
    this.extraLabel = extraLabel;
  }

  @Override
  public View getRoot() {
    // The layout has no variants, so the root is returned directly.
    return root;
  }

    public static ItemDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root is created without container layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. The root is added to it separately
        // below, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDetailBinding bind(View rootView) {
        // id always holds the id currently being looked up, so missing can name the one that was
        // not found.
        int id;
        id = R.id.name_label;
        TextView nameLabel = (TextView) rootView.findViewById(id);
        // Each check ends bind at the first absent view, so later views are never looked up. A
        // view that is present but has another class fails its cast with a ClassCastException
        // instead.
        if (nameLabel == null) return missing(rootView, id);
        id = R.id.price_label;
        TextView priceLabel = (TextView) rootView.findViewById(id);
        if (priceLabel == null) return missing(rootView, id);
        id = R.id.timer;
        // Cast to Chronometer, so the view under this id must be a Chronometer and not just any
        // TextView.
        Chronometer timer = (Chronometer) rootView.findViewById(id);
        if (timer == null) return missing(rootView, id);
        id = R.id.card;
        CardView card = (CardView) rootView.findViewById(id);
        if (card == null) return missing(rootView, id);
        id = R.id.info;
        ConstraintLayout info = (ConstraintLayout) rootView.findViewById(id);
        if (info == null) return missing(rootView, id);
        id = R.id.thumbnail;
        ImageView thumbnail = (ImageView) rootView.findViewById(id);
        if (thumbnail == null) return missing(rootView, id);
        id = R.id.date_label;
        TextView dateLabel = (TextView) rootView.findViewById(id);
        if (dateLabel == null) return missing(rootView, id);
        id = R.id.tag_row;
        LinearLayout tagRow = (LinearLayout) rootView.findViewById(id);
        if (tagRow == null) return missing(rootView, id);
        id = R.id.favorite_icon;
        ImageView favoriteIcon = (ImageView) rootView.findViewById(id);
        if (favoriteIcon == null) return missing(rootView, id);
        id = R.id.menu_row;
        RelativeLayout menuRow = (RelativeLayout) rootView.findViewById(id);
        if (menuRow == null) return missing(rootView, id);
        id = R.id.menu_label;
        TextView menuLabel = (TextView) rootView.findViewById(id);
        if (menuLabel == null) return missing(rootView, id);
        id = R.id.menu_subtitle;
        TextView menuSubtitle = (TextView) rootView.findViewById(id);
        if (menuSubtitle == null) return missing(rootView, id);
        id = R.id.menu_icon;
        ImageView menuIcon = (ImageView) rootView.findViewById(id);
        if (menuIcon == null) return missing(rootView, id);
        id = R.id.side_row;
        RelativeLayout sideRow = (RelativeLayout) rootView.findViewById(id);
        if (sideRow == null) return missing(rootView, id);
        id = R.id.side_icon;
        ImageView sideIcon = (ImageView) rootView.findViewById(id);
        if (sideIcon == null) return missing(rootView, id);
        id = R.id.side_body;
        LinearLayout sideBody = (LinearLayout) rootView.findViewById(id);
        if (sideBody == null) return missing(rootView, id);
        id = R.id.side_label;
        TextView sideLabel = (TextView) rootView.findViewById(id);
        if (sideLabel == null) return missing(rootView, id);
        id = R.id.side_image;
        AppCompatImageView sideImage = (AppCompatImageView) rootView.findViewById(id);
        if (sideImage == null) return missing(rootView, id);
        id = R.id.side_card;
        CardView sideCard = (CardView) rootView.findViewById(id);
        if (sideCard == null) return missing(rootView, id);
        id = R.id.bottom_row;
        LinearLayout bottomRow = (LinearLayout) rootView.findViewById(id);
        if (bottomRow == null) return missing(rootView, id);
        id = R.id.bottom_label;
        TextView bottomLabel = (TextView) rootView.findViewById(id);
        if (bottomLabel == null) return missing(rootView, id);
        id = R.id.bottom_image;
        AppCompatImageView bottomImage = (AppCompatImageView) rootView.findViewById(id);
        if (bottomImage == null) return missing(rootView, id);
        id = R.id.bottom_text;
        TextView bottomText = (TextView) rootView.findViewById(id);
        if (bottomText == null) return missing(rootView, id);
        id = R.id.item_list;
        // The list is only located here; this class sets up nothing on it.
        RecyclerView itemList = (RecyclerView) rootView.findViewById(id);
        if (itemList == null) return missing(rootView, id);
        id = R.id.overlay_icon;
        ImageView overlayIcon = (ImageView) rootView.findViewById(id);
        if (overlayIcon == null) return missing(rootView, id);
        id = R.id.overlay_label;
        TextView overlayLabel = (TextView) rootView.findViewById(id);
        if (overlayLabel == null) return missing(rootView, id);
        id = R.id.overlay_row;
        LinearLayout overlayRow = (LinearLayout) rootView.findViewById(id);
        if (overlayRow == null) return missing(rootView, id);
        id = R.id.status_slot;
        // Only this container is checked for presence. The panel views below are then searched for
        // inside the container, not in the whole layout, so they must be its descendants to be
        // found.
        RelativeLayout statusSlotView = (RelativeLayout) rootView.findViewById(id);
        if (statusSlotView == null) return missing(rootView, id);
        // The ride screen's OTP panel: close icon, title, code field, submit card and its label, hint.
        MultiViewBinding statusSlotBinding = new MultiViewBinding(statusSlotView,
            (View) statusSlotView.findViewById(R.id.otp_close), (TextView) statusSlotView.findViewById(R.id.otp_title),
            (View) statusSlotView.findViewById(R.id.otp_view), (View) statusSlotView.findViewById(R.id.otp_submit),
            (View) statusSlotView.findViewById(R.id.otp_submit_text), (TextView) statusSlotView.findViewById(R.id.otp_hint), 0);
        id = R.id.status_label;
        TextView statusLabel = (TextView) rootView.findViewById(id);
        if (statusLabel == null) return missing(rootView, id);
        id = R.id.status_row;
        LinearLayout statusRow = (LinearLayout) rootView.findViewById(id);
        if (statusRow == null) return missing(rootView, id);
        id = R.id.status_card;
        CardView statusCard = (CardView) rootView.findViewById(id);
        if (statusCard == null) return missing(rootView, id);
        id = R.id.action_slot;
        // Cast to LinearLayout because the wrapping binding is created with type 4, whose getRoot
        // returns its root as a LinearLayout.
        LinearLayout actionSlotView = (LinearLayout) rootView.findViewById(id);
        if (actionSlotView == null) return missing(rootView, id);
        // The ride screen's three sliders: accepted, arrived, started.
        MultiLayoutBinding actionSlotBinding = new MultiLayoutBinding(actionSlotView,
            (View) actionSlotView.findViewById(R.id.accepted_slider), (View) actionSlotView.findViewById(R.id.arrived_slider),
            (View) actionSlotView.findViewById(R.id.started_slider), 4);
        // After the two wrapped slots, lookups resume on the outer root with the same presence
        // check as before.
        id = R.id.action_label;
        TextView actionLabel = (TextView) rootView.findViewById(id);
        if (actionLabel == null) return missing(rootView, id);
        id = R.id.action_row;
        LinearLayout actionRow = (LinearLayout) rootView.findViewById(id);
        if (actionRow == null) return missing(rootView, id);
        id = R.id.footer_label;
        TextView footerLabel = (TextView) rootView.findViewById(id);
        if (footerLabel == null) return missing(rootView, id);
        id = R.id.footer_row;
        LinearLayout footerRow = (LinearLayout) rootView.findViewById(id);
        if (footerRow == null) return missing(rootView, id);
        id = R.id.extra_row;
        LinearLayout extraRow = (LinearLayout) rootView.findViewById(id);
        if (extraRow == null) return missing(rootView, id);
        id = R.id.extra_label;
        TextView extraLabel = (TextView) rootView.findViewById(id);
        if (extraLabel == null) return missing(rootView, id);
        // The root must be a RelativeLayout. The two slot arguments are the wrapping bindings
        // built above, not the raw container views.
        return new ItemDetailBinding((RelativeLayout) rootView, nameLabel, priceLabel, timer, card, info, thumbnail, dateLabel, tagRow, favoriteIcon, menuRow, menuLabel, menuSubtitle, menuIcon, sideRow, sideIcon, sideBody, sideLabel, sideImage, sideCard, bottomRow, bottomLabel, bottomImage, bottomText, itemList, overlayIcon, overlayLabel, overlayRow, statusSlotBinding, statusLabel, statusRow, statusCard, actionSlotBinding, actionLabel, actionRow, footerLabel, footerRow, extraRow, extraLabel);
    }

    private static ItemDetailBinding missing(View rootView, int id) {
        // Always throws a NullPointerException carrying the resource name of id. The return type
        // only lets bind write return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
