/*
 * Round-trips a short and a long byte array between an RsaCipher built from the public key text
 * and one built from raw key bytes. It also checks that the static private-key decryption returns
 * the same bytes.
 */
package com.app.net;

import static org.junit.Assert.assertArrayEquals;

import com.app.net.crypto.KeyDecoder;
import com.app.net.crypto.RsaCipher;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RsaCipherTest {
    @Test
    public void encryptsWithPublicKeyAndDecryptsWithPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RsaCipher encryptor = new RsaCipher(KeyDecoder.encode(pair.getPublic().getEncoded()));
        RsaCipher decryptor = new RsaCipher(pair.getPublic().getEncoded(), pair.getPrivate().getEncoded());

        byte[] shortText = "secret".getBytes("UTF-8");
        assertArrayEquals(shortText, decryptor.decrypt(encryptor.encrypt(shortText)));

        byte[] longText = new byte[300]; // more than one 117-byte block of a 1024-bit key
        Arrays.fill(longText, (byte) 'x');
        // 300 bytes need three 117-byte blocks, since two hold only 234, so the encryption must
        // span several blocks.
        byte[] encrypted = encryptor.encrypt(longText);
        assertArrayEquals(longText, decryptor.decrypt(encrypted));
        // The static form takes only the private key bytes and must match the instance decrypt.
        assertArrayEquals(longText, RsaCipher.decryptWithKey(encrypted, pair.getPrivate().getEncoded()));
    }
}
