/*
 * Writes the message to the info log under Constants.TAG.
 */
package com.zalvira.dialog;

import android.content.Context;
import android.util.Log;

final class ModLogger {
    static void log(Context context, String message) {
        Log.i(Constants.TAG, message);
    }
}
