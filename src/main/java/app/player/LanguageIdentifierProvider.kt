/*
 * Holds process-wide singletons: a Handler bound to the main looper, and one language identifier
 * assembled from the parts registered under IdentifierHolder. Neither is built until first read.
 * The identifier block wires the holder's delegate, logger and executor into the implementation
 * before returning it.
 */
package app.player

import android.os.Handler
import android.os.Looper
import com.google.android.gms.internal.mlkit_language_id_common.zzhs
import com.google.android.gms.internal.mlkit_language_id_common.zzhy
import com.google.android.gms.internal.mlkit_language_id_common.zzhz
import com.google.android.gms.internal.mlkit_language_id_common.zziu
import com.google.android.gms.internal.mlkit_language_id_common.zzll
import com.google.mlkit.nl.languageid.internal.LanguageIdentifierImpl
import executors.ComponentContainer
import language.id.IdentifierHolder
import language.id.LanguageIdentifierDelegate
import language.model.ModelSource
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

object LanguageIdentifierProvider {
    val MAIN_HANDLER: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Kotlin's default lazy is synchronized, so this block runs at most once even if first reads
     * race; if it throws, the next read runs it again.
     */
    val LANGUAGE_IDENTIFIER: LanguageIdentifierImpl by lazy {
        val holder = ComponentContainer.getInstance().get(
            IdentifierHolder::class.java
        ) as IdentifierHolder
        val delegate = holder.delegate
        // The model source is set on the shared delegate before the implementation is built from
        // it.
        delegate.modelSource = ModelSource.DEFAULT
        val executor = holder.executorProvider.provider.get() as Executor
        val logger = holder.logger
        val impl = LanguageIdentifierImpl(
            delegate,
            logger,
            executor,
        )
        // Log the creation event, then count the new user of the delegate
        val event = zzhz()
        event.zzc(impl.e)
        val identifyOptions = zziu()
        val thresholdBuilder = zzhs()
        thresholdBuilder.zza(-1.0f)
        identifyOptions.zzf(thresholdBuilder.zzb())
        event.zze(identifyOptions.zzi())
        logger.zzc(zzll.zzg(event, 1), zzhy.ON_DEVICE_LANGUAGE_IDENTIFICATION_CREATE)
        ((impl.c.get() as LanguageIdentifierDelegate).refCount as AtomicInteger).incrementAndGet()
        impl
    }
}
