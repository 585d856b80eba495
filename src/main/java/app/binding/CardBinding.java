/*
 * Holds typed references to the views of the card layout so callers can reach them without doing
 * their own lookups. inflate creates the layout, attaches it to a parent when asked, and passes
 * the root to bind. bind finds every required view by id, stops with an exception at the first one
 * that is absent, and passes them all to the type 0 constructor. Two constructors accept different
 * widget classes for the same fields, and the type field records which constructor built the
 * object. Fields shared by both constructors are declared with a common supertype, so callers cast
 * them according to type.
 */
package app.binding;

import android.view.LayoutInflater;
import com.talrador.baseapp.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
  /**
   * 0 when built by the first constructor, which is the one bind uses, and 1 when built by the
   * second; getRoot returns root for both values.
   */
  public final int type;

  public final RelativeLayout root;

  public final LinearLayout body;

  public final ProgBar progress;

  public final TextView title;

  /**
   * Declared as ViewGroup so it can hold the CardView of type 0 or the ConstraintLayout of type 1.
   */
  public final ViewGroup cardView;

  public final LinearLayout footer;

  public final TextView subtitle;

  /**
   * Holds a RatingBar in type 0 and a ProgBar in type 1, which is why it is declared as a plain
   * View.
   */
  public final View divider;

  public final TextView valueLabel;

  public final TextView statusLabel;

  public final View topDivider;

  public final View bottomDivider;

  public final TextView dateLabel;

  /**
   * Holds a nested ProgressRowBinding in type 0 but a LinearLayout in type 1, so callers must
   * check type before casting it.
   */
  public final Object extra;

  public final TextView amountLabel;

  public final TextView noteLabel;

  public final TextView countLabel;

  /**
   * Holds a nested ContainerBinding in type 0 and an ImageView in type 1; cast it according to
   * type.
   */
  public final Object icon;

  public final TextView actionLabel;

  public final TextView hintLabel;

  /**
   * The parameter order differs from the field order and from the other constructor. Java tells
   * the two overloads apart by argument class: a CardView third argument selects this one, while a
   * LinearLayout second argument and a ConstraintLayout fifth argument select the type 1
   * constructor.
   */
  public CardBinding(RelativeLayout root, TextView title, CardView cardView, LinearLayout body,
      ProgBar progress, TextView subtitle, TextView valueLabel, TextView statusLabel,
      RatingBar divider, EditText topDivider, TextView dateLabel,
      ShapeableImageView bottomDivider, TextView amountLabel, ProgressRowBinding extra,
      TextView noteLabel, TextView countLabel, LinearLayout footer, ContainerBinding icon,
      TextView actionLabel, TextView hintLabel) {
    type = 0;
    this.root = root;
    this.title = title;
    this.cardView = cardView;
    this.body = body;
    this.progress = progress;
    this.subtitle = subtitle;
    this.valueLabel = valueLabel;
    this.statusLabel = statusLabel;
    this.divider = divider;
    this.topDivider = topDivider;
    this.dateLabel = dateLabel;
    this.bottomDivider = bottomDivider;
    this.extra = extra;
    this.amountLabel = amountLabel;
    this.noteLabel = noteLabel;
    this.countLabel = countLabel;
    this.footer = footer;
    this.icon = icon;
    this.actionLabel = actionLabel;
    this.hintLabel = hintLabel;
  }

  public CardBinding(RelativeLayout root, LinearLayout body, ProgBar progress, TextView title,
      ConstraintLayout cardView, LinearLayout footer, TextView subtitle, ProgBar divider,
      TextView valueLabel, TextView statusLabel, LinearLayout topDivider,
      ProgressBar bottomDivider, TextView dateLabel, LinearLayout extra, TextView amountLabel,
      TextView noteLabel, TextView countLabel, ImageView icon, TextView actionLabel,
      TextView hintLabel) {
    type = 1;
    this.root = root;
    this.body = body;
    this.progress = progress;
    this.title = title;
    this.cardView = cardView;
    this.footer = footer;
    this.subtitle = subtitle;
    this.divider = divider;
    this.valueLabel = valueLabel;
    this.statusLabel = statusLabel;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.dateLabel = dateLabel;
    this.extra = extra;
    this.amountLabel = amountLabel;
    this.noteLabel = noteLabel;
    this.countLabel = countLabel;
    this.icon = icon;
    this.actionLabel = actionLabel;
    this.hintLabel = hintLabel;
  }

  @Override
  public View getRoot() {
    // Both branches return the same field, so the result does not depend on type.
    switch (type) {case 0:
      return root;
      default:
      return root;
    }
  }

    public static CardBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here and is applied by hand on the next lines, so the
        // parent only supplies layout params during inflation. Calling this with attachToParent
        // true and a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a lookup fails, missing reports the name
        // of the exact id that was absent.
        int id;
        id = R.id.title;
        TextView title = (TextView) rootView.findViewById(id);
        // Lookups run in a fixed order, and the first absent view ends bind without checking the
        // rest. A view that exists but has a different class fails its cast with a
        // ClassCastException instead.
        if (title == null) return missing(rootView, id);
        id = R.id.card_view;
        CardView cardView = (CardView) rootView.findViewById(id);
        if (cardView == null) return missing(rootView, id);
        id = R.id.body;
        LinearLayout body = (LinearLayout) rootView.findViewById(id);
        if (body == null) return missing(rootView, id);
        id = R.id.progress;
        ProgBar progress = (ProgBar) rootView.findViewById(id);
        if (progress == null) return missing(rootView, id);
        id = R.id.subtitle;
        TextView subtitle = (TextView) rootView.findViewById(id);
        if (subtitle == null) return missing(rootView, id);
        id = R.id.value_label;
        TextView valueLabel = (TextView) rootView.findViewById(id);
        if (valueLabel == null) return missing(rootView, id);
        id = R.id.status_label;
        TextView statusLabel = (TextView) rootView.findViewById(id);
        if (statusLabel == null) return missing(rootView, id);
        id = R.id.divider;
        RatingBar divider = (RatingBar) rootView.findViewById(id);
        if (divider == null) return missing(rootView, id);
        id = R.id.top_divider;
        EditText topDivider = (EditText) rootView.findViewById(id);
        if (topDivider == null) return missing(rootView, id);
        id = R.id.date_label;
        TextView dateLabel = (TextView) rootView.findViewById(id);
        if (dateLabel == null) return missing(rootView, id);
        id = R.id.bottom_divider;
        ShapeableImageView bottomDivider = (ShapeableImageView) rootView.findViewById(id);
        if (bottomDivider == null) return missing(rootView, id);
        id = R.id.amount_label;
        TextView amountLabel = (TextView) rootView.findViewById(id);
        if (amountLabel == null) return missing(rootView, id);
        id = R.id.extra;
        View extraView = rootView.findViewById(id);
        if (extraView == null) return missing(rootView, id);
        // The extra view's own children are bound by ProgressRowBinding, and that nested binding
        // is stored rather than the raw view.
        ProgressRowBinding extraBinding = ProgressRowBinding.bind(extraView);
        id = R.id.note_label;
        TextView noteLabel = (TextView) rootView.findViewById(id);
        if (noteLabel == null) return missing(rootView, id);
        id = R.id.count_label;
        TextView countLabel = (TextView) rootView.findViewById(id);
        if (countLabel == null) return missing(rootView, id);
        id = R.id.footer;
        LinearLayout footer = (LinearLayout) rootView.findViewById(id);
        if (footer == null) return missing(rootView, id);
        id = R.id.icon;
        View iconView = rootView.findViewById(id);
        if (iconView == null) return missing(rootView, id);
        ContainerBinding iconBinding = ContainerBinding.bind(iconView);
        id = R.id.action_label;
        TextView actionLabel = (TextView) rootView.findViewById(id);
        if (actionLabel == null) return missing(rootView, id);
        id = R.id.hint_label;
        TextView hintLabel = (TextView) rootView.findViewById(id);
        if (hintLabel == null) return missing(rootView, id);
        // The root must itself be a RelativeLayout or this cast throws. The arguments must follow
        // the type 0 constructor's signature, not the order in which the views were looked up.
        return new CardBinding((RelativeLayout) rootView, title, cardView, body, progress, subtitle, valueLabel, statusLabel, divider, topDivider, dateLabel, bottomDivider, amountLabel, extraBinding, noteLabel, countLabel, footer, iconBinding, actionLabel, hintLabel);
    }

    private static CardBinding missing(View rootView, int id) {
        // Always throws. The CardBinding return type only exists so that callers can write return
        // missing(...) and the compiler accepts that bind ends there.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
