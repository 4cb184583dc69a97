// Stand-in for the app's string cipher, whose real version is not part of this tree.
// It decrypts nothing: it gives back the bytes it is handed as a String and ignores the key,
// so every hidden string of the app is empty at run time.
package com.zalvira.dialog;

public final class StringCipher {
    public static final class Decryptor {
        public static String decrypt(byte[] bytes, String key) {
            return new String(bytes);
        }
    }
}
