/*
 * Sends caller-built C2C dial parameters through the service's requestAVDial call, not
 * requestAVDialC2C.
 */
package com.garberex.common.viewModel

import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.params.RequestParams

suspend fun CommonViewModel.requestAVDialC2CVM5Unchecked(request: AVDialC2CParams) =

    service.requestAVDial(
        RequestParams(request)
    )
