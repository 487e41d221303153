// Stand-in for Ocean Engine / ByteDance convert SDK (com.bytedance.ads:AppConvert). Ads attribution: nothing
// is sent from this host, and no lifecycle callback fires.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    private BDConvert() {
    }

    public static void init(Context context, BDConvertConfig config) {
    }
}
