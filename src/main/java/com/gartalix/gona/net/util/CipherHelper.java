package com.gartalix.gona.net.util;

import com.app.net.crypto.KeyDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES with the app's fixed key, Base64 text in and out: the form the device token and certificate are backed up in. */
public class CipherHelper {
    private static final SecretKeySpec KEY = new SecretKeySpec("GonaDeviceBackup".getBytes(), "AES");

    public static String encrypt(String text) {
        return text == null ? null : KeyDecoder.encode(run(Cipher.ENCRYPT_MODE, text.getBytes()));
    }

    public static String decrypt(String text) {
        return text == null ? null : new String(run(Cipher.DECRYPT_MODE, KeyDecoder.decode(text)));
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
