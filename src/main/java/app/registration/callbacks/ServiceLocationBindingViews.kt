/*
 * Gives FragmentServiceLocationBinding's include fields the names ServiceLocationFragment uses.
 * Each getter returns the very same include binding object, with no cast or copy.
 */
package app.registration.callbacks

import app.binding.FooterRowBinding
import app.binding.FragmentServiceLocationBinding
import app.binding.MultiLayoutBinding
import app.binding.ProgressBinding

// ServiceLocationFragment names the included rows of its binding by the layout's include ids:
// the confirm card (cardTwoTitle), the no-result row (layoutContent) and the progress overlay
// (progressBarLayout); FragmentServiceLocationBinding holds them as its include fields.
val FragmentServiceLocationBinding.cardTwoTitle: MultiLayoutBinding get() = includeMultiLayoutXml
val FragmentServiceLocationBinding.layoutContent: FooterRowBinding get() = includeFooter
val FragmentServiceLocationBinding.progressBarLayout: ProgressBinding get() = includeProgressBar
