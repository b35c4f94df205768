/*
 * Start and stop hooks that a hosting service calls on its implementations.
 */
package com.minonix.iportal.service.httpserver;

import android.content.Context;

public interface IService {
    void onCreate(Context context);

    void onDestroy();
}
