/*
 * Binds the e-mail verification screen, whose root and single required child are both
 * FrameLayouts. Both inflate overloads end in bind. Code that already holds an inflated view can
 * call bind directly, and it either returns a complete binding or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/**
 * Binding for the e-mail verification screen: the container its fragment is added to.
 */
public final class EmailVerifyActivityLayoutBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout emailVerificationContainer;

    public EmailVerifyActivityLayoutBinding(FrameLayout root, FrameLayout emailVerificationContainer) {
        this.root = root;
        this.emailVerificationContainer = emailVerificationContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    public static EmailVerifyActivityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmailVerifyActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated view as the return value while parent still supplies
        // its layout params; attachToParent true therefore needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.email_verify_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmailVerifyActivityLayoutBinding bind(View rootView) {
        int id = R.id.emailVerificationContainer;
        FrameLayout emailVerificationContainer = (FrameLayout) rootView.findViewById(id);
        if (emailVerificationContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root cast throws ClassCastException if the layout's root is not a FrameLayout, even
        // when the container was found.
        return new EmailVerifyActivityLayoutBinding((FrameLayout) rootView, emailVerificationContainer);
    }
}
