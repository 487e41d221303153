// Stand-in for ARouter's (com.alibaba:arouter-api) provider base interface.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
