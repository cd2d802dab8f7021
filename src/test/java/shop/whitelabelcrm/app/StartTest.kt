/*
 * Checks that MainActivity's first screen follows the stored session. No sign-in opens login, a
 * user sign-in opens the dashboard and an admin sign-in opens the admin panel.
 */
package shop.whitelabelcrm.app

import org.junit.Test

/** J1: the stored session picks MainActivity's first screen. */
class StartTest : AppTest() {
    @Test fun noSessionOpensLogin() {
        launch()
        waitForText("Login as admin")
    }

    @Test fun userTokenOpensUserDashboard() {
        signIn(USER_EMAIL, USER_PASSWORD)
        launch()
        waitForText("Recent Campaigns")
    }

    @Test fun adminTokenOpensAdminPanel() {
        signIn(ADMIN_EMAIL, ADMIN_PASSWORD, admin = true)
        launch()
        waitForText("Admin Panel")
    }
}
