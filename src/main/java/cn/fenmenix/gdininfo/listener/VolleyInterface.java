/*
 * Pairs the success and error listeners that one Volley string request reports to.
 */
package cn.fenmenix.gdininfo.listener;

import com.android.volley.Response;

/**
 * Volley请求的回调，由VolleyHttpUtil的调用者传入
 */
public interface VolleyInterface {
    Response.Listener<String> loadingListener();

    Response.ErrorListener errorListener();
}
