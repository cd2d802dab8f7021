package shop.whitelabelcrm.app.ui.campaigns

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable


// PLACEHOLDER: to be replaced by the real screen
@Composable
fun CampaignsScreen() { Text("Campaigns") }
