package com.garberex.common.support

/**
 * Renaming an entry changes its name string, and inserting or reordering entries changes ordinals.
 */
enum class WechatPay {
    MyBeanActivity,//我的红豆界面
    DynamicDetailsActivity,//动态详情界面
    DynamicVideoDetailsActivity,//动态视频详情界面
    ChatActivity,//聊天界面
    TRTCAudioCallActivity,//音频通话界面
    TRTCVideoCallActivity,//视频通话界面
    VipPrivilegeActivity,//开通VIP界面
    FriendProfileActivity,//用户详情界面
    NewFriendListActivity,//新的朋友界面
    DressUpActivity,//装扮界面
    LotteryActivity,//抽奖相关
    CallActivity,//即拨界面
    HotPushFragment,//热搜推荐
    UpAndComingStarFragment,//新晋明星
    PersonalDetailsActivity,//我的详情界面
    HomeFragment,//星番页
    DynamicRecommendFragment,//动态推荐
    DynamicFocusFragment,//动态关注
    DynamicMyFragment,//我的动态
    MyCollectDynamicActivity,//我的动态-收藏动态
    MyLikeDynamicActivity,//我的动态-点赞动态
    PersonalDynamicActivity,//个人动态
    TopicDetailsActivity,//同城动态
    IntimateFragment,//亲密
    CallLogFragment,//通话记录
    SearchResultDynamicFragment,//搜索动态
    CallQuickMatingActivity,//通话-快速匹配
}
