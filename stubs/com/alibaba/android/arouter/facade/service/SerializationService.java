// Stand-in for ARouter's (com.alibaba:arouter-api) SerializationService; the app only asks for it by type.
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SerializationService extends IProvider {
}
