package app.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.masoudss.lib.WaveformSeekBar;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the message composer layout with audio recording. Every field is a fixed child of
 * rootView, assigned once in the constructor.
 */
public final class AudioMessageBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout audioRecordLayoutId;
    @NonNull
    public final ImageView audioRecordingStartButtonId;
    @NonNull
    public final Chronometer audioRecordingTimerId;
    @NonNull
    public final WaveformSeekBar audioRecordingVisualId;
    @NonNull
    public final EditText edittextNewMsg;
    @NonNull
    public final RecyclerView messagePreviewContainer;
    @NonNull
    public final ImageView newMsgAttachment;
    @NonNull
    public final MediaItem pinningBlocModalToolbar;
    @NonNull
    public final ImageView recordingAudioPreview;
    @NonNull
    public final RecyclerView selectedMessageInfo;

    /**
     * Arguments are stored in order with no checks. Callers must pass non-null views, as the
     * annotations require.
     */
    public AudioMessageBinding(@NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull Chronometer chronometer, @NonNull WaveformSeekBar waveformSeekBar, @NonNull EditText editText, @NonNull RecyclerView recyclerView, @NonNull ImageView imageView2, @NonNull MediaItem mediaItem, @NonNull ImageView imageView3, @NonNull RecyclerView recyclerView2) {
        this.rootView = linearLayout;
        this.audioRecordLayoutId = constraintLayout;
        this.audioRecordingStartButtonId = imageView;
        this.audioRecordingTimerId = chronometer;
        this.audioRecordingVisualId = waveformSeekBar;
        this.edittextNewMsg = editText;
        this.messagePreviewContainer = recyclerView;
        this.newMsgAttachment = imageView2;
        this.pinningBlocModalToolbar = mediaItem;
        this.recordingAudioPreview = imageView3;
        this.selectedMessageInfo = recyclerView2;
    }

    @Override // N2.ViewBinding
    @NonNull
    public View getRoot() {
        // The LinearLayout root is returned with no variant switch, because this binding has only
        // one layout.
        return this.rootView;
    }
}
