/*
 * Gives DetailBinding's generic view slots typed names for the photo screen. Each getter casts its
 * slot on every read, and progressBar and skipButton pick their slot from viewType. A slot holding
 * another view type throws ClassCastException when read.
 */
package app.professional.packages

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.binding.DetailBinding
import com.aseem.versatileprogressbar.ProgBar

/*
 * The photo-upload screen's views, as ProfessionalImageFragment hands them to the DetailBinding
 * constructor (ConstraintLayout, ProgBar, ImageView, CardView, TextView, CardView, TextView,
 * CardView, TextView, ImageView): the upload card and its label, the back card, the skip card,
 * the header and description texts, the preview image and the close icon.
 */
/** The photo screen (viewType 5) keeps its spinner in subtitleView, the signature screen (6) in buttonView. */
val DetailBinding.progressBar: ProgBar get() = (if (viewType == 6) buttonView else subtitleView) as ProgBar
/**
 * These getters read the same slot whatever the viewType, so on a viewType 6 binding, headerText
 * returns bodyView, the same view helperText names.
 */
val DetailBinding.previewImage: ImageView get() = imageView as ImageView
val DetailBinding.uploadButton: CardView get() = actionView as CardView
val DetailBinding.uploadText: TextView get() = titleView as TextView
val DetailBinding.backIcon: CardView get() = iconView as CardView
val DetailBinding.headerText: TextView get() = bodyView as TextView
/** The photo screen (viewType 5) keeps its skip card in buttonView, the signature screen (6) in actionView. */
val DetailBinding.skipButton: CardView get() = (if (viewType == 6) actionView else buttonView) as CardView
val DetailBinding.descriptionText: TextView get() = footerView as TextView
val DetailBinding.closeButton: ImageView get() = closeView as ImageView
