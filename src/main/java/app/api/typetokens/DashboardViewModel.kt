package app.api.typetokens

/**
 * DashboardViewModel was written as the common repository behind ProfessionalViewModel.repository; it has the
 * same 8 constructor arguments as RideRepository and is joined into it (its members now live there).
 */
typealias DashboardViewModel = RideRepository

/** The name some callers use for [RideRepository]. */
typealias CommonRepository = RideRepository
