package app.ride.request;

import B7.FareCalculator;

import app.binding.SelectionFragment;

import android.os.Handler;
import android.os.Looper;

import logging.ErrorLogger;

/** Item view holder whose progress bar is updated and whose pending
 *  tick is re-posted on the main thread after a delay. */
    public final class ProgressTicker extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        public final RideItemAdapter owner;
        public final app.binding.SelectionFragment binding;
        public B7.FareCalculator pendingTick;
        /**
         * Bound to the main looper so the delayed tick runs on the UI thread, where the progress
         * bar may be touched.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * One second between ticks.
         */
        public final long delayMillis = 1000;
        public final M6.k config;

        public ProgressTicker(RideItemAdapter owner, app.binding.SelectionFragment binding) {
            super(binding.rootView);
            this.owner = owner;
            this.binding = binding;

            M6.i_2 cornerTopLeft = new M6.i_2();
            M6.i_2 cornerTopRight = new M6.i_2();
            M6.i_2 cornerBottomRight = new M6.i_2();
            M6.i_2 cornerBottomLeft = new M6.i_2();
            M6.e_2 edgeTop = new M6.e_2(0);
            M6.e_2 edgeRight = new M6.e_2(0);
            M6.e_2 edgeBottom = new M6.e_2(0);
            M6.e_2 edgeLeft = new M6.e_2(0);
            M6.a_2 cornerSize = new M6.a_2(5.0f);
            M6.a_2 cornerSize2 = new M6.a_2(5.0f);
            M6.a_2 cornerSize3 = new M6.a_2(5.0f);
            M6.a_2 cornerSize4 = new M6.a_2(5.0f);

            // Builds a shape config with four equal 5.0f corner sizes and zero-valued edges; the
            // local instance is stored in the field at the end.
            M6.k config = new M6.k(0);
            config.a = cornerTopLeft;
            config.b = cornerTopRight;
            config.c = cornerBottomRight;
            config.d = cornerBottomLeft;
            config.e = cornerSize;
            config.f = cornerSize2;
            config.g = cornerSize3;
            config.h = cornerSize4;
            config.i = edgeTop;
            config.j_2 = edgeRight;
            config.k = edgeBottom;
            config.l = edgeLeft;
            this.config = config;
        }

        public void updateProgress(int progress) {
            try {
                // Any failure from the binding or handler is logged instead of thrown, so one bad
                // update never crashes the main-thread loop.
                this.binding.progressBar.setProgress(progress);
                // Re-posting here keeps the tick running only while pendingTick is set; clearing
                // it to null stops the repeat after the current update.
                if (pendingTick != null) handler.postDelayed(pendingTick, delayMillis);
            } catch (Exception e) {
                Z7.ErrorLogger.logException("Error", e);
            }
        }
    }
