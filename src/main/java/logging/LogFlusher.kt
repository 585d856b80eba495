package logging

import dagger.android.AndroidInjector

/**
 * One class for several small roles, picked by kind: the crash handler's cache (9), digest entries
 * (10, 11), activity injectors (15, 16) and the document list's listener (18). The document list
 * only passes it on and casts it.
 */
class LogFlusher(@JvmField val kind: Int) : AndroidInjector<Any> {

    // Kinds 15 and 16 inject AssistedMeterActivity and MireVikActivity (cast and checked by
    // ActivityInjectorFactory); neither screen has injected fields.
    override fun inject(instance: Any) {}
}
