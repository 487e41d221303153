// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: cross-process locks.
package com.qiyukf;

public interface LockService {
    boolean tryLock(IpcPack ipcPack);

    boolean release(IpcPack ipcPack);
}
