/*
 * Keeps an action button's enabled state in step with a checkbox and stores the new checked value
 * in AppUtils.preferences under a StringCipher-supplied key.
 */
package com.zalvira.dialog;

import android.annotation.SuppressLint;
import android.widget.Button;
import android.widget.CompoundButton;

import louis.baseapplication.AppUtils;

final class CheckedChangeSaver implements CompoundButton.OnCheckedChangeListener {
    final ModEx ex;
    final Button actionButton;

    CheckedChangeSaver(final ModEx ex, final Button actionButton) {
        this.ex = ex;
        this.actionButton = actionButton;
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        actionButton.setEnabled(isChecked);
        // commit() writes synchronously, so the value is saved before the handler returns; the
        // lint warning that prefers apply() is suppressed above.
        AppUtils.preferences
                .edit()
                .putBoolean(StringCipher.Decryptor.decrypt(
                        new byte[]{}, ""), isChecked)
                .commit();
    }
}
