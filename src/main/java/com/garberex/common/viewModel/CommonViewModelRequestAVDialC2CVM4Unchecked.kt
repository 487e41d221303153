/*
 * Wraps caller-built dial parameters in RequestParams and returns the requestAVDialC2C response.
 */
package com.garberex.common.viewModel

import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.params.RequestParams

suspend fun CommonViewModel.requestAVDialC2CVM4Unchecked(request: AVDialC2CParams) =

    service.requestAVDialC2C(
        RequestParams(request)
    )
