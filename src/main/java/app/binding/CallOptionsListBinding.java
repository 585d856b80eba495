/*
 * Inflates the call-options sheet and wraps its list, error line and title; the constructor is
 * private, so inflate is the only way to get a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/**
 * Views of the call-options list sheet (CallOptionsSheet kind 1): slot is the option list,
 * secondSlot the error line under the title, thirdSlot the title.
 */
public final class CallOptionsListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView slot;
    @NonNull
    public final TextView secondSlot;
    @NonNull
    public final TextView thirdSlot;

    private CallOptionsListBinding(@NonNull LinearLayout root, @NonNull RecyclerView slot,
            @NonNull TextView secondSlot, @NonNull TextView thirdSlot) {
        this.root = root;
        this.slot = slot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CallOptionsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but not attaching gives the root layout params from it. When
        // attachToParent is true the parent must be non-null, since addView is called on it.
        View view = inflater.inflate(R.layout.sheet_call_options, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The root must be a LinearLayout for this cast, and the three children are taken directly
        // from findViewById by their ids.
        return new CallOptionsListBinding((LinearLayout) view,
                view.findViewById(R.id.call_options_list),
                view.findViewById(R.id.call_options_error),
                view.findViewById(R.id.call_options_title));
    }
}
