/*
 * Models the admin dashboard screen as exactly one of: loading, loaded data, or an error message.
 */
package shop.whitelabelcrm.app.ui.dashboard

import shop.whitelabelcrm.app.network.AdminDashboardData

sealed class AdminDashboardUiState {
    object Loading : AdminDashboardUiState()
    data class Success(val data: AdminDashboardData) : AdminDashboardUiState()
    data class Error(val message: String) : AdminDashboardUiState()
}
