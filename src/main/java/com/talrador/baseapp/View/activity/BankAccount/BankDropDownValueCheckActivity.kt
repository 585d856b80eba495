/*
 * Shows a searchable selection list of field options passed in through the intent, with the first
 * entry matching a given display name preselected. onCreate inflates the layout and sets up status
 * bar insets for the running API level. It then reads the option list and display name from the
 * intent extras, wires the click listeners and the search text watcher, and finally builds the
 * RecyclerView. setupRecyclerView depends on fieldList and displayName already being read.
 * setFieldList swaps the list reference and toggles the subtitle view, showing it when the list is
 * empty.
 */
package com.talrador.baseapp.View.activity.BankAccount

import app.base.BaseLocaleActivity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageCardBinding
import app.binding.MultiViewBinding
import app.booking.TextWatcherDispatcher
import app.bankaccount.BankDropDownValueClickListener
import app.misc.ColorHelper
import app.ui.document.SelectionListAdapter
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.util2.isDarkMode
import app.ui.insets.WindowInsetsHelper
import logging.ErrorLogger
import app.holder2.KeyPairHolder
import ui.WindowUtils
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.BankAccount.model.FieldOptionsModel
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager

class BankDropDownValueCheckActivity: BaseLocaleActivity(0) {
    lateinit var context : BankDropDownValueCheckActivity
    lateinit var binding: MultiViewBinding
    var animation: Animation? = null
    var title:String = ""
    var hint:String = ""
     var fieldName :String = ""
         var fieldValue  :String = ""
       var fieldType : String  = ""
    @JvmField
    var fieldList:ArrayList<FieldOptionsModel> = ArrayList()
    lateinit var  fieldAdapter:SelectionListAdapter
    val tag = BankDropDownValueCheckActivity::class.java.simpleName
    /**
     * The value -1 means no entry matched, which happens with an empty list or when no display
     * name contains the passed one; the adapter receives it as is.
     */
    private var selectedIndex : Int = -1
    private var displayName : String = ""

    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MultiViewBinding.inflateDropDown(layoutInflater)
        setContentView(binding.root)
        var window = window
        isDarkMode(this)
        var statusBarViewHeight = ColorHelper(  WindowUtils.findStatusBarView( window, R.color.transaparent))
        // Selects an insets helper by SDK level: API 30 and up wraps window.insetsController, 26
        // through 29 uses the Api26 variant, and older devices use the legacy one.
        var insetsController: WindowInsetsHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30WindowInsetsController(window.insetsController,statusBarViewHeight).also { it.window = window }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26WindowInsetsController(window,statusBarViewHeight)
        } else {
            @Suppress("DEPRECATION")
            LegacyInsetsController(window,statusBarViewHeight)
        }
        insetsController.setLightStatusBars(false)
        context = this

        try {
            animation = AnimationUtils.loadAnimation(context, R.anim.bounce)
            (binding.iconView as ImageCardBinding).title.text = resources.getString(R.string.title)

            // Both extras are force-unwrapped, so a missing "data" bundle or "display_name"
            // throws; the catch below logs it, and the list and listeners after that point are
            // never set up.
            val args = intent.getBundleExtra("data")
            fieldList = args!!.getSerializable("arraylist") as ArrayList<FieldOptionsModel>
            displayName = intent.getStringExtra("display_name")!!
            setupClickListeners()
            var watcherSearch = TextWatcherDispatcher(this,11)
            (binding.footerView as EditText).addTextChangedListener(watcherSearch)
            setupRecyclerView()


        } catch (e: Exception) {
            // Errors are only logged, so the activity stays open with whatever was configured
            // before the exception.
            ErrorLogger.log(tag, e)
        }

    }

    private fun setupRecyclerView() {
        try {

            val listSize = fieldList.size

            // Preselect the first entry whose display name contains the one passed in
            for (i in 0 until listSize) {
                // This is a substring match that stops at the first hit: with displayName "Bank",
                // entries ["Other", "Bank A", "Bank B"] give selectedIndex 1. A null display name
                // fails the == true check and is skipped.
                if (fieldList[i].displayName?.contains(displayName) == true) {
                    selectedIndex = i
                    break
                }
            }
            var layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            (binding.actionView as RecyclerView).layoutManager = layoutManager

            // The adapter gets the same fieldList reference, this activity and a KeyPairHolder of
            // kind 11, along with the computed selectedIndex.
            fieldAdapter = SelectionListAdapter(context, fieldList,
                KeyPairHolder(this, kind = 11),this,  selectedIndex)
            (binding.actionView as RecyclerView).adapter = fieldAdapter
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    private fun setupClickListeners() {
        // The integer tells the three listeners apart: 0 goes to the header icon, 1 to the detail
        // view and 2 to the title view.
        var clickListener = BankDropDownValueClickListener(this,0)
        var clickListenerList = BankDropDownValueClickListener(this,1)
        var clickListenerBack = BankDropDownValueClickListener(this,2)
        (binding.iconView as ImageCardBinding).icon.setOnClickListener(clickListener)
        (binding.detailView as android.view.View).setOnClickListener(clickListenerList)
        binding.titleView.setOnClickListener(clickListenerBack)
    }

    fun setFieldList(field_list: ArrayList<FieldOptionsModel>) {
        try {
            fieldList = field_list
            if (field_list.size == 0)
                binding.subtitleView.visibility = RelativeLayout.VISIBLE
            else
                binding.subtitleView.visibility = RelativeLayout.GONE
        } catch (e: Exception) {
            ErrorLogger.log("Error", e)
        }
    }
}
