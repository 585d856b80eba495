/*
 * Builds a bordered, rounded card whose header row shows a selection indicator, a bold title and a
 * line formatted with the email. Tapping the header only calls onEmailOptionClick on the
 * dispatcher. The card keeps no state of its own, so it changes only when the caller recomposes it
 * with a new selected value. While selected is true, SignInFields animates in below the header and
 * receives the section states, auth state, label, app and the enabled and loading flags unchanged.
 */
package auth

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.handlers.AuthState
import app.ui.compose.ResolvableLabel
import app.ui2.App
import app.ui2.SectionState
import app.viewactions.ActionDispatcher
import components.SelectionIndicator
import theme.AppTheme
import theme.appColors
import theme.appShapes
import theme.cardBorder

// Selectable sign-in option card; its form expands below the header while selected.
@Composable
fun AuthScreen(
  email: String,
  passwordState: SectionState,
  app: App,
  confirmState: SectionState,
  authState: AuthState,
  enabled: Boolean,
  selected: Boolean,
  loading: Boolean,
  label: ResolvableLabel,
  viewModel: ActionDispatcher,
  modifier: Modifier,
) {
  // Read in this composable scope and passed down to SignInFields.
  val focusManager = LocalFocusManager.current
  MaterialTheme {
    AppTheme {
      Box(
        modifier = modifier
          .border(cardBorder(false), RoundedCornerShape(appShapes().card))
          .background(appColors().cardBackground, RoundedCornerShape(appShapes().card)),
      ) {
        // Clips the content to the same card shape used for the border and background, so the
        // header's click feedback and the expanding form stay inside the rounded corners.
        Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(appShapes().card))) {
          Column(modifier = Modifier.clickable { viewModel.onEmailOptionClick() }) {
            Row(modifier = Modifier.padding(16.dp)) {
              SelectionIndicator(selected, Modifier.padding(end = 8.dp), enabled)
              Column {
                Text(
                  text = stringResource(2131952985),
                  style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
                  color = MaterialTheme.colors.onSurface.copy(alpha = LocalContentAlpha.current),
                )
                Text(
                  text = stringResource(2131953136, email),
                  modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                  style = MaterialTheme.typography.body1,
                  color = MaterialTheme.colors.onSurface.copy(alpha = LocalContentAlpha.current),
                )
              }
            }
          }
          // When selected turns false, the form plays its exit animation before it leaves
          // composition.
          AnimatedVisibility(visible = selected) {
            SignInFields(
              enabled = enabled,
              passwordState = passwordState,
              authState = authState,
              focusManager = focusManager,
              label = label,
              app = app,
              loading = loading,
              confirmState = confirmState,
            )
          }
        }
      }
    }
  }
}
