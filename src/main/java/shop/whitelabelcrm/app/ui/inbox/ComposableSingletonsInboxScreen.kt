/*
 * Supplies fixed icon and text pieces for the inbox screen's refresh action, search field and
 * retry button as stored composable lambdas, so callers pass the same objects instead of new ones.
 */
package shop.whitelabelcrm.app.ui.inbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

/**
 * Holds composable lambdas that capture nothing. Each is built once and every read
 * returns the same instance.
 */
internal object ComposableSingletonsInboxScreen {
    val refreshIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Refresh, "Refresh", tint = PrimaryGreen)
    }

    /**
     * The placeholder and the search icon share one grey, so changing only one of them makes the
     * two differ.
     */
    val searchPlaceholder: @Composable () -> Unit = {
        Text("Search conversations...", color = Color(0xFF94A3B8), fontSize = 14.sp)
    }

    val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, null, tint = Color(0xFF94A3B8))
    }

    /**
     * Takes a RowScope receiver, the shape a Material3 Button content slot expects, unlike the
     * other three.
     */
    val retryLabel: @Composable RowScope.() -> Unit = {
        Text("Retry")
    }
}
