package shop.whitelabelcrm.app.ui.dashboard

import shop.whitelabelcrm.app.network.UserDashboardData

sealed class DashboardUiState {
    object Loading : DashboardUiState()
    data class Success(val data: UserDashboardData) : DashboardUiState()
    data class Error(val message: String) : DashboardUiState()
}
