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
  /**
   * None of these lambdas captures outside state, so each is built once with the object and every
   * read returns the same instance, which keeps the reference stable across recompositions.
   */
  private val adminPanelTitleLambda: @Composable () -> Unit = {
    Text("Admin Panel", color = Color.White, fontWeight = FontWeight.Bold)
  }

  private val refreshIconLambda: @Composable () -> Unit = {
    Icon(Icons.Outlined.Refresh, "Refresh", tint = PrimaryGreen)
  }

  private val logoutButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text("Logout", color = Color(0xFFEF4444))
  }

  private val retryButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text("Retry")
  }

  private val bottomSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
  }

  private val cancelButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = Color.White.copy(alpha = 0.6f))
  }

  private val subjectLabelLambda: @Composable () -> Unit = {
    Text("Subject", color = Color.White.copy(alpha = 0.5f))
  }

  private val messageLabelLambda: @Composable () -> Unit = {
    Text("Message", color = Color.White.copy(alpha = 0.5f))
  }

  /**
   * The null content description marks the icon as decorative, since the "Send Email" text beside
   * it already labels the button.
   */
  private val sendEmailButtonContentLambda: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Email, null, modifier = Modifier.size(14.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text("Send Email", fontSize = 12.sp)
  }

  /**
   * This has the same content as the first Retry lambda but is a separate instance, so editing one
   * leaves the other unchanged.
   */
  private val secondRetryButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text("Retry")
  }

  /**
   * This matches the earlier 80 dp spacer item but is kept separate; changing one height does not
   * change the other.
   */
  private val trailingSpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(80.dp))
  }

  internal val lambda1: @Composable () -> Unit
    /**
     * The JVM getter name is pinned here, so code compiled against it links by this exact name;
     * renaming it breaks those callers even if the Kotlin name stays.
     */
    @JvmName("getLambda\$83579246\$app_release")
    get() = adminPanelTitleLambda

  internal val lambda2: @Composable () -> Unit
    @JvmName("getLambda\$_1513801316\$app_release")
    get() = refreshIconLambda

  internal val lambda3: @Composable RowScope.() -> Unit
    @JvmName("getLambda\$930799676\$app_release")
    get() = logoutButtonTextLambda

  internal val lambda4: @Composable RowScope.() -> Unit
    @JvmName("getLambda\$_1903396864\$app_release")
    get() = retryButtonTextLambda

  internal val lambda5: @Composable LazyItemScope.() -> Unit
    @JvmName("getLambda\$1366211442\$app_release")
    get() = bottomSpacerItemLambda

  internal val lambda6: @Composable RowScope.() -> Unit
    @JvmName("getLambda\$727853149\$app_release")
    get() = cancelButtonTextLambda

  internal val lambda7: @Composable () -> Unit
    @JvmName("getLambda\$1802504652\$app_release")
    get() = subjectLabelLambda

  internal val lambda8: @Composable () -> Unit
    @JvmName("getLambda\$_1285791755\$app_release")
    get() = messageLabelLambda

  internal val lambda9: @Composable RowScope.() -> Unit
    @JvmName("getLambda\$1318648377\$app_release")
    get() = sendEmailButtonContentLambda

  internal val lambda10: @Composable RowScope.() -> Unit
    @JvmName("getLambda\$1460538851\$app_release")
    get() = secondRetryButtonTextLambda

  internal val lambda11: @Composable LazyItemScope.() -> Unit
    @JvmName("getLambda\$_260818767\$app_release")
    get() = trailingSpacerItemLambda
}
