/*
 * Non-cancelable bottom sheet for choosing who receives a wallet transfer. It lists two rows, the
 * user and the professional from a UserAvailableResModel, and enables its confirm card only while
 * a row is selected. onCreateView binds the layout into a RecyclerListBinding. onViewCreated locks
 * the sheet, builds the MultiViewAdapter, sets the texts, calls loadItems and wires the confirm
 * card and an image view. loadItems rebuilds items, submits them and refreshes the confirm card.
 * items, adapter and binding are shared with the row-click handler through userList and
 * userAdapter. verifyCardResponse passes the picked userType to callback.
 */
package app.data.service

import app.ui.adapter2.MultiViewAdapter
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MultiLayoutBinding
import app.binding.RecyclerListBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrador.baseapp.Repository.database.Model.CommonProfessionalModel
import com.talrador.baseapp.Repository.database.Model.CommonUserModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.UserAvailableResModel
import app.wallet.listeners.CallbackDispatcher
import app.wallet.listeners.WalletSendMoneyHandler
import logging.ErrorLogger
import app.ui.model.UserSelectModel
import app.util2.capitalizeWords

class RecipientSelectionDialog : BottomSheetDialogFragment {
    val callback: WalletSendMoneyHandler?
    val userAvailableResModel: UserAvailableResModel
    @get:JvmName("getLogTag")
    val tag: String = RecipientSelectionDialog::class.java.simpleName
    /**
     * Created in onViewCreated. If it is still null, loadItems fills items without submitting
     * them.
     */
    var adapter: MultiViewAdapter? = null
    /**
     * Replaced, not cleared, on each loadItems call, so earlier references keep the old rows.
     */
    var items: ArrayList<UserSelectModel> = ArrayList<UserSelectModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView; every use below checks it first, so no
     * view is touched once the view is gone.
     */
    var binding: RecyclerListBinding? = null

    constructor(callback: WalletSendMoneyHandler?, userAvailableResModel: UserAvailableResModel) {
        this.callback = callback
        this.userAvailableResModel = userAvailableResModel
    }

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(null, UserAvailableResModel())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own inflater rather than the parameter; i tracks the ID being looked
        // up, so the exception names the first missing view.
        val viewBin = this.getLayoutInflater().inflate(2131558905, container, false)
        var i = 2131362098
        val userView: View? = ViewBindings.findChildViewById<View>(viewBin, 2131362098)
        if (userView != null) {
            // The included layout is bound as a nested MultiLayoutBinding; its secondSlot CardView
            // later becomes the confirm card, and its thirdSlot TextView gets a label string.
            val userViewBinding: MultiLayoutBinding = MultiLayoutBinding.bind(userView)
            i = 2131362228
            val iconView = ViewBindings.findChildViewById<ImageView>(viewBin, 2131362228)
            if (iconView != null) {
                i = 2131362392
                val titleView = ViewBindings.findChildViewById<TextView>(viewBin, 2131362392)
                if (titleView != null) {
                    i = 2131363700
                    val subtitleView = ViewBindings.findChildViewById<TextView>(viewBin, 2131363700)
                    if (subtitleView != null) {
                        i = 2131363868
                        val headerView = ViewBindings.findChildViewById<RecyclerView>(viewBin, 2131363868)
                        if (headerView != null) {
                            val constraintLayout = viewBin as ConstraintLayout
                            binding = RecyclerListBinding(
                                constraintLayout,
                                userViewBinding,
                                iconView,
                                titleView,
                                subtitleView,
                                headerView
                            )
                            return constraintLayout
                        }
                    }
                }
            }
        }
        val rName: String = viewBin.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(rName))
    }

    /**
     * Drops the binding along with the view, since the fragment can outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog: Dialog? = this.dialog

        if (dialog != null) {
            dialog.setOnShowListener(DialogShowListener(dialog, 1))
        }
        // This cast is outside the try, so a dialog that is not a BottomSheetDialog throws
        // here instead of being logged.
        val bottomSheetDialog = this.dialog as BottomSheetDialog
        val behavior: BottomSheetBehavior<FrameLayout> = bottomSheetDialog.getBehavior()
        // The sheet is not draggable, not cancelable and not closed by an outside tap, so back,
        // swipe and outside taps do not close it.
        behavior.isDraggable = false
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)

        try {
            val callbackDispatcher: CallbackDispatcher = CallbackDispatcher(
                this,
                27
            )
            // The adapter is created before loadItems runs, so the rows built there can be
            // submitted to it.
            val multiViewAdapter: MultiViewAdapter = MultiViewAdapter(
                callbackDispatcher,
                '\u0000'
            )
            adapter = multiViewAdapter
            // With no binding, the texts and the list setup are skipped, but loadItems still
            // builds items.
            if (this.binding != null) {
                val footerBFView: TextView = this.binding!!.footerView as TextView
                footerBFView.setText(this.resources.getString(2131953386))
                val titleView: TextView = this.binding!!.titleView as TextView
                titleView.setText(this.resources.getString(2131953240))
                val headerView: RecyclerView = this.binding!!.headerView as RecyclerView
                val listContext: Context = headerView.getContext()
                val layoutManager: LinearLayoutManager = LinearLayoutManager(
                    listContext,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                headerView.setLayoutManager(layoutManager)
                headerView.setAdapter(adapter)
                // With no item animator, updates to rows show without RecyclerView's default
                // animations.
                headerView.setItemAnimator(null)
                val secondSlot: TextView =
                    (this.binding!!.iconView as MultiLayoutBinding).thirdSlot as TextView
                secondSlot.setText(this.resources.getString(2131951874))
            }
            // Any exception in this block is logged, and the listeners below are still attached.
            loadItems()
        } catch (e: Exception) {
            ErrorLogger.logException(this.tag, e)
        }
        val r = 0;
        if (this.binding != null) {
            val cardView: CardView = (this.binding!!.iconView as MultiLayoutBinding).secondSlot as CardView
            // Kind 0 (r) goes to the confirm card and kind 1 to the image view below.
            cardView.setOnClickListener(SelectionClickListener(this, r))
        }
        if (this.binding != null) {
            val actionView: ImageView = this.binding!!.actionView as ImageView
            actionView.setOnClickListener(SelectionClickListener(this, 1))
        }
    }


    fun loadItems() {
        val data: UserAvailableResModel = this.userAvailableResModel
        try {
            // A fresh list on each call, so reloading gives exactly two rows rather than adding to
            // the old ones.
            this.items = ArrayList()
            val user: CommonUserModel = data.userDetails
            // A missing ID becomes an empty string. Names are capitalized word by word when
            // present and stay null otherwise.
            val userUuid: String = user.userId ?: ""
            val firstName = user.firstName?.let { it.capitalizeWords() }
            val lastName = user.lastName?.let { it.capitalizeWords() }
            val avatar = user.avatar
            val userLabel: String = this.resources.getString(2131952439)
            val gender = user.gender
            // Rows start unselected, so right after loading, updateConfirmButton disables the
            // confirm card.
            items.add(UserSelectModel(userUuid, firstName, lastName, avatar, "USER", userLabel, false, gender))
            val professional: CommonProfessionalModel = data.professionalDetails
            val professionalId: String = professional.professionalId ?: ""
            val professionalFirstName = professional.firstName?.let { it.capitalizeWords() }
            val professionalLastName = professional.lastName?.let { it.capitalizeWords() }
            val professionalAvatar = professional.avatar
            val professionalLabel: String = this.resources.getString(2131951965)
            val professionalGender = professional.gender
            items.add(
                UserSelectModel(
                    professionalId,
                    professionalFirstName,
                    professionalLastName,
                    professionalAvatar,
                    "PROFESSIONAL",
                    professionalLabel,
                    false,
                    professionalGender
                )
            )
            val listAdapter = this.adapter
            if (listAdapter != null) {
                // toList hands the adapter a new list object separate from items, so later changes
                // to the items list itself do not alter what was submitted.
                listAdapter.submitList(this.items.toList())
            }
            this.updateConfirmButton()
        } catch (e: Exception) {
            ErrorLogger.logException(this.tag, e)
        }
    }

    fun updateConfirmButton() {
        try {
            // Any selected row turns the state on; with the two rows here, it is on if either
            // isSelected flag is true.
            val hasSelection: Boolean = items.any { it.isSelected }
            // The colour resource follows the same flag as enabled, so the card's look and its
            // clickability change together.
            val colorRes = if (hasSelection) 2131100582 else 2131099781
            if (this.binding != null) {
                val cardView: CardView = (this.binding!!.iconView as MultiLayoutBinding).secondSlot as CardView
                // A disabled card does not receive clicks, so the confirm listener fires only once
                // a row is selected.
                cardView.setEnabled(hasSelection)
                cardView.setCardBackgroundColor(
                    ColorStateList.valueOf(ContextCompat.getColor(this.requireContext(), colorRes))
                )
            }
        } catch (e: Exception) {
            ErrorLogger.logException(this.tag, e)
        }
    }

    /** The two recipient rows, as the row-click handler reads and replaces them. */
    val userList: ArrayList<UserSelectModel>
        get() = items

    /** The list adapter, as the row-click handler resubmits rows to it. */
    val userAdapter: MultiViewAdapter?
        get() = adapter

    /** Receives the picked row's userType when the confirm card is tapped. */
    val verifyCardResponse: (String) -> Unit
        get() = { callback?.invoke(it) }
}
