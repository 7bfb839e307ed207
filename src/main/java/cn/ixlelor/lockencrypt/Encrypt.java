package cn.ixlelor.lockencrypt;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lock command cipher. The key is SHA-256 of mac + devicePass + connectCount, and the output is
 * the plain bytes XORed with the key, one key byte per plain byte, so it is as long as the input.
 * The lock computes the same key from its own MAC, password and connection count.
 */
public class Encrypt {

    public static byte[] Encode(String mac, String devicePass, int connectCount, byte[] plain) {
        byte[] key;
        try {
            key = MessageDigest.getInstance("SHA-256").digest((mac + devicePass + connectCount).getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime has SHA-256.
            throw new RuntimeException(e);
        }
        byte[] out = new byte[plain.length];
        for (int i = 0; i < plain.length; i++) {
            out[i] = (byte) (plain[i] ^ key[i % key.length]);
        }
        return out;
    }
}
