/*
 * Builds the app's navigation graph over four routes and picks the first screen from tokens
 * already held on RetrofitClient. Login and signup callbacks move to a dashboard and drop the
 * login screens from the back stack. Logout callbacks call RetrofitClient.clearSession and return
 * to login, removing the dashboard.
 */
package shop.whitelabelcrm.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import shop.whitelabelcrm.app.network.RetrofitClient
import shop.whitelabelcrm.app.ui.dashboard.AdminDashboardScreen
import shop.whitelabelcrm.app.ui.dashboard.MainUserScreen
import shop.whitelabelcrm.app.ui.login.LoginScreen
import shop.whitelabelcrm.app.ui.login.SignupScreen

@Composable
fun AppNavigation() {
    val navController = rememberNavController()

    // Determine start destination based on existing session
    val startDestination = when {
        RetrofitClient.adminToken != null -> "admin_dashboard"
        RetrofitClient.userToken != null  -> "user_dashboard"
        else                              -> "login"
    }

    NavHost(navController = navController, startDestination = startDestination) {

        composable("login") {
            LoginScreen(
                onLoginSuccess = {
                    navController.navigate("user_dashboard") {
                        // Removing login inclusively means Back from the dashboard leaves the app
                        // instead of returning to the login form.
                        popUpTo("login") { inclusive = true }
                    }
                },
                onAdminLoginSuccess = {
                    navController.navigate("admin_dashboard") {
                        popUpTo("login") { inclusive = true }
                    }
                },
                onSignupClick = {
                    navController.navigate("signup")
                }
            )
        }

        composable("signup") {
            // Signup is only pushed from login, so popBackStack in onBackToLogin reveals the login
            // entry kept beneath it.
            SignupScreen(
                onSignupSuccess = {
                    navController.navigate("user_dashboard") {
                        // Popping up to login inclusive also removes signup, which sits above it,
                        // leaving the user dashboard alone on the stack.
                        popUpTo("login") { inclusive = true }
                    }
                },
                onBackToLogin = {
                    navController.popBackStack()
                }
            )
        }

        composable("user_dashboard") {
            MainUserScreen(
                onLogout = {
                    RetrofitClient.clearSession()
                    navController.navigate("login") {
                        // The session is cleared before navigating, and the dashboard is popped so
                        // Back from login cannot reopen it.
                        popUpTo("user_dashboard") { inclusive = true }
                    }
                }
            )
        }

        composable("admin_dashboard") {
            AdminDashboardScreen(
                onLogout = {
                    RetrofitClient.clearSession()
                    navController.navigate("login") {
                        // This mirrors the user logout, removing the admin dashboard instead.
                        popUpTo("admin_dashboard") { inclusive = true }
                    }
                }
            )
        }
    }
}
