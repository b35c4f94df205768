/*
 * Starts HttpService under Robolectric and checks three things: it serves the file store over
 * local HTTP on HttpImpl.PORT, answers 404 for absent files, and stops listening once destroyed.
 */
package com.minonix.iportal.service.httpserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;

import com.minonix.iportal.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    /**
     * Only opens a connection; the request is sent by getResponseCode or getInputStream.
     */
    private static HttpURLConnection get(String path) throws IOException {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + HttpImpl.PORT + path).openConnection();
    }

    @Test
    public void servesTheFileStoreUntilDestroyed() throws Exception {
        Files.write(new File(FileUtil.createFileStore(), "a.txt").toPath(), "你好".getBytes("UTF-8"));
        ServiceController<HttpService> controller = Robolectric.buildService(HttpService.class).create().startCommand(0, 1);
        HttpService service = controller.get();
        // The service must have created notification channel service_02 by the end of create and
        // startCommand.
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel("service_02"));
        // After one simulated second on the main looper, the service must have left the
        // foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isForegroundStopped());

        for (int i = 0; i < 50; i++) {// the services start on background threads
            try {
                // Polls up to 50 times, 100 ms apart, about five seconds in all; a refused
                // connection throws IOException and the loop retries.
                assertEquals("你好", new String(get("/a.txt").getInputStream().readAllBytes(), "UTF-8"));
                break;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        assertEquals(404, get("/b.txt").getResponseCode());

        controller.destroy();
        try {
            get("/a.txt").getResponseCode();
            // Reaching this line means the server still answered; a refused connection throws
            // IOException and the test passes.
            fail("still serving");
        } catch (IOException expected) {
        }
    }
}
