/*
 * RSA encryption, decryption, signing and verification with keys supplied as DER bytes or as
 * strings decoded by KeyDecoder. Public keys are read as X.509 and private keys as PKCS#8. Each
 * operation needs its own key: encrypt and verify need the public key, and decrypt and sign need
 * the private key. Long input is split into blocks that each fit one PKCS#1 v1.5 operation, and
 * the static helpers build a one-off instance for a single call.
 */
package com.app.net.crypto;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
    private RSAPublicKey publicKey;
    private RSAPrivateCrtKey privateKey;

    public RsaCipher(String publicKey, String privateKey) {
        this(KeyDecoder.decode(publicKey), KeyDecoder.decode(privateKey));
    }

    public RsaCipher(byte[] publicKey, byte[] privateKey) {
        // 获取公私钥
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // A null or empty key is skipped and its field stays null, so the matching operations
            // later throw "key is null"; a malformed key or a key of the wrong type is rethrown as
            // a RuntimeException.
            if (publicKey != null && publicKey.length > 0) {
                this.publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicKey));
            }
            if (privateKey != null && privateKey.length > 0) {
                this.privateKey = (RSAPrivateCrtKey) keyFactory
                        .generatePrivate(new PKCS8EncodedKeySpec(privateKey));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public RsaCipher(String publicKey) {
        this(KeyDecoder.decode(publicKey));
    }

    public RsaCipher(byte[] publicKey) {
        // 获取公钥
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            if (publicKey != null && publicKey.length > 0) {
                this.publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicKey));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] encrypt(byte[] data) {
        if (publicKey == null) {
            throw new RuntimeException("public key is null.");
        }
        try {
            // 加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 2048-bit key accepts 256 - 11
            // = 245 plaintext bytes per block.
            int modulusSize = publicKey.getModulus().bitLength() / 8 - 11;
            // Output capacity is the number of blocks times the block size: 500 bytes with a
            // 2048-bit key gives (500 + 244) / 245 = 3 blocks of 256, so 768; empty data gives 0
            // and an empty result.
            int bufSize = (data.length + modulusSize - 1) / modulusSize * (modulusSize + 11);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufSize);
            int offset = 0;
            while (offset < data.length) {
                int i = data.length - offset;
                if (i > modulusSize) {
                    cipher.update(data, offset, modulusSize);
                    offset += modulusSize;
                } else {
                    cipher.update(data, offset, i);
                    offset += i;
                }
                // doFinal encrypts the chunk buffered by update and resets the cipher, so the same
                // instance serves the next block.
                byte[] temp = cipher.doFinal();
                buffer.write(temp);
            }
            return buffer.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] decrypt(byte[] encryptedData) {
        if (privateKey == null) {
            throw new RuntimeException("private key is null.");
        }
        try {
            // 解密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // Each ciphertext block is the full modulus size, for example 256 bytes for a 2048-bit
            // key; the capacity computed below is only an initial size for the output buffer.
            int blockSize = privateKey.getModulus().bitLength() / 8;
            int bufSize = (encryptedData.length + blockSize - 11 - 1) / (blockSize - 11) * blockSize;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufSize);
            int offset = 0;
            while (offset < encryptedData.length) {
                int i = encryptedData.length - offset;
                if (i > blockSize) {
                    cipher.update(encryptedData, offset, blockSize);
                    offset += blockSize;
                } else {
                    cipher.update(encryptedData, offset, i);
                    offset += i;
                }
                byte[] temp = cipher.doFinal();
                buffer.write(temp);
            }
            return buffer.toByteArray();
        } catch (Exception e) {
            // Any failure during decryption yields null instead of an exception, unlike encrypt,
            // so callers must check the result.
            return null;
        }
    }

    public byte[] sign(byte[] data) {
        if (privateKey == null) {
            throw new RuntimeException("private key is null.");
        }
        try {
            // 用私钥对信息生成数字签名
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean verify(byte[] sign, byte[] data) {
        if (publicKey == null) {
            throw new RuntimeException("public key is null.");
        }
        try {
            // 用公钥检验数字签名(參数次序不能错)
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(publicKey);
            signature.update(data);
            // Any exception here, such as one from a malformed signature, becomes false below,
            // while a missing public key still throws above.
            return signature.verify(sign);
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] encryptWithKey(byte[] data, byte[] publicKey) {
        // Passing null for the unused key makes the constructor skip it.
        RsaCipher rsa = new RsaCipher(publicKey, null);
        return rsa.encrypt(data);
    }

    public static byte[] decryptWithKey(byte[] encryptedData, byte[] privateKey) {
        RsaCipher rsa = new RsaCipher(null, privateKey);
        return rsa.decrypt(encryptedData);
    }

    public static byte[] signWithKey(byte[] data, byte[] privateKey) {
        RsaCipher rsa = new RsaCipher(null, privateKey);
        return rsa.sign(data);
    }

    public static boolean verifyWithKey(byte[] sign, byte[] data, byte[] publicKey) {
        RsaCipher rsa = new RsaCipher(publicKey, null);
        return rsa.verify(sign, data);
    }

}
