package app.callback

import app.handlers.cardNumberInputLayout
import app.invite.callbacks.InviteEarnResultHandler
import app.profile.callbacks.DigitoDriverProfileResultHandler as DriverProfileResultHandler
import app.register.ui.KycUploadResultHandler
import app.register.ui.StateLambda
import app.ride.request.ActionLambda
import app.ui.callbacks.MultiActionLambda
import app.ui2.ItemConfig
import app.wallet.listeners.WalletPageHandler
import app.wallet.listeners.WalletTransactionPageHandler
import androidx.compose.ui.platform.e0_2
import androidx.lifecycle.Observer
import com.stripe.android.dordevik.ui.f_2
import app.parcel.BankStatuses
import com.stripe.android.view.c0_2
import com.stripe.android.view.j
import com.stripe.android.view.k0_2
import com.stripe.android.view.q0_2
import kotlin.jvm.internal.FunctionAdapter

/**
 * Routes one Observer callback to one of several delegate types, chosen by kind. The delegate must
 * be an instance of the type mapped to its kind, or every call throws ClassCastException. Any kind
 * outside 0 to 28 is handled as f_2.
 */
class CallbackAdapter(val delegate: Any, val kind: Int) : Observer<Any?>, FunctionAdapter {
	/**
	 * Most kinds forward the value unchanged. Kind 18 unpacks it itself before updating the view
	 * model.
	 */
	override fun onChanged(value: Any?) {
		when (kind) {
			0 -> (delegate as DriverViewModelOne).invoke(value)
			1 -> (delegate as app.handlers.ActionHandler).invoke(value)
			2 -> (delegate as ImageMetadata).invoke(value)
			3 -> (delegate as ActionLambda).invoke(value)
			4 -> (delegate as app.handlers.ActionHandler).invoke(value)
			5 -> (delegate as InviteEarnResultHandler).invoke(value)
			6 -> (delegate as app.handlers.ActionHandler).invoke(value)
			7 -> (delegate as ImageMetadata).invoke(value)
			8 -> (delegate as DriverProfileResultHandler).invoke(value)
			9 -> (delegate as app.handlers.ActionHandler).invoke(value)
			10 -> (delegate as app.handlers.ActionHandler).invoke(value)
			11 -> (delegate as KycUploadResultHandler).invoke(value)
			12 -> (delegate as StateLambda).invoke(value)
			13 -> (delegate as ItemConfig).invoke(value)
			14 -> (delegate as MultiActionLambda).invoke(value)
			15 -> (delegate as DriverViewModelOne).invoke(value)
			16 -> (delegate as MultiActionLambda).invoke(value)
			17 -> (delegate as e0_2).invoke(value)
			18 -> {
				// The value may be null, and a non-null value of another type throws
				// ClassCastException here.
				val bankStatuses = value as BankStatuses?
				val view = delegate as j
				// A null update is ignored, leaving the previously stored statuses in place.
				if (bankStatuses != null) {
					val viewModel = view.a
					// The statuses are stored on the view model before any refresh, so each
					// refreshed position can read the new values.
					viewModel.g = bankStatuses
					// Collect the positions of the banks reported as offline, then refresh them
					c0_2.values().indices
						.filter { bankStatuses.a[c0_2.values()[it].id] == false }
						.forEach { viewModel.g(it) }
				}
			}
			19 -> (delegate as k0_2).invoke(value)
			20 -> (delegate as q0_2).invoke(value)
			21 -> (delegate as e0_2).invoke(value)
			22 -> (delegate as e0_2).invoke(value)
			23 -> (delegate as e0_2).invoke(value)
			24 -> (delegate as e0_2).invoke(value)
			25 -> (delegate as e0_2).invoke(value)
			26 -> (delegate as f_2).invoke(value)
			27 -> (delegate as WalletPageHandler).invoke(value)
			28 -> (delegate as WalletTransactionPageHandler).invoke(value)
			else -> (delegate as f_2).invoke(value)
		}
	}


	/**
	 * Must select the same delegate type for each kind as onChanged does. equals compares these
	 * values across adapters.
	 */
	override fun getFunctionDelegate(): Function<*> = when (kind) {
		0 -> delegate as DriverViewModelOne
		1 -> delegate as app.handlers.ActionHandler
		2 -> delegate as ImageMetadata
		3 -> delegate as ActionLambda
		4 -> delegate as app.handlers.ActionHandler
		5 -> delegate as InviteEarnResultHandler
		6 -> delegate as app.handlers.ActionHandler
		7 -> delegate as ImageMetadata
		8 -> delegate as DriverProfileResultHandler
		9 -> delegate as app.handlers.ActionHandler
		10 -> delegate as app.handlers.ActionHandler
		11 -> delegate as KycUploadResultHandler
		12 -> delegate as StateLambda
		13 -> delegate as ItemConfig
		14 -> delegate as MultiActionLambda
		15 -> delegate as DriverViewModelOne
		16 -> delegate as MultiActionLambda
		17 -> delegate as e0_2
		// Kind 18 exposes a bound method reference on the j instance instead of the instance
		// itself. equals and hashCode rely on this expression, so it must stay consistent with
		// them.
		18 -> (delegate as j)::onFpxBankStatusesUpdated
		19 -> delegate as k0_2
		20 -> delegate as q0_2
		21 -> delegate as e0_2
		22 -> delegate as e0_2
		23 -> delegate as e0_2
		24 -> delegate as e0_2
		25 -> delegate as e0_2
		26 -> delegate as f_2
		27 -> delegate as WalletPageHandler
		28 -> delegate as WalletTransactionPageHandler
		else -> delegate as f_2
	}
	
	/**
	 * Equality is decided by the wrapped delegate, not by the adapter instance. An adapter built
	 * separately around the same delegate therefore matches an already registered observer, so
	 * LiveData.removeObserver can find and remove it. The other object must be both an Observer
	 * and a FunctionAdapter, or the result is false.
	 */
	override fun equals(other: Any?): Boolean = when (kind) {
		0 -> other is Observer<*> && other is FunctionAdapter && (delegate as DriverViewModelOne) == other.functionDelegate
		1 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		2 -> other is Observer<*> && other is FunctionAdapter && (delegate as ImageMetadata) == other.functionDelegate
		3 -> other is Observer<*> && other is FunctionAdapter && (delegate as ActionLambda) == other.functionDelegate
		4 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		5 -> other is Observer<*> && other is FunctionAdapter && (delegate as InviteEarnResultHandler) == other.functionDelegate
		6 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		7 -> other is Observer<*> && other is FunctionAdapter && (delegate as ImageMetadata) == other.functionDelegate
		8 -> other is Observer<*> && other is FunctionAdapter && (delegate as DriverProfileResultHandler) == other.functionDelegate
		9 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		10 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		11 -> other is Observer<*> && other is FunctionAdapter && (delegate as KycUploadResultHandler) == other.functionDelegate
		12 -> other is Observer<*> && other is FunctionAdapter && (delegate as StateLambda) == other.functionDelegate
		13 -> other is Observer<*> && other is FunctionAdapter && (delegate as ItemConfig) == other.functionDelegate
		14 -> other is Observer<*> && other is FunctionAdapter && (delegate as MultiActionLambda) == other.functionDelegate
		15 -> other is Observer<*> && other is FunctionAdapter && (delegate as DriverViewModelOne) == other.functionDelegate
		16 -> other is Observer<*> && other is FunctionAdapter && (delegate as MultiActionLambda) == other.functionDelegate
		17 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		// Kind 18 has no function object of its own, so equality goes through the bound reference
		// built by getFunctionDelegate. Bound references compare equal when both receiver and
		// method match, so two adapters wrapping the same j instance are equal.
		18 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
		19 -> other is Observer<*> && other is FunctionAdapter && (delegate as k0_2) == other.functionDelegate
		20 -> other is Observer<*> && other is FunctionAdapter && (delegate as q0_2) == other.functionDelegate
		21 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		22 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		23 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		24 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		25 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		26 -> other is Observer<*> && other is FunctionAdapter && (delegate as f_2) == other.functionDelegate
		27 -> other is Observer<*> && other is FunctionAdapter && (delegate as WalletPageHandler) == other.functionDelegate
		28 -> other is Observer<*> && other is FunctionAdapter && (delegate as WalletTransactionPageHandler) == other.functionDelegate
		else -> other is Observer<*> && other is FunctionAdapter && (delegate as f_2) == other.functionDelegate
	}
	
	/**
	 * Kept in step with equals, so equal adapters always produce equal hashes.
	 */
	override fun hashCode(): Int = when (kind) {
		0 -> (delegate as DriverViewModelOne).hashCode()
		1 -> (delegate as app.handlers.ActionHandler).hashCode()
		2 -> (delegate as ImageMetadata).hashCode()
		3 -> (delegate as ActionLambda).hashCode()
		4 -> (delegate as app.handlers.ActionHandler).hashCode()
		5 -> (delegate as InviteEarnResultHandler).hashCode()
		6 -> (delegate as app.handlers.ActionHandler).hashCode()
		7 -> (delegate as ImageMetadata).hashCode()
		8 -> (delegate as DriverProfileResultHandler).hashCode()
		9 -> (delegate as app.handlers.ActionHandler).hashCode()
		10 -> (delegate as app.handlers.ActionHandler).hashCode()
		11 -> (delegate as KycUploadResultHandler).hashCode()
		12 -> (delegate as StateLambda).hashCode()
		13 -> (delegate as ItemConfig).hashCode()
		14 -> (delegate as MultiActionLambda).hashCode()
		15 -> (delegate as DriverViewModelOne).hashCode()
		16 -> (delegate as MultiActionLambda).hashCode()
		17 -> (delegate as e0_2).hashCode()
		// Hashes the bound reference rather than the j instance, so hashing matches the equality
		// used for kind 18. Changing one without the other breaks lookups in hash-based
		// collections.
		18 -> getFunctionDelegate().hashCode()
		19 -> (delegate as k0_2).hashCode()
		20 -> (delegate as q0_2).hashCode()
		21 -> (delegate as e0_2).hashCode()
		22 -> (delegate as e0_2).hashCode()
		23 -> (delegate as e0_2).hashCode()
		24 -> (delegate as e0_2).hashCode()
		25 -> (delegate as e0_2).hashCode()
		26 -> (delegate as f_2).hashCode()
		27 -> (delegate as WalletPageHandler).hashCode()
		28 -> (delegate as WalletTransactionPageHandler).hashCode()
		else -> (delegate as f_2).hashCode()
	}
	
	
}
