/*
 * Holds fixed Compose content as vals on a singleton object, initialized once so each read returns
 * the same lambda instance. The admin dashboard can pass these as slot content (titles, icons,
 * button labels, field labels and list spacers) without building a new lambda on each
 * recomposition. The lambdas share no state and need no call order.
 */
package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

// Shared composable lambdas used by the admin dashboard screen.
internal object ComposableSingletonsAdminDashboardScreen {
  val adminPanelTitleLambda: @Composable () -> Unit = {
    Text("Admin Panel", color = Color.White, fontWeight = FontWeight.Bold)
  }

  /**
   * The "Refresh" string is the icon's content description for accessibility services.
   */
  val refreshIconLambda: @Composable () -> Unit = {
    Icon(Icons.Outlined.Refresh, "Refresh", tint = PrimaryGreen)
  }

  /**
   * The RowScope receiver lets this fit a Material3 button's content slot.
   */
  val logoutButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text("Logout", color = AdminRed)
  }

  val retryButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text("Retry")
  }

  /**
   * Added as a lazy list item, this leaves 80.dp of empty space after the list's last entry.
   */
  val bottomSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
  }

  val cancelButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = AdminMuted)
  }

  /**
   * Half-alpha white gives the field label a muted look.
   */
  val subjectLabelLambda: @Composable () -> Unit = {
    Text("Subject", color = Color.White.copy(alpha = 0.5f))
  }

  val messageLabelLambda: @Composable () -> Unit = {
    Text("Message", color = Color.White.copy(alpha = 0.5f))
  }

  /**
   * The icon's description is null because the text beside it already names the action.
   */
  val sendEmailButtonContentLambda: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Email, null, modifier = Modifier.size(14.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text("Send Email", fontSize = 12.sp)
  }

  /**
   * This has the same content as retryButtonTextLambda but is a separate instance.
   */
  val secondRetryButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text("Retry")
  }

  val trailingSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
  }
}
