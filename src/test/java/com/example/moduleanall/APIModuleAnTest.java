/*
 * Robolectric tests for APIModuleAn: before each test a fresh resumed Activity hosts a new module,
 * and most tests make one jsmethod_ call with JSON arguments through args(). Each test then checks
 * either the JSONObject handed back through success() or the Intent the Activity was asked to
 * start. Answers pile up in results in arrival order, so last() reads the newest and
 * results.size() counts them all. Device state the module reads, such as permissions, the IMEI,
 * package meta-data, cookies and a media provider, is prepared through Robolectric shadows before
 * the call.
 */
package com.example.moduleanall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.moduleanall.stubs.MediaStoreProvider;
import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class APIModuleAnTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private APIModuleAn module;
    /**
     * Collects every success() of every call made through args(); JUnit makes a new instance per
     * test, so it starts empty each time.
     */
    private final List<JSONObject> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        module = new APIModuleAn(new UZWebView(activity));
    }

    private UZModuleContext args(String json) throws Exception {
        // results::add is the callback, so each JSONObject passed to success() is appended in
        // order.
        return new UZModuleContext(new JSONObject(json), results::add);
    }

    private JSONObject last() {
        // Fails the test with IndexOutOfBoundsException when no answer has arrived yet.
        return results.get(results.size() - 1);
    }

    private Intent started() {
        // Removes and returns the oldest start not read yet, or null, so two calls see two
        // different intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void getIMEIReadsTheSlotsImei() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Only slot 1 holds an IMEI, so the match shows slotId reaches the lookup instead of a
        // default slot.
        shadowOf(telephony).setImei(1, "861234567890123");
        module.jsmethod_getIMEI(args("{\"slotId\":1}"));
        assertEquals("861234567890123", last().getString("imei"));
    }

    @Test
    public void getPhoneStateFollowsTheGrant() throws Exception {
        // Robolectric denies permissions that were never granted, so the first answer is false.
        module.jsmethod_getPhoneState(args("{}"));
        assertFalse(last().getBoolean("permissionState"));
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        module.jsmethod_getPhoneState(args("{}"));
        assertTrue(last().getBoolean("permissionState"));
    }

    @Test
    public void requestPermissionGivesTheUsersAnswer() throws Exception {
        // receiveResult only delivers an answer and grants nothing, so the second round finds the
        // permission still missing and again goes through the system request.
        for (int answer : new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            module.jsmethod_requestPermission(args("{}"));
            ShadowActivity shadow = shadowOf(activity);
            // The permission dialog shows up as a start-for-result; passing its own intent back
            // with names and results routes the answer to whoever asked.
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {PHONE})
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {answer}));
            assertEquals(answer == PackageManager.PERMISSION_GRANTED, last().getBoolean("requestState"));
        }
        assertEquals(2, results.size());
    }

    @Test
    public void stringWrite2TxtWritesTheContentAndReportsErrors() throws Exception {
        // The notes folder does not exist yet, so a success also shows the module created it.
        String dir = folder.getRoot().getPath() + "/notes/";
        module.jsmethod_stringWrite2Txt(args(new JSONObject().put("filePath", dir)
                .put("fileName", "a.txt").put("fileContent", "你好").toString()));
        assertEquals("success", last().getString("state"));
        assertEquals("你好\r\n", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), StandardCharsets.UTF_8));

        // An empty file name is expected to fail and be reported through state, not thrown.
        module.jsmethod_stringWrite2Txt(args(new JSONObject().put("filePath", dir)
                .put("fileName", "").put("fileContent", "x").toString()));
        assertTrue(last().getString("state").startsWith("Error on write File:"));
    }

    @Test
    public void installApkStartsTheInstallerOnTheFile() throws Exception {
        File apk = new File(activity.getCacheDir(), "update.apk");
        // Any bytes do; the same four are read back through the content Uri further down.
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        String json = new JSONObject().put("apkPath", apk.getPath()).toString();
        module.jsmethod_installApk(args(json));
        Intent intent = started();
        // With the activity's initial target SDK the installer is expected to get a file Uri on
        // the apk path.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.fromFile(apk), intent.getData());

        // Raising targetSdkVersion to 24 switches the expectation to a content Uri, and reading it
        // through the resolver proves it leads to the same apk bytes.
        activity.getApplicationInfo().targetSdkVersion = 24;
        module.jsmethod_installApk(args(json));
        Uri uri = started().getData();
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[] {'P', 'K', 3, 4}, in.readAllBytes());
        }
    }

    @Test
    public void checkAppExistKnowsInstalledApps() throws Exception {
        // Robolectric's package manager knows the app under test, so its own package counts as
        // installed while the made-up one does not.
        module.jsmethod_checkAppExist(args("{\"packName\":\"" + activity.getPackageName() + "\"}"));
        assertTrue(last().getBoolean("state"));
        module.jsmethod_checkAppExist(args("{\"packName\":\"com.absent.app\"}"));
        assertFalse(last().getBoolean("state"));
    }

    @Test
    public void intoVideoPageOpensThePlayer() throws Exception {
        // The call should only start VideoActivity; the second half launches that same intent to
        // check the extras reach the screen.
        module.jsmethod_intoVideoPage(args("{\"videoPath\":\"/sdcard/movie.mp4\",\"title\":\"片名\"}"));
        Intent intent = started();
        assertEquals(new ComponentName(activity, VideoActivity.class), intent.getComponent());

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity video = controller.get();
        assertEquals("片名", ((TextView) video.findViewById(R.id.title)).getText().toString());
        VideoView view = (VideoView) video.findViewById(R.id.video);
        assertEquals("/sdcard/movie.mp4", shadowOf(view).getVideoPath());
        View loading = video.findViewById(R.id.pb_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Robolectric's VideoView never prepares, so the listener is fired by hand; null works
        // because onPrepared uses the captured VideoView, not its argument.
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, loading.getVisibility());
        video.findViewById(R.id.layout_back).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void sharePengyouquanSendsTheFirstImageToTheTimeline() throws Exception {
        // Two images are passed but only the first is expected in EXTRA_STREAM, sent to the fixed
        // timeline share component below.
        module.jsmethod_sharePengyouquan(args("{\"imgs\":[\"/sdcard/a.png\",\"/sdcard/b.png\"]}"));
        Intent intent = started();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"), intent.getComponent());
        assertEquals("image/*", intent.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/a.png")), intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void getShareSendsText() throws Exception {
        // type "0" is expected to give a text share, with content as the text and other2 as the
        // subject.
        module.jsmethod_getShare(args("{\"packName\":\"com.other\",\"className\":\"com.other.Share\","
                + "\"other2\":\"主题\",\"content\":\"内容\",\"type\":\"0\"}"));
        Intent intent = started();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(new ComponentName("com.other", "com.other.Share"), intent.getComponent());
        assertEquals("text/plain", intent.getType());
        assertEquals("内容", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("主题", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void getShareSendsLocalImages() throws Exception {
        // type "1" with local paths is expected to give one multiple-send carrying a file Uri for
        // each path, in order.
        module.jsmethod_getShare(args("{\"packName\":\"com.other\",\"className\":\"com.other.Share\","
                + "\"type\":\"1\",\"imgs\":[\"/sdcard/a.png\",\"/sdcard/b.png\"]}"));
        Intent intent = started();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
        assertEquals(new ComponentName("com.other", "com.other.Share"), intent.getComponent());
        assertEquals("image/*", intent.getType());
        assertEquals(Arrays.asList(Uri.fromFile(new File("/sdcard/a.png")), Uri.fromFile(new File("/sdcard/b.png"))),
                intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void getShareDownloadsHttpImagesAndSharesThem() throws Exception {
        // Registers the provider under the media authority so images can be inserted into it
        // during the share.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            module.jsmethod_getShare(args("{\"packName\":\"com.other\",\"className\":\"com.other.Share\",\"type\":\"1\","
                    + "\"imgs\":[\"" + base + "/a.png\",\"" + base + "/b.png\"]}"));
            // The downloads finish off the test thread, so the start is polled for rather than
            // read at once.
            Intent intent = awaitStarted();
            assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
            assertEquals(new ComponentName("com.other", "com.other.Share"), intent.getComponent());
            List<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(2, uris.size());
            for (Uri uri : uris) {
                // Each remote image is expected to come back as a media store content Uri rather
                // than its http address.
                assertTrue(uri.toString().startsWith("content://media/external/images/media/"));
            }
            assertNull(started());
            // an image that can't be downloaded still counts, and the rest is shared
            module.jsmethod_getShare(args("{\"packName\":\"com.other\",\"className\":\"com.other.Share\",\"type\":\"1\","
                    + "\"imgs\":[\"" + base + "/a.png\",\"/sdcard/none.png\"]}"));
            assertEquals(1, awaitStarted().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        } finally {
            server.stop(0);
        }
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent intent = null;
        // Up to 100 rounds of 50 ms, about five seconds; each round runs the tasks posted to the
        // main looper before checking for a start, and null comes back on timeout.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            intent = started();
        }
        return intent;
    }

    @Test
    public void getCookieReturnsTheWebViewsCookie() throws Exception {
        // The module is expected to read cookies from the same CookieManager instance the test
        // writes to.
        CookieManager.getInstance().setCookie("http://example.com/", "token=abc");
        module.jsmethod_getCookie(args("{\"url\":\"http://example.com/\"}"));
        assertEquals("token=abc", last().getString("cookie"));
    }

    @Test
    public void getChannelReadsTheManifestMetaData() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "store1");
        // getInternalMutablePackageInfo edits the installed package's own ApplicationInfo, where
        // manifest meta-data would normally come from.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        module.jsmethod_getChannel(args("{\"name\":\"CHANNEL\"}"));
        assertEquals("store1", last().getString("metadata"));
        module.jsmethod_getChannel(args("{\"name\":\"ABSENT\"}"));
        // A missing entry leaves the key out entirely rather than putting an empty value.
        assertFalse(last().has("metadata"));
    }

    @Test
    public void getPackNameIsTheRunningApp() {
        assertEquals("com.example.moduleanall", module.getPackName(activity));
    }
}
