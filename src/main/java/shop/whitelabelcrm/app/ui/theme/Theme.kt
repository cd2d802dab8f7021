/*
 * Wraps content in an always-light Material 3 scheme: brand green as primary, white content on it,
 * and a pale grey-blue background.
 */
package shop.whitelabelcrm.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun MyApplicationTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = PrimaryGreen, onPrimary = Color.White, background = Color(0xFFF5F7FA)),
        content = content
    )
}
