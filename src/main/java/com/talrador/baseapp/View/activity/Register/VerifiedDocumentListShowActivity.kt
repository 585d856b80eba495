/*
 * Shows the profile's verified documents. On create it binds the toolbar and two recycler views,
 * tints the back arrow with btn_primary and hides it. It then observes the stored profile
 * verification documents through a FunctionObserver that wraps a PopupView holding this activity.
 * This class never writes to documentList or verifiedDocumentList, so both lists stay empty here.
 */
package com.talrador.baseapp.View.activity.Register

import androidx.lifecycle.ViewModelProvider
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseLocaleActivity
import app.booking.FunctionObserver
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.register_model.DriverVehicleDocumentModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import javax.inject.Inject
import register.PopupView
import logging.ErrorLogger
import app.util2.isDarkMode
import app.common.viewmodel.HubViewModel
import ui.WindowUtils
import dagger.android.AndroidInjection

class VerifiedDocumentListShowActivity : BaseLocaleActivity(0),
    ViewContract {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var hubpageViewModel: HubViewModel

    var verifiedDocsLiveData: LiveData<*>? = null

    lateinit var mContext: VerifiedDocumentListShowActivity
    lateinit var back_arrow: ImageView
    lateinit var header_back_title_tv: TextView
    lateinit var documentRecyclerView: RecyclerView
    lateinit var verifiedRecyclerView: RecyclerView

    val TAG = "VerifiedDocumentListShowActivity"
    var documentList: ArrayList<DriverVehicleDocumentModel> = ArrayList<DriverVehicleDocumentModel>()
    var verifiedDocumentList: ArrayList<DriverVehicleDocumentModel> = ArrayList<DriverVehicleDocumentModel>()

    /**
     * Keeps the observed verification-documents LiveData so the observation can be reached after
     * onCreate.
     */
    var verifiedDocsObserverHandle: LiveData<*>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before the view model is
        // created below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)


        setContentView(2131558507)

        isDarkMode(this)
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.primary_app_theme)
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = false
        mContext = this
        hubpageViewModel = ViewModelProvider(this, viewModelFactory).get(HubViewModel::class.java)

        back_arrow = findViewById(R.id.backArrow)
        header_back_title_tv = findViewById(R.id.headerBackTitleText)
        documentRecyclerView = findViewById(R.id.documentListRecyclerView)
        verifiedRecyclerView = findViewById(R.id.verifiedRecyclerView)
        val layoutContent: LinearLayout = findViewById(R.id.contentLayout)
        // INVISIBLE, unlike GONE, keeps the arrow's space in the toolbar, so the title does not
        // shift.
        back_arrow.setVisibility(View.INVISIBLE)
        back_arrow.setColorFilter(
            ContextCompat.getColor(back_arrow.context, R.color.btn_primary),
            PorterDuff.Mode.SRC_IN
        )
        header_back_title_tv.text = getResources().getString(R.string.title_toolbar_driver_document_page)

        // If the database access or observation fails, the error is logged and the screen stays
        // open with no documents.
        try {
            val documentDao = hubpageViewModel.hubPageRepository.database.getDocumentDao()
            val verifiedDocs = documentDao.getAllProfileVerificationDocuments()
            verifiedDocsObserverHandle = verifiedDocs
            verifiedDocs.observe(this, FunctionObserver(PopupView(this, 0), 18))
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }
}
