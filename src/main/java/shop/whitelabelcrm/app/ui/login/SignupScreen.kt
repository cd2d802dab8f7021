/*
 * Renders the signup form with the same background, field colours, button and switch row as the
 * login screen. Seven text fields are held in remembered state and drawn through SignupField. The
 * Sign Up button passes all seven unchanged to SignupViewModel.register. The screen does no
 * checking of its own, not even comparing the two passwords, and any Error message from the view
 * model shows above the button. A Success state triggers onSignupSuccess and then resetState.
 */
package shop.whitelabelcrm.app.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

@Composable
fun SignupScreen(onSignupSuccess: () -> Unit, onBackToLogin: () -> Unit) {
    val viewModel: SignupViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()

    // All fields start empty and use remember rather than saveable state, so they are lost if the
    // activity is recreated.
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var whatsapp by remember { mutableStateOf("") }
    var countryCode by remember { mutableStateOf("") }

    // Keyed on uiState; only Success acts, calling the navigation callback before resetState.
    LaunchedEffect(uiState) {
        if (uiState == SignupUiState.Success) {
            onSignupSuccess()
            viewModel.resetState()
        }
    }

    // spacedBy(12.dp) puts the same gap between every child, so the fields need no spacers. The
    // Spacer after the title adds to that gap.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AuthBackground)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Create Account", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))

        // Arguments go in this order: value, setter, placeholder, icon, then the optional keyboard
        // type and password flag. A field given no type gets KeyboardType.Text.
        SignupField(name, { name = it }, "Full Name", Icons.Default.Person)
        SignupField(email, { email = it }, "Email", Icons.Default.Email, KeyboardType.Email)
        // The trailing true masks this field and the confirm field below it.
        SignupField(password, { password = it }, "Password", Icons.Default.Lock, KeyboardType.Password, true)
        SignupField(confirmPassword, { confirmPassword = it }, "Confirm Password", Icons.Default.Lock, KeyboardType.Password, true)
        SignupField(phone, { phone = it }, "Phone", Icons.Default.Phone, KeyboardType.Phone)
        SignupField(whatsapp, { whatsapp = it }, "WhatsApp", Icons.Default.Call, KeyboardType.Phone)
        // The country code uses the default text keyboard, not the phone keyboard.
        SignupField(countryCode, { countryCode = it }, "Country Code", Icons.Default.Place)

        // The cast is needed because uiState is delegated and cannot be smart-cast.
        if (uiState is SignupUiState.Error) {
            Text((uiState as SignupUiState.Error).message, color = ErrorRed, fontSize = 14.sp)
        }

        AuthButton("Sign Up", uiState == SignupUiState.Loading) {
            // Nothing is trimmed here, unlike the email on the login screen.
            viewModel.register(name, email, password, confirmPassword, phone, whatsapp, countryCode)
        }

        AuthSwitchRow("Already have an account?", "Login", onBackToLogin)
    }
}

@Composable
private fun SignupField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    icon: ImageVector,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false
) {
    // The placeholder and icon are built from the parameters: a half-transparent white placeholder
    // and a PrimaryGreen icon. The icon has no content description, so accessibility services skip
    // it.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        placeholder = { Text(placeholder, color = Color.White.copy(alpha = 0.5f)) },
        leadingIcon = { Icon(icon, contentDescription = null, tint = PrimaryGreen) },
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        colors = authFieldColors(),
        modifier = Modifier.fillMaxWidth()
    )
}
