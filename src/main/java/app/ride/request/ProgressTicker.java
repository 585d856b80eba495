package app.ride.request;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RideRequestBinding;

import android.os.Handler;
import android.os.Looper;

import logging.ErrorLogger;

/** Item view holder whose progress bar is updated and whose pending
 *  tick is re-posted on the main thread after a delay. */
    public final class ProgressTicker extends RecyclerView.ViewHolder {

        public final RideItemAdapter owner;
        public final RideRequestBinding binding;
        public Runnable pendingTick;
        /**
         * Bound to the main looper so the delayed tick runs on the UI thread, where the progress
         * bar may be touched.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * One second between ticks.
         */
        public final long delayMillis = 1000;
        public final com.google.android.material.shape.ShapeAppearanceModel config;

        public ProgressTicker(RideItemAdapter owner, RideRequestBinding binding) {
            super(binding.root);
            this.owner = owner;
            this.binding = binding;

            // Builds a shape config with four equal 5.0f corner sizes and zero-valued edges; the
            // local instance is stored in the field at the end.
            com.google.android.material.shape.ShapeAppearanceModel config =
                com.google.android.material.shape.ShapeAppearanceModel.builder().setAllCornerSizes(5.0f).build();
            this.config = config;
        }

        /** The adapter this holder belongs to, under the name the adapter's bind code uses. */
        public RideItemAdapter getAdapter() {
            return owner;
        }

        /** The chip shape (all corners 5.0f) under the name the adapter's bind code uses. */
        public com.google.android.material.shape.ShapeAppearanceModel getChipShapeModel() {
            return config;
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
                ErrorLogger.logException("Error", e);
            }
        }
    }
