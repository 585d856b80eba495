/*
 * Holds the views of the escort title bar and finds them inside an already inflated root.
 * SendMessageView.bind passes the included title view to bind, which looks up the back icon and
 * then the title text, and wraps them with the root only when both exist.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/** Binding for the escort screens' title bar include: back button and title text. */
public final class EscortTitleView implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ImageView icBackView;
    @NonNull
    public final TextView textView1;

    public EscortTitleView(@NonNull RelativeLayout rootView, @NonNull ImageView icBackView, @NonNull TextView textView1) {
        this.rootView = rootView;
        this.icBackView = icBackView;
        this.textView1 = textView1;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each lookup first stores its id in id, so the exception names the exact view that is
     * missing. The root is cast to RelativeLayout without a check, so any other root type throws
     * ClassCastException.
     */
    public static EscortTitleView bind(View rootView) {
        int id = R.id.icBackView;
        ImageView icBackView = rootView.findViewById(id);
        if (icBackView != null) {
            id = R.id.textView1;
            TextView textView1 = rootView.findViewById(id);
            if (textView1 != null) {
                return new EscortTitleView((RelativeLayout) rootView, icBackView, textView1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
