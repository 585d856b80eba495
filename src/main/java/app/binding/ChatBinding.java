/*
 * Binds one layout that holds both the chat screen's views and the earnings views, so every one of
 * them must be present even when a screen uses only one group. inflate builds the layout and
 * passes it to bind, which looks up each view in a fixed order and throws for the first one
 * missing. The toolbar and the progress block are included layouts: bind finds their root views
 * and hands them to ToolbarBinding.bind and ProgressBinding.bind, storing the nested bindings
 * instead of the raw views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.masoudss.lib.WaveformSeekBar;
import com.talrador.baseapp.R;
import com.talrador.baseapp.Utils.RoundedBarChart;

/**
 * Binding shared by the support chat screen (toolbar, messages, input, voice recording) and the earnings summary (totals, chart, list, loading bar).
 */
public final class ChatBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Nested binding built from the toolbar view; the toolbar's own children are reached through
     * it, not through fields here.
     */
    public final ToolbarBinding toolbar;
    public final RecyclerView chatRecycler;
    public final EditText messageInput;
    public final WaveformSeekBar waveform;
    public final Chronometer recordingChronometer;
    public final ImageView recordButton;
    public final ImageView micButton;
    public final ImageView sendButton;
    public final TextView availableBalanceText;
    public final TextView balanceAmountText;
    public final TextView bookingCountText;
    public final TextView cashEarningsText;
    public final TextView dateRangeText;
    public final TextView payoutDateText;
    public final RoundedBarChart earningsChart;
    public final RecyclerView earningsRecyclerView;
    /**
     * Nested binding of the progress block, built last in bind after every other view has been
     * found.
     */
    public final ProgressBinding progressLayout;

    /**
     * The constructor takes the views in the same order bind passes them and stores them
     * unchecked; bind is where presence is checked.
     */
    public ChatBinding(LinearLayout root, ToolbarBinding toolbar, RecyclerView chatRecycler, EditText messageInput, WaveformSeekBar waveform, Chronometer recordingChronometer, ImageView recordButton, ImageView micButton, ImageView sendButton, TextView availableBalanceText, TextView balanceAmountText, TextView bookingCountText, TextView cashEarningsText, TextView dateRangeText, TextView payoutDateText, RoundedBarChart earningsChart, RecyclerView earningsRecyclerView, ProgressBinding progressLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.chatRecycler = chatRecycler;
        this.messageInput = messageInput;
        this.waveform = waveform;
        this.recordingChronometer = recordingChronometer;
        this.recordButton = recordButton;
        this.micButton = micButton;
        this.sendButton = sendButton;
        this.availableBalanceText = availableBalanceText;
        this.balanceAmountText = balanceAmountText;
        this.bookingCountText = bookingCountText;
        this.cashEarningsText = cashEarningsText;
        this.dateRangeText = dateRangeText;
        this.payoutDateText = payoutDateText;
        this.earningsChart = earningsChart;
        this.earningsRecyclerView = earningsRecyclerView;
        this.progressLayout = progressLayout;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Shortcut with no parent: the root gets no layout params from a container and is not attached
     * anywhere.
     */
    public static ChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but not attaching gives the root layout params from it;
        // attachToParent true needs a non-null parent for addView below.
        View root = inflater.inflate(R.layout.chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChatBinding bind(View rootView) {
        // A single id variable is reassigned before each lookup, so the value given to missing is
        // the id that just failed.
        int id;
        id = R.id.toolbar;
        View toolbarView = rootView.findViewById(id);
        if (toolbarView == null) {
            throw missing(rootView, id);
        }
        // Runs before any view below is looked up, so anything it raises comes before a missing
        // chat or earnings view is reported.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        id = R.id.chat_recycler;
        // The explicit casts fix the static type; a view of another type under this id would fail
        // here with ClassCastException.
        RecyclerView chatRecycler = (RecyclerView) rootView.findViewById(id);
        if (chatRecycler == null) {
            throw missing(rootView, id);
        }
        id = R.id.message_input;
        EditText messageInput = (EditText) rootView.findViewById(id);
        if (messageInput == null) {
            throw missing(rootView, id);
        }
        id = R.id.waveform;
        WaveformSeekBar waveform = (WaveformSeekBar) rootView.findViewById(id);
        if (waveform == null) {
            throw missing(rootView, id);
        }
        id = R.id.recording_chronometer;
        Chronometer recordingChronometer = (Chronometer) rootView.findViewById(id);
        if (recordingChronometer == null) {
            throw missing(rootView, id);
        }
        id = R.id.record_button;
        ImageView recordButton = (ImageView) rootView.findViewById(id);
        if (recordButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.mic_button;
        ImageView micButton = (ImageView) rootView.findViewById(id);
        if (micButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.send_button;
        ImageView sendButton = (ImageView) rootView.findViewById(id);
        if (sendButton == null) {
            throw missing(rootView, id);
        }
        // The earnings summary views start here and are checked the same way, so an absent one
        // fails bind even for the chat screen.
        id = R.id.available_balance_text;
        TextView availableBalanceText = (TextView) rootView.findViewById(id);
        if (availableBalanceText == null) {
            throw missing(rootView, id);
        }
        id = R.id.balance_amount_text;
        TextView balanceAmountText = (TextView) rootView.findViewById(id);
        if (balanceAmountText == null) {
            throw missing(rootView, id);
        }
        id = R.id.booking_count_text;
        TextView bookingCountText = (TextView) rootView.findViewById(id);
        if (bookingCountText == null) {
            throw missing(rootView, id);
        }
        id = R.id.cash_earnings_text;
        TextView cashEarningsText = (TextView) rootView.findViewById(id);
        if (cashEarningsText == null) {
            throw missing(rootView, id);
        }
        id = R.id.date_range_text;
        TextView dateRangeText = (TextView) rootView.findViewById(id);
        if (dateRangeText == null) {
            throw missing(rootView, id);
        }
        id = R.id.payout_date_text;
        TextView payoutDateText = (TextView) rootView.findViewById(id);
        if (payoutDateText == null) {
            throw missing(rootView, id);
        }
        id = R.id.earnings_chart;
        RoundedBarChart earningsChart = (RoundedBarChart) rootView.findViewById(id);
        if (earningsChart == null) {
            throw missing(rootView, id);
        }
        id = R.id.earnings_recycler_view;
        RecyclerView earningsRecyclerView = (RecyclerView) rootView.findViewById(id);
        if (earningsRecyclerView == null) {
            throw missing(rootView, id);
        }
        // The progress block is found as a plain View and handed to ProgressBinding.bind only
        // after this null check.
        id = R.id.progress_layout;
        View progressLayoutView = rootView.findViewById(id);
        if (progressLayoutView == null) {
            throw missing(rootView, id);
        }
        ProgressBinding progressLayout = ProgressBinding.bind(progressLayoutView);
        // The root must be a LinearLayout for this cast; each argument is already known non-null
        // at this point.
        return new ChatBinding((LinearLayout) rootView, toolbar, chatRecycler, messageInput, waveform, recordingChronometer, recordButton, micButton, sendButton, availableBalanceText, balanceAmountText, bookingCountText, cashEarningsText, dateRangeText, payoutDateText, earningsChart, earningsRecyclerView, progressLayout);
    }

    /**
     * Builds the exception rather than throwing it, so each caller writes throw missing(...) and
     * the compiler sees the branch end; the message carries the full resource name from
     * getResourceName.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
