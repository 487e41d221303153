// Stand-in for UnicornEventBase of the Qiyu customer-service SDK (com.qiyukf.unicorn.api.event): an event the
// app may handle.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T entry, Context context);
}
