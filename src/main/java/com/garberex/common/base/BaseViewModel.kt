/*
 * A shared ViewModel base that runs suspend network calls returning BaseResp, sets a DataState on
 * each response and posts it to the caller's StateLiveData, or to a StateWithRequestLiveData
 * paired with the request. Failure codes pick a state, may show a toast or go to
 * BusinessResponseErrorHandler, and some branches post nothing themselves. In every such method a
 * finally block posts the latest response once more, so each call reaches its LiveData at least
 * once. executeResp also stores payment and gold-package values through SpUtils for some request
 * types. Loading on and off signals go through loadingLiveData.
 */
package com.garberex.common.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.DataState
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.network.net.StateWithRequestLiveData
import com.garberex.common.params.GoldQueryListParams
import com.garberex.common.params.SubPayParams
import com.garberex.common.utils.OceanEngineConversionReporter
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.logd
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

open class BaseViewModel : ViewModel() {
    /**
     * One backing object serves both loadingLiveData and dialogLoadingLiveData, so a post to
     * loadingLiveData writes into the same LoadingStateLiveData that getDialog() is read from.
     */
    private val loadingState = LoadingStateLiveData()
    val loadingLiveData: MutableLiveData<LoadingInfo> = loadingState

    val dialogLoadingLiveData: LiveData<LoadingInfo>
        get() = loadingState.getDialog()


    /**
     * Publishes a loading state before the call, then success or failure after it; the value
     * posted in collect is the shared mBaseResp, which the flow body has already set to the
     * returned response.
     */
    suspend fun <T> executeReqWithFlow(block: suspend () -> BaseResp<T>,
                                       stateLiveData: StateLiveData<T>
    ) {
        //默认错误
        var mBaseResp = BaseResp<T>()

        // block runs on Dispatchers.IO because of flowOn, while onStart, catch and collect run in
        // the caller's context; mBaseResp is the state they share.
        flow {
            val result = block()
            mBaseResp = result
            logd(TAG, "executeReqWithFlow: $mBaseResp")
            mBaseResp.dataState = if (result.isSuccess) DataState.STATE_SUCCESS else DataState.STATE_FAILED
            emit(result)
        }
            //执行在IO线程
            .flowOn(Dispatchers.IO)
            .onStart {
                //onStart process to loading
                logd(TAG,"executeReqWithFlow:onStart")
                // This runs before block, so it posts the default BaseResp with STATE_LOADING, not
                // the real response.
                mBaseResp.dataState = DataState.STATE_LOADING
                stateLiveData.postValue(mBaseResp)
            }.onEmpty {
                //empty data
                logd(TAG,"executeReqWithFlow:onEmpty")
                mBaseResp.dataState = DataState.STATE_EMPTY
                stateLiveData.postValue(mBaseResp)
            }
            .catch {
                //error process
                logd(TAG,"executeReqWithFlow:code  ${mBaseResp.code}")
                it.printStackTrace()

                // If block threw, mBaseResp was never reassigned, so the error is attached to the
                // default BaseResp rather than to any server response.
                mBaseResp.dataState = DataState.STATE_ERROR
                mBaseResp.error = it
                stateLiveData.postValue(mBaseResp)
            }
            .collect {
                //collect to post value
                logd(TAG,"executeReqWithFlow: collect")
                // The emitted value is ignored; mBaseResp is the same object that was emitted.
                stateLiveData.postValue(mBaseResp)
            }
    }

    /**
     * Calls block and maps the response to a DataState: success with a non-empty result, an empty
     * list or a null result, one of several business failure codes, or an exception; objRequest
     * enables side effects after a successful call.
     */
    suspend fun <T> executeResp(block: suspend () -> BaseResp<T>,
                        stateLiveData: StateLiveData<T>,
                        isShowErrorMsg:Boolean=true,
                        objRequest:Any?=null
    ) {

        // Stays the default BaseResp if block throws, so catch and finally then post an object
        // with no server data.
        var mBaseResp = BaseResp<T>()
        try {
            logd(TAG, mBaseResp.toString())
             mBaseResp = block()
            if (mBaseResp.isSuccess) {
                //如果是空则使用空数据页面
                if (mBaseResp.result != null) {
                    // Only an empty List counts as empty; a non-list result, or a list with items,
                    // goes to STATE_SUCCESS.
                    if (mBaseResp.result is List<*> && (mBaseResp.result as List<*>).size == 0) {//isEmpty
                        mBaseResp.dataState = DataState.STATE_EMPTY
                        stateLiveData.postValue(mBaseResp)
                    } else {
                        mBaseResp.dataState = DataState.STATE_SUCCESS
                        stateLiveData.postValue(mBaseResp)
                        // The success state is posted before these side effects, so an exception
                        // thrown here turns the same object to STATE_ERROR in catch and posts it
                        // again.
                        if(objRequest is SubPayParams ){
                            //下单成功后记入金额
                            SpUtils.put("Order_Pay_Money",objRequest.amt.toFloat())
                            OceanEngineConversionReporter.preparePurchase(objRequest.amt,objRequest.buyType,objRequest.merchantOrderNo,objRequest.payType)
                        }
                        //金币套餐列表：按是否存在展示中的促销套餐记录 PayAfterRegister
                        if(objRequest is GoldQueryListParams) {
                            if (objRequest.type == 1) {
                                // The cast is unchecked because of type erasure; the next line
                                // checks the real class of the first element before any field is
                                // read.
                                val list = mBaseResp.result as MutableList<GoldSetMealItemBean>
                                if (list.size > 0 && GoldSetMealItemBean::class.java.isAssignableFrom(list[0]::class.java)) {
                                    // Example: one item with saleType 3 and isShowSale 1 makes
                                    // this true, so "0" is stored; with no such item "1" is
                                    // stored.
                                    val hasSaleType3AndShowSale1 = list.any { it.saleType == 3 && it.isShowSale == 1 }

                                    SpUtils.put("PayAfterRegister",if (hasSaleType3AndShowSale1) "0" else "1")
                                }else{
                                    println("The list does not contain GoldSetMealItemBean instances.")
                                }
                            }
                        }

                    }
                } else {
                    mBaseResp.dataState = DataState.STATE_EMPTY
                    stateLiveData.postValue(mBaseResp)
                }
            } else {
                // Codes 401, 10004 and 10007 set no dataState and post nothing here; only the
                // finally post delivers that response, with whatever dataState block gave it.
                when (mBaseResp.code) {
                    401, 10004 -> {
                        BusinessResponseErrorHandler.handle(mBaseResp.code, mBaseResp.msg)
                    }

                    20000 ->{
                        BusinessResponseErrorHandler.handle(mBaseResp.code, mBaseResp.msg)
                        mBaseResp.dataState = DataState.STATE_GET_VERSION
                        stateLiveData.postValue(mBaseResp)
                    }

                    10007 ->{
                        BusinessResponseErrorHandler.handle(mBaseResp.code, mBaseResp.msg)
                    }

                    10008 -> {
                        mBaseResp.dataState = DataState.STATE_USER_ERROR
                        // The toast needs both a non-null result and isShowErrorMsg; the state is
                        // posted either way.
                        mBaseResp.result?.let {
                            if(isShowErrorMsg){
                                showToast(mBaseResp.msg)

                            }
                        }
                        stateLiveData.postValue(mBaseResp)
                    }

                    30000 -> {
                        mBaseResp.dataState = DataState.STATE_NO_MONEY
                        showToast(mBaseResp.msg)
                        stateLiveData.postValue(mBaseResp)
                    }

                    30001 -> {
                        mBaseResp.dataState = DataState.STATE_NO_BEAN
                        showToast(mBaseResp.msg)
                        stateLiveData.postValue(mBaseResp)
                    }
                    else -> {
                        mBaseResp.dataState = DataState.STATE_FAILED
                        // With a null result no toast is shown; a DynamicItemBean result gets a
                        // fixed message instead of msg.
                        mBaseResp.result?.let {
                            if(it is DynamicItemBean){
                                showToast("该动态已被删除")
                            }else {
                                showToast(mBaseResp.msg)
                            }
                        }

                        stateLiveData.postValue(mBaseResp)
                    }
                }

            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops; finally still runs and posts
            // mBaseResp.
            if (e is CancellationException) throw e
            mBaseResp.dataState = DataState.STATE_ERROR
            mBaseResp.error = e
            stateLiveData.postValue(mBaseResp)
        } finally {
            // Runs on every path, so responses that were already posted are posted a second time;
            // LiveData.postValue may merge the two posts into one main-thread delivery.
            stateLiveData.postValue(mBaseResp)
        }
    }

    /**
     * Runs [block] between a loading-on and a loading-off post carrying [needLoading]; the
     * response is handled as in executeResp and published to no LiveData of the caller.
     */
    suspend fun <T> executeResp(needLoading: Boolean, block: suspend () -> BaseResp<T>) {
        // The off post is reached only when executeResp returns normally; an exception that
        // escapes it skips this second post.
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
        executeResp(block, StateLiveData())
        loadingLiveData.postValue(LoadingInfo(false, needLoading))
    }

    /**
     * Same code-to-state mapping as executeResp, but every post wraps the response with request so
     * an observer can tell which call it answers; there are no SubPayParams or gold-list side
     * effects, and the 10008 toast does not depend on any flag.
     */
    suspend fun <T> executeWithRequest(block: suspend () -> BaseResp<T>,
                                        stateLiveData: StateWithRequestLiveData<T>,
                       request:Any?
    ) {

        var mBaseResp = BaseResp<T>()
        // The bean is built around the default BaseResp before block runs, so each branch must
        // assign mBaseResp into it again before posting, because block replaces mBaseResp.
        var respWithRequestBean = ResultWithRequestBean(mBaseResp,request)
        try {
            logd(TAG, mBaseResp.toString())
            mBaseResp = block()
            if (mBaseResp.isSuccess) {
                //如果是空则使用空数据页面
                if (mBaseResp.result != null) {
                    if (mBaseResp.result is List<*> && (mBaseResp.result as List<*>).size == 0) {//isEmpty
                        mBaseResp.dataState = DataState.STATE_EMPTY
                        // Without this assignment the observer would get the default BaseResp
                        // instead of the server response.
                        respWithRequestBean.result = mBaseResp
                        stateLiveData.postValue(respWithRequestBean)
                    } else {
                        mBaseResp.dataState = DataState.STATE_SUCCESS
                        respWithRequestBean.result = mBaseResp
                        stateLiveData.postValue(respWithRequestBean)
                    }
                } else {
                    mBaseResp.dataState = DataState.STATE_EMPTY
                    respWithRequestBean.result = mBaseResp
                    stateLiveData.postValue(respWithRequestBean)
                }
            } else {
                when (mBaseResp.code) {
                    401, 10004 -> {
                        BusinessResponseErrorHandler.handle(mBaseResp.code, mBaseResp.msg)
                    }

                    20000 ->{
                        BusinessResponseErrorHandler.handle(mBaseResp.code, mBaseResp.msg)
                        mBaseResp.dataState = DataState.STATE_GET_VERSION
                        respWithRequestBean.result = mBaseResp
                        stateLiveData.postValue(respWithRequestBean)
                    }

                    10007 ->{
                        BusinessResponseErrorHandler.handle(mBaseResp.code, mBaseResp.msg)
                    }

                    10008 -> {
                        mBaseResp.dataState = DataState.STATE_USER_ERROR
                        mBaseResp.result?.let {
                            showToast(mBaseResp.msg)
                        }
                        respWithRequestBean.result = mBaseResp
                        stateLiveData.postValue(respWithRequestBean)
                    }

                    30000 -> {
                        mBaseResp.dataState = DataState.STATE_NO_MONEY
                        showToast(mBaseResp.msg)
                        respWithRequestBean.result = mBaseResp
                        stateLiveData.postValue(respWithRequestBean)
                    }
                    30001 -> {
                        mBaseResp.dataState = DataState.STATE_NO_BEAN
                        showToast(mBaseResp.msg)
                        respWithRequestBean.result = mBaseResp
                        stateLiveData.postValue(respWithRequestBean)
                    }
                    else -> {
                        mBaseResp.dataState = DataState.STATE_FAILED
                        mBaseResp.result?.let {
                            if(it is DynamicItemBean){
                                showToast("该动态已被删除")
                            }else {
                                showToast(mBaseResp.msg)
                            }
                        }
                        respWithRequestBean.result = mBaseResp
                        stateLiveData.postValue(respWithRequestBean)
                    }
                }

            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            mBaseResp.dataState = DataState.STATE_ERROR
            mBaseResp.error = e
            respWithRequestBean.result = mBaseResp
            stateLiveData.postValue(respWithRequestBean)
        } finally {
            // Gives responses that no branch posted, such as codes 401, 10004 and 10007, to the
            // observer through the bean.
            respWithRequestBean.result = mBaseResp
            stateLiveData.postValue(respWithRequestBean)
        }
    }
    /**
     * Used for all toasts that these response handlers show.
     */
    fun showToast(msg: String?) {
        ToastUtil.show(msg)
    }

    companion object {
        private const val TAG = "BaseViewModel"
    }


}
