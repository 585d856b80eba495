/*
 * Supplies values for WalletAddMoneyActivity, one kind per flag, through a Function0 interface.
 * Flag 0 and any flag above 4 return colour ints, 1 returns a ProfessionalViewModel scoped to the
 * activity, 2 a CipherHelper, and 3 and 4 drawables. Each call builds a fresh value.
 */
package app.wallet.listeners

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import app.crypto.CipherHelper
import app.common.viewmodel.ProfessionalViewModel

class WalletLazyProvider(
    private val activity: WalletAddMoneyActivity,
    private val flag: Int
) : Function0<Any?> {

    override fun invoke(): Any? {

        return when (flag) {

            // Colour
            0 -> ContextCompat.getColor(activity, R.color.disabled)

            // ViewModel
            1 -> ViewModelProvider(
                activity,
                activity.viewModelFactory!!
            )[ProfessionalViewModel::class.java]

            // CipherHelper
            2 -> CipherHelper(activity)

            // Drawables
            3 -> ContextCompat.getDrawable(activity, R.drawable.rounded_corner_blue)

            4 -> ContextCompat.getDrawable(activity, R.drawable.rounded_corner_white)

            // Colour
            else -> ContextCompat.getColor(activity, R.color.whitetext)
        }
    }
}
