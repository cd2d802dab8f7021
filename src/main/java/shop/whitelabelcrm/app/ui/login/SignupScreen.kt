package shop.whitelabelcrm.app.ui.login

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable


// PLACEHOLDER: to be replaced by the real screen
@Composable
fun SignupScreen(onSignupSuccess: () -> Unit, onBackToLogin: () -> Unit) { Text("Sign up") }
