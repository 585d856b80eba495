/*
 * Binds the animation layout: a LinearLayout root holding a title text, a Lottie animation view
 * and a message text. bind finds the three views by id, throws on the first one that is absent,
 * and builds the type 0 object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class LottieBinding implements ViewBinding {
  /**
   * 0 or 1, depending on which constructor ran; getRoot returns root either way.
   */
  public final int type;

  public final LinearLayout root;

  public final TextView titleLabel;

  public final LottieAnimationView animation;

  public final TextView messageLabel;

  /**
   * The two constructors take the same classes and differ only in whether the animation or the
   * title comes second, which is what lets Java tell them apart.
   */
  public LottieBinding(LinearLayout root, TextView titleLabel, LottieAnimationView animation,
      TextView messageLabel) {
    type = 0;
    this.root = root;
    this.titleLabel = titleLabel;
    this.animation = animation;
    this.messageLabel = messageLabel;
  }

  /**
   * Selected only when the animation view is passed before the title text; bind never uses it.
   */
  public LottieBinding(LinearLayout root, LottieAnimationView animation, TextView titleLabel,
      TextView messageLabel) {
    type = 1;
    this.root = root;
    this.animation = animation;
    this.titleLabel = titleLabel;
    this.messageLabel = messageLabel;
  }

  @Override
  public View getRoot() {
    switch (type) {case 0:
      return root;
      default:
      return root;
    }
  }

    public static LottieBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LottieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so passing true requires a non-null parent.
        View root = inflater.inflate(R.layout.lottie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LottieBinding bind(View rootView) {
        int id;
        id = R.id.title_label;
        TextView titleLabel = (TextView) rootView.findViewById(id);
        if (titleLabel == null) return missing(rootView, id);
        id = R.id.animation;
        LottieAnimationView animation = (LottieAnimationView) rootView.findViewById(id);
        if (animation == null) return missing(rootView, id);
        id = R.id.message_label;
        TextView messageLabel = (TextView) rootView.findViewById(id);
        if (messageLabel == null) return missing(rootView, id);
        // The root must be a LinearLayout for this cast to succeed.
        return new LottieBinding((LinearLayout) rootView, titleLabel, animation, messageLabel);
    }

    private static LottieBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
