package shop.whitelabelcrm.app.ui.profile

import shop.whitelabelcrm.app.network.RetrofitClient

/** Toca `logout` no backend; qualquer falha é ignorada (não bloqueia o encerramento local). */
internal suspend fun logoutProfile() {
    // Errors never propagate, so callers cannot tell whether the backend logout succeeded.
    try {
        RetrofitClient.apiService.logout()
    } catch (e: Throwable) {
        // ignora
    }
}
