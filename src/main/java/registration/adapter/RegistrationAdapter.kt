/*
 * Shows each step of a registration form as rows of one RecyclerView list, picking a row layout
 * from the class of each model. getItemViewType turns a model class into a layout resource id.
 * onCreateViewHolder builds the matching holder for that id, and onBindViewHolder copies the
 * model's text, colours, padding and flags onto the views. Binding also wires clicks, text
 * watchers, link spans and timers back to the constructor callbacks. Text typed into a field is
 * written into the model object itself before onInputChange receives it, so the listed models also
 * hold the form's state. Watchers are detached when a holder is rebound or recycled, and a title
 * holder's countdown is cancelled before another starts or plain text replaces it.
 */
package registration.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CardTextBinding
import app.binding.ConstraintRowBinding
import app.binding.InputRowBinding
import app.binding.MultiLayoutBinding
import app.binding.MultiViewBinding
import app.binding.ProgressBinding
import app.binding.RecyclerListBinding
import app.binding.TextInputBinding
import app.binding.TitleRowBinding
import com.aseem.versatileprogressbar.ProgBar
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.R
import com.talrador.baseapp.Utils.CutomOTP.OtpView
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import app.registration.models.AgreeToTermsAndConditionUIModel
import app.registration.models.ItemRVUIModel
import app.registration.models.OTPCountDownTimerUIModel
import app.registration.models.PhoneNumberWithFlagUIModel
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationImageUploadModel
import app.registration.models.RegistrationOTPUIModel
import app.registration.models.RegistrationPhoneNumberUIModel
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationSetUpUIModel
import app.registration.models.RegistrationStrokeButtonModel
import app.registration.models.RegistrationTextFieldModel
import app.registration.models.RegistrationTextModel
import app.registration.models.ServiceSelectUIModel
import app.registration.models.TitleDescImageModel
import app.registration.models.UserImageUIModel
import app.registration.models.VerifyEmailUIModel
import app.diff.ItemDiffCallback
import listener.ClickListener
import logging.ErrorLogger
import app.registration.models.PdfImageModel
import pdf.PdfImageAdapter
import app.util2.alignTextViewLtr
import app.util2.capitalizeWords
import app.util2.getTextGravity
import app.booking.TextWatcherDispatcher
import java.util.Locale
import java.util.WeakHashMap

/**
 * onItemClick and onInputChange must be supplied. onAction defaults to doing nothing, and
 * onLinkClick and onSelect default to null. With those null, link taps in the terms row are
 * dropped and a tap on a selectable field goes to onItemClick instead. The list is diffed by an
 * ItemDiffCallback, cast here to this adapter's model type.
 */
class RegistrationAdapter(
    val onItemClick: (RegistrationAdapterUIModel, Int) -> Unit,
    val onInputChange: (RegistrationAdapterUIModel) -> Unit,
    val onAction: () -> Unit = {},
    val onLinkClick: ((String) -> Unit)? = null,
    val onSelect: ((String) -> Unit)? = null,
) : ListAdapter<RegistrationAdapterUIModel, RecyclerView.ViewHolder>(ItemDiffCallback(7) as DiffUtil.ItemCallback<RegistrationAdapterUIModel>) {
    // Read once from the system Resources when the adapter is built. Only its widthPixels is used,
    // to size the OTP boxes in onBindViewHolder.
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    /** Watcher last attached to each phone or code field, so a rebind can detach it. */
    private val fieldWatchers = WeakHashMap<View, TextWatcher>()

    // Layout resource ids double as view types, so onCreateViewHolder switches on the same
    // constants. RegistrationTextModel and OTPCountDownTimerUIModel share the title layout and are
    // told apart again in onBindViewHolder. Any model class not listed here throws
    // IllegalArgumentException, so a new row type needs a branch here and another in
    // onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RegistrationTextModel, is OTPCountDownTimerUIModel -> R.layout.view_holder_title

            is RegistrationTextFieldModel -> R.layout.view_holder_text_field

            is RegistrationSelectableFieldModel -> R.layout.layout_input_field

            is RegistrationButtonModel -> R.layout.view_holder_button

            is RegistrationStrokeButtonModel -> R.layout.view_holder_stroke_button

            is RegistrationPhoneNumberUIModel -> R.layout.view_holder_phone_number

            is RegistrationOTPUIModel -> R.layout.view_holder_otp

            is RegistrationImageUploadModel -> R.layout.view_holder_image

            is TitleDescImageModel -> R.layout.view_title_desc_img

            is ServiceSelectUIModel -> R.layout.item_select_service

            is RegistrationSetUpUIModel -> R.layout.view_complete_item

            is PhoneNumberWithFlagUIModel -> R.layout.layout_phone_number

            is UserImageUIModel -> R.layout.layout_user_image

            is ItemRVUIModel -> R.layout.view_item_list_progress

            is VerifyEmailUIModel -> R.layout.item_verify_email

            is AgreeToTermsAndConditionUIModel -> R.layout.view_progress_bar

            else -> throw IllegalArgumentException("Invalid UI error")
        }
    }

    // Dispatches on the holder class and then casts getItem(position) to the model that holder was
    // built for. The cast only holds because getItemViewType and onCreateViewHolder pair each
    // model class with exactly one holder class. Every lambda and listener made here closes over
    // this bind's item and position, which is why they are rebuilt on each bind rather than once
    // per holder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            // A model other than the two title models leaves the holder as it was.
            when(val item = getItem(position)) {
                is RegistrationTextModel -> {
                    // The same holder type also serves OTP countdown rows, so it may still carry a
                    // running timer from an earlier item. Cancelling and dropping that timer here
                    // stops it from updating a row that now shows plain text.
                    holder.countDownTimer?.cancel()
                    holder.countDownTimer = null
                    with(holder.binding) {
                        root.gravity = item.textGravity
                        with(title) {
                            setTextColor(ContextCompat.getColor(context, item.textColor))
                            setTextAppearance(item.textStyle)
                            // Forces start-aligned, left-to-right text whatever the device locale.
                            // If any of these setters throws, the exception is logged and the rest
                            // of the bind continues.
                            try {
                                this.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                                this.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                                this.layoutDirection = View.LAYOUT_DIRECTION_LTR
                            } catch (e: Exception) {
                                ErrorLogger.logException("ERROR_MESSAGE", e)
                            }
                            setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)

                            // The first element of each pair is the text to find in textValue, and
                            // the whole pair is handed to LinkSpan. Matching is done on lowercased
                            // copies and marks only the first occurrence. For example, with text
                            // "Read the Terms" and a link "terms", the index is 9 and the span
                            // covers characters 9 to 14.
                            val links: List<Pair<String, String>> = item.links
                            if (links.isNotEmpty()) {
                                val spannableString = SpannableString(item.textValue)
                                try {
                                    links.forEach { linkPair ->
                                        val index = item.textValue.lowercase().indexOf(linkPair.first.lowercase())
                                        // indexOf returns -1 when the link text is absent, so that
                                        // link is skipped while the other links are still applied.
                                        if(index >= 0 && index < item.textValue.length) {
                                            spannableString.setSpan(
                                                LinkSpan(1, this@RegistrationAdapter, linkPair),
                                                index,
                                                index + linkPair.first.length,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                        }
                                    }
                                    text = spannableString
                                    // LinkMovementMethod is what routes taps to the clickable
                                    // spans. Without it the links would be drawn but would not
                                    // react.
                                    movementMethod = LinkMovementMethod.getInstance()
                                } catch (e: Exception) {
                                    // If building the spans fails, the row falls back to the plain
                                    // text with no links.
                                    text = item.textValue
                                }
                            } else {
                                text = item.textValue
                            }
                        }

                        // The listener is replaced on every bind, so it carries the item for the
                        // current position rather than one from an earlier bind.
                        holder.itemView.setOnClickListener(ClickListener(item, 17))
                    }
                }

                is OTPCountDownTimerUIModel -> {
                    with(holder.binding) {
                        root.gravity = item.textGravity
                        with(title) {
                            setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)
                            setTextColor(ContextCompat.getColor(context, item.textColor))
                            setTextAppearance(item.textStyle)
                            // For countdown rows the tap is taken by the title view itself, not by
                            // the whole item view as for plain text rows.
                            setOnClickListener(ClickHandler(this@RegistrationAdapter, item, holder, 2))
                        }
                        // The old timer is cancelled before the new one is stored, so a rebind
                        // never leaves two timers running on one holder. The new timer starts 1000
                        // ms below remainingTimerCount, so a model holding 30000 gives a timer of
                        // 29000.
                        holder.countDownTimer?.cancel()
                        holder.countDownTimer = null
                        holder.countDownTimer = CountDownListener(holder, this@RegistrationAdapter, item, item.remainingTimerCount - 1000L)
                        holder.countDownTimer?.start()
                    }
                }

                else -> Unit
            }
        } else if (holder is TextFieldViewHolder) {
            // The cast holds because only RegistrationTextFieldModel maps to the text-field
            // layout.
            val item: RegistrationTextFieldModel = getItem(position) as RegistrationTextFieldModel
            // Writes the typed text straight into the model, then passes that same model object to
            // onInputChange. The equality check means a text event carrying the value already
            // stored reports nothing.
            val inputChange: (String) -> Unit = inputChange@{ input ->
                if (input == item.textFieldValue) return@inputChange
                item.textFieldValue = input

                onInputChange(item)
            }

            with(holder.binding) {
                root.setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)
                with(subtitle) {
                    val hintText = item.placeHolderText
                    text = hintText
                    gravity = getTextGravity(context, hintText)
                }
                with(title) {
                    val error = item.errorMessage
                    text = error
                    // When isShowError is false the error line is GONE rather than hidden, so it
                    // takes no space and the row shrinks.
                    visibility = if(item.isShowError) View.VISIBLE else View.GONE
                    gravity = getTextGravity(context, error)
                }
                with(input) {
                    val value = item.textFieldValue
                    setText(value)
                    // Puts the cursor after the restored text. A null value puts it at position 0.
                    setSelection(value?.length ?: 0)
                    item.hintText?.let { hint = it }
                    // A model whose inputType is InputType.TYPE_NULL is shown as a disabled field
                    // that can't be edited.
                    isEnabled = item.inputType != InputType.TYPE_NULL
                    inputType = item.inputType
                    imeOptions = item.imeOptions
                    // Assigning the filters array replaces every earlier filter on the field, so
                    // maximumLength is the only length limit applied.
                    filters = arrayOf(InputFilter.LengthFilter(item.maximumLength))

                    // The watcher from the previous bind is removed before a new one, capturing
                    // this item, is added. Otherwise typing would also write into the model the
                    // holder showed before.
                    removeTextChangedListener(holder.textWatcher)
                    holder.textWatcher = TextWatcherDispatcher(inputChange, 1)
                    addTextChangedListener(holder.textWatcher)

                    setOnEditorActionListener(EditorActionListener(holder.adapter, 2))

                    // Clears all compound drawables, so a plain text field shows no icon even in a
                    // view reused from another bind.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    value?.let {
                        gravity = getTextGravity(context, it)
                    }
                    setTextColor(ContextCompat.getColor(context, item.editTextColor))
                    // This must come after the inputType assignment, because setting inputType
                    // installs its own key listener and would replace this one. For a model whose
                    // etType is CPF, only digits, dots and hyphens can then be typed.
                    if(item.etType == "CPF") keyListener = DigitsKeyListener.getInstance("0123456789.-")
                }
            }
        } else if (holder is SelectableFieldViewHolder) {
            // The cast holds because only RegistrationSelectableFieldModel maps to
            // layout_input_field.
            val item: RegistrationSelectableFieldModel = getItem(position) as RegistrationSelectableFieldModel

            // As in the text field, the model is updated in place before onInputChange gets it,
            // and text equal to the stored value is ignored.
            val inputChange: (String) -> Unit = inputChange@{ input ->
                if (input == item.textFieldValue) return@inputChange
                item.textFieldValue = input

                onInputChange(item)
            }

            // A null textFieldValue is passed on as the string "null" by toString(). No screen
            // passes onSelect: the tap then goes to onItemClick, whose handlers open the row's picker.
            val onClick: () -> Unit = {
                onSelect?.invoke(item.textFieldValue.toString()) ?: onItemClick(item, position)
            }

            with(holder.binding) {
                root.setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)
                with(subtitle) {
                    val hintText = item.placeHolderText
                    text = hintText
                    gravity = getTextGravity(context, hintText)
                }
                with(title) {
                    val error = item.errorMessage
                    text = error
                    visibility = if(item.isShowError) View.VISIBLE else View.GONE
                    gravity = getTextGravity(context, error)
                }
                with(input) {
                    val value = item.textFieldValue
                    setText(value)
                    setSelection(value?.length ?: 0)
                    item.hintText?.let { hint = it }
                    inputType = item.inputType
                    imeOptions = item.imeOptions
                    filters = arrayOf(InputFilter.LengthFilter(item.maximumLength))

                    // The field is not focusable, so a tap never opens the keyboard; it reports
                    // the tap instead (onClick above), and the value is filled in from outside.
                    isFocusable = false
                    isClickable = true
                    // Replaced on every bind, so the tap carries this bind's item and position.
                    setOnClickListener(ClickListener(onClick, 18))

                    // The watcher is detached here and again in onViewRecycled, so only the
                    // watcher for the current item stays on the field.
                    removeTextChangedListener(holder.textWatcher)
                    holder.textWatcher = TextWatcherDispatcher(inputChange, 2)
                    addTextChangedListener(holder.textWatcher)

                    setOnEditorActionListener(EditorActionListener(holder.adapter, 3))

                    // trailingIcon is a drawable resource id. When it is null the end drawable is
                    // set to null, so a reused view drops an icon left by another item.
                    val trailingIcon = item.trailingIcon
                    var icon: Drawable? = null
                    if(trailingIcon != null) {
                        icon = ContextCompat.getDrawable(context, trailingIcon)
                    }
                    setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                    value?.let {
                        gravity = getTextGravity(context, it)
                    }
                    setTextColor(ContextCompat.getColor(context, item.editTextColor))
                }
            }
        } else if (holder is ButtonViewHolder) {
            val item: RegistrationButtonModel = getItem(position) as RegistrationButtonModel
            with(holder.binding) {
                // While isLoading is true the card is disabled, the label is GONE and the progress
                // bar is shown; otherwise the reverse holds. Both states are set on every bind, so
                // a reused row never keeps a stale spinner.
                val isLoading = item.isLoading
                (root as ConstraintLayout).setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)
                with(secondSlot as CardView) {
                    isEnabled = !isLoading
                    setOnClickListener(ClickHandler(this@RegistrationAdapter, item, holder, 3))
                }

                with(thirdSlot as TextView) {
                    text = item.buttonText
                    visibility = if (isLoading) View.GONE else View.VISIBLE
                }

                // The progress bar's visibility is always the opposite of the label's.
                with(slot as ProgBar) {
                    visibility = if(isLoading) View.VISIBLE else View.GONE
                }
            }
        } else if (holder is TitleDescImageViewHolder) {
            val item: TitleDescImageModel = getItem(position) as TitleDescImageModel
            with(holder.binding) {
                root.setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)
                with(subtitle) {
                    val titleText = item.titleText
                    text = titleText
                    gravity = getTextGravity(context, titleText)
                }
                with(title) {
                    val titleText = item.descText
                    text = titleText
                    gravity = getTextGravity(context, item.titleText)
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    // The description's top margin is a third of the model's paddingStart, using
                    // integer division. A paddingStart of 48 gives a 16 px gap, and 50 also gives
                    // 16.
                    params.setMargins(0, item.paddingStart/3, 0, 0)
                    // Margins live in the layout params, which are assigned back so the view lays
                    // out again with the new values.
                    layoutParams = params
                }
                with(icon) {
                    // A null viewImage leaves the image view untouched.
                    item.viewImage?.let { icon ->
                        setImageResource(icon)
                    }
                }
            }
        } else if (holder is ServiceSelectViewHolder) {
            val item: ServiceSelectUIModel = getItem(position) as ServiceSelectUIModel
            val serviceKeyValues = item.serviceKeyValue
            // One bold "label: value" line per entry, stays null when there are no entries
            var formattedText: SpannableStringBuilder? = null
            // Entries are joined with newlines, each through buildBoldLabel. For example, entries
            // ("Seats", "4") and ("Bags", "2") give "Seats: 4" and "Bags: 2" on two lines, each
            // label and colon in bold. The first entry creates the builder and later entries are
            // appended to that same builder.
            serviceKeyValues.forEach { keyValue ->
                val current = formattedText
                if(current != null && current.isNotEmpty()) {
                    current.append("\n")
                    val boldText = buildBoldLabel(keyValue.first, keyValue.second)
                    formattedText = current.append(boldText)
                } else {
                    formattedText = buildBoldLabel(keyValue.first, keyValue.second)
                }
            }

            val serviceType = item.serviceType
            with(holder.binding) {
                val root = rootView as ConstraintLayout
                var bgTint: ColorStateList
                var serviceBg: Int
                var iconColor: Int
                val serviceIcon: Int
                val isSelect = item.isServiceSelected
                // RIDE and DELIVERY each get their own colours and icon. Any other serviceType
                // falls to the last branch, which uses the rental colours with the taxi icon.
                // Inside each branch, isServiceSelected picks between the selected and the grey
                // background, icon tint and card colour.
                if(serviceType == "RIDE") {
                    if(isSelect) {
                        bgTint = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.bg_red))
                        serviceBg = R.drawable.bg_service_select
                        iconColor = ContextCompat.getColor(root.context, android.R.color.white)
                    } else {
                        bgTint = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.service_bg))
                        serviceBg = R.drawable.bg_service_grey
                        iconColor = ContextCompat.getColor(root.context, R.color.bg_red)
                    }
                    serviceIcon = R.drawable.ic_taxi
                } else if(serviceType == "DELIVERY") {
                    if(isSelect) {
                        bgTint = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.delivery_bg_select))
                        serviceBg = R.drawable.bg_service_select
                        iconColor = ContextCompat.getColor(root.context, R.color.bg_green)
                    } else {
                        bgTint = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.delivery_bg_unselect))
                        serviceBg = R.drawable.bg_service_grey
                        iconColor = ContextCompat.getColor(root.context, R.color.delivery_bg_select)
                    }
                    serviceIcon = R.drawable.ic_delivery
                } else {
                    if(isSelect) {
                        bgTint = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.rental_bg_select))
                        serviceBg = R.drawable.bg_service_select
                        iconColor = ContextCompat.getColor(root.context, R.color.bg_green)
                    } else {
                        bgTint = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.rental_bg_unselect))
                        serviceBg = R.drawable.bg_service_grey
                        iconColor = ContextCompat.getColor(root.context, R.color.bg_main_color)
                    }
                    serviceIcon = R.drawable.ic_taxi
                }

                // A selected service row is disabled, and a disabled view does not deliver clicks,
                // so the handler set below only fires for rows that are not selected.
                root.isEnabled = !isSelect
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                // Margins come from the model and are written back through layoutParams so the
                // change is laid out.
                params.setMargins(item.marginStart, item.marginTop, item.marginEnd, item.marginBottom)
                root.layoutParams = params
                root.setBackgroundResource(serviceBg)
                root.setOnClickListener(ClickHandler(this@RegistrationAdapter, item, holder, 4))
                with(subtitleView as TextView) {
                    val titleText = item.serviceName
                    text = titleText
                    gravity = getTextGravity(context, titleText)
                }
                (iconView as CardView).setCardBackgroundColor(bgTint)
                with(footerView as TextView) {
                    // The type label is serviceType passed through capitalizeWords, drawn in the
                    // same colour used to tint the icon.
                    setText(serviceType.capitalizeWords())
                    setTextColor(iconColor)
                    gravity = getTextGravity(context, serviceType)
                }
                val serviceIconChild = actionView as AppCompatImageView
                serviceIconChild.setImageResource(serviceIcon)
                serviceIconChild.imageTintList = ColorStateList.valueOf(iconColor)
                val serviceDescription = detailView as TextView
                // BufferType.SPANNABLE keeps the bold spans. When there are no entries,
                // formattedText stays null and the description shows no text.
                serviceDescription.setText(formattedText, TextView.BufferType.SPANNABLE)
                serviceDescription.gravity = getTextGravity(serviceDescription.context, formattedText.toString())
                val imageView = titleView as ImageView
                // Glide clears any earlier request for this image view before starting the new
                // load.
                Glide.with(imageView.context)
                    .load(item.serviceImage)
                    .into(imageView)
            }
        } else if (holder is ConfirmIndexSource) {
            val item: RegistrationSetUpUIModel = getItem(position) as RegistrationSetUpUIModel
            with(holder.binding) {
                val root = detailView as LinearLayout
                // Defaults come from the model: its icon and description, with a red message
                // colour and a yellow icon tint. The status switch below may override them.
                var iconRes = item.icon
                var color = ContextCompat.getColor(root.context, R.color.bg_red)
                var iconTint = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.bg_yellow))
                var description = item.descriptionText
                val status = item.vehicleUploadStatus
                // Status strings are matched exactly as VERIFIED, UPLOADED or UNVERIFIED, and
                // REJECTED. Any other value keeps the model's own icon and description. UPLOADED
                // and UNVERIFIED change the text, colour and icon but not the tint, so their icon
                // stays yellow.
                when(status) {
                    "VERIFIED" -> {
                        description = root.context.resources.getString(R.string.model_verified_msg)
                        color = ContextCompat.getColor(root.context, R.color.bg_red)
                        iconTint = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.bg_red))
                        iconRes = R.drawable.vehicle_verified
                    }
                    "UPLOADED",
                    "UNVERIFIED" -> {
                        description = root.context.resources.getString(R.string.model_verify_progress_msg)
                        color = ContextCompat.getColor(root.context, R.color.bg_yellow)
                        iconRes = R.drawable.vehicle_upload
                    }

                    "REJECTED" -> {
                        description = root.context.resources.getString(R.string.model_reject_msg)
                        color = ContextCompat.getColor(root.context, R.color.ic_review_bg)
                        iconTint = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.ic_review_bg))
                        iconRes = R.drawable.vehicle_reject
                    }
                }
                // Bottom padding is always 0 here, whatever the model holds.
                root.setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, 0)

                val icon = footerView as AppCompatImageView
                icon.setImageResource(iconRes)
                icon.imageTintList = iconTint

                val title = iconView as TextView
                title.text = item.titleText
                // The title is disabled only for VERIFIED and enabled for every other status.
                title.isEnabled = status != "VERIFIED"
                title.gravity = getTextGravity(title.context, item.titleText)
                val subtitle = subtitleView as TextView
                subtitle.text = description
                subtitle.setTextColor(color)
                // The message line is removed when empty. For example, an unrecognised status
                // together with an empty descriptionText leaves only the title and icon.
                subtitle.visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
                subtitle.gravity = getTextGravity(subtitle.context, description)

                val slot = actionView as View
                val params = slot.layoutParams as ViewGroup.MarginLayoutParams
                // Only the top margin of this view comes from the model; its other margins are set
                // to 0.
                params.setMargins(0, item.marginTop, 0, 0)
                slot.layoutParams = params

                holder.itemView.setOnClickListener(ClickHandler(this@RegistrationAdapter, item, holder, 5))
            }
        } else if (holder is MenuIndexSource) {
            val item: RegistrationStrokeButtonModel = getItem(position) as RegistrationStrokeButtonModel
            with(holder.binding) {
                val isLoading = item.isLoading
                (root as ConstraintLayout).setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)
                with(secondSlot as MaterialCardView) {
                    isEnabled = !isLoading
                    setOnClickListener(ClickHandler(this@RegistrationAdapter, item, holder, 6))
                }

                with(thirdSlot as TextView) {
                    text = item.buttonText
                    visibility = if (isLoading) View.GONE else View.VISIBLE
                }

                with(slot as ProgBar) {
                    visibility = if(isLoading) View.VISIBLE else View.GONE
                }
            }
        } else if (holder is PhoneNumberViewHolder) {
            val item: RegistrationPhoneNumberUIModel = getItem(position) as RegistrationPhoneNumberUIModel

            with(holder.binding) {
                (root as ConstraintLayout).setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)

                (headerView as LinearLayout).setOnClickListener(ClickHandler(this@RegistrationAdapter, item, holder, 7))

                (titleView as TextView).text = item.countryCode
                (actionView as ImageView).setImageResource(item.flagIcon)
                (footerView as EditText).apply {
                    // Makes the keyboard offer a Done action, which the editor-action listener set
                    // below receives.
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    hint = item.phoneHint
                    fieldWatchers[this]?.let { removeTextChangedListener(it) }
                    setText(item.phoneNumberText)
                    // Puts the cursor after the restored number, or at 0 when the number is null.
                    setSelection(item.phoneNumberText?.length ?: 0)
                    // The earlier watcher is detached before the text is set, so a rebound
                    // holder carries only the watcher for the current item.
                    val phoneWatcher = FieldTextWatcher(0, item, this@RegistrationAdapter)
                    fieldWatchers[this] = phoneWatcher
                    addTextChangedListener(phoneWatcher)
                    setOnEditorActionListener(EditorActionListener(this@RegistrationAdapter, 0))

                    // Focus is requested on every bind, so this field takes focus again whenever
                    // the row is rebound.
                    requestFocus()
                    // Open the keyboard unless it is already known to be visible
                    if(ViewCompat.getRootWindowInsets(this@apply)?.isVisible(WindowInsetsCompat.Type.ime()) != true) {
                        val imm = this@apply.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(this@apply, InputMethodManager.SHOW_FORCED)
                    }
                }

                with(iconView as TextView) {
                    setText(item.errorMessage)
                    // The error line is GONE unless isShowError is true, so it takes no space when
                    // hidden.
                    visibility = if(item.isShowError) View.VISIBLE else View.GONE
                    gravity = getTextGravity(context, item.errorMessage)
                }
            }
        } else if (holder is OtpViewHolder) {
            val item: RegistrationOTPUIModel = getItem(position) as RegistrationOTPUIModel
            with(holder.binding) {
                (root as ConstraintLayout).setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)
                // Each OTP box is square, an eighth of the display width, with a sixth of that as
                // spacing, all by integer division. A 1080 px wide display gives 135 px boxes
                // spaced 22 px apart.
                val itemSize =  displayMetrics.widthPixels/8
                (firstChild as OtpView).apply {
                    // The box count comes from the model's otpLength before the box sizes are
                    // applied.
                    setItemCount(item.otpLength)
                    itemWidth = itemSize
                    itemHeight = itemSize
                    itemSpacing = itemSize/6
                    fieldWatchers[this]?.let { removeTextChangedListener(it) }
                    setText(item.otpText)
                    // As with the phone field, the earlier watcher is detached before the text is
                    // set and only the one for this item is attached.
                    val otpWatcher = FieldTextWatcher(1, item, this@RegistrationAdapter)
                    fieldWatchers[this] = otpWatcher
                    addTextChangedListener(otpWatcher)
                    setOnEditorActionListener(EditorActionListener(this@RegistrationAdapter, 1))

                    requestFocus()
                    // Open the keyboard unless it is already known to be visible
                    if(ViewCompat.getRootWindowInsets(this@apply)?.isVisible(WindowInsetsCompat.Type.ime()) != true) {
                        val imm = this@apply.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(this@apply, InputMethodManager.SHOW_FORCED)
                    }

                    // The shake plays on every bind while isShowError is true, so rebinding an
                    // item still in error shakes it again.
                    if(item.isShowError) {
                        val animation = AnimationUtils.loadAnimation(this@apply.context, R.anim.shake_animation)
                        this@apply.startAnimation(animation)
                    }
                }
                with(secondChild as TextView) {
                    val text = item.infoText
                    // The info line is shown only when infoText has characters; otherwise it is
                    // GONE.
                    visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                    setText(text)
                    gravity = getTextGravity(context, text)
                }
            }
        } else if (holder is ImageUploadViewHolder) {
            val item: RegistrationImageUploadModel = getItem(position) as RegistrationImageUploadModel
            item.apply {
                with(holder.binding) {
                    (root as LinearLayout).setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)

                    val constraintLayout = subtitleView as RelativeLayout
                    // The tap area is the image container, not the whole row, and the handler gets
                    // this bind's item and holder.
                    constraintLayout.setOnClickListener(ClickHandler(this@RegistrationAdapter, item, holder, 0))

                    val errorView = titleView as TextView
                    errorView.text = item.errorMessage
                    // The error line is GONE unless isShowError is true.
                    errorView.visibility = if (item.isShowError) View.VISIBLE else View.GONE

                    val subtitle = actionView as TextView

                    // Three states are possible. A picked local imageUri takes precedence.
                    // Otherwise an imageUrl starting with http is loaded with the dashed frame as
                    // placeholder. Anything else shows the empty dashed frame with its hint text.
                    // In the first two states the hint is hidden and the container switches to the
                    // scan background.
                    if(imageUri != null) {
                        val shapeableImageView = labelView as ShapeableImageView
                        Glide.with(shapeableImageView.context)
                            .asDrawable().load(imageUri)
                            .into(shapeableImageView)
                        // Removing the tint lets the loaded picture show in its own colours.
                        shapeableImageView.imageTintList = null

                        subtitle.visibility = View.GONE
                        constraintLayout.setBackgroundResource(R.drawable.ic_scan)
                        constraintLayout.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(constraintLayout.context, R.color.image_solid))
                    } else {
                        val imageUrl = item.imageUrl

                        // Checked on a lowercased copy, so a URL starting with HTTP also passes. A
                        // relative path or any other string falls to the empty-frame branch.
                        if (imageUrl.lowercase(Locale.ROOT).startsWith("http") || imageUrl.lowercase(
                                Locale.ROOT
                            ).startsWith("https")
                        ) {
                            constraintLayout.setBackgroundResource(R.drawable.ic_scan)
                            constraintLayout.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(constraintLayout.context, R.color.image_solid))
                            val shapeableImageView = labelView as ShapeableImageView
                            Glide.with(shapeableImageView.context)
                                .load(imageUrl)
                                .placeholder(R.drawable.bg_image_dash_line)
                                .into(shapeableImageView)
                            shapeableImageView.imageTintList = null
                            subtitle.visibility = View.GONE
                        } else {
                            subtitle.visibility = View.VISIBLE
                            constraintLayout.setBackgroundResource(R.drawable.bg_image_dash_line)
                            constraintLayout.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(constraintLayout.context, R.color.image_solid))
                        }
                    }
                }
            }
        } else if (holder is PhoneNumberWithFlagViewHolder) {
            val item: PhoneNumberWithFlagUIModel = getItem(position) as PhoneNumberWithFlagUIModel
            with(holder.binding) {
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                // Margins come from the model and are written back through layoutParams so the
                // change is laid out.
                params.setMargins(item.marginStart, item.marginTop, item.marginEnd, item.marginBottom)
                root.layoutParams = params
                (labelView as ImageView).visibility = if(item.isShowCheckIcon) View.VISIBLE else View.GONE
                (titleView as TextView).text = item.hintText
                (subtitleView as ImageView).setImageResource(item.flagIcon)
                (actionView as TextView).text = item.phoneNumberWithCCText
            }
        } else if (holder is ToggleIndexSource) {
            val item: UserImageUIModel = getItem(position) as UserImageUIModel
            with(holder.binding) {
                (root as ConstraintLayout).setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)
                (secondChild as ImageView).visibility = if(item.isEditImageSupported) View.VISIBLE else View.GONE
                with(firstChild as ShapeableImageView) {
                    // placeHolder is shown both while the image loads and if the load fails.
                    Glide.with(context)
                        .load(item.userImageUrl)
                        .placeholder(item.placeHolder)
                        .error(item.placeHolder)
                        .into(this)
                    setOnClickListener(ClickHandler(item, this@RegistrationAdapter, holder))
                }
            }
        } else if (holder is ItemRecyclerViewHolder) {
            val item: ItemRVUIModel = getItem(position) as ItemRVUIModel
            with(holder.binding) {
                (rootView as ConstraintLayout).setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)

                val list = item.rvList
                // The nested list is filled only when rvList is non-empty and its first element is
                // a PdfImageModel. Any other list leaves the nested RecyclerView as it was.
                if (list.isNotEmpty() && list[0] is PdfImageModel) {
                    val itemAdapter = holder.adapter
                    // Inner taps are reported through the outer adapter's onItemClick. It receives
                    // a copy of this row's model with selectedItem set to the tapped
                    // PdfImageModel, along with the position inside the inner list, not this row's
                    // position.
                    val innerAdapter = PdfImageAdapter { position, data ->
                        if (data is PdfImageModel) {
                            itemAdapter.onItemClick(item.copy(selectedItem = data), position)
                        }
                    }
                    with(contentView as RecyclerView) {
                        // A new horizontal layout manager and inner adapter are made on each bind,
                        // which starts the list at its beginning. The saved scrollOffset is
                        // therefore applied again below.
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        adapter = innerAdapter
                        // With no item animator, the inner list updates without animations when
                        // its list is submitted.
                        itemAnimator = null
                        addOnScrollListener(ScrollOffsetListener(holder, this))

                        innerAdapter.submitList(list)

                        val scrollOffset = item.scrollOffset

                        // Only a positive offset is applied, as a horizontal scroll in pixels. An
                        // offset of 0 or below leaves the list at its start.
                        if (scrollOffset > 0) {
                            scrollBy(scrollOffset, 0)
                        }
                    }
                }
            }
        } else if (holder is VerifyEmailViewHolder) {
            val item = getItem(position) as VerifyEmailUIModel
            with(holder.binding) {
                with(root as CardView) {
                    // The card colour and margins both come from the model, and the margins are
                    // written back through layoutParams.
                    setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, item.viewBgColor)))
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(item.marginStart, item.marginTop, item.marginEnd, item.marginBottom)
                    layoutParams = params
                }
                with(subtitleView as TextView) {
                    text = item.emailText
                    setTextColor(ContextCompat.getColor(context, item.emailTextColor))
                    setTextAppearance(item.emailTextStyle)
                    alignTextViewLtr(this)
                }
                with(actionView as TextView) {
                    text = item.descText
                    setTextColor(ContextCompat.getColor(context, item.descTextColor))
                    setTextAppearance(item.descTextStyle)
                    alignTextViewLtr(this)
                }
                with(titleView as TextView) {
                    text = item.emailVerifyButtonText
                    setTextColor(ContextCompat.getColor(context, item.emailVerifyButtonTextColor))
                    setTextAppearance(item.emailVerifyButtonTextStyle)
                }
                with(labelView as CardView) {
                    setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, item.emailVerifyButtonBgColor)))
                    // The listener gets the outer adapter, this bind's item and its position.
                    setOnClickListener(ItemPositionClickListener(holder.adapter, item, position, 1))
                }
            }
        } else if(holder is AgreeTermsViewHolder) {
            val item = getItem(position) as AgreeToTermsAndConditionUIModel
            // Link taps are forwarded to onLinkClick. When no callback was given they are dropped.
            val linkClick: (String) -> Unit = {
                onLinkClick?.invoke(it)
            }
            // The checkbox image follows isSelected on every bind, so a reused row never keeps the
            // previous item's tick.
            val checkIcon = if (item.isSelected) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_unselected
            with(holder.binding) {
                with(root as LinearLayout) {
                    setPadding(item.paddingStart, item.paddingTop, item.paddingEnd, item.paddingBottom)
                    setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                }
                (footerView as ImageView).visibility = View.GONE
                with(iconView as ImageView) {
                    // The checkbox is made a square of the checkbox_size dimension, in pixels, and
                    // tinted with the model's iconTint.
                    val iconSize = context.resources.getDimensionPixelSize(R.dimen.checkbox_size)
                    val params = layoutParams
                    params.width = iconSize
                    params.height = iconSize
                    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, item.iconTint))
                    setImageResource(checkIcon)
                    setOnClickListener(ItemPositionClickListener(holder.adapter, item, position, 0))
                }
                with(actionView as TextView) {
                    val links: List<Pair<String, String>> = item.links
                    val termsText = item.textValue
                    if (links.isNotEmpty()) {
                        val spannableString = SpannableString(termsText)
                        try {
                            links.forEach { linkPair ->
                                val index = termsText.indexOf(linkPair.first)
                                if(index >= 0 && index < termsText.length) {
                                    spannableString.setSpan(
                                        LinkSpan(0, linkClick, linkPair),
                                        index,
                                        index + linkPair.first.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                            text = spannableString
                            movementMethod = LinkMovementMethod.getInstance()
                        } catch (e: Exception) {
                            // If building the spans fails, the plain terms text is shown without
                            // links.
                            text = termsText
                        }
                    } else {
                        text = termsText
                    }
                    // The text appearance is applied before the colour because an appearance can
                    // carry its own colour, which the following setTextColor then overrides.
                    setTextAppearance(item.textStyle)
                    setTextColor(ContextCompat.getColor(context, item.textColor))
                    // Forces start-aligned, left-to-right text; a failure is logged and the bind
                    // carries on.
                    try {
                        this.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        this.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        this.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (e: Exception) {
                        ErrorLogger.logException("ERROR_MESSAGE", e)
                    }
                }
            }
        }
    }

    // Returns the holder paired with each layout id from getItemViewType. Some layouts go through
    // generated inflate or bind helpers. The others are inflated here without attaching to the
    // parent, and their child views are looked up by id one by one. The text field, selectable
    // field, nested list, email and terms holders are given this adapter.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.view_holder_title -> return TitleViewHolder(
                TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
            )

            R.layout.view_holder_text_field -> return TextFieldViewHolder(
                this,
                InputRowBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.view_holder_text_field, parent, false)
                )
            )

            R.layout.view_holder_button -> return ButtonViewHolder(
                MultiLayoutBinding.inflate(LayoutInflater.from(parent.context), parent)
            )

            R.layout.view_title_desc_img -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_title_desc_img, parent, false)
                // missingId always names the id about to be looked up, so when a lookup returns
                // null the exception names the first missing view. For example, if desc_text is
                // found but title_text is not, the message names title_text.
                var missingId = R.id.desc_text
                val descView = ViewBindings.findChildViewById<TextView>(view, R.id.desc_text)
                if (descView != null) {
                    missingId = R.id.title_text
                    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title_text)
                    if (titleView != null) {
                        missingId = R.id.title_image
                        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.title_image)
                        if (imageView != null) {
                            val layout = view as ConstraintLayout
                            return TitleDescImageViewHolder(ConstraintRowBinding(layout, descView, titleView, imageView, 1))
                        }
                    }
                }
                // getResourceName gives the full package:type/name form of the missing id.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            R.layout.item_select_service -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_service, parent, false)
                // Lookups run in a fixed order and stop at the first missing view, with missingId
                // tracking which id is being checked, as in the title layout above.
                var missingId = R.id.service_name
                val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.service_name)
                if (nameView != null) {
                    missingId = R.id.service_details
                    val detailsView = ViewBindings.findChildViewById<TextView>(view, R.id.service_details)
                    if (detailsView != null) {
                        missingId = R.id.service_icon
                        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.service_icon)
                        if (iconView != null) {
                            missingId = R.id.service_image
                            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.service_image)
                            if (imageView != null) {
                                missingId = R.id.service_type
                                val typeView = ViewBindings.findChildViewById<TextView>(view, R.id.service_type)
                                if (typeView != null) {
                                    missingId = R.id.service_icon_bg
                                    val iconBg = ViewBindings.findChildViewById<CardView>(view, R.id.service_icon_bg)
                                    if (iconBg != null) {
                                        val layout = view as ConstraintLayout
                                        return ServiceSelectViewHolder(
                                            MultiViewBinding(layout, nameView, detailsView, iconView, imageView, typeView, iconBg, 19)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            // Uses a generated helper with a LinearLayout root, which the bind step reads back
            // through detailView.
            R.layout.view_complete_item -> return ConfirmIndexSource(
                MultiViewBinding.inflateLinear(LayoutInflater.from(parent.context), parent)
            )

            R.layout.view_holder_stroke_button -> return MenuIndexSource(
                MultiLayoutBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.view_holder_stroke_button, parent, false)
                )
            )

            R.layout.view_holder_phone_number -> return PhoneNumberViewHolder(
                RecyclerListBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.view_holder_phone_number, parent, false)
                )
            )

            R.layout.view_holder_otp -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_otp, parent, false)
                // Checks error_text before otp_view, so the error message names whichever of the
                // two is missing first.
                var missingId = R.id.error_text
                val errorView = ViewBindings.findChildViewById<TextView>(view, R.id.error_text)
                if (errorView != null) {
                    missingId = R.id.otp_view
                    val otpView = ViewBindings.findChildViewById<OtpView>(view, R.id.otp_view)
                    if (otpView != null) {
                        val layout = view as ConstraintLayout
                        return OtpViewHolder(TextInputBinding(layout, errorView, otpView, 6))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            R.layout.view_holder_image -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_image, parent, false)
                // The four lookups run in order: upload_hint, upload_image, upload_container,
                // upload_error. The first one that is missing is the one reported.
                var missingId = R.id.upload_hint
                val hintView = ViewBindings.findChildViewById<TextView>(view, R.id.upload_hint)
                if (hintView != null) {
                    missingId = R.id.upload_image
                    val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.upload_image)
                    if (imageView != null) {
                        missingId = R.id.upload_container
                        val container = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.upload_container)
                        if (container != null) {
                            missingId = R.id.upload_error
                            val errorView = ViewBindings.findChildViewById<TextView>(view, R.id.upload_error)
                            if (errorView != null) {
                                val layout = view as LinearLayout
                                return ImageUploadViewHolder(
                                    CardTextBinding(layout, hintView, imageView, container, errorView, 22)
                                )
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            R.layout.layout_phone_number -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_phone_number, parent, false)
                // The lookups run in order: check_icon, flag_icon, hint_text, phone_text. The
                // first one that is missing is the one reported.
                var missingId = R.id.check_icon
                val checkIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.check_icon)
                if (checkIcon != null) {
                    missingId = R.id.flag_icon
                    val flagIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.flag_icon)
                    if (flagIcon != null) {
                        missingId = R.id.hint_text
                        val hintView = ViewBindings.findChildViewById<TextView>(view, R.id.hint_text)
                        if (hintView != null) {
                            missingId = R.id.phone_text
                            val phoneView = ViewBindings.findChildViewById<TextView>(view, R.id.phone_text)
                            if (phoneView != null) {
                                val layout = view as ConstraintLayout
                                return PhoneNumberWithFlagViewHolder(
                                    CardTextBinding(layout, checkIcon, flagIcon, hintView, phoneView)
                                )
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            R.layout.layout_user_image -> return ToggleIndexSource(
                TextInputBinding.inflateImage(LayoutInflater.from(parent.context), parent)
            )

            R.layout.layout_input_field -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_input_field, parent, false)
                // Looks up error_text, label_text and input_field in turn before building the
                // selectable-field holder around this adapter.
                var missingId = R.id.error_text
                val errorView = ViewBindings.findChildViewById<TextView>(view, R.id.error_text)
                if (errorView != null) {
                    missingId = R.id.label_text
                    val labelView = ViewBindings.findChildViewById<TextView>(view, R.id.label_text)
                    if (labelView != null) {
                        missingId = R.id.input_field
                        val inputView = ViewBindings.findChildViewById<EditText>(view, R.id.input_field)
                        if (inputView != null) {
                            val layout = view as LinearLayout
                            return SelectableFieldViewHolder(this, InputRowBinding(layout, errorView, labelView, inputView, 0))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            R.layout.view_item_list_progress -> return ItemRecyclerViewHolder(
                this,
                ProgressBinding.inflateList(LayoutInflater.from(parent.context), parent)
            )

            R.layout.item_verify_email -> return VerifyEmailViewHolder(
                this,
                CardTextBinding.inflateTexts(LayoutInflater.from(parent.context), parent)
            )

            // The terms row is built from a list-style binding; its views are reached through the
            // generic slot names in onBindViewHolder.
            R.layout.view_progress_bar -> return AgreeTermsViewHolder(
                this,
                RecyclerListBinding.inflateList(LayoutInflater.from(parent.context), parent)
            )

            else -> throw IllegalArgumentException("Invalid UI error")
        }
    }

    // Clearing focus and detaching the watcher before the view is reused keeps a recycled field
    // from writing into the model it last showed. Only the two input-field holders are handled
    // here. The phone and OTP fields have their watchers swapped through fieldWatchers on their
    // next bind.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is TextFieldViewHolder) {
            with(holder.binding.input) {
                clearFocus()
                removeTextChangedListener(holder.textWatcher)
            }
        } else if (holder is SelectableFieldViewHolder) {
            with(holder.binding.input) {
                clearFocus()
                removeTextChangedListener(holder.textWatcher)
            }
        }
    }

    companion object {
        /** Builds "label: value" with the label and colon in bold. */
        @JvmStatic
        fun buildBoldLabel(label: String, value: String): SpannableStringBuilder {
            val boldValue = "$label: $value"
            val spannable = SpannableStringBuilder(boldValue)
            try {
                // The bold span covers the label and its colon, label.length + 1 characters. For
                // label Seats and value 4 the text is "Seats: 4" and characters 0 to 6 are bold.
                // If setting the span fails, the error is logged and the string is returned
                // without bold.
                spannable.setSpan(StyleSpan(Typeface.BOLD), 0, label.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                ErrorLogger.logException("ERROR_VALUE", e)
            }
            return spannable
        }
    }

}
