/*
 * Builds and drives a full-width, expanded bottom sheet that lists either countries or hubs in one
 * RecyclerView, with a search field, a back arrow and a continue row. setupDialog must run first,
 * because every view field is lateinit and filled there; showCountries or showHubs then picks the
 * list, sets useHubList and installs a fresh SelectionListAdapter. The selection lives here in
 * selectedIndex and selectedName, which CountryDialogClickListener reads when the continue row is
 * tapped and hands to listener.
 */
package app.data.service

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ListItemClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dispatch5.DispatchHandler
import app.ui.document.SelectionListAdapter
import app.hub.HubListOwner
import logging.ErrorLogger
import com.talrador.baseapp.R
import app.booking.TextWatcherDispatcher

class DialogHolder(val context: Context, val listener: ListItemClickListener) {
    private lateinit var view: View
    private lateinit var dialog: BottomSheetDialog
    var countryAdapter: SelectionListAdapter? = null
    var hubAdapter: SelectionListAdapter? = null
    var slideInAnimation: Animation? = null
    private var slideOutAnimation: Animation? = null
    lateinit var back_arrow_icon: ImageView
    private lateinit var toolbar_title_tv: TextView
    lateinit var search_countries_edittext: EditText
    private lateinit var countries_recyclerview: RecyclerView
    lateinit var continue_layout: LinearLayout
    private lateinit var empty_textview: TextView
    /**
     * selectedIndex is reset to -1 by each show call; selectedName is not.
     */
    var selectedName = ""
    var countries = ArrayList<Any>()
    private var hubs = ArrayList<Any>()
    var selectedIndex: Int = -1
    /**
     * True after showHubs, false after showCountries; updateHubs and updateCountries leave it as
     * is.
     */
    var useHubList: Boolean = false

    companion object{
        /**
         * Hides the soft keyboard for the window holding view; the flags value 0 adds no hide
         * conditions.
         */
        fun hideKeyboard(context: Context, view: View) {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun setupDialog() {
        val screenWidth = context.resources.displayMetrics.widthPixels
        // The full screen width: 1080 px gives 1080 px.
        val dialogWidth = screenWidth
        view = View.inflate(context, R.layout.country_bottom_sheet, null)
        dialog = BottomSheetDialog(context, R.style.DialogStyle)
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window!!.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Expanded, not hideable and not draggable, so a swipe cannot close the sheet; the back
        // arrow, the back key or an outside tap do.
        dialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog.behavior.setHideable(false)
        dialog.behavior.isDraggable = false
        // Each lookup uses !!, so a layout without one of these ids throws here and leaves the
        // later fields uninitialised.
        back_arrow_icon = dialog.findViewById(R.id.back_arrow_icon)!!
        toolbar_title_tv = dialog.findViewById(R.id.toolbar_title_tv)!!
        val searchLayout = dialog.findViewById<LinearLayout>(R.id.search_layout)!!
        search_countries_edittext = dialog.findViewById(R.id.search_countries_edittext)!!
        countries_recyclerview = dialog.findViewById(R.id.countries_recyclerview)!!
        continue_layout = dialog.findViewById(R.id.continue_layout)!!
        empty_textview = dialog.findViewById(R.id.empty_textview)!!
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top)
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top)
        // Index 0 closes the sheet and index 1 reports the selection, as
        // CountryDialogClickListener branches on it.
        back_arrow_icon.setOnClickListener(CountryDialogClickListener(this, 0))
        continue_layout.setOnClickListener(CountryDialogClickListener(this, 1))
        search_countries_edittext.addTextChangedListener(TextWatcherDispatcher(this, 19))
    }

    fun showHubs(item_list: ArrayList<Any>) {
        try {
            useHubList = true
            hubs = item_list
            // A new list invalidates the old selection, so it is reset and also passed to the
            // adapter as its start value.
            selectedIndex = -1
            val layoutManager = LinearLayoutManager(context)
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            countries_recyclerview.setLayoutManager(layoutManager)
            hubAdapter = SelectionListAdapter(context, hubs, HubListOwner(this, 24), this, selectedIndex)
            countries_recyclerview.setAdapter(hubAdapter)
            // An empty list shows empty_textview in place of rows.
            if (hubs.size == 0) {
                empty_textview.visibility = View.VISIBLE
            } else {
                empty_textview.visibility = View.GONE
            }
        }catch (e: Exception){
            ErrorLogger.logException("Error", e)
        }
    }
    fun showCountries(item_list: ArrayList<Any>) {
        try {
            useHubList = false
            countries = item_list
            selectedIndex = -1
            val layoutManager = LinearLayoutManager(context)
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            countries_recyclerview.setLayoutManager(layoutManager)
            countryAdapter = SelectionListAdapter(context, countries, DispatchHandler(this, 23), this, selectedIndex)
            countries_recyclerview.setAdapter(countryAdapter)
            if (countries.size == 0) {
                empty_textview.visibility = View.VISIBLE
            } else {
                empty_textview.visibility = View.GONE
            }
        }catch (e: Exception){
            ErrorLogger.logException("Error", e)
        }
    }
    /**
     * Swaps the stored list and the empty label without a new adapter, leaving useHubList and
     * selectedIndex as they are.
     */
    fun updateHubs(hub_list_item: ArrayList<Any>) {
        try{
            hubs = hub_list_item
            if (hub_list_item.size == 0) {
                empty_textview.visibility = View.VISIBLE
            } else {
                empty_textview.visibility = View.GONE
            }
        }catch (e: Exception){
            ErrorLogger.logException("Error", e)
        }
    }
    fun updateCountries(list: ArrayList<Any>) {
        try {
            countries = list
            if (countries.size == 0) {
                empty_textview.visibility = View.VISIBLE
            } else {
                empty_textview.visibility = View.GONE
            }
        }catch (e: Exception){
            ErrorLogger.logException("Error", e)
        }
    }

    /**
     * Throws if setupDialog has not run, since dialog is lateinit.
     */
    fun getDialog(): BottomSheetDialog {
        return dialog
    }

    /**
     * Like setTitle, this needs setupDialog to have run first.
     */
    fun setSearchHint(hint: String?) {
        search_countries_edittext.hint = hint
    }
    fun setTitle(t: String?) {
        toolbar_title_tv.text = t
    }
}
