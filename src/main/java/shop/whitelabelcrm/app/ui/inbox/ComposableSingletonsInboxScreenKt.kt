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
 * Holds composable lambdas that capture nothing. Each is built once and the same instance is
 * returned on every call.
 */
internal object ComposableSingletonsInboxScreenKt {
    private var refreshIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Refresh, "Refresh", tint = PrimaryGreen)
    }

    private var searchPlaceholder: @Composable () -> Unit = {
        Text("Search conversations...", color = Color(0xFF94A3B8), fontSize = 14.sp)
    }

    /**
     * A null content description makes accessibility services skip this icon.
     */
    private var searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, null, tint = Color(0xFF94A3B8))
    }

    private var retryLabel: @Composable RowScope.() -> Unit = {
        Text("Retry")
    }

    /**
     * The receiver is RowScope, so this label fits only a slot that supplies a RowScope.
     */
    fun `getLambda$1935961530$app_release`(): @Composable RowScope.() -> Unit {
        return retryLabel
    }

    fun `getLambda$303319502$app_release`(): @Composable () -> Unit {
        return searchPlaceholder
    }

    fun `getLambda$1775598095$app_release`(): @Composable () -> Unit {
        return searchIcon
    }

    fun `getLambda$_1202701011$app_release`(): @Composable () -> Unit {
        return refreshIcon
    }
}
