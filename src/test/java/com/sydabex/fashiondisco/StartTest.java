/*
 * Checks how the app starts through StartActivity in three cases. With no signed-in user, it moves
 * on to MainActivity's tutorial. A saved email and password sign in on their own. The back button
 * first closes an open page and then needs a second press to leave. Each test clears the current
 * user first, so state left from another test cannot steer the start screen.
 */
package com.sydabex.fashiondisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.helper.RbPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsSplashThenTutorial() {
        MasterData.deleteNowUser();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The next activity is expected to be started within 3100 ms of setup.
        idleFor(3100);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(MasterData.getNowUser());

        // MainActivity is built from the captured intent, so it receives the same extras
        // StartActivity sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(100);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tutorial"));
    }

    @Test
    public void savedAccountSignsInAutomatically() {
        // Creating the account through the HTTP helper first gives the automatic sign-in a
        // matching email and password to accept.
        new HttpWrapper(7000).HttpAPI_POST("http://x/App/SignUp/auto@test.kr/", "{\"USERPWD\":\"pw1\"}");
        RbPreference pref = new RbPreference(RuntimeEnvironment.getApplication());
        pref.put("SIGNEDIN_USER_EMAILID", "auto@test.kr");
        pref.put("SIGNEDIN_USER_PWD", "pw1");
        MasterData.deleteNowUser();

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Sign-in completes asynchronously, so the test polls until a user is set instead of
        // idling for a fixed time.
        waitFor(() -> MasterData.getNowUser() != null);
        assertEquals("auto@test.kr", MasterData.getNowUser().getEmailAddress());
        idleFor(3100);
        // After a signed-in start the Kind extra must be 0; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(0, shadowOf(start).getNextStartedActivity().getIntExtra("Kind", -1));
    }

    @Test
    public void backClosesThePageThenAsksBeforeLeaving() {
        MasterData.deleteNowUser();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Choosing the settings menu item is expected to put a PaymentFragment into the container.
        shadowOf(start).clickMenuItem(R.id.action_settings);
        idleFor(100);
        assertTrue(start.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PaymentFragment);
        start.onBackPressed();
        idleFor(100);
        assertNull(start.getSupportFragmentManager().findFragmentById(R.id.container));

        // With no page open, the first back press only shows the toast and keeps the activity
        // running; the second press finishes it.
        start.onBackPressed();
        assertEquals("'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }
}
