package app.ride.alert;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.binding.MultiViewBinding;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Reacts to the result of loading an image into a row; on success it changes nothing in the
 * binding.
 */
public final class GlideImageListener implements RequestListener<Drawable> {
   public final MultiViewBinding binding;

   public GlideImageListener(MultiViewBinding binding) {
      this.binding = binding;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      // Throws ClassCastException if the loaded resource is not a Drawable.
      Drawable drawable = (Drawable) resource;
      // false lets Glide go on and set the drawable on the target.
      return false;
   }

   // Shows the status text when the image could not be loaded.
   @Override
   public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
      ((TextView) this.binding.subtitleView).setVisibility(View.VISIBLE);
      // false lets Glide go on and show its error placeholder, if any.
      return false;
   }
}
