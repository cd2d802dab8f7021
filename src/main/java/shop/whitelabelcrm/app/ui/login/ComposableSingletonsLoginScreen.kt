package shop.whitelabelcrm.app.ui.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

/**
 * Holds the login screen's field icons and placeholder texts as single shared composable lambdas.
 */
internal object ComposableSingletonsLoginScreenKt {
    /**
     * Icons are decorative: a null contentDescription makes screen readers skip them.
     */
    val `lambda$_1730263492`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = null,
            tint = PrimaryGreen,
        )
    }

    val `lambda$1228237075`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = null,
            tint = PrimaryGreen,
        )
    }

    /**
     * Placeholder text in half-opacity white.
     */
    val `lambda$1296105786`: @Composable () -> Unit = {
        Text(
            text = "Password",
            color = Color.White.copy(alpha = 0.5f),
        )
    }

    val `lambda$73845649`: @Composable () -> Unit = {
        Text(
            text = "Email",
            color = Color.White.copy(alpha = 0.5f),
        )
    }
}
