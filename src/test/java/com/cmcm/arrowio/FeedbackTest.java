/*
 * Drives NativeUtil.postFeedbackJson and the device-info getters as Unity would. Before each test,
 * StandInServer is restarted with no report, and the default preferences get the user id, language
 * and device id the report must carry. The posted report is read back field by field, and the
 * tests poll rather than sleep wherever there is something to watch.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import example.StandInServer;

/**
 * Feedback and device info as Unity calls them, with GameApp started; the report server is the
 * stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * feedback_msg becomes the start of the content field, and contact is sent unchanged.
     */
    private static final String FEEDBACK = "{\"feedback_msg\":\"hi\",\"contact\":\"me@example.com\"}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final NativeUtil unity = NativeUtil.getInstance();

    @Before
    public void startServer() throws Exception {
        StandInServer.lastReport = null;
        StandInServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userId", "7").putString("key_lan", "en").putString("deviceId", "dev-1").commit();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /**
     * The log that gets zipped is the file named by the log_path preference.
     */
    private static void setLogPath(String path) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("log_path", path).commit();
    }

    /**
     * Polls every 100 ms, up to 100 times or about 10 s. It never fails by itself, so the
     * assertion after it reports a timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    private static String field(String name) {
        // Fields are stored as raw bytes; a missing one reads as null.
        byte[] value = StandInServer.lastReport.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    @Test
    public void feedbackGoesUpWithZippedLogAndUnityHearsSuccess() throws Exception {
        File log = folder.newFile("game.log");
        Files.write(log.toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        setLogPath(log.getPath());
        unity.postFeedbackJson(FEEDBACK);
        waitFor(() -> AdsTest.unityMessages().contains("DeviceHelper.showFeedbackSuccess()"));
        assertEquals(List.of("DeviceHelper.showFeedbackSuccess()"), AdsTest.unityMessages());

        // Content is the message, a blank line, then UserID from the userId preference and the
        // channel. syslang and uuid come from key_lan and deviceId, and sysversion is the emulated
        // SDK level.
        Map<String, String> expected = Map.of("app_id", "23", "chanel", "0", "type", "feedback", "contact", "me@example.com",
                "syslang", "en", "uuid", "dev-1", "model", Build.MODEL, "sysversion", "35", "version", "1",
                "content", "hi\n\nUserID: 7\nChannel: sisanjj");
        for (Map.Entry<String, String> e : expected.entrySet()) {
            assertEquals(e.getKey(), e.getValue(), field(e.getKey()));
        }
        assertEquals("yes", field("havelog"));
        // The log goes up zipped, as one entry named after the file and holding its bytes
        // unchanged.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(StandInServer.lastReport.get("log")))) {
            assertEquals("game.log", zip.getNextEntry().getName());
            assertEquals("log line", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Only the original log remains, so the zip built for the upload is deleted after sending.
        waitFor(() -> folder.getRoot().list().length == 1);
        assertEquals(List.of("game.log"), List.of(folder.getRoot().list()));
    }

    @Test
    public void feedbackWithoutLogSendsNoLog() throws Exception {
        // A log path that does not exist still sends the report, just without the log and havelog
        // fields.
        setLogPath(new File(folder.getRoot(), "missing.log").getPath());
        unity.postFeedbackJson(FEEDBACK);
        waitFor(() -> StandInServer.lastReport != null);
        assertTrue(StandInServer.lastReport.containsKey("content"));
        assertNull(field("log"));
        assertNull(field("havelog"));
    }

    @Test
    public void noAnswerSendsNothingToUnityButTheZipIsDeleted() throws Exception {
        // With the server down nothing answers, so Unity must hear no success, yet the zip is
        // still removed. The extra 200 ms catches a late message.
        StandInServer.stop();
        File log = folder.newFile("game.log");
        setLogPath(log.getPath());
        unity.postFeedbackJson(FEEDBACK);
        waitFor(() -> folder.getRoot().list().length == 1);
        Thread.sleep(200);
        assertEquals(List.of("game.log"), List.of(folder.getRoot().list()));
        assertTrue(AdsTest.unityMessages().isEmpty());
    }

    @Test
    public void badJsonIsNotPosted() throws Exception {
        // There is nothing to poll for here, so a fixed half-second wait is used.
        unity.postFeedbackJson("not json");
        Thread.sleep(500);
        assertNull(StandInServer.lastReport);
    }

    /**
     * Under the zh-rCN locale the system language reads as "cn". The UUID is non-empty and the
     * same on each call.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void deviceInfo() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals(Build.MODEL, unity.getModel());
        assertEquals("35", unity.getOSVersion());
        assertEquals("1", unity.getVersionCode());
        assertEquals("a1b2", unity.getAndroidId());
        String uuid = unity.getUUID();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, unity.getUUID());
        assertEquals("cn", unity.getSystemLanguage());
    }
}
