package app.location.contract

/**
 * Marks a screen that takes injection: LifecycleCallbacks injects such activities and
 * FragmentTracker such fragments.
 */
interface ViewContract
