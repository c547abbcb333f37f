package com.drarorex.sdk.platform;

import android.app.Service;
import android.content.Intent;

import com.drarorex.sdk.JumpApplication;
import com.sollazo.game.crash.killSelfService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Application hook installs the crash handler; a crash posts its log to the crash endpoint. */
@Config(application = JumpApplication.class)
public class CrashReportTest extends GameTestBase {
    private static Thread.UncaughtExceptionHandler before;

    @BeforeClass
    public static void quietHandler() {
        // CrashHandler hands on to the handler it found: make that one harmless for the test JVM
        before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void uncaughtExceptionPostsTheLog() throws Exception {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        Intent report = shadowOf(game.getApplication()).getNextStartedService();
        assertEquals(killSelfService.class.getName(), report.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8282/clentCancelLog", report.getStringExtra("url"));

        // not sticky: a restart after the process dies would bring a null intent
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(killSelfService.class, report).create().get().onStartCommand(report, 0, 1));
        await("crash log", () -> !server.requests("/clentCancelLog").isEmpty());
        byte[] log = Base64.getMimeDecoder().decode(server.requests("/clentCancelLog").get(0).get("descrition"));
        assertTrue(new String(log, StandardCharsets.UTF_8).contains("java.lang.RuntimeException: boom"));
        assertEquals("1001", server.requests("/clentCancelLog").get(0).get("gameID"));
    }
}
