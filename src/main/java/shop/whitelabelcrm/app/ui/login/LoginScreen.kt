/*
 * Renders the login form and provides the pieces the signup screen reuses: AuthBackground,
 * ErrorRed, authFieldColors, AuthButton and AuthSwitchRow are internal, and SignupScreen.kt in the
 * same package draws with them. LoginScreen keeps the email, the password and the admin switch in
 * remembered state and submits them through LoginViewModel.login. It reacts to the collected
 * uiState: either success state runs the matching navigation callback and then resetState, Error
 * shows its message, and Loading disables the button and shows a spinner.
 */
package shop.whitelabelcrm.app.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

/** Background of the login and signup screens; their placeholders are white on it. */
internal val AuthBackground = Color(0xFF0F172A)

/**
 * The colour of the error message on both auth screens.
 */
internal val ErrorRed = Color(0xFFEF4444)

/** White text and a PrimaryGreen accent for fields on [AuthBackground]. */
@Composable
internal fun authFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = Color.White,
    unfocusedTextColor = Color.White,
    cursorColor = PrimaryGreen,
    focusedBorderColor = PrimaryGreen,
    unfocusedBorderColor = Color(0xFF334155),
)

/**
 * Three callbacks cover user success, admin success and the switch to signup; the screen does not
 * navigate by itself.
 */
@Composable
fun LoginScreen(onLoginSuccess: () -> Unit, onAdminLoginSuccess: () -> Unit, onSignupClick: () -> Unit) {
    val viewModel: LoginViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()

    // These values use remember, so they survive recomposition but are lost if the activity is
    // recreated.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var isAdmin by remember { mutableStateOf(false) }

    // Keyed on uiState, so this runs again on each change of state. Only the two success states
    // act, and each calls its own navigation callback before resetState on the view model.
    LaunchedEffect(uiState) {
        when (uiState) {
            LoginUiState.SuccessUser -> {
                onLoginSuccess()
                viewModel.resetState()
            }
            LoginUiState.SuccessAdmin -> {
                onAdminLoginSuccess()
                viewModel.resetState()
            }
            else -> Unit
        }
    }

    // verticalScroll lets the form scroll when the keyboard or a small screen leaves too little
    // height. systemBarsPadding comes before it, so the insets stay fixed and do not scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AuthBackground)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Welcome Back", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Text("Sign in to your account", color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
        Spacer(Modifier.height(32.dp))

        // The email keyboard type only changes which keyboard appears; nothing here checks the
        // address format.
        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            placeholder = ComposableSingletonsLoginScreen.emailPlaceholder,
            leadingIcon = ComposableSingletonsLoginScreen.emailIcon,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            colors = authFieldColors(),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(16.dp))
        // PasswordVisualTransformation masks only the display; the password state holds the plain
        // text.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            placeholder = ComposableSingletonsLoginScreen.passwordPlaceholder,
            leadingIcon = ComposableSingletonsLoginScreen.passwordIcon,
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            colors = authFieldColors(),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(12.dp))

        // toggleable with Role.Switch on the whole row makes the label and the switch one tap
        // target and one accessibility node. The Switch gets onCheckedChange = null, so it handles
        // no clicks itself and the row's handler is the only one.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(value = isAdmin, role = Role.Switch, onValueChange = { isAdmin = it }),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text("Login as admin", color = Color.White)
            Switch(
                checked = isAdmin,
                onCheckedChange = null,
                colors = SwitchDefaults.colors(checkedTrackColor = PrimaryGreen)
            )
        }

        // The cast is needed because uiState is a delegated property, which Kotlin cannot
        // smart-cast.
        if (uiState is LoginUiState.Error) {
            Spacer(Modifier.height(12.dp))
            Text((uiState as LoginUiState.Error).message, color = ErrorRed, fontSize = 14.sp)
        }
        Spacer(Modifier.height(24.dp))

        // The email is trimmed before submitting, but the password is sent as typed. The button is
        // disabled only while the state is Loading.
        AuthButton("Login", uiState == LoginUiState.Loading) { viewModel.login(email.trim(), password, isAdmin) }
        Spacer(Modifier.height(16.dp))

        AuthSwitchRow("Don't have an account?", "Sign up", onSignupClick)
    }
}

/** The submit button of the login and signup screens; a spinner while loading. */
@Composable
internal fun AuthButton(text: String, loading: Boolean, onClick: () -> Unit) {
    // While loading, the button is disabled, so repeated taps cannot submit again until the state
    // leaves Loading.
    Button(
        onClick = onClick,
        enabled = !loading,
        colors = ButtonDefaults.buttonColors(containerColor = PrimaryGreen),
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
    ) {
        // The spinner replaces the text inside a fixed 50 dp high button, so the button keeps its
        // size.
        if (loading) {
            CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(22.dp))
        } else {
            Text(text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** The line that leads from one of the two screens to the other. */
@Composable
internal fun AuthSwitchRow(question: String, action: String, onClick: () -> Unit) {
    // The question text is dimmed and not clickable; only the action text responds, through its
    // TextButton.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(question, color = Color.White.copy(alpha = 0.6f))
        TextButton(onClick = onClick) {
            Text(action, color = PrimaryGreen, fontWeight = FontWeight.SemiBold)
        }
    }
}
