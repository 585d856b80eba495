/*
 * Declares only the DataShareModel property that code casting to this interface reads.
 */
package app.booking

import com.talrador.baseapp.View.model.DataShareModel

/**
 * The screen BottomViewLayoutListener kind 0 reports its bottom height to. No fragment in the tree
 * constructs that kind, so the type is written with only the member the cast uses.
 */
interface ShareBaseFragment {
    val dataShareModel: DataShareModel
}
