/*
 * Routes a click on a registration list row, or on a ride-estimation confirm button, to the right
 * callback, choosing the path by an integer kind fixed at construction. The three untyped fields
 * hold different objects for each kind and are cast back inside onClick, so a caller must pair
 * each kind with matching argument types or the click throws ClassCastException. Kinds 0 to 7
 * forward the row's model and current adapter position to the RegistrationAdapter's onItemClick,
 * and kind 1 does so only when the image is editable. Any other kind hides the soft keyboard and
 * invokes a listener held by a MultiTypeAdapter.
 */
package registration.adapter

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.registration.models.OTPCountDownTimerUIModel
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationImageUploadModel
import app.registration.models.RegistrationPhoneNumberUIModel
import app.registration.models.RegistrationSetUpUIModel
import app.registration.models.RegistrationStrokeButtonModel
import app.registration.models.ServiceSelectUIModel
import app.registration.models.UserImageUIModel
import app.ui.adapter3.EditTextHolder
import com.talrador.baseapp.View.model.RideEstimationEditUIModel

class ClickHandler :View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 7 are registration rows, and any other value takes the
     * confirm-button path.
     */
    val kind: Int
    /**
     * A RegistrationAdapter for kinds 0 to 7; for other kinds, a
     * RideEstimationEditUIModel.ConfirmButtonUI whose loaderStatus gates the click.
     */
    val presenter: Any
    /**
     * The row's RecyclerView.ViewHolder for kinds 0 to 7, read for its position only when clicked;
     * a MultiTypeAdapter otherwise.
     */
    val data: Any
    /**
     * The model forwarded to onItemClick for kinds 0 to 7; an EditTextHolder on the confirm-button
     * path.
     */
    val item: Any

    constructor(item: UserImageUIModel, presenter: RegistrationAdapter, data: RecyclerView.ViewHolder) {
        this.kind = 1
        this.presenter = presenter
        this.data = data
        this.item = item
    }

    /**
     * Argument order is presenter, item, data, kind, which differs from the field order; the types
     * are checked only when onClick casts them.
     */
    constructor(presenter: Any, item: Any, data: Any, kind: Int) {
        this.kind = kind
        this.presenter = presenter
        this.data = data
        this.item = item
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = presenter as RegistrationAdapter
                val toolbarSetUp = item as RegistrationImageUploadModel
                // Position is read at click time, so a row that moved since binding reports its
                // current index; an unbound holder gives RecyclerView.NO_POSITION, which is passed
                // on unchanged.
                val position = (data as RecyclerView.ViewHolder).bindingAdapterPosition
                adapter.onItemClick.invoke(toolbarSetUp, position)
                return
            }
            1 -> {
                val userImageUIModel = item as UserImageUIModel
                val adapter = presenter as RegistrationAdapter
                val holder = data as RecyclerView.ViewHolder
                // When editing is not supported the click is consumed silently and no callback
                // fires.
                if (userImageUIModel.isEditImageSupported) {
                    val position = holder.bindingAdapterPosition
                    adapter.onItemClick.invoke(userImageUIModel, position)
                }
                return
            }
            2 -> {
                val adapter = presenter as RegistrationAdapter
                val countDownTimer = item as OTPCountDownTimerUIModel
                val position = (data as RecyclerView.ViewHolder).bindingAdapterPosition
                adapter.onItemClick.invoke(countDownTimer, position)
                return
            }
            3 -> {
                val adapter = presenter as RegistrationAdapter
                val buttonModel = item as RegistrationButtonModel
                val position = (data as RecyclerView.ViewHolder).bindingAdapterPosition
                adapter.onItemClick.invoke(buttonModel, position)
                return
            }
            4 -> {
                val adapter = presenter as RegistrationAdapter
                val serviceSelectUIModel = item as ServiceSelectUIModel
                val position = (data as RecyclerView.ViewHolder).bindingAdapterPosition
                adapter.onItemClick.invoke(serviceSelectUIModel, position)
                return
            }
            5 -> {
                val adapter = presenter as RegistrationAdapter
                val setUpUIModel = item as RegistrationSetUpUIModel
                val position = (data as RecyclerView.ViewHolder).bindingAdapterPosition
                adapter.onItemClick.invoke(setUpUIModel, position)
                return
            }
            6 -> {
                val adapter = presenter as RegistrationAdapter
                val strokeButtonModel = item as RegistrationStrokeButtonModel
                val position = (data as RecyclerView.ViewHolder).bindingAdapterPosition
                adapter.onItemClick.invoke(strokeButtonModel, position)
                return
            }
            7 -> {
                val adapter = presenter as RegistrationAdapter
                val phoneNumberUIModel = item as RegistrationPhoneNumberUIModel
                val position = (data as RecyclerView.ViewHolder).bindingAdapterPosition
                adapter.onItemClick.invoke(phoneNumberUIModel, position)
                return
            }
            else -> {
                val confirmButton = presenter as RideEstimationEditUIModel.ConfirmButtonUI
                val holder = item as EditTextHolder
                val estimationAdapter = data as MultiTypeAdapter
                // While loaderStatus is true the whole branch is skipped: the keyboard is not
                // hidden and the listener is not called.
                if (!confirmButton.loaderStatus) {
                    val itemView: View? = holder.itemView
                    if (itemView != null) {
                        // Obtains the InputMethodManager by its service name and closes the
                        // keyboard tied to this row's window before the listener runs.
                        val imm = itemView.context.getSystemService("input_method") as InputMethodManager
                        imm.hideSoftInputFromWindow(itemView.windowToken, 0)
                    }
                    // A type 8 adapter keeps its confirm listener in `list` and the entered amount text in
                    // value (the amount field's TextWatcherDispatcher writes it there).
                    @Suppress("UNCHECKED_CAST")
                    (estimationAdapter.list as (Any?) -> Any?).invoke(estimationAdapter.value)
                }
                return
            }
        }
    }
}
