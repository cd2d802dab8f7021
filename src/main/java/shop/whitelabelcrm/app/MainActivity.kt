/*
 * Sets up the app's only activity. It first initialises the shared network client with the
 * application context, then turns on edge-to-edge drawing. Finally it hands the window to a
 * Compose tree: theme, then a full-size background surface, then the navigation host.
 */
package shop.whitelabelcrm.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import shop.whitelabelcrm.app.network.RetrofitClient
import shop.whitelabelcrm.app.ui.navigation.AppNavigation
import shop.whitelabelcrm.app.ui.theme.MyApplicationTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the client is ready before AppNavigation first composes.
        RetrofitClient.init(applicationContext)
        enableEdgeToEdge()
        setContent {
            MyApplicationTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    AppNavigation()
                }
            }
        }
    }
}
