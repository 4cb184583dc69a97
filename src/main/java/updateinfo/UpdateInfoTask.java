/*
 * Fetches update metadata over HTTP and writes it into the owning UpdateInfoImpl. call sends the
 * stored headers and parameters, parses a byte-array response as JSON, copies four fields into the
 * manager, and flags an update when the reported version code exceeds the current one. It always
 * returns null, so results reach callers only through the manager's fields.
 */
package updateinfo;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import text.StringDecoder;
import http.HttpClient;

final class UpdateInfoTask implements Callable {
	final UpdateInfoImpl manager;
    final Map headers;
    final Map params;

    UpdateInfoTask(UpdateInfoImpl manager, Map headers, Map params)
    {
        this.manager = manager;
        this.headers = headers;
        this.params = params;        
    }

    @Override
    public final Object call()
        throws Exception
    {
        Object obj = HttpClient.getInstance().request(Proxy.NO_PROXY, 
        		StringDecoder.decode(new byte[] {}, ""), 
        		StringDecoder.decode(new byte[] {}, ""), headers, params);
        if(obj != null)
            try
            {
                if(obj instanceof byte[])
                {
                    JSONObject jsonobject = new JSONObject(new String((byte[])obj, StringDecoder.decode(new byte[] {}, "")));
                    // optInt gives 0 for a missing key, so such a response flags no update for any
                    // non-negative current version.
                    manager.latestVersionCode = jsonobject.optInt(StringDecoder.decode(new byte[] {}, ""));
                    manager.downloadUrl = jsonobject.optString(StringDecoder.decode(new byte[] {}, ""));
                    manager.versionName = jsonobject.optString(StringDecoder.decode(new byte[] {}, ""));
                    manager.releaseNotes = jsonobject.optString(StringDecoder.decode(new byte[] {}, ""));
                    // e.g. reported 12 against current 10 gives true, and equal codes give false.
                    manager.updateAvailable = manager.latestVersionCode > manager.currentVersionCode;
                }
            }
            catch(Throwable throwable)
            {
            	// Any decoding or parse failure clears the flag, but fields assigned before the
            	// failure keep their new values.
            	manager.updateAvailable = false;
                throwable.printStackTrace();
            }
        return null;
    }
}
