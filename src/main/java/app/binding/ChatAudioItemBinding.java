/*
 * Inflates a voice message row and binds its two halves, the own row and the other party's, with a
 * null check on each lookup. bind searches the whole row in a fixed order and hands the first
 * missing id to missing, which throws a NullPointerException naming it, so a returned binding
 * always has all eleven children set. inflate adds the row to its parent only after inflation and
 * then defers to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.masoudss.lib.WaveformSeekBar;
import com.talrador.baseapp.R;

/**
 * Binding for a voice message row of the ride chat: the sender's own row (pro*) and the other
 * party's row (other*), one of which is shown.
 */
public final class ChatAudioItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout proLayout;
    @NonNull
    public final ImageView proPlayButton;
    @NonNull
    public final WaveformSeekBar proWaveform;
    /**
     * Only the own row has a progress bar, a duration text and a status icon; the other party's
     * row has just the play button, waveform and date.
     */
    @NonNull
    public final ProgressBar proProgress;
    @NonNull
    public final TextView proTimeView;
    @NonNull
    public final TextView proDateView;
    @NonNull
    public final ImageView proStatusIcon;
    @NonNull
    public final LinearLayout otherLayout;
    @NonNull
    public final ImageView otherPlayButton;
    @NonNull
    public final WaveformSeekBar otherWaveform;
    @NonNull
    public final TextView otherDateView;

    /**
     * The constructor stores what it is given without checks; bind is the path that guarantees
     * every view is present.
     */
    public ChatAudioItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout proLayout,
                                @NonNull ImageView proPlayButton, @NonNull WaveformSeekBar proWaveform,
                                @NonNull ProgressBar proProgress, @NonNull TextView proTimeView,
                                @NonNull TextView proDateView, @NonNull ImageView proStatusIcon,
                                @NonNull LinearLayout otherLayout, @NonNull ImageView otherPlayButton,
                                @NonNull WaveformSeekBar otherWaveform, @NonNull TextView otherDateView) {
        this.rootView = rootView;
        this.proLayout = proLayout;
        this.proPlayButton = proPlayButton;
        this.proWaveform = proWaveform;
        this.proProgress = proProgress;
        this.proTimeView = proTimeView;
        this.proDateView = proDateView;
        this.proStatusIcon = proStatusIcon;
        this.otherLayout = otherLayout;
        this.otherPlayButton = otherPlayButton;
        this.otherWaveform = otherWaveform;
        this.otherDateView = otherDateView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflating with parent but not attaching gives the row layout params from it; attachToParent
     * true needs a non-null parent for addView.
     */
    public static ChatAudioItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_audio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatAudioItemBinding bind(View rootView) {
        // One id variable is reused for each lookup so the failing id is the one passed on; with
        // pro_layout found but pro_play_button absent, the message names pro_play_button.
        int id = R.id.pro_layout;
        LinearLayout proLayout = rootView.findViewById(id);
        // missing never returns normally; its return type only lets this line compile as a return.
        if (proLayout == null) return missing(rootView, id);
        id = R.id.pro_play_button;
        ImageView proPlayButton = rootView.findViewById(id);
        if (proPlayButton == null) return missing(rootView, id);
        id = R.id.pro_waveform;
        WaveformSeekBar proWaveform = rootView.findViewById(id);
        if (proWaveform == null) return missing(rootView, id);
        id = R.id.pro_progress;
        ProgressBar proProgress = rootView.findViewById(id);
        if (proProgress == null) return missing(rootView, id);
        id = R.id.pro_time_view;
        TextView proTimeView = rootView.findViewById(id);
        if (proTimeView == null) return missing(rootView, id);
        id = R.id.pro_date_view;
        TextView proDateView = rootView.findViewById(id);
        if (proDateView == null) return missing(rootView, id);
        id = R.id.pro_status_icon;
        ImageView proStatusIcon = rootView.findViewById(id);
        if (proStatusIcon == null) return missing(rootView, id);
        id = R.id.other_layout;
        LinearLayout otherLayout = rootView.findViewById(id);
        if (otherLayout == null) return missing(rootView, id);
        id = R.id.other_play_button;
        ImageView otherPlayButton = rootView.findViewById(id);
        if (otherPlayButton == null) return missing(rootView, id);
        id = R.id.other_waveform;
        WaveformSeekBar otherWaveform = rootView.findViewById(id);
        if (otherWaveform == null) return missing(rootView, id);
        id = R.id.other_date_view;
        TextView otherDateView = rootView.findViewById(id);
        if (otherDateView == null) return missing(rootView, id);
        // The cast requires the row's root to be a LinearLayout; the children were already checked
        // non-null above.
        return new ChatAudioItemBinding((LinearLayout) rootView, proLayout, proPlayButton, proWaveform, proProgress,
                proTimeView, proDateView, proStatusIcon, otherLayout, otherPlayButton, otherWaveform, otherDateView);
    }

    /**
     * getResourceName turns the id into its full resource name for the message, so the error shows
     * which view the layout lacks rather than a raw number.
     */
    private static ChatAudioItemBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
