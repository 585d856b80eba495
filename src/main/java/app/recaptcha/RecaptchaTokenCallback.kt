package app.recaptcha

import app.register.ui.StateLambda
import app.ui.adapter2.MultiViewAdapter
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.observers.CollectionUtils
import app.util2.RideUiFactory
import app.binding.RecyclerListBinding
import callbacks.ItemCallback
import captcha.RecaptchaClientFactory
import com.google.android.gms.common.internal.M_2
import com.google.android.gms.internal.firebase_auth_api.zzadg
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.talrador.baseapp.Utils.TopSheet.TopSheetBehavior
import com.onesignal.l_2
import dialogs.DialogCallback
import engine.EngineResource
import engine.ResourceEngine
import engine.ResourceKey
import engine.ResourceReference
import listing.ListUpdater
import logging.ErrorLogger
import sheet.SettleTask
import signin.AuthClient
import app.ui.listeners.DialogDismissListener
import app.ui.listeners.OwnerClickListener
import topsheet.TopSheetDialog
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.HashMap

/**
 * The four untyped fields are reused differently by each constructor, so each method only works on
 * an instance built by the matching constructor.
 */
class RecaptchaTokenCallback : Continuation<Any, Any> {
    @JvmField
    var owner: Any? = null

    @JvmField
    var store: Any? = null

    @JvmField
    var handler: Any? = null

    @JvmField
    var extra: Any? = null

    constructor(
        tenantId: String?,
        recaptchaClientFactory: RecaptchaClientFactory,
        recaptchaAction: RecaptchaAction,
        authClient: AuthClient,
    ) {
        // For the token flow, owner is the tenant id, store the client factory, extra the action
        // and handler the auth client.
        owner = tenantId
        store = recaptchaClientFactory
        extra = recaptchaAction
        handler = authClient
    }

    constructor(activity: FragmentActivity, callback: ItemCallback) {
        owner = activity
        store = callback
        val value = TypedValue()
        // Falls back to a default style when the theme attribute is unset.
        val themeResId = if (activity.theme.resolveAttribute(2130968757, value, true)) value.resourceId else 2132017809
        val dialog = TopSheetDialog(activity, themeResId)
        dialog.dispatcher = DialogCallback(dialog, 26)
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before any content is set.
        dialog.delegate().requestWindowFeature(1)
        handler = dialog
    }

    constructor()

    @Synchronized
    fun activate(key: ResourceKey, resource: EngineResource) {
        @Suppress("UNCHECKED_CAST")
        val reference = ResourceReference(key, resource, extra as ReferenceQueue<Any?>)
        @Suppress("UNCHECKED_CAST")
        val previous = (store as HashMap<ResourceKey, ResourceReference>).put(key, reference)
        // A replaced reference has its resource dropped and is cleared, so it cannot be released a
        // second time.
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    fun markForeground() {
        // Locking on store makes the timestamp written here consistent with the read in
        // focusTimeSeconds.
        synchronized(store!!) {
            owner = SystemClock.elapsedRealtime()
            l_2.d("Application foregrounded focus time: ${owner as Long?}")
        }
    }

    fun cleanupReference(reference: ResourceReference) {
        // The map entry is removed even when the resource is not cacheable or already gone, and
        // release then runs outside the lock.
        val resource = synchronized(this) {
            (store as HashMap<*, *>).remove(reference.key)
            if (!reference.cacheable) return
            reference.resource ?: return
        }
        val engine = handler as ResourceEngine
        val engineResource = EngineResource(resource, true, false, reference.key, engine)
        engine.release(reference.key, engineResource)
    }

    fun dismissDialog() {
        try {
            (handler as TopSheetDialog).dismiss()
        } catch (e: Exception) {
            ErrorLogger.log("ERROR_VALUE", e)
        }
    }

    fun focusTimeSeconds(): Long? {
        synchronized(store!!) {
            val start = owner as Long?
            if (start != null) {
                // Rounds to the nearest second; for example, 1499 ms gives 1 and 1500 ms gives 2.
                val seconds = ((SystemClock.elapsedRealtime() - start) / 1000.0 + 0.5).toLong()
                // Durations under 1 second or over a day, 86400 seconds, are treated as invalid
                // and give null.
                if (seconds >= 1L && seconds <= 86400L) {
                    return seconds
                }
                return null
            }
        }
        return null
    }

    fun showSheet(showIcon: Boolean) {
        val activity = owner as FragmentActivity
        val adapter: ListUpdater
        val binding: RecyclerListBinding?
        try {
            // The binding is kept in extra, so this instance must not also be used for resource
            // activation.
            extra = RecyclerListBinding.inflate(activity.layoutInflater)
            val clickHandler = StateLambda(this, 9)
            adapter = MultiViewAdapter(clickHandler)
            binding = extra as RecyclerListBinding?
        } catch (e: Exception) {
            ErrorLogger.log("ERROR_VALUE", e)
            return
        }
        val dialog = handler as TopSheetDialog
        try {
            if (binding != null) {
                val icon: View = binding.icon as ImageView
                icon.visibility = if (showIcon) View.VISIBLE else View.GONE
                val title = binding.title as TextView
                title.text = (binding.content as ConstraintLayout).context.resources.getString(2131951706)
                if (!showIcon) {
                    val params = title.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = title.resources.getDimensionPixelSize(2131165243)
                    title.layoutParams = params
                }
                val list = binding.list as RecyclerView
                list.layoutManager = LinearLayoutManager(list.context)
                list.adapter = adapter
                list.itemAnimator = null
                (binding.card as CardView).setOnClickListener(OwnerClickListener(this, 0))
                icon.setOnClickListener(OwnerClickListener(this, 1))
                dialog.setContentView(binding.root as RelativeLayout)
            }
            adapter.submit(CollectionUtils.toList(RideUiFactory.buildItems(activity)))
            dialog.show()
            // Expand the sheet, sliding it open when its view is already attached.
            val behavior: TopSheetBehavior = dialog.behavior
            // State 3 is treated here as the expanded state and 2 as settling; with no attached
            // view the state is just assigned.
            if (3 != behavior.state) {
                val viewRef: Reference<*>? = behavior.viewRef
                if (viewRef == null) {
                    behavior.state = 3
                } else {
                    val view = viewRef.get() as View?
                    if (view != null) {
                        behavior.setStateInternal(2)
                        // A settle task is posted only while the slide is still in progress, to
                        // keep driving it to state 3.
                        if (behavior.dragHelper.smoothSlideViewTo(view, view.left, 0)) {
                            view.postOnAnimation(SettleTask(behavior, view, 3, 1))
                        }
                    }
                }
            }
            dialog.setOnDismissListener(DialogDismissListener(this))
        } catch (e: Exception) {
            ErrorLogger.log("ERROR_VALUE", e)
        }
    }

    override fun then(task: Task<Any>): Any {
        if (!task.isSuccessful) {
            val error = task.exception
            M_2.j(error)
            // Only this error class triggers a refreshed config and a new token; other failures
            // fall through and return the failed task.
            if (zzadg.zzc(error)) {
                val loggable = Log.isLoggable(TAG, Log.INFO)
                val tenantId = owner as String?
                if (loggable) {
                    Log.i(TAG, "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant $tenantId")
                }
                val recaptchaAction = extra as RecaptchaAction
                // Passing true requests a config refresh before fetching the token, and the new
                // task is chained to the auth client.
                return (store as RecaptchaClientFactory)
                    .requestToken(tenantId, true, recaptchaAction)
                    .continueWithTask(handler as AuthClient)
            }
        }

        return task
    }

    companion object {
        private const val TAG = "RecaptchaCallWrapper"
    }
}
