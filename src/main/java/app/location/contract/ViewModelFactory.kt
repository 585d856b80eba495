/*
 * Resolves a ViewModel Provider by exact class first. It then falls back to the first map entry
 * whose key is a subtype of the requested class, and throws IllegalArgumentException if neither
 * matches.
 */
package app.location.contract

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private val creators: Map<Class<*>, Provider<ViewModel>>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            for (entry in creators) {
                if (modelClass.isAssignableFrom(entry.key)) {
                    creator = entry.value
                    break
                }
            }
        }

        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }

        try {
            return creator.get() as T
        } catch (e: Exception) {
            // Provider failures are wrapped in an unchecked exception.
            throw RuntimeException(e)
        }
    }
}
