/*
 * Sends a batch say-hello from the logged-in user to the given ids and returns the service
 * response directly.
 */
package com.garberex.common.viewModel

import com.garberex.common.params.BatchSayHiTaskParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo

suspend fun CommonViewModel.requestBatchSayHello(destUserIds: List<Int>) =
    service.requestBatchSayHello(
        RequestParams(BatchSayHiTaskParams(loginInfo.userId,destUserIds))
    )
