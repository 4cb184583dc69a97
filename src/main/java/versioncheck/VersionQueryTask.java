/*
 * Queries the latest version over HTTP and stores it on the owning VersionCheckImpl. call sends
 * the stored headers and parameters and parses a byte-array response as JSON. It records the
 * version code and message and flags an update when the reported code exceeds the current code
 * captured at construction. It always returns null.
 */
package versioncheck;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import text.StringDecoder;
import http.HttpClient;

final class VersionQueryTask implements Callable {
	final VersionCheckImpl owner;
    final Map headers;
    final Map params;
    final int currentVersionCode;

    VersionQueryTask(VersionCheckImpl owner, Map headers, Map params, int currentVersionCode)
    {
        this.owner = owner;
        this.headers = headers;
        this.params = params;
        this.currentVersionCode = currentVersionCode;
    }

    @Override
    public final Object call()
        throws Exception
    {
        Object obj = HttpClient.getInstance().request(Proxy.NO_PROXY, StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""), headers, params);
        if(obj != null)
            try
            {
                if(obj instanceof byte[])
                {
                    JSONObject jsonobject = new JSONObject(new String((byte[])obj, StringDecoder.decode(new byte[] {}, "")));
                    // optInt gives 0 for a missing key, so no update is flagged for any
                    // non-negative current code.
                    owner.latestVersionCode = jsonobject.optInt(StringDecoder.decode(new byte[] {}, ""));
                    owner.message = jsonobject.optString(StringDecoder.decode(new byte[] {}, ""));
                    // e.g. current 5 captured at construction against reported 7 gives true.
                    owner.updateAvailable = owner.latestVersionCode > currentVersionCode;
                }
            }
            catch(Throwable throwable)
            {
                // Any decoding or parse failure clears the flag, though the code and message may
                // already be set.
                owner.updateAvailable = false;
                throwable.printStackTrace();
            }
        return null;
    }
}
