/*
 * Handles clicks for an ActivityHost screen, choosing the action from the kind fixed at
 * construction: 0 finishes the hosting activity, 1 opens ProfileFragment on the back stack, and
 * any other value shares a snapshot of the screen's scroll view as an image. Every failure in the
 * last two paths is caught and passed to ErrorLogger under the host's tag, so such a click never
 * crashes but may do nothing.
 */
package app.scanner

import com.talrador.baseapp.R
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import app.util2.createCacheFile
import logging.ErrorLogger
import java.io.FileOutputStream

class ActionClickHandler(
    val owner: ActivityHost,
    val kind: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                owner.requireActivity().finish()
            }
            1 -> {
                try {
                    val support = owner.requireActivity().supportFragmentManager
                    val transaction = support.beginTransaction()
                    transaction.setCustomAnimations(
                        R.anim.fragment_open_enter,
                        R.anim.fragment_open_exit,
                        R.anim.fragment_open_enter,
                        R.anim.fragment_open_exit
                    )
                    // Container view of the hosting activity's layout
                    transaction.replace(2131362632, ProfileFragment())
                    // Adding to the back stack lets Back, or ScannerClickHandler kind 0 through
                    // popBackStack, return to the previous screen.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }catch (e: Exception){
                    ErrorLogger.logException(owner.tag,e)
                }

            }
            else -> {
                try {
                    val isDirect = owner.isLoaded
                    // When isLoaded is false the click is ignored without any log.
                    if (isDirect) {
                        val nestedView = owner.binding!!
                        val nested = nestedView.secondary as NestedScrollView
                        val width = nested.width

                        val bitmapView = owner.binding!!
                        // The bitmap takes the scroll view's current laid-out width and height;
                        // before layout either is 0, createBitmap throws IllegalArgumentException,
                        // and the catch below logs it.
                        val bmp = Bitmap.createBitmap(width, (bitmapView.secondary as NestedScrollView).height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bmp)

                        val drawView = owner.binding!!
                        (drawView.secondary as NestedScrollView).draw(canvas)

                        val file = createCacheFile(owner.requireContext(), "jpg")

                        // A null cache file means nothing is written or shared.
                        if (file != null){
                            val junction = FileOutputStream(file)
                            bmp.compress(Bitmap.CompressFormat.PNG, 50, junction)
                            junction.flush()
                            junction.close()
                            val fileProvider = owner.requireContext()
                            // getUriForFile throws if the file lies outside the provider's
                            // configured paths, which the catch below logs.
                            val childPath = FileProvider.getUriForFile(fileProvider,"usrides.eco.taxi.usa.driver.provider", file)
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            val title = R.string.share_ticket
                            val str = owner.resources.getString(title)
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, str)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, childPath)
                            shareIntent.type = "image/*"
                            owner.startActivity(shareIntent)
                        }

                    }
                }catch (e: Exception){
                    ErrorLogger.logException(owner.tag,e)
                }

            }
        }
    }
}
