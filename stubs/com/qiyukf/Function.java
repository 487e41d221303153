// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: a one-argument function.
package com.qiyukf;

public interface Function<A, B> {
    B apply(A a);
}
