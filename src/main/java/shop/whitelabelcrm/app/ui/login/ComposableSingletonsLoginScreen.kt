/*
 * Holds four reusable composable lambdas for the login form's text fields: leading email and lock
 * icons tinted PrimaryGreen, and half-transparent white placeholder texts. Each is a stored val in
 * an object, so every recomposition reuses the same lambda instance rather than building a new
 * one.
 */
package shop.whitelabelcrm.app.ui.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

internal object ComposableSingletonsLoginScreen {
    /**
     * contentDescription is null, so screen readers treat these icons as decorative and skip them.
     */
    val passwordIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = null,
            tint = PrimaryGreen,
        )
    }

    val emailIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = null,
            tint = PrimaryGreen,
        )
    }

    val passwordPlaceholder: @Composable () -> Unit = {
        Text(
            text = "Password",
            color = Color.White.copy(alpha = 0.5f),
        )
    }

    val emailPlaceholder: @Composable () -> Unit = {
        Text(
            text = "Email",
            color = Color.White.copy(alpha = 0.5f),
        )
    }
}
