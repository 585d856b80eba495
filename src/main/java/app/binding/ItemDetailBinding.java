package app.binding;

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

/**
 * Holds the views of one detail layout, including the nested bindings statusSlot
 * (MultiViewBinding) and actionSlot (MultiLayoutBinding).
 */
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

  public final MultiViewBinding statusSlot;

  public final TextView statusLabel;

  public final LinearLayout statusRow;

  public final Chronometer timer;

  public final MultiLayoutBinding actionSlot;

  public final TextView actionLabel;

  public final LinearLayout actionRow;

  public final LinearLayout tagRow;

  public final ImageView thumbnail;

  public final TextView nameLabel;

  /**
   * There are 39 positional parameters, and runs of them share a type (TextView, ImageView,
   * LinearLayout, CardView). A swapped pair still compiles but binds the wrong view, so callers
   * must follow this exact order.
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

  /**
   * Always returns the RelativeLayout given as root.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
