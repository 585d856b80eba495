/*
 * Inflates the navigator frame with no parent and wraps it, so the root gets no layout params from
 * a container and must be a FrameLayout for the cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/**
 * Binding of content_home_navigator: the frame the registration fragments are shown in.
 */
public final class ContentHomeNavigatorBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * Public, so a FrameLayout found elsewhere can be wrapped too.
     */
    public ContentHomeNavigatorBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ContentHomeNavigatorBinding inflate(LayoutInflater inflater) {
        return new ContentHomeNavigatorBinding((FrameLayout) inflater.inflate(R.layout.content_home_navigator, null, false));
    }
}
