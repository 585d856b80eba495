/*
 * Builds and drives a full-width bottom-sheet country list with a search box. show() has to run
 * first: it inflates the sheet, looks its views up into the lateinit fields, and wires the back,
 * continue and clear icons plus a text watcher. setCountries() then attaches a vertical layout
 * manager and fills the list through filterCountries(), which makes a new filtered list and a new
 * adapter on each call. Nothing in this class assigns selectedCountryName or selectedDialCode; the
 * continue button reports whatever they hold.
 */
package app.data.service

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.TextWatcherDispatcher
import app.country.CountryModel
import app.adapter.MultiTypeAdapter
import app.countrypicker.CountrySelectionListener
import logging.ErrorLogger
import app.wallet.listeners.CallbackDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrador.baseapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale

class CountryPicker(val context: Context, val callback: CountrySelectionListener) {
    lateinit var slideInAnimation: Animation
    lateinit var slideOutAnimation: Animation
    lateinit var dialog: BottomSheetDialog
    private lateinit var view: View
    lateinit var back_arrow_icon: ImageView
    lateinit var clearIcon: ImageView
    lateinit var toolbar_title_tv: TextView
    lateinit var search_countries_edittext: EditText
    lateinit var countries_recyclerview: RecyclerView
    lateinit var continue_layout: LinearLayout
    lateinit var countryAdapter: MultiTypeAdapter
    /**
     * Starts empty; the continue button forwards this and selectedDialCode to the callback as they
     * are.
     */
    var selectedCountryName: String = ""
    var selectedDialCode: String = ""
    /**
     * The setter gets a different JVM name because the generated setCountries(ArrayList) would
     * otherwise clash with the function of the same signature below.
     */
    @set:JvmName("setCountryList")
    var countries = ArrayList<CountryModel>()
    /**
     * Points at countries itself when no query is active, and at a new list of matches otherwise.
     */
    var filteredCountries = ArrayList<CountryModel>()


    /**
     * Needs show() first because countries_recyclerview is set there; before that, the field
     * access throws after countries is already replaced, and the error is only logged.
     */
    fun setCountries(country_list: ArrayList<CountryModel>) {
        try {
            countries = country_list
            val layoutManagerRegionList = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            layoutManagerRegionList.orientation = LinearLayoutManager.VERTICAL
            countries_recyclerview.layoutManager = layoutManagerRegionList
            // A null query lists every country.
            filterCountries(null)
        } catch (e: Exception) {
            ErrorLogger.log(
                "Error",
                e
            )
        }

    }
    fun dismissDialog() {
        dialog.dismiss()
    }

    fun show() {
        // Width is the full screen, e.g. 1080 px on a 1080 px display.
        val width: Int = context.resources.displayMetrics.widthPixels
        view = View.inflate(context, R.layout.bottom_sheet_layout, null)
        dialog = BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The height fills the parent, and the behavior below forces the sheet expanded and
        // neither hideable nor draggable.
        dialog.window!!.setLayout(width, WindowManager.LayoutParams.FILL_PARENT)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        val bottomSheetBehavior: BottomSheetBehavior<*> = dialog.behavior
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.isDraggable = false
        // The lookups depend on setContentView above; a missing id yields null and the cast
        // throws.
        back_arrow_icon = dialog.findViewById<View>(R.id.back_iv) as ImageView
        clearIcon = dialog.findViewById<View>(R.id.clear_iv) as ImageView
        clearIcon.visibility = View.GONE
        toolbar_title_tv = dialog.findViewById<View>(R.id.select_country_txt) as TextView
        search_countries_edittext = dialog.findViewById<View>(R.id.search_countries_edittext) as EditText
        countries_recyclerview = dialog.findViewById<View>(R.id.countries_recyclerview) as RecyclerView
        continue_layout = dialog.findViewById<View>(R.id.continue_ll) as LinearLayout
        val continueTxt = dialog.findViewById<View>(R.id.continue_txt) as TextView
        toolbar_title_tv.text = context.resources
            .getString(R.string.select_country)
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
        // Codes 0, 1 and 2 map to close, report the selection and clear the search in
        // CountryPickerClickListener.
        back_arrow_icon.setOnClickListener(CountryPickerClickListener(this, 0))
        continue_layout.setOnClickListener(CountryPickerClickListener(this, 1))
        clearIcon.setOnClickListener(CountryPickerClickListener(this, 2))
        search_countries_edittext.addTextChangedListener(TextWatcherDispatcher(this, 18))
    }

    fun filterCountries(filterquery: String?) {
        filteredCountries = ArrayList()
        // Matching is a case-insensitive substring test with root-locale lowercasing; for example,
        // "an" matches both "Japan" and "Andorra".
        if (filterquery != null && filterquery.length > 0) {
            for (country in countries) {
                if (country.countryName.lowercase(Locale.ROOT).contains(filterquery.lowercase(Locale.ROOT))
                ) {
                    filteredCountries.add(country)
                }
            }
        } else {
            // An empty or null query reuses countries itself, not a copy.
            filteredCountries = countries
        }

        // A new adapter is made on every call, so the whole list is rebound each time.
        countryAdapter = MultiTypeAdapter(context, filteredCountries,
            CallbackDispatcher(this , 22)
        )

         countries_recyclerview.adapter = countryAdapter
    }

}
