/*
 * Adapts one delegate to an observer callback, with kind deciding the delegate's type. onChanged
 * hands each value to the delegate, except for kind 18, which stores non-null bank statuses and
 * refreshes the positions reported offline. getFunctionDelegate, equals and hashCodeOf go
 * together: equality is judged on the function each side exposes, and the hash comes from the same
 * object, so the three must change together. A kind with no branch ignores values, exposes no
 * function, equals nothing and hashes to 0.
 */
package app.callback

import app.handlers.cardNumberInputLayout
import app.ui2.ItemConfig
import app.wallet.listeners.WalletPageHandler
import app.wallet.listeners.WalletTransactionPageHandler
import androidx.compose.ui.platform.e0_2
import app.parcel.BankStatuses
import com.stripe.android.view.c0_2
import com.stripe.android.view.j
import com.stripe.android.view.k0_2
import com.stripe.android.view.q0_2
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Cases of CallbackAdapter that no code in the tree constructs (kinds 0, 2, 7, 13, 17-21, 23-25, 27,
 * 28): Stripe view internals (FPX bank statuses, card widgets), Compose platform lambdas and
 * wallet page handlers absent from the tree. Moved here unchanged from the four `when (kind)`
 * blocks of CallbackAdapter and kept out of the build (see README "Out of the build").
 */
class CallbackAdapterInternals(val delegate: Any, val kind: Int) {
	/**
	 * Every listed kind except 18 passes the value straight to the delegate, and the delegate cast
	 * throws if it has another type. Unlisted kinds ignore the value.
	 */
	fun onChanged(value: Any?) {
		when (kind) {
			0 -> (delegate as DriverViewModelOne).invoke(value)
			2 -> (delegate as ImageMetadata).invoke(value)
			7 -> (delegate as ImageMetadata).invoke(value)
			13 -> (delegate as ItemConfig).invoke(value)
			17 -> (delegate as e0_2).invoke(value)
			18 -> {
				// The value may be null, and a non-null value of another type throws
				// ClassCastException here.
				val bankStatuses = value as BankStatuses?
				val view = delegate as j
				// A null update is ignored, leaving the previously stored statuses in place.
				if (bankStatuses != null) {
					// Only ids mapped to false count as offline; an id missing from the map reads
					// as null and is not refreshed. For example, if just the id at position 2 maps
					// to false, only position 2 is refreshed.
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
			// Kinds 19 to 28 again just forward the value, and kinds 21 and 23 to 25 share the
			// e0_2 delegate type with kind 17.
			19 -> (delegate as k0_2).invoke(value)
			20 -> (delegate as q0_2).invoke(value)
			21 -> (delegate as e0_2).invoke(value)
			23 -> (delegate as e0_2).invoke(value)
			24 -> (delegate as e0_2).invoke(value)
			25 -> (delegate as e0_2).invoke(value)
			27 -> (delegate as WalletPageHandler).invoke(value)
			28 -> (delegate as WalletTransactionPageHandler).invoke(value)
		}
	}

	/**
	 * For every kind except 18 the delegate itself is returned, typed by kind. An unlisted kind
	 * yields null.
	 */
	fun getFunctionDelegate(): Function<*>? = when (kind) {
		0 -> delegate as DriverViewModelOne
		2 -> delegate as ImageMetadata
		7 -> delegate as ImageMetadata
		13 -> delegate as ItemConfig
		17 -> delegate as e0_2
		// Kind 18 exposes a bound method reference on the j instance instead of the instance
		// itself. equals and hashCode rely on this expression, so it must stay consistent with
		// them.
		18 -> (delegate as j)::onFpxBankStatusesUpdated
		19 -> delegate as k0_2
		20 -> delegate as q0_2
		21 -> delegate as e0_2
		23 -> delegate as e0_2
		24 -> delegate as e0_2
		25 -> delegate as e0_2
		27 -> delegate as WalletPageHandler
		28 -> delegate as WalletTransactionPageHandler
		else -> null
	}

	/**
	 * A one-argument call to equals resolves to Any.equals rather than this function, since Kotlin
	 * prefers the candidate that needs no default argument. Here, equality holds only with an
	 * Observer that is also a FunctionAdapter whose functionDelegate equals this adapter's
	 * function.
	 */
	fun equals(other: Any?, unused: Unit = Unit): Boolean = when (kind) {
		// An other value that is not both an Observer and a FunctionAdapter is never equal,
		// whatever its delegate.
		0 -> other is Observer<*> && other is FunctionAdapter && (delegate as DriverViewModelOne) == other.functionDelegate
		2 -> other is Observer<*> && other is FunctionAdapter && (delegate as ImageMetadata) == other.functionDelegate
		7 -> other is Observer<*> && other is FunctionAdapter && (delegate as ImageMetadata) == other.functionDelegate
		13 -> other is Observer<*> && other is FunctionAdapter && (delegate as ItemConfig) == other.functionDelegate
		17 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		// Kind 18 has no function object of its own, so equality goes through the bound reference
		// built by getFunctionDelegate. Bound references compare equal when both receiver and
		// method match, so two adapters wrapping the same j instance are equal.
		18 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
		19 -> other is Observer<*> && other is FunctionAdapter && (delegate as k0_2) == other.functionDelegate
		20 -> other is Observer<*> && other is FunctionAdapter && (delegate as q0_2) == other.functionDelegate
		21 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		23 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		24 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		25 -> other is Observer<*> && other is FunctionAdapter && (delegate as e0_2) == other.functionDelegate
		27 -> other is Observer<*> && other is FunctionAdapter && (delegate as WalletPageHandler) == other.functionDelegate
		28 -> other is Observer<*> && other is FunctionAdapter && (delegate as WalletTransactionPageHandler) == other.functionDelegate
		else -> false
	}

	/**
	 * Every listed kind hashes the same object that its equals branch compares, so equal values
	 * hash alike. All unlisted kinds hash to 0.
	 */
	fun hashCodeOf(): Int = when (kind) {
		0 -> (delegate as DriverViewModelOne).hashCode()
		2 -> (delegate as ImageMetadata).hashCode()
		7 -> (delegate as ImageMetadata).hashCode()
		13 -> (delegate as ItemConfig).hashCode()
		17 -> (delegate as e0_2).hashCode()
		// Hashes the bound reference rather than the j instance, so hashing matches the equality
		// used for kind 18. Changing one without the other breaks lookups in hash-based
		// collections.
		18 -> getFunctionDelegate().hashCode()
		19 -> (delegate as k0_2).hashCode()
		20 -> (delegate as q0_2).hashCode()
		21 -> (delegate as e0_2).hashCode()
		23 -> (delegate as e0_2).hashCode()
		24 -> (delegate as e0_2).hashCode()
		25 -> (delegate as e0_2).hashCode()
		27 -> (delegate as WalletPageHandler).hashCode()
		28 -> (delegate as WalletTransactionPageHandler).hashCode()
		else -> 0
	}
}
