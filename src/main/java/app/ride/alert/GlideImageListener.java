package app.ride.alert;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.binding.MultiViewBinding;
import image.ResultCallback;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Reacts to the result of loading an image into a row; on success it changes nothing in the
 * binding.
 */
public final class GlideImageListener implements ResultCallback {
   public final MultiViewBinding binding;

   public GlideImageListener(MultiViewBinding binding) {
      this.binding = binding;
   }

   @Override
   public void onSuccess(Object resource) {
      // Throws ClassCastException if the loaded resource is not a Drawable.
      Drawable drawable = (Drawable) resource;
   }

   // Shows the status text when the image could not be loaded.
   @Override
   public void onError(GlideException error) {
      ((TextView) this.binding.statusView).setVisibility(0);
   }
}
