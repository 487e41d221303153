// Stand-in for ARouter's (com.alibaba:arouter-api) route interceptor.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

public interface IInterceptor extends IProvider {
    void process(Postcard postcard, InterceptorCallback callback);
}
