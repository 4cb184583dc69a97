/*
 * Supplies the package's shared string constants: a tag, two keys and three string arrays, every
 * value produced by StringCipher.Decryptor.decrypt. All of them are computed once, in declaration
 * order, when the class is first initialized, so an exception thrown inside decrypt would surface
 * as an initialization error at the first access of any field here.
 */
package com.zalvira.dialog;

/**
 * Used only through its static fields; it holds no instance state and no methods.
 */
public final class Constants {

    public static final String TAG = StringCipher.Decryptor.decrypt(
            new byte[]{}, "");
    public static final String PREFERENCES_SETTINGS_KEY = StringCipher.Decryptor.decrypt(
            new byte[]{}, "");
    public static final String SHOULD_FORCE_STOP_KEY = StringCipher.Decryptor.decrypt(
            new byte[]{}, "");
    /**
     * Seven entries, evaluated left to right during class initialization.
     */
    public static final String[] IGNORING_HOOK_APPS_ARRAY = {StringCipher.Decryptor.decrypt(
            new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(
                    new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(
                    new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(
                    new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(
                    new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(
                    new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(
                    new byte[]{}, "")};
    /**
     * Fifty-five entries, kept apart from the array above; no matching against these strings
     * happens in this class, which only holds them as data.
     */
    public static final String[] IGNORING_HOOK_PREFIX_PACKAGE_ARRAY = {
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, ""),
            StringCipher.Decryptor.decrypt(new byte[]{}, "")};
    /**
     * Holds a single entry.
     */
    public static final String[] STRINGS_ARRAY_3 = {
            StringCipher.Decryptor.decrypt(
                    new byte[]{}, "")};
}
