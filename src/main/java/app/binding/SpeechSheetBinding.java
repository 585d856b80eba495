/*
 * Inflates the speech input sheet layout and binds its five named child views, or binds a view
 * that is already inflated. inflate always ends in bind. bind is the only place instances are
 * built, because the constructor is private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/**
 * Views of the speech sheet (CallOptionsSheet kind 0): the mic button (iconView), the spinning
 * indicator (actionView), the hint or recognised text (footerView), and the title and header
 * shown once listening has ended.
 */
public final class SpeechSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView headerView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView actionView;
    @NonNull
    public final TextView footerView;

    private SpeechSheetBinding(@NonNull LinearLayout root, @NonNull TextView headerView,
            @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull ImageView actionView,
            @NonNull TextView footerView) {
        this.root = root;
        this.headerView = headerView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpeechSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout parameters are resolved against it.
        // Attaching happens next and only when asked, so attachToParent set to true needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.sheet_speech_input, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SpeechSheetBinding bind(@NonNull View view) {
        // The root is cast to LinearLayout and each child comes from findViewById under it; the
        // layout must contain all five ids for the @NonNull fields to hold.
        return new SpeechSheetBinding((LinearLayout) view,
                view.findViewById(R.id.speech_header),
                view.findViewById(R.id.speech_mic),
                view.findViewById(R.id.speech_title),
                view.findViewById(R.id.speech_indicator),
                view.findViewById(R.id.speech_text));
    }
}
