package com.minonix.iportal.service.httpserver;

import android.content.Context;
import android.util.Log;

import com.minonix.iportal.util.FileUtil;

import fi.iki.elonen.SimpleWebServer;

import java.io.IOException;

/**
 * The local HTTP server: serves the app's file store on 127.0.0.1. HttpService may run onCreate
 * twice at once; one server starts.
 */
public class HttpImpl implements IService {
    public static final int PORT = 8089;
    private SimpleWebServer server;

    public synchronized void onCreate(Context context) {
        if (server == null) {
            server = new SimpleWebServer("127.0.0.1", PORT, FileUtil.createFileStore(), true);
            try {
                server.start();
            } catch (IOException e) {
                Log.e("svclog", "HttpImpl 启动失败", e);
                server = null;
            }
        }
    }

    public synchronized void onDestroy() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
