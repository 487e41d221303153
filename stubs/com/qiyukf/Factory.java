// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: makes one object.
package com.qiyukf;

public interface Factory<T> {
    T call();
}
