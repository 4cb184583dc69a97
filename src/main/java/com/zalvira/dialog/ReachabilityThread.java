/*
 * When started, sends one GET to the link with no proxy, headers or parameters. It reports true to
 * the callback when HttpClient returns a body, which happens only on HTTP 200, and false
 * otherwise.
 */
package com.zalvira.dialog;

import java.net.Proxy;
import java.util.Collections;

import http.HttpClient;

// asks for the link and calls back with whether it answered
final class ReachabilityThread extends Thread {
    final About.ResultCallback callback;
    final String link;

    ReachabilityThread(About.ResultCallback callback, String link) {
        this.callback = callback;
        this.link = link;
    }

    @Override
    public final void run() {
        callback.onResult(HttpClient.getInstance().request(Proxy.NO_PROXY, "GET", link,
                Collections.emptyMap(), Collections.emptyMap()) != null);
    }
}
