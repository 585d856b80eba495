/*
 * Option row of the safety list with wallet, trips, help and report labels; clickType records the
 * chosen option.
 */
package app.safety.ui

data class SafetyOptionsUIModel(val id: String, val walletIcon: Int = 2131231556, val walletText: String, val tripsIcon: Int = 2131231409, val tripsText: String, val helpIcon: Int = 2131231573, val helpText: String, val reportSafetyIcon: Int = 2131231532, val reportSafetyText: String, val clickType: String?, val isLoading: Boolean = false) : SafetyUIModel() {
    companion object {
        @JvmStatic
        fun withClickType(model: SafetyOptionsUIModel, clickType: String?): SafetyOptionsUIModel {
            // Every other field is copied unchanged.
            return model.copy(clickType = clickType)
        }
    }
}
