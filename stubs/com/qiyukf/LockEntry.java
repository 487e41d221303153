// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: one lock, held by one caller (service name + unique id) until released or expired.
package com.qiyukf;

import android.os.SystemClock;

public class LockEntry<K> {
    private K key;
    private String owner;
    private long expiresAt;

    /** Binds this (new or reused) entry to a key, unlocked. */
    public synchronized LockEntry<K> withKey(K key) {
        this.key = key;
        this.owner = null;
        this.expiresAt = 0;
        return this;
    }

    /** True when the caller now holds the lock: it was free, expired, or already the caller's. */
    public synchronized boolean tryLock(ServiceKey serviceKey, String serviceUniqueId, int expiresMillis) {
        String caller = serviceKey.getSkcName() + "/" + serviceUniqueId;
        long now = SystemClock.elapsedRealtime();
        if (owner != null && !owner.equals(caller) && now < expiresAt) return false;
        owner = caller;
        expiresAt = now + expiresMillis;
        return true;
    }

    /** True when the caller held the lock and has now freed it. */
    public synchronized boolean release(ServiceKey serviceKey, String serviceUniqueId) {
        if ((serviceKey.getSkcName() + "/" + serviceUniqueId).equals(owner)) {
            owner = null;
            expiresAt = 0;
            return true;
        }
        return false;
    }
}
