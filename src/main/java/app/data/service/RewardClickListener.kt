/*
 * Handles clicks on a RewardsDetailFragment by mode. Mode 0 copies the coupon code to the
 * clipboard, but only for PARTNERDEALS rewards with a non-empty code. Mode 1 dismisses the
 * fragment. Mode 2 opens WebviewActivity at the sponsor link, and any other mode opens it with the
 * terms and conditions passed as html_text. Both launches pass the sponsor name as the title.
 */
package app.data.service

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.talrador.baseapp.View.activity.WebviewActivity

class RewardClickListener(
    val owner: RewardsDetailFragment,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val b = owner
                val response = b.rewardItem
                if (response.data.rewardType == "PARTNERDEALS") {
                    val coupon = response.couponCode
                    // Other reward types and empty codes make the click do nothing.
                    if (coupon.isNotEmpty()) {
                        // The value of lazyDependency is cast to ClipboardManager, and the toast
                        // appears only after the clip is set.
                        val clipData = ClipData.newPlainText("Coupon Code", coupon)
                        (b.lazyDependency.value as ClipboardManager).setPrimaryClip(clipData)
                        Toast.makeText(b.requireContext(), "Copied...", Toast.LENGTH_LONG).show()
                    }
                }
            }

            1 -> {
                val b = owner
                b.dismiss()
            }

            2 -> {
                val b = owner
                // requireActivity throws if the fragment is no longer attached to an activity.
                val context = b.requireActivity()
                val intent = Intent(context, WebviewActivity::class.java)
                val response = b.rewardItem
                intent.putExtra("title", response.data.sponsorName)
                intent.putExtra("url", response.data.sponsorLink)
                context.startActivity(intent)
            }

            else -> {
                val b = owner
                val context = b.requireActivity()
                val intent = Intent(context, WebviewActivity::class.java)
                val response = b.rewardItem
                intent.putExtra("title", response.data.sponsorName)
                intent.putExtra("html_text", response.data.termsAndCondition)
                context.startActivity(intent)
            }
        }
    }
}
