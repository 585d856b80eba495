package com.talrador.baseapp.Utils.AwesomeEdittext

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import app.input.listeners.HintAnimatorListener
import app.input.listeners.HintFocusListener
import res.TextInputStyleable

class AwesomeTextInputLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    // [START] Fields related to the states
    var animator: AnimatorSet? = null
    // [END] Fields related to the states

    // [START] Paint configuration
    var labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, context.resources.displayMetrics)
    /**
     * Used to specify the inner corners of the text field background.
     */
    var cornerRadius = 16f

    /**
     * Used to specify the duration transition between state
     */
    var animationDuration = 300

    /**
     * Used to specify how much space the label text has
     */
    val strokeInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics)
    // [END] Paint configuration

    // [START] Fields related to the paint
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 4f
        textSize = labelTextSize // In case attributes are not set
    }
    // [END] Fields related to the paint

    // [START] Fields related to the frame
    val path: Path = Path()
    var editText: EditText? = null
    var hintText: String = ""
    val labelPosition = PointF()
    var labelWidth = 0f
    var labelHeight = 0f
    var textY = 0f
    var labelHidden = true
    // [END] Fields related to the frame

    init {
        // Making sure the paddings are fit for the stroke
        val offsetInDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
        // An 8dp padding on every side leaves room for the stroke and the label around the child.
        setPadding(offsetInDp, offsetInDp, offsetInDp, offsetInDp)
        // A ViewGroup skips drawing by default, so drawing is enabled here for the outline to be
        // painted.
        setWillNotDraw(false)
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(it,
                TextInputStyleable.attrs,
                0, 0)
            paint.color = styledAttributes.getColor(2, paint.color)
            paint.strokeWidth =
                styledAttributes.getDimension(3, paint.strokeWidth)
            // The label size falls back to the current paint text size, which is 10sp, when the
            // attribute is absent.
            labelTextSize = styledAttributes.getDimension(0, paint.textSize)
            paint.textSize = labelTextSize
            cornerRadius =
                styledAttributes.getDimension(4, cornerRadius)

            animationDuration =
                styledAttributes.getInteger(1, animationDuration)
        }
    }

    /**
     * Create the animation set that adds a seamless transition to the strokePath
     *
     * @param fromPivot the pivot offset to transition of
     * @param toPivot   the pivot offset to transition to
     * @param fromStart the line start to transition of
     * @param toStart   the line start to transition to
     * @param fromText  the text y position to transition of
     * @param toText    the text y position to transition to
     */
    fun createAnimatorSet(
        fromPivot: Float,
        toPivot: Float,
        fromStart: Float,
        toStart: Float,
        fromText: Float,
        toText: Float
    ): AnimatorSet {
        val pivotAnimator = ValueAnimator.ofFloat(fromPivot, toPivot).apply {
            duration = animationDuration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener(HintAnimatorListener(this@AwesomeTextInputLayout, 0))
        }
        val lineStartAnimator = ValueAnimator.ofFloat(fromStart, toStart).apply {
            duration = animationDuration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener(HintAnimatorListener(this@AwesomeTextInputLayout, 1))
        }
        val textYAnimator = ValueAnimator.ofFloat(fromText, toText).apply {
            duration = animationDuration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener(HintAnimatorListener(this@AwesomeTextInputLayout, 2))
        }
        val animatorSet = AnimatorSet()
        // All three animators share the same duration and a linear interpolator, so pivot, line
        // start and text y stay in step. Each listener gets its own index, 0, 1 or 2.
        animatorSet.playTogether(pivotAnimator, lineStartAnimator, textYAnimator)
        return animatorSet
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if(child is EditText){

            // Add a listener for focus changes
            (child as EditText).onFocusChangeListener = HintFocusListener(this,child)

            // The child's own background is cleared so that only the drawn outline frames the
            // field.
            child.background = null
            hintText = child.hint.toString()
            val bounds = Rect()
            paint.getTextBounds(hintText, 0, hintText.length, bounds)
            labelHeight = bounds.height().toFloat()
            // The gap is the measured text width plus one strokeInset on each side. With a text
            // width of 60px and an inset of 3px, the gap is 66px.
            labelWidth = bounds.width() + (2 * strokeInset)

            editText = child
        }
    }


    fun buildStrokePath(stroke: Float = 0f) {
        path.reset()
        val offset: Float = paint.strokeWidth / 2
        // The outline starts just left of the label gap, at the vertical middle of the label, so
        // the top edge of the box runs through the text. The half stroke offset keeps the line
        // inside the view bounds.
        path.moveTo(labelPosition.x - strokeInset, (labelHeight / 2) + offset)
        path.lineTo(cornerRadius, (labelHeight / 2) + offset)
        // Each quadTo rounds one corner, with the control point on the corner itself. cornerRadius
        // therefore sets how far from the corner the straight edges stop.
        path.quadTo(offset, (labelHeight / 2) + offset, offset, (labelHeight / 2) + cornerRadius)
        path.lineTo(offset, height - (cornerRadius + offset))
        path.quadTo(offset, height - offset, cornerRadius, height - offset)
        path.lineTo(width - cornerRadius, height - offset)
        path.quadTo(width - offset, height - offset, width - offset, height - cornerRadius)
        path.lineTo(width - offset, (labelHeight / 2) + offset + cornerRadius)
        path.quadTo(width - offset, (labelHeight / 2) + offset, width - cornerRadius, (labelHeight / 2) + offset)
        // The path ends at the label start plus stroke, so a negative stroke such as minus
        // strokeInset closes the gap. A positive value leaves a gap that is wide enough for the
        // label.
        path.lineTo(labelPosition.x + stroke, (labelHeight / 2) + offset)
    }

    /**
     * Implement this to do your drawing.
     *
     * @param canvas the canvas on which the background will be drawn
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The outline is stroked, then the style switches to fill for the label text. It is drawn
        // after the children, so it sits on top of them.
        paint.style = Paint.Style.STROKE
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.FILL
        if(!labelHidden) canvas.drawText(hintText, labelPosition.x, textY, paint)
    }

    // [START] Make sure to cancel the animation on detached from window
    override fun onDetachedFromWindow() {
        // A running animation is cancelled before detach so its listeners stop updating this view.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
    // [END] Make sure to cancel the animation on detached from window

    /**
     * Called from layout when this view should assign a size and position to each of its children.
     *
     * Derived classes with children should override
     * this method and call layout on each of their children.
     * @param changed This is a new size or position for this view
     * @param left Left position, relative to parent
     * @param top Top position, relative to parent
     * @param right Right position, relative to parent
     * @param bottom Bottom position, relative to parent
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        editText?.let {
            // Placing the text right over the stroke
            labelPosition.x = paddingLeft.toFloat() + it.paddingLeft.toFloat()
            // The label y is the vertical centre of the EditText shifted down by half its text
            // size.
            labelPosition.y = it.top.toFloat() + it.height / 2f + it.textSize / 2f
            // The path is rebuilt only when the size or position changes. An unfocused field gets
            // a closed outline, while a focused field moves its hint into the label.
            if(changed) {
                if(editText?.hasFocus() == false) {
                    buildStrokePath(-strokeInset)
                } else {
                    if (!editText?.hint.isNullOrEmpty()) hintText = editText?.hint.toString()
                    editText?.hint = ""
                }
                // The label is hidden after every layout change until an animation shows it again.
                labelHidden = true
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
