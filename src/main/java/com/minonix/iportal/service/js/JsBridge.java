/*
 * Routes calls from page script to VersionCall, passing the parameters as a string map. Each
 * Result goes back to the page by evaluating the page's named callback with the Result as JSON.
 * Any other call name is dropped without a reply.
 */
package com.minonix.iportal.service.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * A WebView's JavaScript interface: the page calls call(jsCallName, action, paramsJson, callbackName),
 * and the Result comes back as callbackName(resultJson).
 */
public class JsBridge {
    private final WebView webView;

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void call(String name, String action, String params, final String callbackName) {
        if (!"VersionCall".equals(name)) {
            return;// the app's only JsCall
        }
        // params must be a JSON object with string values; the anonymous TypeReference keeps the
        // Map type for parsing. VersionCall's return value is ignored, and replies go only through
        // the callback.
        new VersionCall().call(webView, action, JSON.parseObject(params, new TypeReference<Map<String, String>>() {}),
                new Callback() {
                    public void sendResult(Result result) {
                        // For callbackName "onResult" this gives onResult({...}) with the Result's
                        // fields as keys.
                        final String script = callbackName + "(" + JSON.toJSONString(result) + ")";
                        // WebView runs interface methods on a background thread, but
                        // evaluateJavascript must run on the main thread, so the script is posted
                        // there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                webView.evaluateJavascript(script, null);
                            }
                        });
                    }
                });
    }
}
