/*
 * Sends GET and POST string requests through the application's shared Volley request queue.
 * Results and errors go to the listeners that a VolleyInterface supplies. Each call first cancels
 * queued requests with the same tag, so only the newest request for a tag delivers a response.
 */
package cn.fenmenix.gdininfo.http;

import cn.fenmenix.gdininfo.application.BaseApplication;
import cn.fenmenix.gdininfo.listener.VolleyInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class VolleyHttpUtil {

    /**
     * Holds only the most recently built request, because each call overwrites it.
     */
    public static StringRequest stringRequest;


    //Volley Get请求
    public static void volleyGetString(String url, String tag, VolleyInterface vif) {
        BaseApplication.getRequestQueue().cancelAll(tag);//tag标记此次请求
        stringRequest = new StringRequest(Request.Method.GET, url, vif.loadingListener(),
                vif.errorListener());
        stringRequest.setTag(tag);
        BaseApplication.getRequestQueue().add(stringRequest);
        BaseApplication.getRequestQueue().start();
    }

    //Volley Post请求
    public static void volleyPostString(String url, String tag, final Map<String, String> params,
                                        VolleyInterface vif) {
        BaseApplication.getRequestQueue().cancelAll(tag);
        stringRequest = new StringRequest(Request.Method.POST, url, vif.loadingListener(),
                vif.errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes this map into the POST body when the request is sent, so changes
                // made to the caller's map before then are included.
                return params;
            }
        };
        stringRequest.setTag(tag);
        BaseApplication.getRequestQueue().add(stringRequest);
        BaseApplication.getRequestQueue().start();
    }
}
