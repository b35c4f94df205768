/*
 * Answers the getAppVersion call from a web page by sending a fixed version string back through
 * the callback in a JSON object.
 */
package com.minonix.iportal.service.js;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class VersionCall implements JsCall {
    private  String version;
    private Context context;

    public Result call(WebView webView, String action, Map<String, String> params,final Callback callback) {

        context = webView.getContext();

        // Any other action gets no callback. call returns null in every case, so the reply travels
        // only through sendResult.
        if ("getAppVersion".equals(action)) {
           version = "1.0.9";
            Log.e("'test","version:"+version);
            JSONObject json = new JSONObject();
            json.put("version",version);

            // Result code 1, a null second argument, and the JSON object with the version as
            // payload.
            Result result = new Result(1,null,json);
            callback.sendResult(result);

        }
        return null;
    }
}
