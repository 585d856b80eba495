/*
 * Shows a rounded white popup that lists tooltip rows at a fixed screen offset. The constructor
 * inflates the layout and wraps the card and its recycler view in a binding, throwing if the list
 * view is absent. show() builds the PopupWindow two thirds of the screen wide, then fills the list
 * through setupRecyclerView() and places it. The adapter is created lazily, once, and a null
 * listener becomes a no-op.
 */
package app.data.service

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ProgressBinding
import logging.ErrorLogger
import app.ride2.RideCallbackFunction
import app.tooltip.ToolTipAdapter
import app.ui.model.ToolTipCommonTextModel
import com.talrador.baseapp.R

class ListPopupWindow(
    private val context: Context,
    private val offsetX: Int,
    private val offsetY: Int,
    private val items: ArrayList<Any?>,
    private val itemListener:RideCallbackFunction?
) {
    val logTag = ListPopupWindow::class.java.simpleName
    private val binding: ProgressBinding
    var popupWindow: PopupWindow? = null
    /**
     * lazy keeps a single adapter across repeated setupRecyclerView() calls.
     */
    private val adapter = lazy {
        ToolTipAdapter(itemListener ?: {})
    }

    init {
        val view = LayoutInflater.from(context).inflate(2131558560, null, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363736)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(2131363736)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ProgressBinding(view as CardView, recyclerView, 4)
    }

     fun setupRecyclerView() {
        try {
            (binding.contentView as RecyclerView).let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = adapter.value
                // Without an item animator, resubmitting the list does not animate the rows.
                recyclerView.itemAnimator = null
                (adapter.value as ToolTipAdapter).submitList(
                    items.toList() as List<ToolTipCommonTextModel>
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(
                logTag,
                e
            )
        }
    }

    fun show() {
        try {
            val res = Resources.getSystem()
            val screenWidth = res.displayMetrics.widthPixels
            // System resources give the full display width, and dividing by 1.5 gives two thirds;
            // for example, 1080 px becomes 720 px. The height -2 is WRAP_CONTENT, and true makes
            // the popup focusable.
            val popupWidth = (screenWidth / 1.5).toInt()
            popupWindow = PopupWindow(binding.rootView as CardView, popupWidth, -2, true)
            // Eight radii of 20 round all four corners equally, and with no inner rectangle the
            // shape is filled.
            val drawable = ShapeDrawable().apply {
                shape =
                    RoundRectShape((0..7).map { 20f }
                        .toFloatArray(), null, null)
                paint.color = ContextCompat.getColor(context, R.color.white)
            }
            popupWindow?.apply {
                setBackgroundDrawable(drawable)
                // With the popup focusable and given a background, a touch outside closes it.
                isOutsideTouchable = true
                elevation = 10f
            }
            // The list is filled after the window exists and just before it is placed.
            setupRecyclerView()
            // With no gravity, the offsets are measured from the window's top-left. The context
            // has to be an Activity, or the cast throws and the error is logged.
            popupWindow?.showAtLocation((context as Activity).window.decorView, Gravity.NO_GRAVITY, offsetX, offsetY)
        } catch (e: Exception) {
            ErrorLogger.log(
                logTag,
                e
            )
        }
    }

    /** Row click as the list's click handler delivers it; a null itemListener ignores it. */
    val onItemClick: (Any?) -> Unit
        get() = { itemListener?.invoke(it) }
}
