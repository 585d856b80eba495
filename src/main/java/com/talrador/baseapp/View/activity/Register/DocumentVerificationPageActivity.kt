/*
 * Runs the document-verification screen of registration. onCreate binds the header, title and
 * notice views, sizes an animation and logo from the display width, and hides the hub block when
 * the stored app setting is false. It then asks the view model for verification documents and
 * drops every observer from that LiveData on its first emission. One onClick handles three views:
 * the back arrow finishes, the header action shows a LoadingDialog, and the info view opens the
 * verified-document list. The hardware back key sets RESULT_OK before finishing.
 */
package com.talrador.baseapp.View.activity.Register

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseLocaleActivity
import app.chart.SessionCleaner
import com.airbnb.lottie.LottieAnimationView
import com.talrador.baseapp.R
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.data.service.LoadingDialog
import javax.inject.Inject
import logging.ErrorLogger
import session.SessionPreferences
import app.util2.alignTextViewLtr
import app.util2.setStatusBarLightMode
import app.common.viewmodel.ProfessionalViewModel
import dagger.android.AndroidInjection

/**
 * Implements View.OnClickListener so all three clickable views route through the single onClick
 * below, which tells them apart by view id.
 */
class DocumentVerificationPageActivity : BaseLocaleActivity(0), View.OnClickListener, ViewContract {

    val logTag = "DocumentVerificationPageActivity"

    lateinit var mContext: DocumentVerificationPageActivity

    /*Item List*/
    var pendingItems: ArrayList<Any> = ArrayList()
    var selectedItems: ArrayList<Any> = ArrayList()

    /*Hub info visibility*/
    private var hub = true

    /**
     * Built in onCreate from the injected factory, so it only exists after injection has run.
     */
    private lateinit var commonviewmodel: ProfessionalViewModel

    /**
     * Read twice in onCreate: once for the hub flag in app settings and once for the user's name
     * in user details.
     */
    @Inject
    lateinit var sessionpref: SessionPreferences

    @JvmField
    var adapter: SessionCleaner ?= null

    /*LiveData*/
    var liveData: LiveData<*>? = null
    var secondaryLiveData: LiveData<*>? = null

    /**
     * Taken from the system resources when the activity is constructed, so it is the full display
     * width in pixels rather than the window width.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /*Document Verification Page Layout*/
    private lateinit var back_arrow: ImageView
    private lateinit var header_action_button: LinearLayout
    private lateinit var header_next_tv: TextView
    private lateinit var headerTextTv: TextView
    private lateinit var header_back_title_tv: TextView
    private lateinit var subtitleTv: TextView
    private lateinit var title_tv: TextView
    private lateinit var document_info_view: TextView
    lateinit var detailsLayout : LinearLayout
    private lateinit var noticeTv: TextView
    lateinit var recyclerView: RecyclerView
    private lateinit var hub_info_layout: LinearLayout
    private lateinit var lottieView: LottieAnimationView
    private lateinit var appTextLogo: ImageView
    private lateinit var pleaseBringText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before anything reads viewModelFactory or sessionpref, otherwise the lateinit
        // fields throw UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_verification_page)
        setStatusBarLightMode(this@DocumentVerificationPageActivity, false, R.color.color_header)

        mContext = this@DocumentVerificationPageActivity

        commonviewmodel = ViewModelProvider(this@DocumentVerificationPageActivity, viewModelFactory).get(ProfessionalViewModel::class.java)
        // The !! throws if the hub key is absent, and the cast throws if the stored value is not a
        // Boolean.
        hub = sessionpref.getAppSettings()[sessionpref.hubKey]!! as Boolean
        back_arrow = findViewById(R.id.backArrow)
        header_back_title_tv = findViewById(R.id.headerBackTitleTv)
        recyclerView = findViewById(R.id.recyclerView)
        detailsLayout = findViewById(R.id.detailsLayout)
        headerTextTv = findViewById(R.id.headerTextTv)
        headerTextTv.alignTextViewLtr()
        subtitleTv = findViewById(R.id.subtitleTv)
        subtitleTv.alignTextViewLtr()
        noticeTv = findViewById(R.id.noticeTv)
        noticeTv.alignTextViewLtr()
        document_info_view = findViewById(R.id.documentInfoView)
        document_info_view.alignTextViewLtr()
        title_tv = findViewById(R.id.titleTv)
        title_tv.alignTextViewLtr()
        header_action_button = findViewById(R.id.headerActionButton)
        header_next_tv = findViewById(R.id.headerNextTv)
        header_next_tv.alignTextViewLtr()
        hub_info_layout = findViewById(R.id.hubInfoLayout)
        lottieView = findViewById(R.id.lottieView)
        appTextLogo = findViewById(R.id.appTextLogo)
        pleaseBringText = findViewById(R.id.pleaseBringText)
        pleaseBringText.alignTextViewLtr()

        header_next_tv.visibility = View.VISIBLE
        header_next_tv.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        header_next_tv.text = resources.getString(R.string.title_upload)

        // May be null, in which case the string template below inserts the text "null" into the
        // title.
        val name = sessionpref.getUserDetails()[sessionpref.nameKey] as String?

        title_tv.text = resources.getString(R.string.please_upload_the_following)
            .plus(" $name, ") + resources.getString(R.string.title_document)

        back_arrow.setPadding(24, 24, 24, 24)
        back_arrow.visibility = View.VISIBLE
        back_arrow.setImageResource(R.drawable.back_arrow)

        header_back_title_tv.text = resources.getString(R.string.document_verify_header_title)

        // Worked example: a 1080 px display makes the animation 1080 by 1080 and the logo 432 px
        // wide, since 1080 × 0.40 = 432.
        lottieView.layoutParams.width = screenWidth
        lottieView.layoutParams.height = screenWidth
        appTextLogo.layoutParams.width = (screenWidth * 0.40).toInt()

        // When hub is false, both the hub info block and the "please bring" text are hidden
        // together.
        if (!hub){
            hub_info_layout.visibility = View.GONE
            pleaseBringText.visibility = View.GONE
        }

        // The value is discarded; the !! only makes onCreate throw when the "page" extra is
        // missing.
        intent.getStringExtra("page")!!

        // If fetching fails, the exception is logged and the screen stays up without document
        // data.
        try {
            val documentsLiveData = commonviewmodel.fetchVerificationDocuments()
            liveData = documentsLiveData
            // Observed with this activity as owner, so the removal in the callback detaches this
            // observer after the first value.
            documentsLiveData.observe(this@DocumentVerificationPageActivity) {
                removeLiveDataObservers(liveData)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

        back_arrow.setOnClickListener(this)

        document_info_view.setOnClickListener(this)

        header_action_button.setOnClickListener(this)
    }

    /**
     * Removes every observer registered with this activity as lifecycle owner; a null argument
     * does nothing.
     */
    fun removeLiveDataObservers(liveData: LiveData<*>?) {
        liveData?.removeObservers(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first press is handled; held-key repeats and all other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            setResult(RESULT_OK)
            finish()
            return true
        }
        return false
    }

    override fun onClick(view: View?) {
        // The !! throws if onClick is ever called with a null view.
        val id = view!!.id
        if (id == R.id.backArrow) {
            finish()
        } else if (id == R.id.headerActionButton) {
            try {
                // The lambda passed in finishes this activity, and any exception from showing the
                // dialog is only logged.
                LoadingDialog({ finish() }, 0).show(supportFragmentManager, logTag)
            } catch (e: Exception){
                ErrorLogger.logException(logTag, e)
            }
        } else if (id == R.id.documentInfoView) {
            // Started for result with request code 1000.
            startActivityForResult(
                Intent(mContext, VerifiedDocumentListShowActivity::class.java),
                1000
            )
        }
    }


}
