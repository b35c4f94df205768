/*
 * Receives a JsCall's Result once it is ready, possibly after call has returned.
 */
package com.minonix.iportal.service.js;

public interface Callback {
    void sendResult(Result result);
}
