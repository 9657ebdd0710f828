package com.quateren.aid.lib;

import android.content.Context;

import com.quateren.aid.lib.store.DbStore;

import unnamed.Asn1;
import unnamed.CryptoFactory;
import unnamed.DefaultCryptoProvider;
import unnamed.Diagnostics;
import unnamed.ProxyAsn1Provider;
import unnamed.TagLogger;

/**
 * QuaterenID API that keeps the provisioned accounts in a database store and
 * uses a device lock based on the Android context.
 */
public class AID extends API {
    private DbStore store = null;


    /**
     * Constructor
     * @param context the android context
     */
    public AID(Context context) {
        // Providers are set globally on static holders, so every instance shares them, and they
        // are set before the store that may need them is built.
        super();
        Diagnostics.setLogger(new TagLogger("QuaterenID"));
        CryptoFactory.setProvider(new DefaultCryptoProvider());
        Asn1.setProvider(new ProxyAsn1Provider());


        // The store is kept in a field as well as passed to the base class, so that close() can
        // reach it.
        store = new DbStore(context);
        setStore(store);
        setDeviceLock(new com.quateren.aid.lib.store.ContextDeviceLock(context));
    }



    /**
     *  Get the version of the API
     */
    @Override
    public String getVersion() {
        // Overrides the base version "2.2.0"; callers through this class see "2.2.1".
        return "2.2.1";
    }

    /**
     * Closes the AID store and frees any system resources associated with it.
     */
    public void close() {
        // close() is safe to call even when no store was created.
        if (store != null) {
            store.close();
        }
    }


}
