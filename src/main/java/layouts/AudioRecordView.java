/*
 * Holds typed references to the views of the escort_audio_record layout, so callers reach them
 * without repeated lookups. The inflate methods build the view tree from that layout and hand it
 * to bind. bind looks up every required child by id, wraps the included title bar through
 * EscortTitleView.bind and constructs the holder. The layout's root must be a LinearLayout, since
 * bind casts it. getRoot and getTitleView then expose the root and the record label.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.talrador.baseapp.R;

/** Binding for the escort audio report screen: title bar, record card, labels and loader. */
public final class AudioRecordView implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns; bind casts the view it is given to this
     * type.
     */
    @NonNull
    public final LinearLayout rootView;
    /**
     * Wrapper built by EscortTitleView.bind from the included view, not the raw included view
     * itself.
     */
    @NonNull
    public final EscortTitleView includeTitleView;
    @NonNull
    public final RelativeLayout audioView;
    @NonNull
    public final ImageView audioImageView;
    @NonNull
    public final ImageView messageImageView;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView tvRecord;
    @NonNull
    public final TextView centerText;
    @NonNull
    public final ProgressBar loader;

    /**
     * Only stores the views it is given; callers normally go through bind, which first checks that
     * none of them is missing.
     */
    public AudioRecordView(@NonNull LinearLayout rootView, @NonNull EscortTitleView includeTitleView,
                           @NonNull RelativeLayout audioView, @NonNull ImageView audioImageView,
                           @NonNull ImageView messageImageView, @NonNull LottieAnimationView animationView,
                           @NonNull TextView tvRecord, @NonNull TextView centerText, @NonNull ProgressBar loader) {
        this.rootView = rootView;
        this.includeTitleView = includeTitleView;
        this.audioView = audioView;
        this.audioImageView = audioImageView;
        this.messageImageView = messageImageView;
        this.animationView = animationView;
        this.tvRecord = tvRecord;
        this.centerText = centerText;
        this.loader = loader;
    }

    /** The recording clock (hh:mm:ss) is written into the record label (ArrivalCountdownTimer). */
    public TextView getTitleView() {
        // Returns the same view as tvRecord, not anything inside the included title bar.
        return tvRecord;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static AudioRecordView inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root element's layout params are not resolved
        // against any parent.
        return inflate(inflater, null, false);
    }

    public static AudioRecordView inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when attaching is asked for, then adds the view below,
        // so the returned root is always the layout's own root rather than the parent; parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.escort_audio_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AudioRecordView bind(View rootView) {
        // Each step stores its id before the lookup, so a missing view falls through to the throw
        // with that view's id still held; e.g. if tvRecord is absent, id holds R.id.tvRecord and
        // the message names that resource.
        int id = R.id.includeTitleView;
        View includeTitleView = rootView.findViewById(id);
        if (includeTitleView != null) {
            id = R.id.audioView;
            RelativeLayout audioView = rootView.findViewById(id);
            if (audioView != null) {
                id = R.id.audioImageView;
                ImageView audioImageView = rootView.findViewById(id);
                if (audioImageView != null) {
                    id = R.id.messageImageView;
                    ImageView messageImageView = rootView.findViewById(id);
                    if (messageImageView != null) {
                        id = R.id.animationView;
                        LottieAnimationView animationView = rootView.findViewById(id);
                        if (animationView != null) {
                            id = R.id.tvRecord;
                            TextView tvRecord = rootView.findViewById(id);
                            if (tvRecord != null) {
                                id = R.id.centerText;
                                TextView centerText = rootView.findViewById(id);
                                if (centerText != null) {
                                    id = R.id.loader;
                                    ProgressBar loader = rootView.findViewById(id);
                                    if (loader != null) {
                                        // Reached only when all eight lookups succeed; the cast
                                        // throws ClassCastException if the inflated root is not a
                                        // LinearLayout.
                                        return new AudioRecordView((LinearLayout) rootView, EscortTitleView.bind(includeTitleView),
                                                audioView, audioImageView, messageImageView, animationView, tvRecord, centerText, loader);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; getResourceName turns the saved id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
