/*
 * Obscures text by XOR-ing it with a repeating password and Base64-encoding the result. decrypt
 * reverses these steps, since XOR-ing twice with the same key char restores the original.
 */
package com.renrenor.coreuikit.utils;

import android.util.Base64;

import javax.annotation.Nonnull;

public class Encryption {

    @Nonnull
    public static String decrypt(@Nonnull String text, @Nonnull String password) {
        return xor(new String(Base64.decode(text, Base64.DEFAULT)), password);
    }

    @Nonnull
    public static String encrypt(@Nonnull String text, @Nonnull String password) {
        return new String(Base64.encode(xor(text, password).getBytes(), Base64.DEFAULT));
    }

    // XORs each char of the message with the key, repeating the key as needed.
    @Nonnull
    private static String xor(@Nonnull String text, @Nonnull String password) {
        char[] message = text.toCharArray();
        int messageLen = message.length;
        char[] key = password.toCharArray();
        int keyLen = key.length;
        char[] newMsg = new char[messageLen];
        for (int i = 0; i < messageLen; i++) {
            // Example: 'A' (0x41) with key char 'k' (0x6B) gives 0x2A, and XOR-ing again returns
            // 0x41. An empty password throws ArithmeticException when the text is non-empty.
            newMsg[i] = (char) (message[i] ^ key[i % keyLen]);
        }
        return new String(newMsg);
    }

}
