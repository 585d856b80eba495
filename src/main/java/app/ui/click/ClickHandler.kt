/*
 * Turns a click into one action picked by the integer kind: target is cast to the class that kind
 * expects, and that object then finishes an activity, pops a back stack, runs a callback, or edits
 * a TextInputLayout's text, dropdown or password masking. Each listener is built with one target
 * and one kind, so the pair must match. A target of the wrong class throws ClassCastException when
 * clicked. Any kind outside 0 to 28 falls through to WebviewActivity.showPaymentDialog.
 */
package app.ui.click

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import app.binding.RowBinding
import app.core2.BookingLoader
import app.callbacks.SelectAction
import app.profile.callbacks.ProfileCallback
import app.registration.callbacks.RegistrationFormFragment
import app.registration.models.RegistrationTextModel
import app.ui.adapter2.MultiViewAdapter
import app.ui.document.MultiTypeDocumentAdapter
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity
import com.talrador.baseapp.View.activity.Permission.EnablePermissionActivity
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity
import com.talrador.baseapp.View.activity.Profile.ProfileActivity
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.PromotionActivity
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.PhoneNumberFragment
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import com.talrador.baseapp.View.activity.Mirevik.MireVikActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import logging.LogFlusher
import rewards.RedeemFragment
import rewards.RewardsHomeFragment
import verification.EmailVerificationFragment
import verification.OtpVerificationFragment

class ClickHandler
/** View.OnClickListener forwarder; the kind selects which captured call to run. */
(val target: Any, val kind: Int) : View.OnClickListener {

  /** Always uses kind 15, whatever kind is passed. */
  constructor(adapter: MultiTypeDocumentAdapter, kind: Int) : this(adapter as Any, 15)

  // The clicked view is ignored, so the result depends only on target and kind.
  override fun onClick(view: View) {
    when (kind) {
      0 -> (target as DaysEarningListActivity).finish()
      // Safe calls mean a fragment that is no longer attached makes this click do nothing. Kinds
      // 20 to 22 use requireActivity, which throws IllegalStateException in that case.
      1 -> (target as OtpVerificationFragment).activity?.supportFragmentManager?.popBackStack()
      2 -> (target as EmailVerificationFragment).activity?.finish()
      3 -> (target as InviteEarnHistoryActivity).finish()
      4 -> (target as EnablePermissionActivity).finish()
      5 -> (target as SelectAction).invoke()
      6 -> (target as ManageVehicleActivity).finish()
      7 -> (target as ProfileActivity).finish()
      8 -> (target as ProfileEditNewActivity).finish()
      // The adapter's listener must be a ProfileCallback, and it is always called with the fixed
      // argument "ID".
      9 -> ((target as MultiViewAdapter).listener as ProfileCallback).invoke("ID")
      10 -> ((target as RowBinding).badge as EditText).setText("") // clear the input
      11 -> (target as VehicleDetailsPageActivity).finish()
      12 -> {
        // clear the text, then refresh the field state
        val inputField = (target as TextInputLayout)
        // A layout without an EditText child gives null here, and then kind 12 does nothing.
        val editText = inputField.editText
        if (editText != null) {
          editText.text?.clear()
          // Called after clearing so that the end icon's drawable state is worked out again from
          // the now-empty text.
          inputField.refreshEndIconDrawableState()
        }
      }
      13 -> {
        // the dropdown end icon shows or hides the menu
        val dropdown = (target as TextInputLayout).editText as AutoCompleteTextView
        if (dropdown.isPopupShowing) dropdown.dismissDropDown() else dropdown.showDropDown()
      }
      14 -> {
        // toggle between hidden and visible password, keeping the cursor position
        val passwordField = (target as TextInputLayout)
        val passwordText = passwordField.editText
        if (passwordText != null) {
          // The cursor end is read before the transformation is swapped, so it can be put back
          // after the swap.
          val selectionEnd = passwordText.selectionEnd
          // For example, a masked field has PasswordTransformationMethod, so it becomes null and
          // shows plain text. Any other method, including null, is replaced by the masking
          // instance.
          if (passwordText.transformationMethod is PasswordTransformationMethod) {
            passwordText.transformationMethod = null
          } else {
            passwordText.transformationMethod = PasswordTransformationMethod.getInstance()
          }
          // selectionEnd is -1 when the field has no selection, so the restore is skipped then.
          if (selectionEnd >= 0) {
            passwordText.setSelection(selectionEnd)
          }
          passwordField.refreshEndIconDrawableState()
        }
      }
      15 -> (target as MultiTypeDocumentAdapter).listener as LogFlusher
      16 -> (target as ImageAndDocUploadActivity).finish()
      17 -> target as RegistrationTextModel
      // Kinds 18 and 27 both call target as a no-argument function and discard its result.
      18 -> (target as Function0<*>).invoke()
      19 -> (target as RegistrationFormFragment).activity?.finish()
      20 -> (target as OTPEnterFragment).requireActivity().supportFragmentManager.popBackStack()
      21 -> (target as PhoneNumberFragment).requireActivity().supportFragmentManager.popBackStack()
      // Unlike kinds 20 and 21, which schedule the pop, this pop runs at once, before onClick
      // returns.
      22 -> (target as SelectServiceAreaFragment).requireActivity().supportFragmentManager.popBackStackImmediate()
      23 -> {
        val fragment = (target as RewardsHomeFragment)
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        // The transaction is committed before popBackStack is called on the manager, and only then is the
        // flag stored.
        val transaction = fragmentManager.beginTransaction()
        // Sets the enter animation to slide from the right and the exit animation to leave to the
        // left, with no animation when this transaction is popped.
        transaction.setCustomAnimations(com.talrador.baseapp.R.anim.fragment_enter_from_right, com.talrador.baseapp.R.anim.fragment_exit_to_left, 0, 0)
        transaction.replace(com.talrador.baseapp.R.id.fragment_container, RedeemFragment())
        transaction.commit()
        fragmentManager.popBackStack()
        // The double-bang throws NullPointerException if sessionPref is unset. skipWalkThrough is
        // stored under storedFlagKey only when an editor exists, and apply writes it in the
        // background.
        val sessionPref = fragment.sessionPref!!
        val storedFlag = fragment.skipWalkThrough
        val editor = sessionPref.editor
        if (editor != null) {
          editor.putBoolean(sessionPref.storedFlagKey, storedFlag)
          editor.apply()
        }
      }
      24 -> (target as MireVikActivity).finish()
      25 -> (target as BookingLoader).getDialog().dismiss() // close the dialog
      26 -> {
        (target as MaterialDatePicker<*>).dismiss()
        // Every click on this kind ends in NullPointerException after dismiss runs.
        throw NullPointerException()
      }
      27 -> (target as Function0<*>).invoke()
      28 -> (target as PromotionActivity).finish()
      else -> (target as WebviewActivity).showPaymentDialog()
    }
  }
}
