/*
 * Shared Compose pieces for screen states and list headers: a centered spinner for loading, a
 * message with a retry button for errors, a bold heading and a single-line search field. Each one
 * is stateless. The caller owns the text and the callbacks and passes them in, so the search field
 * always shows the caller's query and reports each edit back through onQueryChange.
 */
package shop.whitelabelcrm.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

/** The Loading state of a screen or tab. */
@Composable
internal fun LoadingBox() {
    // Fills all the space it is given, so the spinner is centered in whatever area the caller
    // leaves for content, such as the space below a title and filters.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = PrimaryGreen)
    }
}

/** The Error state: the message and a button that retries. */
@Composable
internal fun ErrorRetry(message: String, onRetry: () -> Unit, retryText: @Composable RowScope.() -> Unit = { Text("Retry") }) {
    // retryText defaults to a plain "Retry" label. Callers such as the admin tabs pass their own
    // button content lambda instead.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, color = Color(0xFFEF4444))
        Spacer(Modifier.height(12.dp))
        // The button only invokes onRetry. Reloading data and resetting state are left to the
        // caller's model.
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(containerColor = PrimaryGreen),
            content = retryText,
        )
    }
}

/** The title above a user tab's list. */
@Composable
internal fun ScreenTitle(text: String) {
    Text(
        text,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        color = Color(0xFF1E293B),
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
    )
}

/** The search field of a user tab's list. */
@Composable
internal fun SearchField(query: String, onQueryChange: (String) -> Unit, placeholder: String, modifier: Modifier) {
    // The field is controlled: value is always the caller's query, so it changes only if
    // onQueryChange stores the new text. The caller's modifier gets fillMaxWidth added, so callers
    // supply only padding.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        placeholder = { Text(placeholder, color = Color(0xFF94A3B8), fontSize = 14.sp) },
        leadingIcon = { Icon(Icons.Default.Search, null, tint = Color(0xFF94A3B8)) },
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
        modifier = modifier.fillMaxWidth()
    )
}
