/*
 * Builds and holds a full-width bottom sheet for picking a service location from a list. Callers
 * set context and activityHolder, then call setupDialog, and only after that setServiceList,
 * updateList or getDialog, since those use lateinit views. Picking a row in ServiceLocationAdapter
 * writes serviceLocationId, serviceLocationName and selectedIndex. The continue button's
 * DialogClickListener later reads those fields and hands them to the activity. Typing in
 * searchEditText is routed to TextWatcherDispatcher.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.TextWatcherDispatcher
import app.common.ActivityRef
import logging.ErrorLogger
import app.ui.document.ServiceLocationAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrador.baseapp.R

class ServiceLocationSelectDialog {
    lateinit var activityHolder: ActivityRef
    lateinit var context: Context
    private lateinit var dialog: BottomSheetDialog
    /**
     * Set by setServiceList; stays null until then.
     */
    var adapter: ServiceLocationAdapter? = null
    var serviceList: ArrayList<*>? = null
    /**
     * Starts as the position given to setServiceList and is then overwritten by each pick in the
     * list.
     */
    var selectedIndex: Int = 0
    var serviceLocationId: String = ""
    var serviceLocationName: String = ""

    private lateinit var dialogView: View
    private lateinit var backArrowIcon: ImageView
    private lateinit var toolbarTitle: TextView
    lateinit var searchEditText: EditText
    private lateinit var serviceLocationRecyclerView: RecyclerView
    private lateinit var continueLayout: LinearLayout
    private lateinit var emptyTextView: TextView
    private var slideInAnimation: Animation? = null
    private var slideOutAnimation: Animation? = null

    /**
     * Needs context set first. It replaces dialog and every view field, so each call builds a
     * fresh sheet.
     */
    fun setupDialog() {
        // The width is the full screen width in pixels, for example 1080 on a 1080-pixel
        // screen.
        val dialogWidth = context.resources.displayMetrics.widthPixels
        dialogView = View.inflate(context, R.layout.action_menu, null)
        dialog = BottomSheetDialog(context, R.style.CustomBottomSheetDialog)
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        getDialog().setContentView(dialogView)
        getDialog().setCanceledOnTouchOutside(true)
        getDialog().setCancelable(true)
        val window = getDialog().window!!
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The sheet opens fully expanded and cannot be dragged or hidden by swiping. A tap outside
        // or the back key still cancels it, because cancelable is true.
        getDialog().behavior.state = BottomSheetBehavior.STATE_EXPANDED
        getDialog().behavior.isHideable = false
        getDialog().behavior.isDraggable = false
        // Each lookup uses !!, so a layout without one of these views throws here, before any
        // listener is attached.
        backArrowIcon = getDialog().findViewById<View>(2131362000)!! as ImageView
        toolbarTitle = getDialog().findViewById<View>(R.id.pendingRequestHeader)!! as TextView
        searchEditText = getDialog().findViewById<View>(R.id.contactEditText)!! as EditText
        serviceLocationRecyclerView = getDialog().findViewById<View>(R.id.savedRecyclerView)!! as RecyclerView
        continueLayout = getDialog().findViewById<View>(R.id.contactContinueLyLayout)!! as LinearLayout
        emptyTextView = getDialog().findViewById<View>(R.id.contactEditTextRight)!! as TextView
        toolbarTitle.text = context.resources.getString(R.string.service_location_search)
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_slide_in)
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_slide_out)

        // Type 0 closes the sheet and type 1 applies the stored selection to the activity.
        backArrowIcon.setOnClickListener(DialogClickListener(this, 0))
        continueLayout.setOnClickListener(DialogClickListener(this, 1))
        searchEditText.addTextChangedListener(TextWatcherDispatcher(this, 21))
    }

    /**
     * The position becomes the adapter's initially selected row. It also remains the selectedIndex
     * if the user continues without picking another row.
     */
    fun setServiceList(position: Int, service_list: ArrayList<*>) {
        try {
            this.serviceList = service_list
            this.selectedIndex = position
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            serviceLocationRecyclerView.layoutManager = layoutManager
            // The lambda keeps the three selection fields in step with the row tapped in the list.
            adapter = ServiceLocationAdapter(
                context,
                serviceList as List<Any>?,
                { id: String, name: String, index: Int ->
                    // Remembers the location picked in the list
                    serviceLocationId = id
                    serviceLocationName = name
                    selectedIndex = index
                },
                this,
                selectedIndex
            )
            serviceLocationRecyclerView.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.logError("Error", e)
        }
    }

    /**
     * Only records the new list and toggles emptyTextView. For example, a list of size 0 shows the
     * view and a list of 3 hides it. The adapter is not touched here.
     */
    fun updateList(list: ArrayList<*>) {
        try {
            this.serviceList = list
            if (list.size == 0) emptyTextView.visibility = View.VISIBLE
            else emptyTextView.visibility = View.GONE
        } catch (e: Exception) {
            ErrorLogger.logError("Error", e)
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if setupDialog has not run yet.
     */
    fun getDialog(): BottomSheetDialog {
        return dialog
    }
}
