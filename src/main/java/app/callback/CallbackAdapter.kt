/*
 * Adapts a single delegate object to the Observer and FunctionAdapter interfaces, using the
 * integer kind to pick the type the delegate is cast to. onChanged forwards each observed value to
 * the delegate, and getFunctionDelegate exposes that same delegate. equals and hashCode both
 * derive from the delegate, so two adapters wrapping one delegate compare equal. Kind and delegate
 * are fixed at construction, and a delegate that does not fit its kind's type is only caught when
 * one of these methods runs and throws ClassCastException.
 */
package app.callback

import app.invite.callbacks.InviteEarnResultHandler
import app.profile.callbacks.DigitoDriverProfileResultHandler
import app.register.ui.KycUploadResultHandler
import app.register.ui.StateLambda
import app.ride.request.ActionLambda
import app.ui.callbacks.MultiActionLambda
import androidx.lifecycle.Observer
import com.stripe.android.dordevik.ui.ResourceResultLambda
import kotlin.jvm.internal.FunctionAdapter

/**
 * Routes one Observer callback to one of several delegate types, chosen by kind. The delegate must
 * be an instance of the type mapped to its kind, or every call throws ClassCastException. Any kind
 * outside 0 to 28 is handled as ResourceResultLambda.
 */
class CallbackAdapter(val delegate: Any, val kind: Int) : Observer<Any?>, FunctionAdapter {
	/**
	 * Passes the observed value, null included, straight to the delegate and discards whatever the
	 * delegate returns.
	 */
	override fun onChanged(value: Any?) {
		// Kinds with no branch of their own, such as 0, 2, 7, 13 or 30, reach else and behave
		// exactly like 26.
		when (kind) {
			// Kinds 1, 4, 6, 9 and 10 all cast to this same handler type, so in this adapter they
			// behave identically.
			1 -> (delegate as app.handlers.ActionHandler).invoke(value)
			3 -> (delegate as ActionLambda).invoke(value)
			4 -> (delegate as app.handlers.ActionHandler).invoke(value)
			5 -> (delegate as InviteEarnResultHandler).invoke(value)
			6 -> (delegate as app.handlers.ActionHandler).invoke(value)
			8 -> (delegate as DigitoDriverProfileResultHandler).invoke(value)
			9 -> (delegate as app.handlers.ActionHandler).invoke(value)
			10 -> (delegate as app.handlers.ActionHandler).invoke(value)
			11 -> (delegate as KycUploadResultHandler).invoke(value)
			12 -> (delegate as StateLambda).invoke(value)
			14 -> (delegate as MultiActionLambda).invoke(value)
			15 -> (delegate as StateResultHandler).invoke(value)
			16 -> (delegate as MultiActionLambda).invoke(value)
			// Kind 22 accepts any one-argument function rather than a named handler type.
			22 -> (delegate as (Any?) -> Any?).invoke(value)
			26 -> (delegate as ResourceResultLambda).invoke(value)
			else -> (delegate as ResourceResultLambda).invoke(value)
		}
	}


	/**
	 * Returns the delegate object itself, after the same kind-based cast, and other adapters read
	 * it through functionDelegate in their equals.
	 */
	override fun getFunctionDelegate(): Function<*> = when (kind) {
		1 -> delegate as app.handlers.ActionHandler
		3 -> delegate as ActionLambda
		4 -> delegate as app.handlers.ActionHandler
		5 -> delegate as InviteEarnResultHandler
		6 -> delegate as app.handlers.ActionHandler
		8 -> delegate as DigitoDriverProfileResultHandler
		9 -> delegate as app.handlers.ActionHandler
		10 -> delegate as app.handlers.ActionHandler
		11 -> delegate as KycUploadResultHandler
		12 -> delegate as StateLambda
		14 -> delegate as MultiActionLambda
		15 -> delegate as StateResultHandler
		16 -> delegate as MultiActionLambda
		// For kind 22 this method only requires the delegate to be some Function.
		22 -> delegate as Function<*>
		26 -> delegate as ResourceResultLambda
		else -> delegate as ResourceResultLambda
	}
	
	/**
	 * Kind is never compared, so CallbackAdapter(h, 1) and CallbackAdapter(h, 4) are equal, and so
	 * is any other Observer that is also a FunctionAdapter whose functionDelegate equals h.
	 */
	override fun equals(other: Any?): Boolean = when (kind) {
		// The checks on other run first and short-circuit, so a plain object or a non-adapter
		// Observer yields false before the delegate cast can throw.
		1 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		3 -> other is Observer<*> && other is FunctionAdapter && (delegate as ActionLambda) == other.functionDelegate
		4 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		5 -> other is Observer<*> && other is FunctionAdapter && (delegate as InviteEarnResultHandler) == other.functionDelegate
		6 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		8 -> other is Observer<*> && other is FunctionAdapter && (delegate as DigitoDriverProfileResultHandler) == other.functionDelegate
		9 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		10 -> other is Observer<*> && other is FunctionAdapter && (delegate as app.handlers.ActionHandler) == other.functionDelegate
		11 -> other is Observer<*> && other is FunctionAdapter && (delegate as KycUploadResultHandler) == other.functionDelegate
		12 -> other is Observer<*> && other is FunctionAdapter && (delegate as StateLambda) == other.functionDelegate
		14 -> other is Observer<*> && other is FunctionAdapter && (delegate as MultiActionLambda) == other.functionDelegate
		15 -> other is Observer<*> && other is FunctionAdapter && (delegate as StateResultHandler) == other.functionDelegate
		16 -> other is Observer<*> && other is FunctionAdapter && (delegate as MultiActionLambda) == other.functionDelegate
		22 -> other is Observer<*> && other is FunctionAdapter && (delegate as Function<*>) == other.functionDelegate
		26 -> other is Observer<*> && other is FunctionAdapter && (delegate as ResourceResultLambda) == other.functionDelegate
		else -> other is Observer<*> && other is FunctionAdapter && (delegate as ResourceResultLambda) == other.functionDelegate
	}
	
	/**
	 * Hashes the delegate alone, which keeps equal adapters on equal hash codes; the cast still
	 * throws when the delegate does not fit its kind.
	 */
	override fun hashCode(): Int = when (kind) {
		1 -> (delegate as app.handlers.ActionHandler).hashCode()
		3 -> (delegate as ActionLambda).hashCode()
		4 -> (delegate as app.handlers.ActionHandler).hashCode()
		5 -> (delegate as InviteEarnResultHandler).hashCode()
		6 -> (delegate as app.handlers.ActionHandler).hashCode()
		8 -> (delegate as DigitoDriverProfileResultHandler).hashCode()
		9 -> (delegate as app.handlers.ActionHandler).hashCode()
		10 -> (delegate as app.handlers.ActionHandler).hashCode()
		11 -> (delegate as KycUploadResultHandler).hashCode()
		12 -> (delegate as StateLambda).hashCode()
		14 -> (delegate as MultiActionLambda).hashCode()
		15 -> (delegate as StateResultHandler).hashCode()
		16 -> (delegate as MultiActionLambda).hashCode()
		22 -> (delegate as Function<*>).hashCode()
		26 -> (delegate as ResourceResultLambda).hashCode()
		else -> (delegate as ResourceResultLambda).hashCode()
	}
	
	
}
