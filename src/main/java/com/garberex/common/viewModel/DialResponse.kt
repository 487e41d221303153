/*
 * Returns the given dial response unchanged, as an identity function.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.AVDialBean
import com.garberex.common.network.BaseResp

private fun dialResponse(response: BaseResp<AVDialBean>): BaseResp<AVDialBean> {
    return response
}
