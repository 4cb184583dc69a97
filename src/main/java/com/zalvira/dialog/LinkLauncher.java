/*
 * Waits for a reachability answer through About.ResultCallback. Only on true does it post itself
 * to the main looper, whose run then starts the stored intent from the stored context; a false
 * answer starts nothing.
 */
package com.zalvira.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

// starts its intent on the main thread once the link has answered
final class LinkLauncher implements About.ResultCallback, Runnable {
    final Context context;
    final Intent intent;

    LinkLauncher(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            new Handler(Looper.getMainLooper()).post(this);
        }
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
