/*
 * Runs three IService implementations inside an Android service. onCreate and onStartCommand each
 * hand the list to a new single-thread executor, which calls every service's onCreate in list
 * order. onDestroy calls each onDestroy on the calling thread. On Android O and later the service
 * briefly enters the foreground with an empty low-importance notification, and a delayed task on
 * the calling thread removes it after one second. The list, the channel id and the isHttpOnCreate
 * flag are the state these callbacks share.
 */
package com.minonix.iportal.service.httpserver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.minonix.iportal.R;
import com.minonix.iportal.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpService extends Service {

    /**
     * Starts false, so the first onStart skips the foreground notification that onCreate already
     * showed. onStart then sets it true, so every later onStart shows the notification again.
     */
    private boolean isHttpOnCreate = false;
    private String CHANNEL_ID_Http = "service_02";

    public HttpService() {
    }

    /**
     * Filled by the instance initializer in the order HttpImpl, NoticeService, NJUService. Startup
     * and shutdown both walk the list in that order.
     */
    List<IService> services = new ArrayList<>();
    {
        services.add(new HttpImpl());
        services.add(new NoticeService());
        services.add(new NJUService());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Records through PreferenceUtil that the code now running is not the main process.
        PreferenceUtil.setMainProccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Log.i("svclog", "HttpService 启动开始通知2");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second channel, so
            // repeated calls reuse CHANNEL_ID_Http.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_Http, getString(R.string.app_name),  NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this.getApplicationContext(), CHANNEL_ID_Http).build();
            Log.i("svclog", "HttpService 启动完毕");
            startForeground(1, notification);
            // Handler() binds to the looper of the thread calling onCreate, so
            // stopForeground(true) runs on that thread 1000 ms later and removes the notification.
            Handler myHandler = new Handler();
            myHandler.postDelayed(new Runnable(){
                //这里写在多少毫秒后需要处理的内容
                @Override
                public void run() {
                    Log.i("svclog", "HttpService 启动停止通知3");
                    stopForeground(true);
                }
            },1000);
        }
        // Each call creates a new single-thread executor, so the IService startup runs off the
        // main thread, in list order; shutdown lets its thread end once that run is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (IService service :services) {
                    service.onCreate(HttpService.this);
                }

            }
        });
        executor.shutdown();

    }


    @Override
    public void onStart(Intent intent, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isHttpOnCreate){
            Log.i("svclog", "http xmppService 启动2_1");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_Http, getString(R.string.app_name),  NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this.getApplicationContext(), CHANNEL_ID_Http).build();
            Log.i("svclog", "HttpService 启动完毕");
            startForeground(1, notification);
            Handler myHandler = new Handler();
            myHandler.postDelayed(new Runnable(){
                //这里写在多少毫秒后需要处理的内容
                @Override
                public void run() {
                    stopForeground(true);
                }
            },1000);
        }
        isHttpOnCreate = true;
        // Forwards to onStartCommand, which runs the IService startup loop once more.
        onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This executor is separate from the one in onCreate, so on the first start the two loops
        // can run at the same time on two threads.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (IService service :services) {
                    service.onCreate(HttpService.this);
                }
            }
        });
        executor.shutdown();
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        for (IService service :services) {
            service.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service is reached only through start
        // requests.
        return null;
    }
}
