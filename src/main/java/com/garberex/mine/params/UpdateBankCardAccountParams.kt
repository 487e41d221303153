package com.garberex.mine.params

import com.google.gson.annotations.SerializedName
import com.garberex.common.params.BaseParams

//修改银行卡账户参数
data class UpdateBankCardAccountParams(
    @SerializedName("UserId")
    val userId: Int,
    @SerializedName("Type")
    val type: Int = 2,
    @SerializedName("Name")
    val name: String,
    @SerializedName("BankCardNo")
    val bankCardNo: String,
    @SerializedName("BankName")
    val bankName: String,
    @SerializedName("BankBranch")
    val bankBranch: String
) : BaseParams()
