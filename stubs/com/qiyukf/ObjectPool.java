// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: keeps up to maxSize released objects for reuse.
package com.qiyukf;

import java.util.ArrayDeque;

public class ObjectPool<T> {
    private final int maxSize;
    private final Factory<T> factory;
    private final ArrayDeque<T> free = new ArrayDeque<>();

    public ObjectPool(int maxSize, Factory<T> factory) {
        this.maxSize = maxSize;
        this.factory = factory;
    }

    public synchronized T acquire() {
        T item = free.poll();
        return item != null ? item : factory.call();
    }

    public synchronized void recycle(T item) {
        if (item != null && free.size() < maxSize) free.push(item);
    }
}
