/*
 * Checks that TestUtil's phone, mail and link helpers build the expected intents, and that a
 * failure to start one never reaches the caller.
 */
package com.welnonia.aband.testlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valneren.zhenxie.activity.AndroidUnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestUtilTest {
    /**
     * Rejects every start, so each TestUtil call on it takes the exception path; the test passes
     * only if all three calls catch that exception.
     */
    public static class DeniedActivity extends Activity {
        @Override
        public void startActivity(Intent intent) {
            throw new SecurityException("no permission");
        }
    }

    private static void assertStarted(Activity activity, String action, String data) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    @Test
    public void startsDialMailAndLinkIntents() {
        Activity game = Robolectric.setupActivity(AndroidUnityPlayerNativeActivity.class);
        TestUtil.callPhone(game, "10086");
        // The phone helper calls directly, using ACTION_CALL with a tel: URI.
        assertStarted(game, Intent.ACTION_CALL, "tel:10086");
        TestUtil.sendEmail(game, "a@b.example");
        assertStarted(game, Intent.ACTION_SENDTO, "mailto:a@b.example");
        TestUtil.turnNet(game, "http://m.videocourse.example/");
        assertStarted(game, Intent.ACTION_VIEW, "http://m.videocourse.example/");
    }

    @Test
    public void failedStartsAreCaught() {
        // Only get() is called, with no lifecycle setup, because the throwing override does not
        // need one.
        Activity denied = Robolectric.buildActivity(DeniedActivity.class).get();
        TestUtil.callPhone(denied, "10086");
        TestUtil.sendEmail(denied, "a@b.example");
        TestUtil.turnNet(denied, "http://m.videocourse.example/");
        // From here Robolectric throws ActivityNotFoundException for any intent that no installed
        // activity handles, so the game's mail and link starts below must also be caught.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity game = Robolectric.setupActivity(AndroidUnityPlayerNativeActivity.class);
        TestUtil.sendEmail(game, "a@b.example");
        TestUtil.turnNet(game, "b.example");
    }
}
