/*
 * Submits a comment on a dynamic as the logged-in user and returns the service response directly.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.AddCommentBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.CommentDynamicParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo

/**
 * 提交评论
 *
 * @param dynamicId 动态ID
 * @param commentBody 评论信息
 */
suspend fun CommonViewModel.commentDynamic(dynamicId: Int, commentBody: String): BaseResp<AddCommentBean> {
    //参数设置
    val paramsModel = RequestParams(CommentDynamicParams(loginInfo.userId, dynamicId, commentBody))
    // No LiveData or loading state is posted here, so the caller must check the returned BaseResp
    // itself.
    return service.requestCommentDynamic(paramsModel)
}
