package shop.whitelabelcrm.app.ui.theme

import androidx.compose.ui.graphics.Color

/** The brand green of icons, buttons and selected items. */
val PrimaryGreen = Color(0xFF22C55E)
