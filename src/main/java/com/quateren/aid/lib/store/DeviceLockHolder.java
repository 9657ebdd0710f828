package com.quateren.aid.lib.store;

import com.quateren.aid.lib.AIDException;
import com.quateren.aid.lib.Err;

import unnamed.Wallet;

/**
 * Hands lock and unlock on to the device lock that is set; with none set, the wallet stays as it
 * is. A failure of the lock is reported as E_PROC_DEVLOCK.
 */
public final class DeviceLockHolder {

    private DeviceLock lock = null;

    public void setLock(DeviceLock lock) {
        this.lock = lock;
    }

    public void lock(Wallet wallet) throws AIDException {
        try {
            if (lock != null) {
                lock.lock(wallet);
            }
        } catch (Exception e) {
            throw Err.createWithCause(Err.E_PROC_DEVLOCK, e);
        }
    }

    public void unlock(Wallet wallet) throws AIDException {
        try {
            if (lock != null) {
                lock.unlock(wallet);
            }
        } catch (Exception e) {
            throw Err.createWithCause(Err.E_PROC_DEVLOCK, e);
        }
    }
}
