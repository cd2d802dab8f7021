/*
 * Represents the campaign list screen as loading, a loaded list of campaigns, or an error message.
 */
package shop.whitelabelcrm.app.ui.campaigns

import shop.whitelabelcrm.app.network.Campaign

sealed class CampaignsUiState {
    object Loading : CampaignsUiState()
    data class Success(val campaigns: List<Campaign>) : CampaignsUiState()
    data class Error(val message: String) : CampaignsUiState()
}
