/*
 * Serves cross-process lock requests: each IpcPack names a service (skcName), a lock id (a
 * StringParcel in the content) and, in its extra Bundle, a caller unique id and an optional
 * time-to-live. tryLock and release both validate the pack, then work under one monitor per lock
 * id on a two-level map from service name to lock id to LockEntry. The decision on who holds a
 * lock is left to LockEntry. This class only creates entries on demand, borrowing them from
 * lockPool, and removes and recycles them once a release succeeds.
 */
package com.qiyukf;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.concurrent.ConcurrentHashMap;

public class IpcLockManager implements LockService {

    /**
     * Outer key is skcName, inner key is lockId. Inner maps are created lazily by tryLock and
     * never removed, while an entry leaves its inner map only through a successful release.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, LockEntry<String>>> locksByService = new ConcurrentHashMap<String, ConcurrentHashMap<String, LockEntry<String>>>();
    /**
     * LockEntry objects cycle between this pool and locksByService: tryLock acquires one for a new
     * lock id and release recycles it after removing it from the map.
     */
    private final ObjectPool<LockEntry<String>> lockPool = new ObjectPool<LockEntry<String>>(20, new Factory<LockEntry<String>>() {
        @Override
        public LockEntry<String> call() {
            return new LockEntry<String>();
        }
    });

    @Override
    public boolean tryLock(final IpcPack ipcPack) {
        // Every check below throws IllegalArgumentException before any map is touched, so a
        // malformed pack leaves the lock state unchanged.
        IpcPackHeader header = ipcPack.getHeader();
        ServiceKey serviceKey = header.getServiceKey();
        String skcName = serviceKey.getSkcName();
        if (skcName == null) {
            throw new IllegalArgumentException("[" + "fw" + "]tryLock, skcName is null !");
        }

        Parcelable paramContent = ipcPack.getContent();
        if (!(paramContent instanceof StringParcel)) {
            throw new IllegalArgumentException("[" + "fw" + "]tryLock, ipcPack content must instance of StringParcel !");
        }
        String lockId = ((StringParcel) paramContent).getValue();
        if (lockId == null || lockId.length() <= 0) {
            throw new IllegalArgumentException("[" + "fw" + "]tryLock, ipcPack content is null !");
        }

        Bundle paramExtra = header.getParamExtra();
        if (paramExtra == null) {
            throw new IllegalArgumentException("[" + "fw" + "]tryLock, ipcPack paramExtra is null !");
        }
        // Bundle.getInt returns the default when the key is absent, so a pack carrying only
        // LOCK__SERVICE_UNIQUE_ID locks with expires = 15000.
        int expires = paramExtra.getInt("LOCK__TTL", 15000);
        String serviceUniqueId = paramExtra.getString("LOCK__SERVICE_UNIQUE_ID");
        if (serviceUniqueId == null || serviceUniqueId.trim().length() <= 0) {
            throw new IllegalArgumentException("[" + "fw" + "]tryLock, ipcPack paramExtra serviceUniqueId is null !");
        }

        // The interned string serves as a shared monitor per lock id
        synchronized (("d93165086cac17950237975e853d5116_" + lockId).intern()) {
            // The monitor is keyed by lockId alone, so equal lock ids under different skcNames
            // also wait on each other even though their entries live in separate inner maps.
            ConcurrentHashMap<String, LockEntry<String>> locksHolder = MapUtils.getOrPut(
                    locksByService,
                    skcName,
                    new Function<String, ConcurrentHashMap<String, LockEntry<String>>>() {
                        @Override
                        public ConcurrentHashMap<String, LockEntry<String>> apply(String skcName) {
                            return new ConcurrentHashMap<String, LockEntry<String>>();
                        }
                    });
            // A new entry is stored before its tryLock runs and stays in the map whatever that
            // call returns.
            LockEntry<String> currEntry = locksHolder.get(lockId);
            if (currEntry == null) {
                currEntry = lockPool.acquire().withKey(lockId);
                locksHolder.put(lockId, currEntry);
            }
            return currEntry.tryLock(serviceKey, serviceUniqueId, expires);
        }
    }

    @Override
    public boolean release(final IpcPack ipcPack) {
        IpcPackHeader header = ipcPack.getHeader();
        ServiceKey serviceKey = header.getServiceKey();
        String skcName = serviceKey.getSkcName();
        if (skcName == null) {
            throw new IllegalArgumentException("[" + "fw" + "]release, skcName is null !");
        }

        Parcelable paramContent = ipcPack.getContent();
        if (!(paramContent instanceof StringParcel)) {
            throw new IllegalArgumentException("[" + "fw" + "]release, ipcPack content must instance of StringParcel !");
        }

        Bundle paramExtra = header.getParamExtra();
        if (paramExtra == null) {
            throw new IllegalArgumentException("[" + "fw" + "]release, ipcPack paramExtra is null !");
        }
        String serviceUniqueId = paramExtra.getString("LOCK__SERVICE_UNIQUE_ID");
        if (serviceUniqueId == null || serviceUniqueId.trim().length() <= 0) {
            throw new IllegalArgumentException("[" + "fw" + "]release, ipcPack paramExtra serviceUniqueId is null !");
        }
        String lockId = ((StringParcel) paramContent).getValue();
        if (lockId == null || lockId.length() <= 0) {
            throw new IllegalArgumentException("[" + "fw" + "]release, ipcPack content is null !");
        }

        synchronized (("d93165086cac17950237975e853d5116_" + lockId).intern()) {
            // Nothing is created on this path: an unknown service or lock id yields false rather
            // than an exception.
            ConcurrentHashMap<String, LockEntry<String>> locksHolder = locksByService.get(skcName);
            if (locksHolder == null || locksHolder.isEmpty()) {
                return false;
            }

            LockEntry<String> currEntry = locksHolder.get(lockId);
            if (currEntry == null) {
                return false;
            }

            // Only the holder's release frees the lock; another caller's leaves it held.
            if (!currEntry.release(serviceKey, serviceUniqueId)) {
                return false;
            }
            // Removal happens before recycling, under the same monitor, so no later lookup for
            // this lockId can reach an entry the pool may hand out again.
            locksHolder.remove(lockId);
            lockPool.recycle(currEntry);
            return true;
        }
    }
}
