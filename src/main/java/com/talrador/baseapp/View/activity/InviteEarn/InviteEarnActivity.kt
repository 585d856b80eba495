/*
 * Shows the referral screen. On create it asks ProfessionalViewModel for the referral settings and
 * observes the result with InviteEarnResultHandler, which is handed this activity. The screen lets
 * the user share the app, open the earning history for the current referral code, and close
 * through the header icon. The handler reaches the preferences and view binding through the
 * read-only accessors declared near the top.
 */
package com.talrador.baseapp.View.activity.InviteEarn

import dagger.android.AndroidInjection
import app.base.BaseLocaleActivity
import app.common.viewmodel.ProfessionalViewModel
import app.invite.callbacks.InviteEarnResultHandler
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.util2.AppConstants
import app.util2.getUuid
import app.util2.setStatusBarLightMode
import app.booking.FunctionObserver
import com.talrador.baseapp.View.activity.InviteEarn.Model.InviteEarnSettingsModel
import session.SessionPreferences
import logging.ErrorLogger
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.talrador.baseapp.R
import javax.inject.Inject

class InviteEarnActivity : BaseLocaleActivity(), ViewContract {

    val TAG = "InviteEarnActivity"

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * These fields start as empty strings. referralCode is sent as the "code" extra to
     * InviteEarnHistoryActivity, and shareMessage comes first in the shared text.
     */
    var referralCode =""
    var shareMessage =""
    var earnedAmount =""
    var totalAmount =""

    @Inject
    lateinit var shareHelper: SessionPreferences

    /**
     * Set to this in onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var self :InviteEarnActivity

    private lateinit var binding: InviteEarnBinding

    private lateinit var commonViewModel : ProfessionalViewModel

    lateinit var resultLiveData: LiveData<*>

    /** Names InviteEarnResultHandler reads on this screen. */
    fun getBinding(): InviteEarnBinding = binding
    /**
     * Each of these getters returns an existing member under another name and keeps no state of
     * its own.
     */
    val tag: String get() = TAG
    val sessionPref: SessionPreferences get() = shareHelper
    val mContext: android.content.Context get() = this


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = InviteEarnBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setStatusBarLightMode(this, false, R.color.layer_color)
        self =this
        // Built after injection so the factory is available. The view model is scoped to this
        // activity and survives configuration changes.
        commonViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
        binding.closeView.title.text=resources.getString(R.string.title_referral)


        try{
            resultLiveData = commonViewModel.fetchSettings()
            // InviteEarnResultHandler kind 0 is what observes the details; the settings block below is kept as found and is not called.
            resultLiveData.observe(this, FunctionObserver(InviteEarnResultHandler(this, 0), 26)); fun applySettings(settingsData: InviteEarnSettingsModel?) {
                referralCode =if(settingsData!!.referralCode.isNotEmpty() &&settingsData.referralCode != "null"
                )settingsData.referralCode else getUuid()

                shareMessage = """"Hello! I hope you're doing well. I'm sharing an app call ${resources.getString(R.string.app_name)} with the following description: ${resources.getString(
                    R.string.msg_share_referral)}"""

                earnedAmount= if(settingsData.earnedAmount.isNotEmpty() &&settingsData.earnedAmount != "null"
                )settingsData.earnedAmount else "0"
                totalAmount= if(settingsData.totalAmount.isNotEmpty() &&settingsData.totalAmount != "null"
                )settingsData.totalAmount else "0"

                val amount =if(settingsData.currencySymbol!!.orEmpty().isNotEmpty()) settingsData.currencySymbol+" $earnedAmount/-" else "$earnedAmount/-"
                val totalAmount =if(settingsData.currencySymbol!!.orEmpty().isNotEmpty()) settingsData.currencySymbol+" $totalAmount/-" else "$totalAmount/-"

                shareHelper.setValue(AppConstants.REFERRAL_CODE,referralCode)
                shareHelper.setValue(AppConstants.REFERRAL_MESSAGE,shareMessage)
                shareHelper.setValue(AppConstants.REFERRAL_AMOUNT,amount)
                shareHelper.setValue(AppConstants.REFERRAL_TOTAL_AMOUNT,totalAmount)

                binding.referralCodeView.text=referralCode
                binding.amountsView.text=amount

            }

        }catch (e : Exception){
            ErrorLogger.logException(TAG,e )
        }


        binding.closeView.icon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.shareView.setOnClickListener {
            shareApp()
        }

        // Only the referral code is passed on; the history screen puts it into every page request.
        binding.subtitleView.setOnClickListener {
            val intent =Intent(this, InviteEarnHistoryActivity::class.java)
            intent.putExtra("code",referralCode)
            startActivity(intent)
        }

    }

    /**
     * Toggles only the loader in iconView; the other controls stay active while it is visible.
     */
    fun showProgressBar(loading: Boolean) {
        if (loading) {
            binding.iconView.contentView.visibility = View.VISIBLE
        }
        else {
            binding.iconView.contentView.visibility = View.GONE

        }
    }

    fun shareApp() {
        try {
            // Looking up this app's own package returns the same package name. A lookup failure is
            // caught and logged below, and nothing is shared in that case.
            val applicationInfo = packageManager.getPackageInfo(packageName, 0).packageName
            val link="https://play.google.com/store/apps/details?id=$applicationInfo"

            // The message and the store link are joined by a space and a newline in a single
            // plain-text extra. The chooser lets the user pick the target app each time.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, "$shareMessage \n$link")
        type = "text/plain"
            }
        startActivity(Intent.createChooser(shareIntent, "Share link!"))
        }
        catch (e : Exception){
            ErrorLogger.logException(TAG,e )
        }
    }
}
