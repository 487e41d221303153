/*
 * Asks the service for the latest version, passing only the logged-in user's sex, and returns the
 * raw response.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.VersionBean
import com.garberex.common.network.BaseResp
import com.garberex.common.support.loginInfo

suspend fun CommonViewModel.requestGetNewVersion(): BaseResp<VersionBean> {
    return service.requestGetNewVersion(loginInfo.sex)
}
