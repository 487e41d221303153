package com.garberex.common.network

/**
 * Declaration order fixes ordinals. Reordering changes any ordinal-based comparison.
 */
enum class DataState {
    STATE_DEFAULT,  //默认
    STATE_CREATE,  //创建
    STATE_LOADING,  //正在加载中
    STATE_SUCCESS,  //loading成功
    STATE_COMPLETED,  //列表数据获取完成
    STATE_EMPTY,  //空数据
    STATE_FAILED,   // 加载失败
    STATE_ERROR,   // 服务器异常
    STATE_NO_BEAN,
    STATE_NO_MONEY,
    STATE_GET_VERSION,
    STATE_USER_ERROR,
    STATE_UNKNOWN
}
