package com.gartalix.gona.net.util;

import android.content.Context;

import com.app.net.crypto.KeyDecoder;
import com.app.net.crypto.RsaCipher;
import com.app.sdk.net.KeyHolder;
import com.gartalix.gona.ui.base.util.NetworkUtils;

/** The registration info: the stored device token (or "") and the device's own id, RSA-encrypted with the server's public key, Base64. */
public class SignatureHelper {
    public static String sign(Context context, String deviceToken) {
        String info = (deviceToken == null ? "" : deviceToken) + "," + NetworkUtils.getDeviceId2(context);
        return KeyDecoder.encode(new RsaCipher(KeyHolder.get()).encrypt(info.getBytes()));
    }
}
