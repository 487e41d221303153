/*
 * Updates the logged-in user's bank card details (name, card number, bank and branch) through the
 * same pay-account service call that the Alipay update uses.
 */
package com.garberex.mine.viewModel

import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.mine.params.UpdateBankCardAccountParams

/**
 * Named arguments bind each value to its field, so reordering these same-typed strings cannot swap
 * them.
 */
suspend fun MineViewModel.requestUpdateBankCardAccount(
    name: String,
    bankCardNo: String,
    bankName: String,
    bankBranch: String
): BaseResp<Result> {
    // The second constructor parameter keeps its default value
    val params = RequestParams(
        UpdateBankCardAccountParams(
            userId = loginInfo.userId,
            name = name,
            bankCardNo = bankCardNo,
            bankName = bankName,
            bankBranch = bankBranch
        )
    )

    return service.requestUpdatePayAccount(params)
}
