package com.app.sdk.net;

/**
 * Holds the server's RSA public key (Base64 of the X.509 bytes) that the app sets; requests encrypt passwords with it.
 */
public class KeyHolder {
    private static String key;

    public static String get() {
        return key;
    }

    public static void set(String publicKey) {
        key = publicKey;
    }
}
