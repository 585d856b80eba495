/*
 * Adapts Glide's bitmap RequestListener to a two-method interface: an implementer writes only
 * onSuccess and onError, and the default overrides send each Glide event to one of them.
 */
package callback

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide listener for a bitmap load that hands the loaded resource to onSuccess and the failure to
 * onError; returning false leaves the target's own handling in place.
 */
interface ResultCallback : RequestListener<Bitmap> {
    fun onSuccess(result: Any)

    fun onError(error: GlideException)

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onSuccess(resource)
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        // When Glide supplies no exception, a new GlideException is created, so onError never
        // receives null.
        onError(e ?: GlideException("Bitmap load failed"))
        return false
    }
}
