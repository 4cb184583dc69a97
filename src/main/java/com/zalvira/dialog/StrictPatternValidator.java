/*
 * Validates a space-separated list of filters by stripping from each filter every match of a
 * StringCipher-supplied pattern; any leftover characters make the filter invalid, and the change
 * is rejected with a message from ModEx.showMessage. A PatternSyntaxException raised while
 * compiling or applying the patterns is reported and rejected the same way. Null, non-string and
 * empty values are accepted unchecked.
 */
package com.zalvira.dialog;

import android.preference.Preference;
import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class StrictPatternValidator implements Preference.OnPreferenceChangeListener {
    final ModEx ex;

    StrictPatternValidator(ModEx ex) {
        this.ex = ex;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue != null && newValue instanceof String) {
            String filterList = newValue.toString();
            if (!TextUtils.isEmpty(filterList)) {
                String[] filters = filterList.split(" ");
                for (String filter : filters) {
                    try {
                        Pattern.compile(StringCipher.Decryptor.decrypt(
                                new byte[]{}, ""))
                                .matcher(filter);
                        // replaceAll deletes every match of the pattern, and a filter passes only
                        // if nothing is left. Example: if every character of a filter is matched,
                        // filterMod is empty and the loop goes on to the next filter.
                        String filterMod = filter.replaceAll(StringCipher.Decryptor.decrypt(new byte[]{},
                                        ""),
                                "");
                        if (!filterMod.isEmpty()) {
                            ex.showMessage(StringCipher.Decryptor.decrypt(
                                    new byte[]{}, ""),
                                    String.format(
                                            StringCipher.Decryptor.decrypt(
                                                    new byte[]{}, ""),
                                            filter,
                                            StringCipher.Decryptor.decrypt(
                                                    new byte[]{}, "")));
                            return false;
                        }
                    } catch (PatternSyntaxException pse) {
                        ex.showMessage(StringCipher.Decryptor.decrypt(
                                new byte[]{}, ""),
                                String.format(
                                        StringCipher.Decryptor.decrypt(
                                                new byte[]{}, ""),
                                        filter, pse.getMessage()));
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
