package com.minonix.iportal.service.httpserver;

import android.content.Context;
import android.util.Log;

/** Stand-in: the app gives this service no work beyond its lifecycle. */
public class NoticeService implements IService {
    public void onCreate(Context context) {
        Log.i("svclog", "NoticeService 启动");
    }

    public void onDestroy() {
        Log.i("svclog", "NoticeService 停止");
    }
}
