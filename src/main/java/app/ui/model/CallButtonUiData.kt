/*
 * Carries a call service type and a button action string as call UI data.
 */
package app.ui.model

public data class CallButtonUiData(
  public val callServiceType: String,
  public val buttonAction: String
) : CallUiData()
