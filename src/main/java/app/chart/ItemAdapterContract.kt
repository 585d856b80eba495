package app.chart

/** Marks the list adapters of the package-detail screen; it declares no members. */
interface ItemAdapterContract
