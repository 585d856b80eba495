/*
 * Static helpers read optional strings from JSON, treating an absent key, an empty value and the
 * literal "null" alike as null, and build the no-internet bottom sheet. The sheet code keeps its
 * view as owner and the dialog as payload on a BookingLoader, and every later step reads the
 * dialog back through getDialog. The close view's ClickHandler receives that same holder.
 */
package com.bumptech.glide

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import app.ui.click.ClickHandler
import org.json.JSONObject
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog as AppBottomSheetDialog
import app.core2.BookingLoader

abstract class JsonDialogUtils {
  
  companion object {
    
    /**
     * For example, null, "" and "null" give null, while " " is returned as is, since blank text is
     * not trimmed.
     */
    @JvmStatic
    fun presentOrNull(s:String?): String? {
      // optString turns a missing key into "" and a JSON null into "null", so both read as absent.
      return s?.takeIf { str ->
        str != "null" &&
        str.isNotEmpty()
      }
    }
    
    /**
     * An absent key or the text "null" gives null before the length check, and any other
     * three-character value is returned unchanged.
     */
    @JvmStatic
    fun currencyCodeOrNull(jso: JSONObject):String? {
      // Only the length is checked: "usd" passes, "US" does not.
      return presentOrNull(
        jso.optString(
          "currency"
        )
      ).takeIf { str ->
        str?.length == 3
      }
    }
    
    /**
     * A null object also gives null, through the safe call.
     */
    @JvmStatic
    fun optStringOrNull(key:String,jso: JSONObject?): String? =
      presentOrNull(jso?.optString(
        key
      ))
    
    @JvmStatic
    fun showNoInternetSheet(mContext: Context) {
      val holder = BookingLoader(9, false)
      // The dialog is 10% of the screen width, for example 108 px on a 1080 px wide screen.
      val width = (mContext.resources.displayMetrics.widthPixels * 0.1).toInt()
      val view = View.inflate(mContext, 2131558741, null)
      holder.owner = view
      holder.payload = AppBottomSheetDialog(mContext, 2132017477)
      // The window feature has to be requested before setContentView, or the platform throws.
      holder.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
      val dialog = holder.getDialog()
      dialog.setContentView(holder.owner as View)
      holder.getDialog().setCanceledOnTouchOutside(true)
      holder.getDialog().setCancelable(true)
      val window = holder.getDialog().window!!
      window.attributes.windowAnimations = 2132017476
      val window1 = holder.getDialog().window!!
      // Only the width is fixed, and the height wraps the content.
      window1.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
      val window2 = holder.getDialog().window!!
      window2.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      // The sheet starts expanded and cannot be hidden by dragging, but it can still be cancelled
      // by back or by an outside tap, as set above.
      holder.getDialog().behavior.state = BottomSheetBehavior.STATE_EXPANDED
      holder.getDialog().behavior.isHideable = false
      holder.getDialog().behavior.skipCollapsed = false
      // The !! throws if the layout lacks this view, and the cast needs it to be a LinearLayout.
      val closeView = holder.getDialog().findViewById<View>(2131363060)!!
      (closeView as LinearLayout).setOnClickListener(ClickHandler(holder, 25))
      holder.getDialog().show()
    }
    
  }
}
