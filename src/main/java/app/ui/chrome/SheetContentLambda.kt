/*
 * A two-argument function that passes its stored modifier, color and defaults, plus i with its
 * lowest bit set, to DestinationMapper.renderSheetContent.
 */
package app.ui.chrome

import app.db.query.DestinationMapper
import n0.u_2
import n0.v_2
import y0.l_2

class SheetContentLambda(
    val modifier: l_2,
    val color: Long,
    val i: Int,
    val defaults: Int
) : Function2<u_2, Int, Unit> {

    override fun invoke(composer: u_2, changed: Int) {
        DestinationMapper.renderSheetContent(
            modifier,
            color,
            composer,
            v_2.Q(this.i or 1),
            defaults)
    }
}
