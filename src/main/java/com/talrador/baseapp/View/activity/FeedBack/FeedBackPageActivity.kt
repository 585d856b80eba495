/*
 * Collects free-text feedback. The submit view sends the text through
 * ProfessionalViewModel.submitFeedback and confirms with a snackbar, then after a delay opens
 * HelpAndSupportActivity and closes this task's activities. The layout is a generic
 * CardTextBinding whose child views are cast to ImageCardBinding, MessageView, TextView and
 * EditText, so each use depends on the feedback layout supplying those types. The header icon acts
 * as Back.
 */
package com.talrador.baseapp.View.activity.FeedBack

import app.base.BaseLocaleActivity
import android.widget.EditText
import android.widget.TextView
import app.binding.CardTextBinding
import app.binding.ImageCardBinding
import app.binding.MessageView
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.util2.AppConstants
import app.util2.alignEditTextLtr
import app.util2.alignTextViewLtr
import app.util2.createSnackBar
import app.util2.setStatusBarLightMode
import logging.ErrorLogger
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.HelpAndSupport.HelpAndSupportActivity
import javax.inject.Inject

class FeedBackPageActivity : BaseLocaleActivity(), ViewContract {

    val TAG = "FeedBackPageActivity"

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    // Declare the ViewModel
    private lateinit var viewModel: ProfessionalViewModel

    lateinit var resultLiveData: LiveData<*>

    private lateinit var binding: CardTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = CardTextBinding.inflateFeedback(layoutInflater)
        setContentView(binding.root)
        setStatusBarLightMode(false,color = R.color.layer_color)
        try {
            // The factory must already be injected at this point, because the lateinit field
            // throws if inject has not run first.
            viewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
            (binding.subtitleView as ImageCardBinding).title.text = resources.getString(R.string.title_feedback)
            (binding.labelView as MessageView).title.text=resources.getString(R.string.placeholder_send_feedback)

            (binding.titleView as TextView).alignTextViewLtr()
            (binding.actionView as EditText).alignEditTextLtr()
        } catch (e: Exception) {
            ErrorLogger.logException(TAG,e )
        }

        (binding.subtitleView as ImageCardBinding).icon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        (binding.labelView as MessageView).details.setOnClickListener {
            // Blank input never reaches the view model and only shows the warning snackbar; text
            // made only of spaces still counts as not empty and is submitted.
            if ((binding.actionView as EditText).text!!.isNotEmpty()) {
                setLoading(false)

                resultLiveData = viewModel.submitFeedback((binding.actionView as EditText).text.toString())
                createSnackBar(resources.getString(R.string.msg_feedback_submitted), this, binding.root)
                (binding.actionView as EditText).text!!.clear()

               // The delay equals the snackbar display time, so the confirmation stays visible for
               // that long before the screen leaves. finishAffinity then closes every activity of
               // this affinity in the task, so Back cannot return to the submitted form.
               Handler(Looper.getMainLooper()).postDelayed({
                    startActivity(Intent(this, HelpAndSupportActivity::class.java))
                    finishAffinity()
                }, AppConstants.SNACK_VISIBLE_DURATION)
            } else {
                createSnackBar(resources.getString(R.string.warn_enter_feedback), this, binding.root)
            }
        }
    }

    /**
     * Passing true shows the progress bar, disables the submit view and hides its title; false
     * does the reverse. For example, setLoading(false) leaves the button enabled with its label
     * showing.
     */
    fun setLoading(loading: Boolean) {
        (binding.labelView as MessageView).progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        (binding.labelView as MessageView).details.isEnabled = !loading
        (binding.labelView as MessageView).title.visibility = if (loading) View.GONE else View.VISIBLE
    }
}
