/*
 * One binding class shared by many row and card layouts. Each typed constructor fixes a variant
 * number and spreads its views over the same eight fields. Those fields have broad declared types
 * (Object, View, ViewGroup) so that every variant fits, which means callers must know type before
 * casting a field. getRoot uses type to pick the field holding the top-level layout and cast it.
 * The static inflate and bind methods handle only the row layout, which they build as variant 6.
 */
package app.binding;

import android.view.LayoutInflater;
import com.talrador.baseapp.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.aseem.versatileprogressbar.ProgBar;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.imageview.ShapeableImageView;
import com.talrador.baseapp.Utils.RoundedBarChart;

import androidx.viewbinding.ViewBinding;

public final class RowBinding implements ViewBinding {
  // Layout variant; also decides which field holds the root view
  public final int type;

  /**
   * In variants 5 and 7 this holds a CardView, not the layout that getRoot returns.
   */
  public final ViewGroup root;

  /**
   * Holds a view in most variants, but a FooterRowBinding in variant 3 and a ConstraintLayout in
   * variants 5 and 7.
   */
  public final Object icon;

  public final TextView label;

  public final Object detail;

  public final Object badge;

  public final View extra;

  public final Object secondary;

  public final Object tertiary;

  /**
   * General constructor: the caller chooses type, and getRoot casts root to the class listed for
   * it, or to ConstraintLayout for any value above 12. Type 2 has no dedicated constructor, so it
   * can only come from here, and it needs a LinearLayout root.
   */
  public RowBinding(ViewGroup root, ImageView icon, TextView label, Object detail, View badge,
      View extra, View secondary, View tertiary, int type) {
    this.type = type;
    this.root = root;
    this.icon = icon;
    this.label = label;
    this.detail = detail;
    this.badge = badge;
    this.extra = extra;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  /**
   * Variant 0: three ProgressBars and four TextViews under a CardView root.
   */
  public RowBinding(CardView root, ProgressBar icon, TextView label, ProgressBar detail,
      TextView extra, ProgressBar badge, TextView secondary, TextView tertiary) {
    type = 0;
    this.root = root;
    this.icon = icon;
    this.label = label;
    this.detail = detail;
    this.extra = extra;
    this.badge = badge;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  /**
   * Variant 1 stores a nested ImageCardBinding in tertiary and a RelativeLayout in detail.
   */
  public RowBinding(RelativeLayout root, TextView label, ShapeableImageView icon, TextView extra,
      RelativeLayout detail, ProgBar badge, ShapeableImageView secondary, ImageCardBinding tertiary) {
    type = 1;
    this.root = root;
    this.label = label;
    this.icon = icon;
    this.extra = extra;
    this.detail = detail;
    this.badge = badge;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  /**
   * Overloads with a ConstraintLayout root are told apart by the classes of their later arguments.
   * For example, ImageView then RecyclerView selects variant 12, and ImageView then CardView
   * selects variant 5.
   */
  public RowBinding(ConstraintLayout root, TextView label, View icon, TextView extra,
      ShapeableImageView detail, TextView secondary, TextView tertiary, View badge) {
    type = 11;
    this.root = root;
    this.label = label;
    this.icon = icon;
    this.extra = extra;
    this.detail = detail;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.badge = badge;
  }

  /**
   * Variant 12 keeps two nested MultiLayoutBindings, one in badge and one in tertiary, and a
   * RecyclerView in detail.
   */
  public RowBinding(ConstraintLayout root, ImageView icon, RecyclerView detail, TextView label,
      TextView extra, MultiLayoutBinding badge, MultiLayoutBinding tertiary, TextView secondary) {
    type = 12;
    this.root = root;
    this.icon = icon;
    this.detail = detail;
    this.label = label;
    this.extra = extra;
    this.badge = badge;
    this.tertiary = tertiary;
    this.secondary = secondary;
  }

  /**
   * Variant 4 stores a RatingBar in badge and an ImageCardBinding in detail.
   */
  public RowBinding(ConstraintLayout root, ShapeableImageView icon, TextView label,
      TextView extra, ImageCardBinding detail, TextView secondary, TextView tertiary, RatingBar badge) {
    type = 4;
    this.root = root;
    this.icon = icon;
    this.label = label;
    this.extra = extra;
    this.detail = detail;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.badge = badge;
  }

  /**
   * Variant 10: a ShapeableImageView in icon, and TextViews in every other field, detail and badge
   * included.
   */
  public RowBinding(LinearLayout root, TextView label, TextView extra, TextView secondary,
      TextView tertiary, ShapeableImageView icon, TextView detail, TextView badge) {
    type = 10;
    this.root = root;
    this.label = label;
    this.extra = extra;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.icon = icon;
    this.detail = detail;
    this.badge = badge;
  }

  /**
   * Variant 6, the one bind builds: icon holds a RoundedBarChart.
   */
  public RowBinding(LinearLayout root, TextView label, RoundedBarChart icon, TextView extra,
      TextView secondary, TextView tertiary, TextView detail, TextView badge) {
    type = 6;
    this.root = root;
    this.label = label;
    this.icon = icon;
    this.extra = extra;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.detail = detail;
    this.badge = badge;
  }

  /**
   * Variant 3: the parameter names do not match the fields. binding goes to icon, progressBinding
   * to detail, image to badge, list to secondary and mediaItem to tertiary.
   */
  public RowBinding(LinearLayout root, FooterRowBinding binding, ProgressBinding progressBinding,
      TextView label, ShapeableImageView image, RecyclerView list, ImageCardBinding mediaItem,
      TextView extra) {
    type = 3;
    this.root = root;
    this.icon = binding;
    this.detail = progressBinding;
    this.label = label;
    this.badge = image;
    this.secondary = list;
    this.tertiary = mediaItem;
    this.extra = extra;
  }

  /**
   * Variant 8: the toggle is kept in icon, the ConstraintLayout in detail, the nested
   * MultiLayoutBinding in badge and the RecyclerView in extra.
   */
  public RowBinding(RelativeLayout root, TextView label, SwitchCompat toggle,
      ConstraintLayout layout, MultiLayoutBinding layoutBinding, RecyclerView list,
      ContainerBinding container, ImageCardBinding mediaItem) {
    type = 8;
    this.root = root;
    this.label = label;
    this.icon = toggle;
    this.detail = layout;
    this.badge = layoutBinding;
    this.extra = list;
    this.secondary = container;
    this.tertiary = mediaItem;
  }

  /**
   * Variant 7: the first argument is the top-level layout and goes to icon, while the CardView
   * goes to root.
   */
  public RowBinding(ConstraintLayout layout, CardView card, TextView label, TextView extra,
      LinearLayout row, ImageView image, TextView secondary, TextView tertiary) {
    type = 7;
    this.icon = layout;
    this.root = card;
    this.label = label;
    this.extra = extra;
    this.detail = row;
    this.badge = image;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  /**
   * Variant 9: the ProgBar goes to icon, the NestedScrollView to secondary and the nested
   * ImageCardBinding to tertiary.
   */
  public RowBinding(LinearLayout root, ProgBar cardSpirit, TextView cardTitle,
      ShapeableImageView typeIcon, ShapeableImageView lockIcon, NestedScrollView cardDescScroll,
      ImageCardBinding cardDesc, TextView cardCategory) {
    type = 9;
    this.root = root;
    this.icon = cardSpirit;
    this.label = cardTitle;
    this.detail = typeIcon;
    this.badge = lockIcon;
    this.secondary = cardDescScroll;
    this.tertiary = cardDesc;
    this.extra = cardCategory;
  }

  /**
   * Variant 5: the layout is kept in icon, the first CardView in root, the second CardView in
   * secondary and the signature pad in tertiary.
   */
  public RowBinding(ConstraintLayout layout, ImageView image, CardView card, ProgBar progress,
      TextView label, CardView signatureCard, SignaturePad signaturePad, TextView extra) {
    type = 5;
    this.icon = layout;
    this.detail = image;
    this.root = card;
    this.badge = progress;
    this.label = label;
    this.secondary = signatureCard;
    this.tertiary = signaturePad;
    this.extra = extra;
  }

  @Override
  public View getRoot() {
    // Variants 5 and 7 keep their root layout in icon
    switch (type) {case 0:
      return (CardView) root;
      case 1:
      return (RelativeLayout) root;
      case 2:
      return (LinearLayout) root;
      case 3:
      return (LinearLayout) root;
      case 4:
      return (ConstraintLayout) root;
      case 5:
      return (ConstraintLayout) icon;
      case 6:
      return (LinearLayout) root;
      case 7:
      return (ConstraintLayout) icon;
      case 8:
      return (RelativeLayout) root;
      case 9:
      return (LinearLayout) root;
      case 10:
      return (LinearLayout) root;
      case 11:
      return (ConstraintLayout) root;
      case 12:
      return (ConstraintLayout) root;
      // Types 11, 12 and any value outside 0 to 12 all cast root to ConstraintLayout.
      default:
      return (ConstraintLayout) root;
    }
  }

    public static RowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params. It is attached by hand below, so true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RowBinding bind(View rootView) {
        // id holds the current lookup's id so that missing can name the view that was absent.
        int id;
        id = R.id.icon;
        RoundedBarChart icon = (RoundedBarChart) rootView.findViewById(id);
        // The classes looked up must match variant 6: icon must be a RoundedBarChart and every
        // other view a TextView, or the cast throws a ClassCastException. The first absent view
        // ends bind.
        if (icon == null) return missing(rootView, id);
        id = R.id.label;
        TextView label = (TextView) rootView.findViewById(id);
        if (label == null) return missing(rootView, id);
        id = R.id.detail;
        TextView detail = (TextView) rootView.findViewById(id);
        if (detail == null) return missing(rootView, id);
        id = R.id.badge;
        TextView badge = (TextView) rootView.findViewById(id);
        if (badge == null) return missing(rootView, id);
        id = R.id.extra;
        TextView extra = (TextView) rootView.findViewById(id);
        if (extra == null) return missing(rootView, id);
        id = R.id.secondary;
        TextView secondary = (TextView) rootView.findViewById(id);
        if (secondary == null) return missing(rootView, id);
        id = R.id.tertiary;
        TextView tertiary = (TextView) rootView.findViewById(id);
        if (tertiary == null) return missing(rootView, id);
        // The earnings period card (variant 6): its bar chart and the period's texts.
        return new RowBinding((LinearLayout) rootView, label, icon, extra, secondary, tertiary, detail, badge);
    }

    private static RowBinding missing(View rootView, int id) {
        // Always throws a NullPointerException naming id; the return type only lets bind write
        // return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
