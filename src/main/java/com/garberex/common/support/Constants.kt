/*
 * Gathers the app's shared keys, codes and mutable state in the companion of Constants, so most
 * members act as statics any module can reach. Most entries are const strings used as keys for
 * preferences, broadcasts and events, PATH_ strings in the form /group/PageName, or Int codes for
 * clicks, dialogs, payments and call types. The vars hold process-wide state and default-built
 * beans that callers read and overwrite directly; only richAuthReady is marked @Volatile. The
 * getCity* methods search provinceList, cityList or areaList by a level number and return a
 * default CityBean value when nothing matches.
 */
package com.garberex.common.support

import com.garberex.common.bean.C2CChatJsonBean
import com.garberex.common.bean.CharacterJsonBean
import com.garberex.common.bean.ChatRatioBean
import com.garberex.common.bean.CityBean
import com.garberex.common.bean.EducationJsonBean
import com.garberex.common.bean.HeightJsonBean
import com.garberex.common.bean.MyMountsBean
import com.garberex.common.bean.PlatformRuleBean
import com.garberex.common.bean.PositionJsonBean
import com.garberex.common.bean.SalaryJsonBean
import com.garberex.common.bean.SendMsgTMPBean
import com.garberex.common.bean.TopicItemBean
import com.garberex.common.bean.VipJsonBean
import com.garberex.common.utils.SpUtils
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

/**
 * Constants has no instance state; its members live in the companion, apart from the nested
 * CommentClick enum.
 */
class Constants {

    /**
     * The companion is initialised on first access, which runs every var initializer below once,
     * including the beans and lists. These values live only in memory, so each new process starts
     * again from the initial values written here.
     */
    companion object {
        var isIntentMain = false
        /**
         * 是否首次登录
         * */
        var isFirstLogin = false
        /**
         * Both switch values are Ints starting at 0, not Booleans. Keeping the previous value
         * beside the current one lets a caller compare the two to see whether an assignment
         * changed the switch.
         */
        var lastIsExamineOpen = 0//上一次的审核开关值
        var isExamineOpen = 0
        var showPunishDialog = false

        /**
         * A single shared ArrayList that any caller can mutate. Because it is a var, a caller may
         * also replace the whole list, and anyone still holding the old reference then keeps
         * reading the old list.
         */
        var conversationList: ArrayList<ConversationInfo> = ArrayList()//聊天List



        var giftPlaying = false
        @JvmName("setGiftPlayingValue") fun setGiftPlaying(value: Boolean) { giftPlaying = value }
        /**
         * Returns true only when the stored string is exactly "1". The default "2" passed to
         * SpUtils.getString counts as off, and so does any other text, such as "0" or "true".
         */
        fun isTeenOn(): Boolean = SpUtils.getString(TEENS_SWITCH, "2") == "1"//默认为关闭


        var isTaskDialogShow = false//判断任务查看面板的显示与隐藏




        /**
         * As const val, these keys and all the const values below are inlined into each caller at
         * compile time. A changed value therefore reaches another module only when that module is
         * rebuilt.
         */
        const val chatA = "IM_chatA"
        const val chatB = "IM_chatB"
        const val chatC = "IM_chatC"
        const val vipChatRate = "IM_vipChatRate"
        const val chatCardGold = "IM_chatCardGold"
        const val chatRate = "IM_chatRate"

        /**
         * Only the string value is stored or matched, and it often differs from the constant's
         * name; this key holds "getSDPermission". When renaming a constant, keep its value, or
         * entries saved under the old string are no longer found.
         */
        const val HAS_GETSD_PERMISSION = "getSDPermission"//已经获取SD卡权限
        const val CALL_ROOM_TYPE = "CALL_ROOM_TYPE"
        const val TASK_CENTER_GREETINGS = "taskCenterGreetings"//任务中心的打招呼
        const val TASK_CENTER_FRIEND = "taskCenterFriend"//任务中心的好友
        const val TASK_CENTER_COMMENT = "taskCenterComment"//任务中心的评论
        const val WOMEN_HANGUP_EXIT = "Women_hangup_room"//女主是否挂断退出
        const val MAN_MEETING_EXITROOM = "MAN_MEETING_EXITROOM"//收到女主退出的广播

        const val FINISH_RECORD_VIDEO = "finishRecordVideo"
        const val FINISH_ALL_ACTIVITY = "finishAllActivity"//关闭所有活动的广播

        const val CALL_MODEL = "callModel"//视频模式,还是语音模式
        /**
         * The value includes the quote characters and has no spaces around the colon. A substring
         * test against message JSON therefore matches only that compact spelling of the businessID
         * field.
         */
        const val CUSTOME_IMMSG_CALLTIME = "\"businessID\":\"call_time_message\"" //通过业务 ID 判断是哪种自定义消息,通话时长
        const val CUSTOME_IMMSG_CHATUP = "\"businessID\":\"red_packet_message\""//通过业务 ID 判断是哪种自定义消息,红包
        const val LOGIN_SUCCESS = "loginSuccess"//登录成功广播
        const val E_LOGIN_SUCCESS = "eLoginSuccess"
        const val PAY_SUCCESS = "paySuccess"//充值成功广播
        const val GOLD_BALANCE_CHANGED = "gold_balance_changed"//余额发生变化
        const val PAY_FAIL = "payFail"//充值失败广播
        const val PAY_VIP = "payVip"//vip刷新
        const val IS_FIRST_CALL = "first_call_other"//是否是第一次给其他人打电话了
        const val IS_FIRST_MaleCALL = "first_male_call_other"//男性用户是否是第一次给其他人打电话了
        const val CHAT_VIDEO = "chatVideo"
        const val CHAT_BUBBLE = "chatBubble"//聊天气泡
        const val AVCALL = "avCall"
        const val FIRST_GET_OAID = "firstGetOaid" //首次获取OAID
        const val CLOSE_CHATACTIVITY = "closeChatActivity"

        const val QuickMating_USER = "QuickMating_USER" //极速匹配呼叫接受用户信息
        const val QuickMating_CALL_STATE = "QuickMating_CALL_STATE" //极速匹配呼叫状态
        const val QuickMating_PollCall = "QuickMating_PollCall"
        const val QUICK_DATING_STATE_CHECK = "Quick_Dating_Check"


        //极速速配两个静态参数
        const val CALL_QUICK_MATING_USER_BEAN = "callQuickMatingUserBean"
        const val CALL_QUICK_MATING_AV_FIT_BEAN = "callQuickMatingAvFitBean"


        /**
         * The type is a non-null String that starts as "", so a reset has to assign a string
         * rather than null.
         */
        var currentChatID: String = ""//当前聊天ID

        var fastReplayInfo: String = ""//快捷回复

        //协议链接编号
        var agreementCodeYHFW: Int = 250210
        /**
         * The agreement codes are plain Int vars, not const. They can be reassigned at run time
         * and are read on each access, unlike the inlined const keys.
         */
        var agreementCodeYHYS: Int = 250211
        var agreementCodeJBCZ: Int = 250212
        var agreementCodeInvite: Int = 250230



        /**
         * AVCall相关的 key
         */
        const val CallRoomID = "CallRoomID"

        const val CALL_INVITE_ID = "CallInviteId"

        /**
         *当前视频的对方用户ID
         */
        var CurrentAVCallUserID = ""
        /**
         * This follows the same pattern as setGiftPlaying: the JVM name
         * setCurrentAVCallUserIDValue keeps the function apart from the setter generated for
         * CurrentAVCallUserID.
         */
        @JvmName("setCurrentAVCallUserIDValue") fun setCurrentAVCallUserID(id: String) { CurrentAVCallUserID = id }

        const val CALL_DIAL_REQUEST_ID = "CallDialRequestId"

        var lastInviteID: String = ""

        var oaid: String = ""
        @JvmName("oaidValue") fun getOaid() = oaid

        var imei: String = ""
        @JvmName("imeiValue") fun getImei() = imei

        var qiNiuToken: String = ""

        /**
         * These bean vars start as default-constructed objects rather than null. Readers never
         * meet null, but they cannot tell an unloaded bean from a loaded one by nullness alone.
         */
        var myMountsBean = MyMountsBean()

        var chatRatioBean = ChatRatioBean()


        var vipJsonBean = VipJsonBean()

        var educationJsonBean = EducationJsonBean()

        var heightJsonBean = HeightJsonBean()

        var salaryJsonBean = SalaryJsonBean()

        var characterJsonBean = CharacterJsonBean()

        var positionJsonBean = PositionJsonBean()

        var chatJsonBean = C2CChatJsonBean()

        var bannerChatDetailJson = ""

        /**
         * Holds one WechatPay entry at a time and starts at MyBeanActivity. Each assignment
         * replaces the previous entry for every reader.
         */
        var wechatPay: WechatPay = WechatPay.MyBeanActivity

        /**
         * Starts at 4 and is a plain var; getChannelCode below returns whatever value was last
         * assigned.
         */
        var channelCode: Int = 4
        @JvmName("channelCodeValue") fun getChannelCode() = channelCode

        /**
         * Unlike the bean vars above, this one is nullable and stays null until assigned, so
         * readers must handle the missing case.
         */
        var topicItemBean: TopicItemBean? = null

        @JvmStatic
        @Volatile
        var richAuthReady = false

        /**
         * This is a String "0", not a Boolean or Int, so checks against it must compare text.
         */
        var isFirstReward = "0"

        /**
         * 打招呼消息列表
         */
        var greetingsList = ArrayList<SendMsgTMPBean>()

        var gtPushId: String = ""
        @JvmName("gtPushIdValue") fun getGtPushId() = gtPushId

        // Call media types (CallBillingCoordinator): 1 audio, 2 video.
        const val mediaTypeAudio = 1
        const val mediaTypeVideo = 2

        /**
         * 十分钟
         */
        const val minute_10: Int = 10 * 60

        /**
         * 十二小时
         */
        const val minute_720: Int = 12 * 60 * 60


        /**
         * 六小时
         */
        const val minute_360: Int = 6 * 60 * 60



        /**
         * Holds 56 names in a fixed order. The val fixes only the reference: arrayListOf returns a
         * mutable ArrayList, so any caller can add, remove or reorder entries for everyone. Code
         * that keeps a position instead of the name depends on this order staying unchanged.
         */
        val nationList = arrayListOf(
            "汉族",
            "壮族",
            "满族",
            "回族",
            "苗族",
            "维吾尔族",
            "土家族",
            "彝族",
            "蒙古族",
            "藏族",
            "布依族",
            "侗族",
            "瑶族",
            "朝鲜族",
            "白族",
            "哈尼族",
            "哈萨克族",
            "黎族",
            "傣族",
            "畲族",
            "傈僳族",
            "仡佬族",
            "东乡族",
            "高山族",
            "拉祜族",
            "水族",
            "佤族",
            "纳西族",
            "羌族",
            "土族",
            "仫佬族",
            "锡伯族",
            "柯尔克孜族",
            "达斡尔族",
            "景颇族",
            "毛南族",
            "撒拉族",
            "布朗族",
            "塔吉克族",
            "阿昌族",
            "普米族",
            "鄂温克族",
            "怒族",
            "京族",
            "基诺族",
            "德昂族",
            "保安族",
            "俄罗斯族",
            "裕固族",
            "乌孜别克族",
            "门巴族",
            "鄂伦春族",
            "独龙族",
            "塔塔尔族",
            "赫哲族",
            "珞巴族"
        )

        /**
         * These three lists start empty, so every getCity* lookup returns default CityBean values
         * until a caller fills or replaces them. Because they are vars, a list can be swapped for
         * a new one between two lookups.
         */
        var provinceList: MutableList<CityBean> =
            ArrayList<CityBean>()//省份列表

        var cityList: MutableList<CityBean> = ArrayList<CityBean>()//城市列表

        var areaList: MutableList<CityBean> = ArrayList<CityBean>()//区县列表

        //--------------------------------------------------------------------
        fun getCityNameForCode(code: Int, level: Int): String {
            // Level 1 searches provinces, 2 cities and 3 areas; any other level, such as 0 or 4,
            // falls back to provinces. Each branch filters the whole list and takes the first
            // match, so with duplicate codes the earliest entry wins. For example, level 2 with a
            // code that exists only in provinceList finds nothing and yields the name of a new
            // CityBean().
            val cityBean: String = when (level) {
                1 -> {
                    provinceList.filter { it.code == code }.let {
                        if (it.isNotEmpty()) {
                            it[0].name
                        } else {
                            // On a miss, the name comes from a freshly built CityBean. The result
                            // is therefore whatever that class defaults to, rather than null or an
                            // exception.
                            CityBean().name
                        }
                    }
                }

                2 -> {
                    cityList.filter { it.code == code }.let {
                        if (it.isNotEmpty()) {
                            it[0].name
                        } else {
                            CityBean().name
                        }
                    }
                }

                3 -> {
                    areaList.filter { it.code == code }.let {
                        if (it.isNotEmpty()) {
                            it[0].name
                        } else {
                            CityBean().name
                        }
                    }
                }

                else -> {
                    // This branch is identical to the level 1 branch; keep the two in step when
                    // changing either.
                    provinceList.filter { it.code == code }.let {
                        if (it.isNotEmpty()) {
                            it[0].name
                        } else {
                            CityBean().name
                        }
                    }
                }
            }
            return cityBean
        }

        /**
         * Uses the same level rules as getCityNameForCode but returns the matching element itself,
         * so changing its fields changes the entry held in the list. A miss returns a new CityBean
         * on every call, never a shared one.
         */
        fun getCityBeanForCode(code: Int, level: Int): CityBean {
            val cityBean: CityBean = when (level) {
                1 -> {
                    provinceList.filter { it.code == code }.let {
                        if (it.isNotEmpty()) {
                            it[0]
                        } else {
                            CityBean()
                        }
                    }
                }

                2 -> {
                    cityList.filter { it.code == code }.let {
                        if (it.isNotEmpty()) {
                            it[0]
                        } else {
                            CityBean()
                        }
                    }
                }

                3 -> {
                    areaList.filter { it.code == code }.let {
                        if (it.isNotEmpty()) {
                            it[0]
                        } else {
                            CityBean()
                        }
                    }
                }

                else -> {
                    provinceList.filter { it.code == code }.let {
                        if (it.isNotEmpty()) {
                            it[0]
                        } else {
                            CityBean()
                        }
                    }
                }
            }
            return cityBean
        }

        /**
         * Matches by substring with String.contains, which is case sensitive. A partial name
         * returns the code of the first entry whose name contains it. An empty name is contained
         * in every name, so it returns the first entry's code whenever the list is not empty.
         * Unlike the code lookups, several different names can resolve to one entry.
         */
        fun getCityCodeForName(name: String, level: Int): Int {
            val cityBean: Int = when (level) {
                1 -> {
                    provinceList.filter { it.name.contains(name) }.let {
                        if (it.isNotEmpty()) {
                            it[0].code
                        } else {
                            // A miss yields the code of a default CityBean, which a caller cannot
                            // tell apart from a real entry that has the same code.
                            CityBean().code
                        }
                    }
                }

                2 -> {
                    cityList.filter { it.name.contains(name) }.let {
                        if (it.isNotEmpty()) {
                            it[0].code
                        } else {
                            CityBean().code
                        }
                    }
                }

                3 -> {
                    areaList.filter { it.name.contains(name) }.let {
                        if (it.isNotEmpty()) {
                            it[0].code
                        } else {
                            CityBean().code
                        }
                    }
                }

                else -> {
                    provinceList.filter { it.name.contains(name) }.let {
                        if (it.isNotEmpty()) {
                            it[0].code
                        } else {
                            CityBean().code
                        }
                    }
                }
            }
            return cityBean
        }

        /**
         * 平台规则
         */
        val platformMap = mutableMapOf<String, PlatformRuleBean>()//平台规则


        var friendNotice = ""


        /**
         * 用来记录视频广场引导层是否展示
         */
        const val SP_SHOW_VIDEOSHOW_GUIDE: String = "videoshow_guide"


        /**
         * 我的信息
         */
        const val SP_MY_INFO: String = "myInfo"


        /**
         * 登录信息
         */
        const val SP_LOGIN_INFO: String = "loginInfo"

        /**
         * 定位信息
         */
        const val SP_LOCATION_INFO: String = "locationInfo"

        /**
         * 本地权限
         */
        const val SP_LOCAL_PERMISSION: String = "permission_request"

        /**
         * 关闭首页的Banner
         */
        const val SP_CLOSE_HOME_BANNER: String = "close_home_banner"

        /**
         * 关闭聊天页的首充Banner
         */
        const val SP_CLOSE_CHAT_FIRST_RECHARGE: String = "close_chat_first_recharge_banner"

        /**
         * pushBean 传过来的信息
         */
        const val PUSH_BEAN: String = "pushBean"

        /////////////////////////////////////////////////////////////
        /// ========================== 页面路径 =============================
        /**
         * 登录
         */
        const val PATH_LOGIN = "/login/UserLoginActivity"

        /**
         * 登录完善资料
         */
        const val PATH_LOGIN_PERFECT_DATA = "/login/PerfectDataActivity"

        /**
         * 登录绑定手机
         */
        const val PATH_LOGIN_BIND_MOBILE = "/login/LoginBindMobileActivity"
        /**
         * 登录首页
         */
        const val PATH_LOGIN_HOME = "/login/LoginHomeActivity"

        /**
         * 登录,短信登录
         */
        const val PATH_LOGIN_SMS = "/login/LoginSmsActivity"

        /**
         * 主页
         */
        const val PATH_MAIN = "/app/MainActivity"

        /**
         * Splash 页面
         */
        const val PATH_SPLASH = "/app/SplashActivity"

        /**
         * WEBVIEW 页面
         */
        const val PATH_WEBVIEW = "/common/WebViewActivity"

        /**
         * WebViewContent
         */
        const val PATH_WEBVIEW_CONTENT = "/common/WebViewContentActivity"


        /**
         * 通话主页
         */
        const val PATH_MESSAGE_TRTC_CALL = "/message/CallActivity"


        /**
         * 视频聊天
         */
        const val PATH_MESSAGE_TRTC_VIDEO = "/message/TRTCVideoCallActivity"


        /**
         * 音频聊天
         */
        const val PATH_MESSAGE_TRTC_AUDIO = "/message/TRTCAudioCallActivity"
        /**
         * 聊天
         */
        const val PATH_MESSAGE_CHAT = "/message/ChatActivity"

        /**
         * 消息
         */
        const val PATH_MESSAGE_MESSAGE = "/message/MessageActivity"


        /**
         * 消息详情
         */
        const val PATH_MESSAGE_MESSAGE_DETAILS = "/message/MessageDetailsActivity"

        /**
         * 互动消息
         */
        const val PATH_MESSAGE_INTERACTIVE_MESSAGE = "/message/InteractiveMessageActivity"

        /**
         * 修改我的好友备注名
         */
        const val PATH_MESSAGE_EDIT_FRIEND_REMARK = "/message/EditFriendRemarkActivity"

        /**
         * 我的黑名单
         */
        const val PATH_MESSAGE_BLACK = "/message/BlackActivity"

        /**
         * 好友信息
         */
        const val PATH_MESSAGE_FRIEND_PROFILE = "/message/FriendProfileActivity"

        /**
         * 活跃值
         */
        const val PATH_MESSAGE_ACTIVE_VALUE = "/message/ActiveValueActivity"

        /**
         * 极速匹配通话
         */
        const val PATH_MESSAGE_CALL_QUICK_MATING = "/message/CallQuickMatingActivity"

        /**
         * 搜索
         */
        const val PATH_SEARCH = "/home/SearchActivity"
        /**
         * 搜索结果
         */
        const val PATH_SEARCH_RESULT = "/home/SearchResultActivity"

        /**
         * 个人主页-详情
         */
        const val PATH_PERSONAL_DETAILS = "/home/PersonalDetailsActivity"

        /**
         * 个人主页-动态
         */
        const val PATH_PERSONAL_DETAILS_DYNAMIC = "/home/PersonalDynamicActivity"

        /**
         * 个人主页-礼物
         */
        const val PATH_PERSONAL_GIFT = "/home/PersonalGiftActivity"


        /**
         * 话题详细
         */
        const val PATH_TOPIC_DETAILS = "/home/TopicDetailsActivity"

        /**
         * 动态详细
         */
        const val PATH_DYNAMIC_DETAILS = "/dynamic/DynamicDetailsActivity"


        /**
         * 视频动态详细
         */
        const val PATH_DYNAMIC_VIDEO_DETAILS = "/dynamic/DynamicVideoDetailsActivity"

        /**
         * 发布动态
         */
        const val PATH_PUBLISH_DYNAMIC_MENU = "/dynamic/PublishDynamicMenuActivity"

        /**
         * 发布动态图片
         */
        const val PATH_PUBLISH_PICTURE = "/dynamic/PublishDynamicPictureActivity"

        /**
         * 发布动态,视频
         */
        const val PATH_PUBLISH_VIDEO = "/dynamic/PublishDynamicVideoActivity"

        /**
         * 发布动态,选择地址
         */
        const val PATH_PUBLISH_SELECT_ADDRESS = "/dynamic/PublishDynamicSelectAddressActivity"

        /**
         * 发布动态,选择话题
         */
        const val PATH_PUBLISH_SELECT_TOPIC = "/dynamic/PublishDynamicSelectTopicActivity"

        /**
         * 发布动态,选择@人
         */
        const val PATH_PUBLISH_SELECT_AT_PEOPLE = "/dynamic/PublishDynamicSelectAtPeopleActivity"

        /**
         * 视频播放
         */
        const val PATH_PLAY_VIDEO = "/common/VideoPlayActivity"

        /**
         * 选择城市
         */
        const val PATH_SELECT_CITY = "/common/SelectCityActivity"

        /**
         *  视频录制
         */
        const val PATH_VIDEO_RECORD_DATA = "/dynamic/TCVideoRecordActivity"

        /**
         *  视频秀详情
         */
        const val PATH_VIDEO_SHOW_DETAILS = "/videoshow/VideoShowDetailsActivity"

        /**
         * 视频录制入口
         */
        const val PATH_VIDEO_RECORD_MAIN_DATA = "/videorecord/TCSplashActivity"


        /**
         * 视频录制(我的)
         */
        const val PATH_VIDEO_RECORD_DATA2 = "/mine/VideoRecordActivity"


        /**
         * 动态发布-拍摄
         */
        const val PATH_CS_VIDEO_RECORD_DATA = "/dynamic/CS_VideoRecordActivity"


        /**
         * 动态发布-预览
         */
        const val PATH_PUBLISH_DYNAMIC_VIDEO_PREVIEW = "/dynamic/VideoPreviewActivity"

        /**
         * 举报
         */
        const val PATH_REPORT = "/common/ReportActivity"


        /**
         * 聊天设置跳转弹框 - Dialog
         */
        const val PATH_MINE_ALERT_CHATSETTING = "/mine/JumpChatSettingDialogActivity"


        /**
         * 隐身用户列表
         */
        const val PATH_MINE_INVISIBLE_ONLINELIST = "/mine/InvisibleOnLineListActivity"


        /**
         * 我的收藏动态 列表
         */
        const val PATH_MINE_MY_COLLECT_DYNAMIC = "/mine/MyCollectDynamicActivity"


        /**
         * 我的点赞动态 列表
         */
        const val PATH_MINE_MY_LIKE_DYNAMIC = "/mine/MyLikeDynamicActivity"


        /**
         * 我的视频列表
         */
        const val PATH_MINE_MY_TRICK_VIDEO = "/mine/MyTrickVideoActivity"


        /**
         * 我的道具
         */
        const val PATH_MINE_MY_PROPS = "/mine/MyPropsActivity"


        /**
         * VIP特权
         */
        const val PATH_MINE_VIP_PRIVILEGE = "/mine/VipPrivilegeActivity"


        /**
         * 美颜配置
         */
        const val PATH_MINE_BEAUTY_SETTINGS = "/mine/BeautySettingsActivity"


        /**
         * 申诉解封
         */
        const val PATH_MINE_HELP_APPEAL = "/mine/AppealUnsealActivity"

        /**
         * 签约网页
         */
        const val PATH_MINE_SIGN_ON_WEBVIEW = "/mine/SignOnWebViewActivity"

        /**
         * 签约
         */
        const val PATH_MINE_SIGN_ON = "/mine/SignOnActivity"

        /**
         * 用户分析信息
         */
        const val PATH_MINE_USER_ANALYZEINFO = "/mine/UserAnalyzeInfoActivity"

        /**
         * 我的钱包账单
         */
        const val PATH_MINE_MY_WALLET_BILLS_RECORD = "/mine/MyWalletBillsRecordActivity"


        /**
         * 我的钱包提款
         */
        const val PATH_MINE_MY_WALLET_WITHDRAWAL = "/mine/WithdrawalActivity"

        /**
         * 提款成功
         */
        const val PATH_MINE_MY_WALLET_WITHDRAWAL_SUCCESS = "/mine/WithdrawalSuccessActivity"

        /**
         * 特惠专区视频
         */
        const val PATH_MINE_PREFERENTIAL_ZONE_VIDEO = "/mine/PreferentialZoneVideoActivity"


        /**
         * 积分账单记录
         */
        const val PATH_MINE_MY_INTEGRAL_BILLS_RECORD = "/mine/MyIntegralBillsRecordActivity"

        /**
         * 我的积分
         */
        const val PATH_MINE_MY_INTEGRAL = "/mine/MyIntegralActivity"


        /**
         * 意见反馈记录
         */
        const val PATH_MINE_HELP_FEEDBACK_RECORD = "/mine/FeedbackRecordActivity"

        /**
         * 意见反馈
         */
        const val PATH_MINE_HELP_FEEDBACK = "/mine/FeedbackActivity"

        /**
         * 帮助中心
         */
        const val PATH_MINE_HELP_CENTER = "/mine/HelpCenterActivity"

        /**
         * 打招呼语音
         */
        const val PATH_MINE_GREETINGS_VOICE = "/mine/GreetingsVoiceActivity"

        /**
         * 打招呼图片
         */
        const val PATH_MINE_GREETINGS_PICTURE = "/mine/GreetingsPictureActivity"

        /**
         * 打招呼文字
         */
        const val PATH_MINE_GREETINGS_WORD = "/mine/GreetingsWordActivity"


        /**
         * 问候设置
         */
        const val PATH_MINE_GREETINGS_SETTINGS = "/mine/GreetingsSettingsActivity"

        /**
         * 聊天设置
         */
        const val PATH_MINE_CHAT_SETTINGS = "/mine/ChatSettingsActivity"

        /**
         * 主播收费设置
         */
        const val PATH_MINE_ANCHOR_COST_SETTINGS = "/mine/AnchorCostSettingsActivity"
        /**
         * 收费设置-语音聊天
         */
        const val PATH_MINE_ANCHOR_COST_SETTINGS_VOICE = "/mine/AnchorCostVoiceActivity"

        /**
         * 收费设置-视频聊天
         */
        const val PATH_MINE_ANCHOR_COST_SETTINGS_VIDEO = "/mine/AnchorCostVideoActivity"

        /**
         * 收费设置-聊天
         */
        const val PATH_MINE_ANCHOR_COST_SETTINGS_CHAT = "/mine/AnchorCostChatActivity"


        /**
         * 收费设置-加好友
         */
        const val PATH_MINE_ANCHOR_COST_SETTINGS_ADD_FRIEND = "/mine/AnchorCostAddFriendActivity"

        /**
         * 搭讪模板
         */
        const val PATH_MINE_ACCOST_TEMPLATE = "/mine/AccostTemplateActivity"

        /**
         * 搭讪模板-添加模板
         */
        const val PATH_MINE_ADD_ACCOST_TEMPLATE = "/mine/AddAccostTemplateActivity"

        /**
         * 通话封面设置
         */
        const val PATH_MINE_CALL_COVER = "/mine/ChatCallCoverActivity"

        /**
         * 我的相亲音频
         */
        const val PATH_MINE_DATE_MY_DATA_AUDIO = "/mine/MyBlindDateAudioActivity"

        /**
         * 我的相亲视频
         */
        const val PATH_MINE_DATE_MY_DATA_VIDEO = "/mine/MyBlindDateVideoActivity"

        /**
         * 装扮
         */
        const val PATH_MINE_DRESS_UP = "/mine/DressUpActivity"

        /**
         * 个人动态草稿
         */
        const val PATH_MINE_MY_DYNAMIC_DRAFT = "/mine/MyDraftActivity"

        /**
         * 个人动态
         */
        const val PATH_MINE_MY_DYNAMIC = "/mine/MyDynamicActivity"


        /**
         * 消息提醒设置
         */
        const val PATH_MINE_MSGALERT_SETTINGS = "/mine/NewMsgAlertActivity"

        /**
         * 我的关注
         */
        const val PATH_MINE_MY_FOLLOW = "/mine/MyFollowActivity"

        /**
         * 我的粉丝
         */
        const val PATH_MINE_MY_FANS = "/mine/MyFansActivity"

        /**
         * 邀请记录
         */
        const val PATH_MINE_INVITE_RECORD = "/mine/InviteRecordActivity"

        /**
         * 邀请好友
         */
        const val PATH_MINE_INVITE = "/mine/InviteActivity"

        /**
         * 我的礼物
         */
        const val PATH_MINE_MY_BEAN = "/mine/MyBeanActivity"
        /**
         * 抽奖页面
         */
        const val PATH_MINE_TASK_LOTTERY = "/mine/LotteryActivity"

        /**
         * 任务中心
         */
        const val PATH_MINE_TASK_CENTER = "/mine/TaskCenterActivity"

        /**
         * 收款账号
         */
        const val PATH_MINE_PAYMENT_ACCOUNT = "/mine/PaymentAccountActivity"

        /**
         * 兴趣
         */
        const val PATH_MINE_INTERESTED = "/mine/InterestedActivity"

        /**
         * 设置
         */
        const val PATH_MINE_SETTINGS = "/mine/SettingsActivity"

        /**
         * 设置 实人信息认证
         */
        const val PATH_MINE_PERSONAL_REAL_PEOPLE_AUTHENTICATION = "/mine/RealPeopleAuthenticationActivity"

        /**
         * 设置 实人信息认证结果
         */
        const val PATH_MINE_PERSONAL_REAL_PEOPLE_AUTHENTICATION_RESULT = "/mine/RealPeopleAuthenticationResultActivity"

        /**
         * 设置 实人人脸信息认证
         */
        const val PATH_MINE_PERSONAL_REAL_PEOPLE_FACE_RECOGNITION = "/mine/PersonalRealPeopleFaceRecognitionActivity"
        /**
         * 设置 隐私设置
         */
        const val PATH_MINE_SETTINGS_PRIVACY = "/mine/SettingsPrivacyActivity"

        /**
         * 设置 关于我们
         */
        const val PATH_MINE_SETTINGS_ABOUTUS = "/mine/AboutUsActivity"

        /**
         * 设置 帐号注销
         */
        const val PATH_MINE_SETTINGS_WRITE_OFF = "/mine/SettingsWriteOffActivity"

        /**
         * 未成年人模式设置
         */
        const val PATH_MINE_SETTINGS_TEENS_SWITCH = "/mine/TeensSettingActivity"

        /**
         * 账户设置
         */
        const val PATH_MINE_SETTINGS_ACCOUNT = "/mine/SettingsAccountActivity"

        /**
         * 更换手机号码 - 一
         */
        const val PATH_MINE_CHANGE_PHONE_ONE = "/mine/ChangePhoneOneActivity"

        /**
         * 更换手机号码 - 二
         */
        const val PATH_MINE_CHANGE_PHONE_TWO = "/mine/ChangePhoneTwoActivity"

        /**
         * 个人信息/用户编辑信息
         */
        const val PATH_MINE_PERSONAL_DATA = "/mine/PersonalDataActivity"

        /**
         * 个人信息/个性签名
         */
        const val PATH_MINE_PERSONAL_SIGNATURE = "/mine/PersonalSignatureActivity"

        /**
         * 活体检测
         */
        const val PATH_MINE_PERSONAL_FACE_LIVENESS = "/mine/FaceLivenessActivity"


        /**
         * 个人信息/人脸识别设置
         */
        const val PATH_MINE_PERSONAL_FACE_RECOGNITION = "/mine/PersonalFaceRecognitionActivity"
        /**
         * 个人昵称设置
         */
        const val PATH_MINE_PERSONAL_NICKNAME = "/mine/PersonalNicknameActivity"

        /**
         * 个人认证
         */
        const val PATH_MINE_PERSONAL_AUTHENTICATION = "/mine/PersonalAuthenticationActivity"

        /**
         * 个人故乡设置
         */
        const val PATH_MINE_PERSONAL_HOMETOWN = "/mine/PersonalHometownActivity"

        const val IS_OFFLINE_PUSH_JUMP = "is_offline_push"//关闭app,离线推送跳转

        //--------------------------------------------------------------------
        const val ADD_FAST_REPLY = "addFastReply"
        /**
         * A key only identifies an entry. Two constants holding the same string address the same
         * stored value or event, so search the existing values before adding a key. Generic values
         * such as "value", "type" and "name" below are especially easy to repeat.
         */
        const val EXAMINE_OPEN = "examineOpen"
        const val FRIEND_RELATIONSHIP = "friendRelationship"
        const val MESSAGE_GET_CP = "messageGetCp"
        const val THIRD_LOGIN = "thirdLogin"
        const val WX_LOGIN_CODE = "wxLoginCode"
        const val SELECT_CITY = "selectCity"
        const val CLEAN_MESSAGE = "cleanMessage"
        const val REVOKE_MESSAGE = "revokeMessage"
        const val CITY = "city"
        const val PROVINCE = "province"
        const val AREA = "area"
        const val NOTICE_TO_DYNAMIC = "noticeToDynamic"
        const val MINE_TO_MY_DYNAMIC = "mineToMyDynamic"
        const val MINE_TO_FRIEND = "mineToFriend"
        const val ALIPAY = "alipay"
        const val CHAT_INFO = "chatInfo"
        const val ID_CARD = "idCard"
        const val SELECT = "select"
        const val TO_SEARCH = "toSearch"
        const val LAST_REQUIRE_TIME = "last_require_time"

        /**
         * 登陆授权页关闭登陆页
         */
        const val LOGIN_AUTH_EXITWEBACT = "loginExitWebAct"

        /**
         * 获取最后一次登陆信息的标识（欢迎回来
         */
        const val LAST_LOGIN_MY_HEAD = "lastLoginTimeMyHead"
        const val LAST_LOGIN_TIME_SIGN = "lastLoginTimeSign"
        const val LAST_LOGIN_TODAYFATE = "lastLoginTimeTodayFate"
        const val LAST_LOGIN_TIME_NOTICE = "lastLoginTimeNotice"
        const val LAST_LOGIN_TIME_VERSION = "lastLoginTimeVersion"
        const val LAST_REFRESH_CONVERSATION_FG_TIME = "LAST_REFRESH_CONVERSATION_FG_TIME"
        const val UUID = "uuid"
        const val VALUE = "value"
        const val SEX = "sex"
        const val TYPE = "type"
        const val NAME = "name"

        /**
         * An in-memory flag that is false at start-up; nothing in Constants persists it.
         */
        var haveNewVersion = false

        var needCloseCallDialog = false  // 对方挂断时是否需要关闭通话弹窗

        /**
         * Matching uses the exact value "isClostCamera", which differs from the constant's name.
         * Readers and writers must go through the constant or use that exact spelling.
         */
        const val IS_CLOSE_CAMERA = "isClostCamera"


        //--------------------------------------------------------------------- Home
        const val HOME_NUMBER_DATA = "home_number_data"
        const val HOME_AGE_FILTER_DIALOG = "home_age_filter_dialog"

        //--------------------------------------------------------------------- MINE
        const val MINE_CLICK_ANALYZE = -1//点击分析
        /**
         * Click codes are matched by value, not by declaration order: 5 is listed before 4, and
         * ANALYZE uses -1. The values in use are -1 and 1 to 13, so a new code must avoid all of
         * them.
         */
        const val MINE_CLICK_DYNAMIC = 1//点击动态
        const val MINE_CLICK_WALLET = 2//点击我的钱包
        const val MINE_CLICK_BEAN = 3//点击礼物
        const val MINE_CLICK_TASK = 5//点击任务
        const val MINE_CLICK_RECEIVE_CASH = 4//点击领取现金
        const val MINE_CLICK_DRESS_UP = 6//点击装扮
        const val MINE_CLICK_HELP = 7//点击帮助
        const val MINE_CLICK_INTERESTED = 8//点击兴趣
        const val MINE_CLICK_PRIVACY_AGREEMENT = 9//查看隐私协议
        const val MINE_CLICK_CHAT_SETTINGS = 10//点击聊天设置
        const val MINE_CLICK_SETTINGS = 11
        const val MINE_CLICK_PROPS = 12

        const val MINE_CLICK_PREFERENTIAL_ZONE = 13//特惠专区
        const val HW_SET_RANDOM_TIME: String = "HW_MatchMaker_Time"
        const val HW_USER_SET_RANDOM = "HW_User_SetRandom"

        //--------------------------------------------------------------------- chat_more_click
        const val CHAT_MORE_CLICK_VOICE_AND_VIDEO = 1
        /**
         * These run from 1 to 10 without gaps. The same numbers mean other things in MINE_CLICK_
         * and DIALOG_CLICK_, so a handler must know which set it is receiving.
         */
        const val CHAT_MORE_CLICK_VOICE = 2
        const val CHAT_MORE_CLICK_VIDEO = 3
        const val CHAT_MORE_CLICK_PHOTOGRAPH = 4
        const val CHAT_MORE_CLICK_ALBUM = 5
        const val CHAT_MORE_CLICK_GIFT = 6
        const val CHAT_MORE_CLICK_SMS = 7
        const val CHAT_MORE_CLICK_TRUE_WORDS = 8
        const val CHAT_MORE_CLICK_FAST_REPLY = 9
        const val CHAT_MORE_CLICK_INVITE_VIDEO_CHAT = 10

        //--------------------------------------------------------------------- dialog_click
        const val DIALOG_CLICK_CANCEL = 1 //选择取消

        const val DIALOG_CLICK_CONFIRM = 2//选择确认
        const val DIALOG_CLICK_DISMISS = 3//关闭
        const val DIALOG_CLICK_REPORT = 4//选择举报
        /**
         * DIALOG_CLICK_ uses 1 to 4, and SHARE_DIALOG_CLICK_TYPE_ uses 1 to 3 and 6 to 9. So 1
         * means cancel in one set and the user entry in the other, and 4 and 5 are unused in the
         * share set.
         */
        const val SHARE_DIALOG_CLICK_TYPE_USER = 1//点击用户
        const val SHARE_DIALOG_CLICK_TYPE_WECHAT = 2//选择微信好友
        const val SHARE_DIALOG_CLICK_TYPE_WECHAT_CIRCLE = 3//选择微信朋友圈
        const val SHARE_DIALOG_CLICK_TYPE_COLLECT = 6//选择收藏
        const val SHARE_DIALOG_CLICK_TYPE_DOWNLOAD = 7//选择下载
        const val SHARE_DIALOG_CLICK_TYPE_REPORT = 8//选择举报
        const val SHARE_DIALOG_CLICK_TYPE_DELETE = 9//选择删除
        const val TESTIMG_URL = "https://cdn.pixabay.com/photo/2018/09/23/18/30/drop-3698073__340.jpg"


        //========================== 事件 =============================

        /**
         * 刷新好友列表
         */
        const val REFRESH_FRIEND_LIST = "refreshFriendList"
        const val COVER_PATH = "coverPath"

        /**
         * 选择地点
         */
        const val SELECT_ADDRESS = "selectAddress"

        /**
         * 聊天中点击动态
         */
        const val CLICK_CHAT_DYNAMIC = "clickChatDynamic"

        /**
         * 首次签到引导
         */
        const val FIRST_SIGN_OPEN_ACCOSTED = "firstSignOpenGuide"

        /**
         * 首次签到引导
         */
        const val FIRST_SIGN_OPEN_GUIDE = "firstSignOpenGuide"

        /**
         * 选择@人
         */
        const val SELECT_AT_PEOPLE = "selectAtPeople"

        /**
         * 选择话题
         */
        const val SELECT_TOPIC = "selectTopic"

        /**
         * 刷新搭讪模板
         */
        const val REFRESH_ACCOST_TEMPLATE = "refreshAccostTemplate"

        /**
         * 聊天提示中点击通话
         */
        const val CLICK_CHAT_TIP_CALL = "click_chat_tip_call"

        /**
         * 首次打开应用
         */
        const val FIRST_OPEN_APP = "firstOpenApp"

        /**
         * 刷新余额
         */
        const val REFRESH_BALANCE = "refreshBalance"

        /**
         * 删除好友
         */
        const val DELETE_FRIEND = "deleteFriend"

        /**
         * 编辑好友备注名称
         */
        const val EDIT_FRIEND_REMARK = "editFriendRemark"

        /**
         * 点击真心话选项
         */
        const val CLICK_TRUE_WORDS_OPTION = "clickTrueWordsOption"

        const val REGET_PM_ACTIVITY = "ReGetPmActivity"

        /**
         * 快捷回复
         */
        const val SEND_FAST_REPLY = "sendFastReply"


        /**
         * 邀请语音视频通话 -->同意
         */
        const val INVITE_GIFT_AGREE = "inviteGiftAgree"

        /**
         * 邀请语音视频通话 -->拒绝
         */
        const val INVITE_GIFT_REFUSE = "inviteGiftRefuse"

        /**
         * 活体检测成功
         */
        const val FACE_LIVENESS_SUCCESS = "faceLivenessSuccess"

        /**
         * 邀请语音视频通话 -->同意(Dialog视图)
         */
        const val INVITE_GIFT_AGREE_OF_DIALOG = "inviteGiftAgreeOfDialog"

        /**
         * 礼物消息中点击赠送
         */
        const val CLICK_GIFT_MESSAGE_SEND = "click_gift_message_tip"

        /**
         * 更新用户页面
         */
        const val UPDATE_USER_DETAILS = "updateUserDetails"

        /**
         * 邀请语音视频通话 -->拒绝(Dialog视图)
         */
        const val INVITE_GIFT_REFUSE_OF_DIALOG = "inviteGiftRefuseOfDialog"

        /**
         * 群组
         */
        const val GROUP_COME_IN = "groupComeIn"
        const val GROUP_NOTICE = "groupNotice"

        /**
         * 去申请权限
         */
        const val CLICK_NO_PERMISSION = "toApplyPermission"

        /**
         * 消息发送失败,余额不足
         */
        const val MESSAGE_SEND_FAIL_NO_BEAN = "messageSendFailNoBean"

        /**
         * 图片点击-->查看图片
         */
        const val CLICK_MESSAGE_PICTURE = "clickMessagePicture"

        /**
         * 删除搭讪模板
         */
        const val DELETE_ACCOST_TEMPLATE = "deleteAccostTemplate"

        /**
         * 用户授权
         */
        const val USER_AUTHORIZE = "USER_AUTHORIZE"

        /**
         * 清空聊天记录
         */
        const val CLEAN_CHAT_HISTORY = "cleanChatHistory"

        /**
         * 点击男用户新消息
         */
        const val CLICK_BOY_NEW_MESSAGE = "clickBoyNewMessage"

        /**
         * 清除每个男的消息内容
         */
        const val CLEAN_BOY_NEW_MESSAGE = "cleanBoyNewMessage"

        /**
         * 清除所有男用户新消息
         */
        const val CLEAN_ALL_BOY_NEW_MESSAGE = "cleanAllBoyNewMessage"

        /**
         * 提现成功
         */
        const val WITHDRAWAL_SUCCESS = "withdrawalSuccess"

        /**
         * 礼物相关
         */
        const val CLICK_GROUP_GIFT_SEND = "click_group_gift_send"
        const val CLICK_GROUP_GIFT_LOOK = "click_group_gift_look"
        const val CLICK_GIFT_MESSAGE_LOOK = "click_gift_message_look"
        const val CLICK_GIFT_PLAY = "click_gift_play"
        const val CLICK_CHAT_AWARD_GIFT = "click_chat_award_gift"

        /*通话中赠送礼物*/
        const val CALL_SEND_GIFT = "callSendGift"

        /**
         * 已经展示过未成年人弹窗?
         */
        const val HasShowTeenDialog = "HasShowTeenDialog"
        const val SHOW_ALERT_TEENAGERS = "Show_Teen_Dialog"
        const val CLICK_SWITCH_TEENS = "switch_teens_model"


        /**
         * 极速速配轮询监听
         */
        const val AVCALL_CANCEL = "avCallCancel"
        const val AVCALL_MATCHING = "avCallMatching"
        const val AVCALL_AFTER_CALLED = "avCallAfterCall"
        const val AVCALLForChatAct = "avCall2ChatAct"
        const val AVCALLReShowFromChatAct = "avCallFromAct"
        const val QuickMating_FINISH = "QuickMating_FINISH"
        const val REFRESH_DYNAMIC_ZAN = "refresh_dynamic_Zan_commen"
        const val REFRESH_MESSAGE_LIST = "RereshMessage_list"
        const val REFRESH_USER_CP = "refreshUserCpValue"
        const val REFRESH_MONEY_INFO = "Refresh_User_MoneyInfo"
        const val LV_MEMBER = "lvMember"
        const val MONEY = "money"
        const val FIRST_GET_VERSION = "firstGetVersion"
        const val COMMIT_LOGIN_INFO = "commitLogin_info"
        const val REFRESH_USERINFO_AFTER_LOTTERY = "refreshUserInfoAfterLottery"

        /**
         * The oaid and imei vars above hold values in memory, while these are separate string
         * keys. Nothing in Constants copies values between the two.
         */
        const val OAID_VALUE = "OaidInfo"
        const val OPPO_ADID_VALUE = "oppo_adId"
        const val IMEI_VALUE = "ImeiInfo"
        const val TEENS_PASSWORD = "teens_password"
        const val TEENS_PASSWORD_VALUE = "teens_password_value"
        /**
         * Read by isTeenOn: only the stored string "1" turns teen mode on, so a writer must store
         * exactly "1" for on.
         */
        const val TEENS_SWITCH = "teens_switch"


        /**
         * 基础配置+本地配置
         */
        const val LOCAL_FILTER_SETTING = "LOCAL_FILTER_SETTING"
        const val LOCAL_FILTER_TYPE_SETTING = "LOCAL_FILTER_TYPE_SETTING"
        const val LOCAL_MEIYAN_SETTING = "LOCAL_MEIYAN_SETTING"
        const val LOCAL_MEIYAN_DATA_SETTING = "LOCAL_MEIYAN_DATA_SETTING"
        const val LOCAL_ANALYZE_DATA = "local_analyze_data"
        const val LOCAL_DEVICEID = "LOCAL_DEVICEID"


        /**
         * 第一次获取权限
         */
        const val FIRST_CHECK_PERMISSION_APP = "firstGetOAIDInfoApp"

        const val INDEX = "index"
        const val SP_STATUS = "status"
        /**
         * TYPE_CALL is 2 and TYPE_BEING_CALLED is 1, the reverse of their declaration order.
         * Compare against the names rather than hard-coded numbers.
         */
        const val TYPE_CALL = 2
        const val TYPE_BEING_CALLED = 1

        /**
         * 通话用户参数
         */
        const val PARAM_USER = "user_model"
        const val PARAM_BEINGCALL_USER = "beingcall_user_model"

        /**
         * 个性化推荐
         */
        const val PERSONALIZATION = "personalization"

        /**
         * 推荐到附近Tag
         */
        const val PUSH_TO_NEARBY = "pushToNearby"

        /**
         * 通话及甜蜜卡
         */
        const val CALL_END_SWEET_CARD_USED = "call_end_sweet_card_used"
        const val CALL_FORMAL_STARTED = "call_formal_started"
        const val CALL_TYPE = "callType"
        const val CARD_COUNT = "cardCount"
        const val SWEET_CARD_COUNT = "sweetCardCount"
        const val SWEET_CARD_DISCOUNT = "sweetCardDiscount"

        /**
         * 收款及支付
         */
        const val PAYMENT_ACCOUNT_TYPE_ALIPAY = 1
        const val PAYMENT_ACCOUNT_TYPE_BANK_CARD = 2
        const val PAYMENT_BANK_BRANCH = "paymentBankBranch"
        const val PAYMENT_BANK_NAME = "paymentBankName"
        const val PAYMENT_CHANNEL = "paymentChannel"
        /**
         * The two payment sets number the same methods differently: ALIPAY is 1 as an account type
         * but 2 as a channel, and BANK_CARD is 2 versus 3. For example, account type 2 (bank card)
         * read as a channel selects PAYMENT_CHANNEL_ALIPAY.
         */
        const val PAYMENT_CHANNEL_ALIPAY = 2
        const val PAYMENT_CHANNEL_BANK_CARD = 3
        const val CURRENT_ORDER_MONEY = "Order_Pay_Money"
        const val IS_PAYBY_FOR_REGISTER = "PayAfterRegister"
        const val IS_PREFERENTIAL = "is_preferential"
        const val SHOW_RECHARGE_DIALOG = "showRechargeDialog"

        /**
         * WebView 参数
         */
        const val KEY_WEBVIEW_IS_SHOWTITLE = "KEY_WEBVIEW_IS_SHOWTITLE"
        const val KEY_WEBVIEW_PATH = "KEY_WEBVIEW_PATH"
        const val KEY_WEBVIEW_TITLE = "KEY_WEBVIEW_TITLE"

        /**
         * 消息提醒及美颜设置
         */
        const val SET_BEAUTY_FINISH_ACTIVITY = "setBeautyFinishActivity"
        const val SET_BEAUTY_ONE_KEY = "setBeautyOneKey"
        const val SET_IS_MSG_ALERT_MUSIC = "IsMsgShowMusic"
        const val SET_IS_MSG_ALERT_VIBRATION = "IsMsgShowVibra"
        const val SET_IS_YUELAOQIANXIAN = "IsYueLaoLine"
        const val SET_YUELAOLINE = "setYueLaoQianXian"

        const val CODE = "code"
        const val Click_TIME_MSG = "Click_TIME_MSG"
        const val DETAILS_ID = "detailsId"
        /**
         * A compile-time Boolean. Being const, it is inlined, so any branch on it is fixed at
         * build time and cannot be toggled while the app runs.
         */
        const val ENABLE_ONE_CLICK_LOGIN = true
        const val GET_HIS_MOUNTS = "getHisMounts"
        const val GET_LOCATION = "getLocation"
        const val GET_VERSION = "getVersion"
        const val IM_LOGIN_SIGN = "imLoginSign"
        const val INTEGRAL = "integral"
        const val MEDIA_PATH = "mediaPath"
        const val OVER_IM_FOR_EXITROOM = "exitIMRoom"
        const val OV_REGISTER_TAG = "OV_REGISTER_TAG"
        const val OV_REGISTER_TAG2 = "OV_REGISTER_TAG2"
        const val PERFECT_MY_VIDEO_OR_AUDIO = "perfectMyVideoOrAudio"
        const val PRICE = "price"
        const val REST_USER_VISIBLE_STATE = "restUserVisible"
        const val RESULT = "result"
        const val RESULT_LIST = "resultList"
        const val SEARCH = "search"
        const val SEARCH_HISTORY = "searchHistory"
        const val SIGNALR_SPEED_LIST = "SIGNALR_SPEED_LIST"
        const val TITLE = "title"
        const val UPDATE_CHAT_COVER = "updateChatCover"
        const val UPDATE_CHAT_SAY_HI = "updateChatSayHi"
        const val USERID = "userId"
        const val USER_REAL_NAME_OR_COMPLETE_BLIND_DATE = "userRealNameOrCompleteBlindDate"
        const val VIP_EXPIRE = "vipExpire"

    }


    /**
     * Eight values in two groups of four: the CHILD_ forms come first, then the plain forms in the
     * same order (ITEM, LOVE, HEAD, LONG). A plain value's ordinal is therefore its CHILD_ twin's
     * ordinal plus 4, and inserting entries shifts those ordinals.
     */
    enum class CommentClick {
        CHILD_ITEM,
        CHILD_LOVE,
        CHILD_HEAD,
        CHILD_LONG,
        ITEM,
        LOVE,
        HEAD,
        LONG
    }
}
