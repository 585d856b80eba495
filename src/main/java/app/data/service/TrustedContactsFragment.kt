/*
 * Shows a bottom sheet of the user's trusted contacts in a horizontal row, from which some can be
 * selected and a request sent. onCreateView binds the layout by hand, and onViewCreated wires
 * three buttons through TrustedContactClickListener: close, add a new contact, and send. It then
 * fills the list with populateContacts. populateContacts rebuilds contactItems from
 * trustedContacts each time, and selectedIds carries the selection across rebuilds. setLoading
 * locks the sheet while a request runs. Every dismissal reports back through onDismissed.
 */
package app.data.service

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MultiLayoutBinding
import app.binding.TrustedContactsSheetBinding
import logging.ErrorLogger
import app.ui.adapter2.MultiViewAdapter
import app.wallet.listeners.CallbackDispatcher
import app.ui.model.TrustedContactSelectModel
import app.util2.alignTextViewLtr
import app.util2.attachDialogShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactDBModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactSendModel

/**
 * sentContacts only decides which rows show as already shared. trustedContacts is what
 * onViewCreated lists first.
 */
class TrustedContactsFragment(
    val sentContacts: List<TrustedContactSendModel>?,
    val trustedContacts: List<TrustedContactDBModel>?,
    val onAddClick: () -> Unit,
    val onContactsSelected: (List<String>) -> Unit,
    val onDismissed: () -> Unit,
) : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. setLoading skips its work when it is
     * null.
     */
    private var binding: TrustedContactsSheetBinding? = null
    var adapter: MultiViewAdapter? = null
    val logTag = TrustedContactsFragment::class.java.simpleName

    /**
     * Replaced by a new list on every populateContacts call. The send button reads isSelected from
     * it, and the ADD_CONTACT tile is never selected.
     */
    var contactItems: ArrayList<TrustedContactSelectModel> = ArrayList()
    /**
     * populateContacts reads it to restore each row's isSelected, so a selection survives a
     * redraw.
     */
    val selectedIds = ArrayList<String>()

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(null, null, {}, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = layoutInflater.inflate(R.layout.emergency_contacts_action_menu, container, false)
        // Binds the layout by hand and reports the first required view that is missing
        var missingId = R.id.contactEditCross
        // missingId is moved forward before each lookup, so the exception names the first view not
        // found. For example, if termsAcceptText is absent, the message carries that id's resource
        // name.
        val cancel = ViewBindings.findChildViewById<ImageView>(rootView, R.id.contactEditCross)
        if (cancel != null) {
            missingId = R.id.contactsRecyclerView
            val contactsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.contactsRecyclerView)
            if (contactsRecyclerView != null) {
                missingId = R.id.termsAcceptText
                val termsAcceptText = ViewBindings.findChildViewById<TextView>(rootView, R.id.termsAcceptText)
                if (termsAcceptText != null) {
                    missingId = R.id.connectPermissionContinueButton
                    val continueButtonText = ViewBindings.findChildViewById<TextView>(rootView, R.id.connectPermissionContinueButton)
                    if (continueButtonText != null) {
                        missingId = R.id.infobar
                        val infobar = ViewBindings.findChildViewById<View>(rootView, R.id.infobar)
                        if (infobar != null) {
                            val infobarBinding = MultiLayoutBinding.bind(infobar)
                            missingId = R.id.initBar
                            val initBar = ViewBindings.findChildViewById<View>(rootView, R.id.initBar)
                            if (initBar != null) {
                                val initBarBinding = MultiLayoutBinding.bindMaterial(initBar)
                                missingId = 2131363702
                                val trailingText = ViewBindings.findChildViewById<TextView>(rootView, 2131363702)
                                if (trailingText != null) {
                                    // The root of the layout must be a ConstraintLayout, otherwise
                                    // this cast throws.
                                    val root = rootView as ConstraintLayout
                                    binding = TrustedContactsSheetBinding(
                                        root,
                                        cancel,
                                        contactsRecyclerView,
                                        termsAcceptText,
                                        continueButtonText,
                                        infobarBinding,
                                        initBarBinding,
                                        trailingText
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps destroyed views from being held. setLoading then does
        // nothing until a new view exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachDialogShowListener(this)
        try {
            // Row taps go to CallbackDispatcher kind 26, which toggles the contact in selectedIds
            // and redraws through populateContacts (ADD_CONTACT opens the contact screen).
            adapter = MultiViewAdapter(
                CallbackDispatcher(this@TrustedContactsFragment, 26),
                0.toByte()
            )

            // The second string is substituted into the first with String.format.
            val strFormat = requireContext().getString(R.string.select_one_more_to_send_a_request)
            val strContacts = requireContext().getString(R.string.other_emergency_contacts)
            val formattedText = String.format(strFormat, strContacts)

            binding!!.apply {
                primary.text = primary.resources.getString(R.string.add_trusted_contacts)
                alignTextViewLtr(primary)
                tertiary.text = tertiary.resources.getString(R.string.trusted_contacts_helper_text)
                alignTextViewLtr(tertiary)
                secondary.text = formattedText
                alignTextViewLtr(secondary)

                cancel.setOnClickListener(
                    TrustedContactClickListener(
                        owner = this@TrustedContactsFragment,
                        action = 0
                    )
                )

                contactsRecyclerView.apply {
                    // Contacts scroll sideways. Without an item animator, rows change without
                    // animation when a new list is submitted.
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = this@TrustedContactsFragment.adapter
                    itemAnimator = null
                }

                initBar.labelText.apply {
                    text = resources.getString(R.string.add_new_contact)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.add, 0, 0, 0)
                    compoundDrawablePadding = resources.getDimensionPixelSize(2131165793)

                    TextViewCompat.setCompoundDrawableTintList(
                        this,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.white_two_solid
                            )
                        )
                    )
                }
                // Action 1 hands control to the caller's onAddClick; the sheet stays open.
                initBar.cardView.setOnClickListener(
                    TrustedContactClickListener(
                        owner = this@TrustedContactsFragment,
                        action = 1
                    )
                )

                infobar.labelText.text = requireContext().getString(R.string.request_phone_number)
                // Action 2 sends the selected ids and does nothing when none are selected.
                infobar.cardView.setOnClickListener(
                    TrustedContactClickListener(
                        owner = this@TrustedContactsFragment,
                        action = 2
                    )
                )
            }

            // Runs inside the try, so a failure in the setup above skips this first fill.
            populateContacts(trustedContacts)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Builds one row per contact, then a leading ADD_CONTACT tile when there are fewer than five.
     * For example, three contacts with one id in selectedIds give four items: the tile at index 0
     * and three contacts, one selected. Five or more contacts give no tile, and null gives only
     * the tile.
     */
    fun populateContacts(contacts: List<TrustedContactDBModel>?) {
        try {
            contactItems = ArrayList()
            contacts?.forEach { contact ->
                val id = contact.id
                // A missing name becomes an empty string, used both as the label and as the
                // initial text.
                val name = contact.contactName ?: ""
                // Marked shared when any sent contact's phoneCodeWithNumber equals this id. It is
                // false when sentContacts is null.
                val isSent = sentContacts?.any { it.phoneCodeWithNumber == id } ?: false
                val isSelected = selectedIds.contains(id)
                contactItems.add(
                    TrustedContactSelectModel(
                        id = id,
                        contactName = name,
                        contactNameInitialText = name,
                        contactNameColor = R.color.very_light_gray,
                        cardViewColor = 2131100582,
                        cardViewStrokeColor = 2131100582,
                        isSelected = isSelected,
                        iconStrokeColor = 2131100582,
                        isAlreadyShared = isSent
                    )
                )
            }

            // The tile is inserted at index 0, so it always leads the row when shown.
            if (contacts == null || contacts.size < 5) {
                val addText = requireContext().getString(R.string.add)
                contactItems.add(
                    0,
                    TrustedContactSelectModel(
                        id = "ADD_CONTACT",
                        contactName = addText,
                        contactNameInitialText = "",
                        contactNameColor = R.color.white_two_solid,
                        cardViewColor = android.R.color.transparent,
                        cardViewStrokeColor = R.color.very_dark_grey,
                        isSelected = false,
                        iconStrokeColor = R.color.very_dark_grey,
                        isAlreadyShared = false
                    )
                )
            }
            // Hands over a copy, so later changes to contactItems do not alter the submitted list.
            // If the adapter is not yet created, nothing is submitted.
            adapter?.submitList(contactItems.toList())

        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * While loading, cancel, add and send are disabled and the send label gives way to a progress
     * bar. The sheet also cannot be cancelled, dragged or closed by an outside tap. Calling it
     * with false restores all of these.
     */
    fun setLoading(isLoading: Boolean) {
        binding?.apply {
            val enabled = !isLoading
            cancel.isEnabled = enabled
            infobar.cardView.isEnabled = enabled
            infobar.labelText.visibility = if (isLoading) View.GONE else View.VISIBLE
            infobar.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE

            initBar.cardView.isEnabled = enabled

            // dialog is the fragment's own dialog. The cancel and drag settings apply only when it
            // is a BottomSheetDialog.
            val bd = dialog
            if (bd is BottomSheetDialog) {
                bd.setCancelable(enabled)
                bd.setCanceledOnTouchOutside(enabled)
                bd.behavior.isDraggable = enabled
            }
        }
    }

    /**
     * Fires for every dismissal, whether from the close button or from a programmatic dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }
}
