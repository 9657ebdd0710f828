package com.quateren.aid.lib.store;

import android.content.Context;
import android.provider.Settings;

import unnamed.PolicyEntry;
import unnamed.Wallet;
import unnamed.WalletEntry;
import unnamed.XorMask;

/**
 * Masks the protected key bytes of each wallet entry with a seed of the device, its ANDROID_ID.
 * Masking twice with the same seed restores the bytes, so lock and unlock are the same.
 */
public class ContextDeviceLock implements DeviceLock {

    private Context context;

    public ContextDeviceLock(Context context) {
        this.context = context;
    }

    public void lock(Wallet wallet) throws Exception {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] seed = id.getBytes("UTF-8");
        for (int i = 0; i < wallet.entries.size(); i++) {
            PolicyEntry key = ((WalletEntry) wallet.entries.elementAt(i)).protectedKey;
            key.bytes = XorMask.apply(key.bytes, seed);
        }
    }

    public void unlock(Wallet wallet) throws Exception {
        lock(wallet);
    }
}
