/*
 * Holds direct references to the children of one audio-message layout, so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required child by id in a fixed order, wraps one included sub-layout in its
 * own ImageCardBinding, and builds the holder only when every lookup succeeds. If a child is
 * missing, it throws a NullPointerException naming that id, and no partly filled holder is ever
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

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
    /**
     * This slot holds a nested binding rather than a view: bind finds the included sub-layout as a
     * plain View and wraps it with ImageCardBinding.bind, so its children are reached through this
     * object.
     */
    @NonNull
    public final ImageCardBinding pinningBlocModalToolbar;
    @NonNull
    public final ImageView recordingAudioPreview;
    @NonNull
    public final RecyclerView selectedMessageInfo;

    /**
     * Stores each argument as given, with no checks of its own; bind is the path that guarantees
     * every argument came from a successful lookup.
     */
    public AudioMessageBinding(@NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull Chronometer chronometer, @NonNull WaveformSeekBar waveformSeekBar, @NonNull EditText editText, @NonNull RecyclerView recyclerView, @NonNull ImageView imageView2, @NonNull ImageCardBinding mediaItem, @NonNull ImageView imageView3, @NonNull RecyclerView recyclerView2) {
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
        return this.rootView;
    }

    /**
     * Passes no parent and no attach, so the returned root is detached and the caller must add it
     * to a container itself.
     */
    public static AudioMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AudioMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent, which is what bind needs; the parent still supplies the root's layout
        // parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.audio_message, parent, false);
        // attachToParent true requires a non-null parent, since the root is added to it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AudioMessageBinding bind(View rootView) {
        // id is reassigned before each lookup, so a failed check reports exactly the view that was
        // not found.
        int id;
        id = R.id.audio_record_layout_id;
        ConstraintLayout audioRecordLayoutId = (ConstraintLayout) rootView.findViewById(id);
        // missing never returns normally; writing return missing(...) only lets the compiler
        // accept this early exit from bind.
        if (audioRecordLayoutId == null) return missing(rootView, id);
        id = R.id.audio_recording_start_button_id;
        ImageView audioRecordingStartButtonId = (ImageView) rootView.findViewById(id);
        if (audioRecordingStartButtonId == null) return missing(rootView, id);
        id = R.id.audio_recording_timer_id;
        Chronometer audioRecordingTimerId = (Chronometer) rootView.findViewById(id);
        if (audioRecordingTimerId == null) return missing(rootView, id);
        id = R.id.audio_recording_visual_id;
        WaveformSeekBar audioRecordingVisualId = (WaveformSeekBar) rootView.findViewById(id);
        if (audioRecordingVisualId == null) return missing(rootView, id);
        id = R.id.edittext_new_msg;
        EditText edittextNewMsg = (EditText) rootView.findViewById(id);
        if (edittextNewMsg == null) return missing(rootView, id);
        id = R.id.message_preview_container;
        RecyclerView messagePreviewContainer = (RecyclerView) rootView.findViewById(id);
        if (messagePreviewContainer == null) return missing(rootView, id);
        id = R.id.new_msg_attachment;
        ImageView newMsgAttachment = (ImageView) rootView.findViewById(id);
        if (newMsgAttachment == null) return missing(rootView, id);
        id = R.id.pinning_bloc_modal_toolbar;
        // Fetched as a plain View, because it is converted by ImageCardBinding.bind rather than
        // cast; anything that call throws is not caught here.
        View pinningBlocModalToolbarView = rootView.findViewById(id);
        if (pinningBlocModalToolbarView == null) return missing(rootView, id);
        ImageCardBinding pinningBlocModalToolbarBinding = ImageCardBinding.bind(pinningBlocModalToolbarView);
        id = R.id.recording_audio_preview;
        ImageView recordingAudioPreview = (ImageView) rootView.findViewById(id);
        if (recordingAudioPreview == null) return missing(rootView, id);
        id = R.id.selected_message_info;
        RecyclerView selectedMessageInfo = (RecyclerView) rootView.findViewById(id);
        if (selectedMessageInfo == null) return missing(rootView, id);
        // The root itself is cast last, so bind requires a LinearLayout root and throws
        // ClassCastException otherwise, but only after all ten child lookups have passed.
        return new AudioMessageBinding((LinearLayout) rootView, audioRecordLayoutId, audioRecordingStartButtonId, audioRecordingTimerId, audioRecordingVisualId, edittextNewMsg, messagePreviewContainer, newMsgAttachment, pinningBlocModalToolbarBinding, recordingAudioPreview, selectedMessageInfo);
    }

    /**
     * Declared to return a binding but always throws; getResourceName turns the numeric id into
     * its package:type/name form for the message.
     */
    private static AudioMessageBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
