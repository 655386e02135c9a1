/*
 * Reads the calls file line by line, skips blank and # lines, splits each into a name and optional
 * JSON, and invokes jsmethod_<name> by reflection, or a public <name>(Context) given the page when
 * no such jsmethod exists. Every answer, whether a success() result, a plain return value or an
 * intent the page was asked to start, is printed and counted in answers. After each call the host
 * polls for up to five seconds, pumping the main looper, answering permission dialogs and draining
 * started intents, and moves on as soon as one answer has appeared. onClean runs once, after the
 * last line.
 */
package com.example.moduleanall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.example.moduleanall.stubs.MediaStoreProvider;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The example host: plays the engine's part for one page under Robolectric, and no more.
 * Runs the calls of a file, one a line ("getChannel {\"name\":\"CHANNEL\"}"), and prints what comes back:
 * mvn -q test -Dtest=ModuleHost -Dcalls=FILE [-Dgrant=PERMISSION,...]
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHost {
    /**
     * "".split(",") gives one empty string, so with no -Dgrant nothing matches and every
     * permission is denied.
     */
    private final List<String> grant = Arrays.asList(System.getProperty("grant", "").split(","));
    private Activity page;
    private int answers;

    @Test
    public void run() throws Exception {
        page = Robolectric.setupActivity(Activity.class);
        APIModuleAn module = new APIModuleAn(new UZWebView(page));
        // the device's media store and IMEI
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // Slot 0 is what optInt gives when slotId is left out of a getIMEI call.
        shadowOf((TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "860000000000001");

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Limit 2 keeps spaces inside the JSON; a bare name gets empty arguments.
            String[] call = line.split(" ", 2);
            String name = call[0];
            JSONObject args = new JSONObject(call.length > 1 ? call[1] : "{}");
            answers = 0;
            try {
                Method method = APIModuleAn.class.getMethod("jsmethod_" + name, UZModuleContext.class);
                // An exception thrown by the module arrives wrapped in InvocationTargetException
                // and ends the whole run.
                method.invoke(module, new UZModuleContext(args, ret -> answer(name + " -> " + ret)));
            } catch (NoSuchMethodException e) {
                // A name with neither method makes this getMethod throw and ends the run as well.
                answer(name + " -> " + APIModuleAn.class.getMethod(name, Context.class).invoke(module, page));
            }
            // The sleep sits in the update clause, so an answer given during the call still gets
            // one round of pumping and draining before the break.
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                answerPermissionRequest();
                for (Intent intent; (intent = shadowOf(page).getNextStartedActivity()) != null; ) {
                    // Permission requests were answered above, so they are left out of the output.
                    if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                        answer("started: " + describe(intent));
                    }
                }
                if (answers > 0) {
                    break;
                }
            }
        }
        module.onClean();
    }

    private void answer(String text) {
        System.out.println(text);
        answers++;
    }

    /** As the device's user: grants the permissions named in -Dgrant, denies the rest. */
    private void answerPermissionRequest() {
        // Takes the next start-for-result; one that is not a permission request is consumed and
        // left unanswered.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        if (request == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
            return;
        }
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // New ints are 0, which is PERMISSION_GRANTED, so only denials need writing.
        int[] results = new int[names.length];
        List<String> granted = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (grant.contains(names[i])) {
                granted.add(names[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        // Granting in the shadow first lets later permission checks see the grant, as on a device.
        shadowOf(page.getApplication()).grantPermissions(granted.toArray(new String[0]));
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder("action=" + intent.getAction());
        text.append(" component=").append(intent.getComponent() == null ? null : intent.getComponent().flattenToShortString());
        text.append(" type=").append(intent.getType()).append(" data=").append(intent.getData());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return text.toString();
    }
}
