/*
 * Holds the language identifier delegate and the executor options supplied by the caller, plus a
 * zzli value that zzlt.zzb returns for the name play-services-mlkit-language-id.
 */
package language.id;

import com.google.android.gms.internal.mlkit_language_id_common.zzli;
import com.google.android.gms.internal.mlkit_language_id_common.zzlt;

import executors.ExecutorOptions;

public final class IdentifierHolder {
    public final zzli logger;
    public final ExecutorOptions options;
    public final LanguageIdentifierDelegate delegate;

    public IdentifierHolder(LanguageIdentifierDelegate delegate, ExecutorOptions options) {
        this.delegate = delegate;
        this.options = options;
        this.logger = zzlt.zzb("play-services-mlkit-language-id");
    }
}
