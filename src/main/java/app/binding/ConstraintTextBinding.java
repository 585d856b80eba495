/*
 * Binds the two text views of the constraint text layout. inflate creates the layout and attaches
 * it when asked, then bind looks up both texts and wraps them together with the root. If either
 * text is missing, bind raises a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
  /**
   * Supplied by whoever calls the constructor; bind passes 0, and getRoot returns root whatever
   * the value is.
   */
  public final int type;

  public final ConstraintLayout root;

  public final TextView primaryText;

  public final TextView secondaryText;

  public ConstraintTextBinding(ConstraintLayout root, TextView primaryText, TextView secondaryText,
      int type) {
    this.type = type;
    this.root = root;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public View getRoot() {
    switch (type) {case 0:
      return root;
      default:
      return root;
    }
  }

    public static ConstraintTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the parent supplies only layout params.
        // Attaching is done by hand afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.constraint_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintTextBinding bind(View rootView) {
        int id;
        id = R.id.primary_text;
        TextView primaryText = (TextView) rootView.findViewById(id);
        if (primaryText == null) return missing(rootView, id);
        id = R.id.secondary_text;
        TextView secondaryText = (TextView) rootView.findViewById(id);
        if (secondaryText == null) return missing(rootView, id);
        // The root view must be a ConstraintLayout, or this cast throws a ClassCastException.
        return new ConstraintTextBinding((ConstraintLayout) rootView, primaryText, secondaryText, 0);
    }

    private static ConstraintTextBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
