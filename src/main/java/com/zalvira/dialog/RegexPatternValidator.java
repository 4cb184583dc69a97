/*
 * Validates a preference value as a space-separated list of regular expressions, compiling each
 * one and rejecting the whole change at the first that fails, after showing the syntax error
 * through ModEx.showMessage.
 */
package com.zalvira.dialog;

import android.preference.Preference;
import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class RegexPatternValidator implements Preference.OnPreferenceChangeListener {
    final ModEx ex;

    RegexPatternValidator(ModEx ex) {
        this.ex = ex;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue != null && newValue instanceof String) {
            String regexList = newValue.toString();
            // Null, non-string or empty input is accepted without checks.
            if (!TextUtils.isEmpty(regexList)) {
                // Splitting on a single space means doubled spaces produce empty entries, which
                // compile to the empty pattern and pass; example "a  [" yields "a", "", "[" and
                // fails on "[".
                String[] regexes = regexList.split(" ");
                for (String regex : regexes) {
                    try {
                        Pattern.compile(regex);
                    } catch (PatternSyntaxException pse) {
                        ex.showMessage(StringCipher.Decryptor.decrypt(
                                new byte[]{}, ""),
                                String.format(StringCipher.Decryptor.decrypt(
                                        new byte[]{}, ""),
                                        regex, pse.getMessage()));
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
