/*
 * Reply sent back to the page: a status code, a message and optional JSON data.
 */
package com.minonix.iportal.service.js;

import com.alibaba.fastjson.JSONObject;

public class Result {
    public final int status;
    public final String msg;
    public final JSONObject data;

    public Result(int status, String msg, JSONObject data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }
}
