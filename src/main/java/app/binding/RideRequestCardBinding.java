/*
 * Holds the views of an incoming ride request card as public final fields, so the screen reaches
 * each view without looking it up again. Nothing here inflates a layout or searches for views. The
 * caller finds every view and passes all of them through the constructor, and getRoot hands the
 * RelativeLayout back through the ViewBinding interface. Once built, a binding never changes which
 * view a field points to.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aseem.versatileprogressbar.ProgBar;

/**
 * The incoming ride request card (RideRequestFragment2). The constructor takes the views in the
 * order the screen looks them up.
 */
public final class RideRequestCardBinding implements ViewBinding {
  /**
   * Outermost view of the card and the one getRoot returns; every other field is set on its own,
   * apart from it.
   */
  public final RelativeLayout root;

  /** Accept button. */
  public final LinearLayout checkboxInc;

  public final ProgBar progBarInc;

  public final TextView textInc;

  /** Panel that slides in; its height is reported to the map. */
  public final ConstraintLayout footer;

  /** Decline button. */
  public final LinearLayout noRideCheckbox;

  /** Assistance-care label. */
  public final TextView textView42;

  public final ProgBar progBarNo;

  public final TextView textNo;

  /** Vehicle category name. */
  public final TextView subtitle;

  public final LinearLayout loadingOverlay;

  /** Countdown progress. */
  public final ProgressBar title1;

  /** Distance to pickup. */
  public final TextView arrow;

  public final LinearLayout textView44;

  /** Time to pickup. */
  public final TextView btnDelete;

  /** Pickup address. */
  public final TextView checkboxNo;

  /** Fare. */
  public final TextView messageBubble;

  /** Service icon. */
  public final ImageView title;

  /** Destination address. */
  public final TextView detailRow;

  /** Countdown seconds. */
  public final TextView loadingTitle;

  /**
   * Twenty views arrive by position, and many neighbours share a type (TextView, LinearLayout,
   * ProgBar), so swapping two of the same type still compiles and binds the wrong view. Nothing is
   * checked here, and a null argument is stored as given.
   */
  public RideRequestCardBinding(RelativeLayout root, LinearLayout checkboxInc, ProgBar progBarInc,
      TextView textInc, ConstraintLayout footer, LinearLayout noRideCheckbox, TextView textView42,
      ProgBar progBarNo, TextView textNo, TextView subtitle, LinearLayout loadingOverlay,
      ProgressBar title1, TextView arrow, LinearLayout textView44, TextView btnDelete,
      TextView checkboxNo, TextView messageBubble, ImageView title, TextView detailRow,
      TextView loadingTitle) {
    this.root = root;
    this.checkboxInc = checkboxInc;
    this.progBarInc = progBarInc;
    this.textInc = textInc;
    this.footer = footer;
    this.noRideCheckbox = noRideCheckbox;
    this.textView42 = textView42;
    this.progBarNo = progBarNo;
    this.textNo = textNo;
    this.subtitle = subtitle;
    this.loadingOverlay = loadingOverlay;
    this.title1 = title1;
    this.arrow = arrow;
    this.textView44 = textView44;
    this.btnDelete = btnDelete;
    this.checkboxNo = checkboxNo;
    this.messageBubble = messageBubble;
    this.title = title;
    this.detailRow = detailRow;
    this.loadingTitle = loadingTitle;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
