/*
 * Holds one user's profile, balances, counters, membership and withdrawal details as a Gson-mapped
 * data class whose reading and writing go through MyInfoBeanAdapterFactory. The alternate names on
 * alipay, realName and the bank and hide fields also accept capitalised JSON keys. Constructor
 * defaults fill any key that is absent. The two body properties are not constructor parameters, so
 * the generated equals, hashCode, toString and copy ignore them.
 */
package com.garberex.common.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.garberex.common.utils.GoldBalanceVersionGuard

/**
 * 用户信息
 */
@JsonAdapter(MyInfoBeanAdapterFactory::class)
data class MyInfoBean(
    val userId: Int = 0,
    var nickName: String = "",
    var headPortrait: String = "",
    val sex: Int = 1,  // 0：女  1：男
    val province: String = "",
    val city: String = "",
    val area: String = "",
    var status: Int = 0,
    var goldBalance: Double = 0.0,     //金币
    val balance: Double = 0.0,    //星辰
    val marksBalance: Double = 0.0,    //积分获取
    val friends: Int = 0,
    val follow: Int = 0,
    val fans: Int = 0,
    val appreciate: Int = 0,
    val giftCount: Int = 0,
    val colloect: Int = 0,
    val loveGiftCount: Int = 0,
    val allXdCount: Int = 0,
    val backOrders: Int = 0,
    val stayGoods: Int = 0,
    val goodsComplete: Int = 0,
    val remark: String = "",
    val lvMember: Int = 0, //vip会员等级 0 为非会员 1普通会员 2 特级会员
    val isPush: Int = 0, //是否推荐: 0 非推荐 1推荐
    val isFirst: Int = 0,
    val enterpriseStatus: Int = 0, //状态：0待提交 1待审核 2通过 3驳回
    val anchorType: Int = 0,
    val expireTime: String = "", //会员到期时间
    @SerializedName(value = "alipay", alternate = ["Alipay"])
    var alipay: String = "",//支付宝
    val callSet: Int = 0,///视频/语音费每分钟几猫币
    val sayHi: String = "",///系统语音文案
    val sayHiImage: String = "",///系统打招呼头像
    val sayHiVoice: String = "",///系统语音
    val chatSkinUrl: String = "",
    val homeSkinUrl: String = "",
    val chatPrice: Double = 0.0, ///私语/密语价格
    val isDwell: Int = 0,///0.否  1.是
    val chatVideo: String = "",///系统视频
    val isReal: Int = 0,///0.否  1.是
    val isShowGif: Int = 0,///0.否  1.是
    val createTime: String = "",///注册时间
    val isWhite: String = "",
    val preferentialZoneStatus: Int = 0,
    /** 提现实名 */
    @SerializedName(value = "realName", alternate = ["RealName"])
    var realName: String = "",
    /** 银行卡 */
    @SerializedName(value = "bankCardNo", alternate = ["BankCardNo"])
    var bankCardNo: String = "",
    /** 开户行 */
    @SerializedName(value = "bankName", alternate = ["BankName"])
    var bankName: String = "",
    @SerializedName(value = "bankBranch", alternate = ["BankBranch"])
    var bankBranch: String = "",
    @SerializedName(value = "isHideCharmWealth", alternate = ["IsHideCharmWealth"])
    var isHideCharmWealth: Int = 0,
) {
    // Nullable and null by default. The JVM transient marker keeps Gson's default reflective
    // handling from reading or writing it.
    @Transient
    var goldBalanceRequest: GoldBalanceVersionGuard.Request? = null

    // Starts as true for every new instance. Like the request field above, it is kept out of
    // copy(), so a copied bean gets true again.
    @Transient
    var goldBalanceWasProvided: Boolean = true

    /** 非 1 的值一律记为 0。 */
    fun updateHideCharmWealth(isHide: Int): MyInfoBean {
        // Any value other than 1 becomes 0; for example, 2 or -1 both store 0.
        isHideCharmWealth = if (isHide == 1) 1 else 0
        // Mutates this instance rather than making a copy, and returns it so calls can be chained.
        return this
    }
}
