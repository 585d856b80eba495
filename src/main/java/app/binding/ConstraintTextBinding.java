package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a ConstraintLayout with two text views.
 */
public final class ConstraintTextBinding implements ViewBinding {
  public final int type;

  public final ConstraintLayout root;

  public final TextView primaryText;

  public final TextView secondaryText;

  /**
   * type is only read by getRoot. Both of its branches return root, so any value is accepted.
   */
  public ConstraintTextBinding(ConstraintLayout root, TextView primaryText, TextView secondaryText,
      int type) {
    this.type = type;
    this.root = root;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * Every type returns root. The switch does not change the result.
   */
  @Override
  public View getRoot() {
    switch (type) {case 0:
      return root;
      default:
      return root;
    }
  }
}
