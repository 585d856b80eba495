/*
 * Builds a view's transform by walking up its parent chain, passing scroll and position offsets
 * into a caller's FloatArray and finishing with the view's own matrix when that is not identity.
 * The override a resets the target array, then starts the walk. The location and matrix fields
 * serve as scratch buffers, so every translate overwrites matrix and the root step writes the
 * window position into location.
 */
package ui.transform

import android.view.View
import androidx.compose.ui.platform.P_2
import androidx.compose.ui.platform.a0_2
import graphics.MatrixOps

class HeatmapGradient : P_2 {

    @JvmField
    val location: IntArray

    @JvmField
    val matrix: FloatArray

    constructor(startPoints: FloatArray, colors: IntArray) {
        // Lengths must match and be non-empty, and startPoints must rise strictly: 0, 0.5, 1
        // passes, while 0, 0.5, 0.5 throws. Colors are then copied into location and startPoints
        // into matrix.
        require(colors.size == startPoints.size) { "colors and startPoints should be same length" }
        require(colors.isNotEmpty()) { "No colors have been defined" }
        (1 until startPoints.size).firstNotNullOfOrNull { i ->
            if (startPoints[i] <= startPoints[i - 1])
                throw IllegalArgumentException("startPoints should be in increasing order")
            else null
        }
        location = IntArray(colors.size)
        matrix = FloatArray(startPoints.size)
        System.arraycopy(colors, 0, location, 0, colors.size)
        System.arraycopy(startPoints, 0, matrix, 0, startPoints.size)
    }

    constructor() {
        location = IntArray(2)
        matrix = MatrixOps.create()
    }

    override fun a(view: View, matrix: FloatArray) {
        MatrixOps.reset(matrix)
        transformMatrix(view, matrix)
    }

    /**
     * Resets the matrix field, writes the dx, dy translation into it and passes the target and
     * that field to a0_2.m.
     */
    fun translate(matrix: FloatArray, dx: Float, dy: Float) {
        val translateMatrix = this.matrix
        MatrixOps.reset(translateMatrix)
        MatrixOps.translate(translateMatrix, dx, dy)
        a0_2.m(matrix, translateMatrix)
    }

    fun transformMatrix(view: View, matrix: FloatArray) {
        (view.parent).also {
            if (it is View) {
                // The parent is handled first, so outer offsets come before this view's: scroll is
                // subtracted, then left and top are added.
                transformMatrix(it, matrix)
                translate(matrix, -view.scrollX.toFloat(), -view.scrollY.toFloat())
                translate(matrix, view.left.toFloat(), view.top.toFloat())
            } else {
                // At the root, the window location takes the place of left and top.
                view.getLocationInWindow(location)
                translate(
                    matrix,
                    -view.scrollX.toFloat(),
                    -view.scrollY.toFloat()
                )
                translate(
                    matrix, location[0].toFloat(),
                    location[1].toFloat()
                )
            }
        }

        val modifierMatrix = view.matrix
        if (!modifierMatrix.isIdentity) {
            val inverse = this.matrix
            MatrixOps.setFrom(inverse, modifierMatrix)
            a0_2.m(matrix, inverse)
        }
    }
}
