// Stand-in for MHSDK of the MH beauty SDK ("tormeria", com.tormeria.beautylibrary). The licence check stays
// in force: there is no licence server here, so verification never succeeds.
package com.tormeria.beautylibrary;

import android.content.Context;

public class MHSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    /** Always false: the licence can't be verified. */
    public static boolean isVerifySuccess() {
        return false;
    }
}
