package unnamed;

/**
 * Static access to the crypto provider, a DefaultCryptoProvider until setProvider replaces it.
 */
public final class CryptoFactory {

    private static CryptoProvider provider = new DefaultCryptoProvider();

    private static final Base64Codec BASE64 = new Base64Codec();

    public static void setProvider(CryptoProvider cryptoProvider) {
        provider = cryptoProvider;
    }

    static CryptoProvider getProvider() {
        return provider;
    }

    public static Base64Codec base64() {
        return BASE64;
    }

    /**
     * A digest of the given type; 1 is SHA-1.
     */
    public static com.quateren.aid.lib.AccountCodec digest(int type) {
        return provider.createAccountCodec(type);
    }
}
