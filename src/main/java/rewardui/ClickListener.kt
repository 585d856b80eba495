/*
 * One listener class serves three controls of the redeem screen, switched by kind. Every kind
 * other than 0 or 1 opens the country picker.
 */
package rewardui

import android.view.View
import app.country.CountryModel
import app.picker.CountryListPicker
import app.util.callbacks.AnalyzerHolder
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity
import countrypicker.CountryEntry
import picker.ImageMetadata

/**
 * RedeemRewardActivity's clicks: kind 0 the back icon, kind 1 the submit button, kind 2 the
 * country row of the recharge number (opens the country picker; the picked country reaches the
 * screen through AnalyzerHolder, which sets its dial code and flag).
 */
class ClickListener(private val activity: RedeemRewardActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.validateAndSubmit()
            else -> {
                val countrySelected = AnalyzerHolder(activity, 1)
                // The picked CountryModel is copied into a CountryEntry (iso code, phone code,
                // flag name) for AnalyzerHolder; a null pick is passed on as null.
                val picker = CountryListPicker(activity, object : ImageMetadata {
                    override fun onCountrySelected(country: CountryModel?) {
                        countrySelected.onCountrySelected(
                            country?.let { CountryEntry(it.isoCode, it.phoneCode, it.flagName) }
                        )
                    }
                })
                // The picker is stored on the activity before it is shown, so the screen holds a
                // reference to the open picker.
                activity.dataStoreHolder = picker
                picker.show(activity)
            }
        }
    }
}
