/*
 * Draws a header over the top of a RecyclerView, filled with the package id and a localized status
 * label taken from adapter item 0. Each time h runs, the header view is inflated, filled, measured
 * and laid out. Its height is then saved in stickyHeight, which the mode-0 RecyclerTouchListener
 * registered in init reads on every touch. Next, h finds the child crossing the header's bottom
 * edge. If that child's b() value is 0, the header is drawn just above it so it scrolls with it;
 * otherwise the header is pinned at the top.
 */
package app.chart

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.PackageDetailUIModel

import logging.ErrorLogger

import app.ui.adapter3.PackageDetailAdapter

import y2.S_2
import y2.f0_2

class StickyHeaderDecoration(recyclerView: RecyclerView, listener: ShareBaseFragment) : S_2() {
     /**
      * Holds the header height from the latest draw, and stays 0 until a header has been measured.
      */
     var stickyHeight = 0
    val listener: ShareBaseFragment

    init {
        // The listener gets this decoration as its owner, so its mode 0 can read stickyHeight.
        recyclerView.j0.add(RecyclerTouchListener(this, 0))
        this.listener = listener
    }

    override fun h(canvas: Canvas, recyclerView: RecyclerView, state: f0_2) {

        val childAt = recyclerView.getChildAt(0)
        if (childAt != null) {
            val firstHolder = RecyclerView.M(childAt)
            // The value is -1 when the first child has no holder, and in that case nothing is
            // drawn.
            val firstPosition = firstHolder?.b() ?: -1
            if (firstPosition != -1) {
                val adapter = this.listener as PackageDetailAdapter
                // This loop counts position down to 0, so the header is always built from item 0
                // whatever the first visible child is.
                var position = firstPosition

                // walk back to the top of the list
                while (position != 0) {
                    position--
                    if (firstPosition < 0) {
                        position = 0
                        break
                    }
                }
                // A new header view is inflated on every draw pass, with layout params taken from
                // the RecyclerView but not attached to it.
                val view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_header_package_status, recyclerView, false)
                try {
                    // If item 0 is not a PackageUITopModel, the cast throws, and the header is
                    // still measured and drawn with its inflated content.
                    val uiModel = adapter.getItem(position) as PackageDetailUIModel.PackageUITopModel
                    val name = uiModel.packageStatus
                    var str = ""
                    // Each known status maps to one string resource, with the three cancelled or
                    // expired statuses sharing one. An unknown status leaves str at its initial
                    // value.
                    when (name) {
                        "ACCEPTED" -> {
                            str = adapter.context.resources.getString(R.string.powitawk)
                        }
                        "STARTED" -> {
                            str = adapter.context.resources.getString(R.string.bedayatkrak_btkrak)

                        }
                        "ARRIVED" -> {
                            str = adapter.context.resources.getString(R.string.althamash)

                        }
                        "ENDED" -> {
                            str = adapter.context.resources.getString(R.string.wslt)

                        }
                        "AWAITING" -> {
                            str = adapter.context.resources.getString(R.string.pnltthml)

                        }
                        "USERCANCELLED", "EXPIRED", "PROFESSIONALCANCELLED" -> {
                            str = adapter.context.resources.getString(R.string.klght)
                        }
                    }
                    val packageId = view.findViewById<TextView>(R.id.txvPackageId)
                    packageId.setText(uiModel.packageId)
                    val fareRequestName = view.findViewById<TextView>(R.id.txvPackageStatus)
                    fareRequestName.setText(str)
                } catch (e: java.lang.Exception) {
                    // The exception is only logged, so a bad item never stops the draw pass.
                    ErrorLogger.logException("ERROR", e)
                }
                // The width spec is EXACTLY the RecyclerView width, and the height spec is
                // UNSPECIFIED. getChildMeasureSpec takes away the padding and applies the header's
                // layout params, so the header can take its content height.
                val makeMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), 1073741824)
                val makeMeasureSpec2 =
                    View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), 0)
                view.measure(
                    ViewGroup.getChildMeasureSpec(
                        makeMeasureSpec,
                        recyclerView.getPaddingRight() + recyclerView.getPaddingLeft(),
                        view.layoutParams.width
                    ),
                    ViewGroup.getChildMeasureSpec(
                        makeMeasureSpec2,
                        recyclerView.getPaddingBottom() + recyclerView.getPaddingTop(),
                        view.layoutParams.height
                    )
                )
                // The height is saved before drawing, so touch checks use the header as last
                // drawn.
                stickyHeight = view.measuredHeight
                view.layout(0, 0, view.measuredWidth, stickyHeight)
                val bottom = view.bottom
                val childCount = recyclerView.getChildCount()
                var i = 0
                var childAt2: View? = null
                // find the child lying under the bottom edge of the header
                while (i < childCount) {
                    val child = recyclerView.getChildAt(i)
                    // This matches the child whose span holds the header's bottom edge: with a 60
                    // px header, a child spanning 40 to 140 matches, and one spanning 60 to 160
                    // does not.
                    if (child.bottom > bottom && child.top <= bottom) {
                        childAt2 = child
                        break
                    }
                    i++
                }
                // If no child crosses the edge, no header is drawn this pass.
                if (childAt2 == null) {
                    return
                }
                val holder = RecyclerView.M(childAt2)

                // while the first item is under the header, the header moves with it
                if ((if (holder != null) holder.b() else -1) == 0) {
                    canvas.save()
                    // With a 60 px header and that child's top at 30, the header is drawn from -30
                    // to 30, so its bottom meets the child's top.
                    canvas.translate(0.0f, (childAt2.top - view.height).toFloat())
                    view.draw(canvas)
                    canvas.restore()
                    return
                }

                // Otherwise the header is pinned at the top.
                canvas.save()
                canvas.translate(0.0f, 0.0f)
                view.draw(canvas)
                canvas.restore()
            }

        }
    }
}
