package com.quateren.aid.lib.store;

import unnamed.Wallet;

/**
 * Ties a stored wallet to the device: lock before it is stored, unlock before it is used.
 */
public interface DeviceLock {

    void lock(Wallet wallet) throws Exception;

    void unlock(Wallet wallet) throws Exception;
}
