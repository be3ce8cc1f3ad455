/*
 * Drives the app's main activity through Robolectric as a user would, and checks what each screen
 * shows and what reaches the server. `start` builds the activity from a "Kind" extra, and the
 * helpers find its pages: `page` gives the container's fragment and `shown` gives the visible page
 * inside a pager. Server work runs on background tasks that the `@Before` method counts, and
 * `settle` waits until none is queued or running and the main looper is idle. `answerWith` swaps
 * in a local HTTP server that returns one fixed reply, and `pointAppAtServer` points the app back
 * afterwards. Tests share static state (`calls`, `fake`, the MasterData user), so each one sets
 * the user with `signIn` or `deleteNowUser` before it starts an activity.
 */
package com.sydabex.fashiondisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sydabex.fashiondisco.adapter.TalkListAdapter;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.LogOutAlarm;
import com.sydabex.fashiondisco.dialog.MyDressRoomLoginAlarm;
import com.sydabex.fashiondisco.dialog.NavigationDialogFragment;
import com.sydabex.fashiondisco.dialog.NotificationFragment;
import com.sydabex.fashiondisco.dialog.SearchDialogFragment;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.model.DiscoTalk;
import com.sydabex.fashiondisco.model.StyleItem;
import com.sydabex.fashiondisco.model.User;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The main screen: Disco Today, navigation, dress rooms, likes, item slots, preview, search bar, disco talk, notifications. */
// xxhdpi: the basket's hit box is in pixels and lies where the basket is drawn on such a screen.
@Config(qualifiers = "xxhdpi")
public class MainScreenTest extends AppTestBase {

    /**
     * Registers the email on the server with password "pw", then stores a matching user in
     * MasterData so the activities started next treat it as logged in. It returns the stored user
     * so a test can set more fields, such as its name.
     */
    static User signIn(String email) {
        new HttpWrapper(7000).HttpAPI_POST("http://x/App/SignUp/" + email + "/", "{\"USERPWD\":\"pw\"}");
        User u = new User();
        u.setEmailAddress(email);
        u.setPassWord("pw");
        MasterData.addUser(u);
        return u;
    }

    /**
     * Records a style pick for the email straight on the server, bypassing the UI, so a later
     * dress room sees it as already picked.
     */
    static void pick(String email, int style) {
        new HttpWrapper(7000).HttpAPI_POST("http://x/SetStylePick/" + email + "/" + style + "/1/", "{\"USERPWD\":\"pw\"}");
    }

    /**
     * Fetches the same server data the app will load and parses it as a JSON object, so tests take
     * their expected values from the reply rather than hard-coding them.
     */
    static JSONObject get(String path) throws Exception {
        return new JSONObject(new HttpWrapper(7000).HttpAPI_GET("http://x/" + path));
    }

    /**
     * Holds the server `answerWith` last started, so the next call can stop it before binding a
     * new one.
     */
    static HttpServer fake;

    /** Points the app at a server that gives every call this reply (the stand-in's own, edited by the test). */
    static void answerWith(JSONObject reply) throws Exception {
        // Stops the earlier server at once (delay 0) so only one fixed reply is served at a time.
        if (fake != null) fake.stop(0);
        // Port 0 lets the OS pick a free loopback port, which is read back from `getAddress()`
        // below.
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The reply is serialised once here, so a later edit to the same JSONObject does not
        // change what this server sends.
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        // The context "/" matches every path, so every request gets the same 200 response with
        // these bytes, whatever it asks for.
        fake.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fake.start();
        // The app is pointed at the new port through this system property, and it keeps using this
        // server until `pointAppAtServer` is called.
        System.setProperty("fashiondisco.server", "http://127.0.0.1:" + fake.getAddress().getPort());
    }

    /**
     * Builds the main activity with the given "Kind" extra and runs it through its lifecycle with
     * `setup()`. For example, 0 opens Disco Today, 1 opens my dress room and 5 opens the search
     * bar, as the tests below use them.
     */
    static FashionActivity start(int kind) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FashionActivity.class).putExtra("Kind", kind);
        return Robolectric.buildActivity(FashionActivity.class, i).setup().get();
    }

    /**
     * Counts background tasks that are queued or running. Only `settle` reads it.
     */
    static final AtomicInteger calls = new AtomicInteger();

    /** The app's background tasks (its server calls) run as on a device, one after another, and are counted. */
    @Before
    public void countServerCalls() {
        // Every task the app submits goes through this lambda. The count goes up when the task is
        // submitted, not when it starts, so tasks still waiting in the serial queue also keep
        // `settle` waiting.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            calls.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    r.run();
                } finally {
                    calls.decrementAndGet();
                }
            });
        });
    }

    /** Runs the main looper until no server call is running or waiting and nothing is queued. */
    static void settle() {
        // Both conditions are needed: a task can be finished while its result is still posted on
        // the looper, and an idle looper can still have a task running.
        waitFor(() -> calls.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    static Fragment page(FashionActivity fa) {
        // The main pages are swapped inside R.id.fashionContainer, so this gives whichever page is
        // shown now, or null before one is added.
        return fa.getSupportFragmentManager().findFragmentById(R.id.fashionContainer);
    }

    /** The pager page the user sees in a page holding a pager of pages. */
    static Fragment shown(Fragment host) {
        // Returns null when the host has no view yet or no child fragments. That lets callers use
        // it inside `waitFor` polls without throwing.
        if (host == null || host.getView() == null || host.getChildFragmentManager().getFragments() == null) return null;
        // A FragmentStatePagerAdapter sets the user-visible hint to true only on its current page,
        // so the first child with that hint and a created view is the page on screen.
        for (Fragment f : host.getChildFragmentManager().getFragments())
            if (f != null && f.getUserVisibleHint() && f.getView() != null) return f;
        return null;
    }

    static DiscoTodayViewPager discoToday(FashionActivity fa) {
        // Waits for three things: Disco Today is the page, its current pager page has a view, and
        // the loading cover (rlLoading) is GONE. Tests can then read the page and time its slides.
        waitFor(() -> page(fa) instanceof DiscoTodayViewPager && shown(page(fa)) != null
                && page(fa).getView().findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        return (DiscoTodayViewPager) page(fa);
    }

    /** Runs the looper clock on until Disco Today slides to another page; how long that took (ms). */
    static long untilSlide(DiscoTodayViewPager dt) {
        // Only a change away from this item ends the loop. The loop advances the looper clock in
        // 100 ms steps and gives up after 10 s.
        int from = dt.pager.getCurrentItem();
        long start = SystemClock.uptimeMillis();
        while (dt.pager.getCurrentItem() == from && SystemClock.uptimeMillis() - start < 10000) idleFor(100);
        // The result is a multiple of 100 ms. For example, a slide due 3000 ms after the start is
        // seen after the thirtieth step and reads 3000.
        return SystemClock.uptimeMillis() - start;
    }

    static StyleItem dressRoomStyle(FashionActivity fa) {
        // Waits for the dress room page, then lets its server load finish, so `currentItem` is the
        // style that was loaded rather than a half-built page.
        waitFor(() -> shown(page(fa)) instanceof DressRoomFragment);
        settle();
        return ((DressRoomFragment) shown(page(fa))).currentItem;
    }

    /** Taps the picture of Disco Today's page n: that style's dress room. */
    static StyleItem openFromDiscoToday(FashionActivity fa, int n) {
        DiscoTodayViewPager dt = discoToday(fa);
        // Moves the pager to page n first and settles, so the click lands on that style's picture
        // and not on the first page.
        dt.pager.setCurrentItem(n);
        settle();
        shown(dt).getView().findViewById(R.id.discotoday_background).performClick();
        return dressRoomStyle(fa);
    }

    static void swipePage(FashionActivity fa, int by) {
        // Only valid while the page is a HorizontalDressRoomFragment; the cast fails on any other
        // page. A negative `by` goes back.
        ViewPager vp = ((HorizontalDressRoomFragment) page(fa)).pager;
        vp.setCurrentItem(vp.getCurrentItem() + by);
        settle();
    }

    static DialogFragment nav(FashionActivity fa) {
        // Tapping the navigation icon shows the menu as a dialog. `idleFor(10)` lets that
        // transaction run, so the tag lookup can find the dialog.
        fa.ivNavigation.performClick();
        idleFor(10);
        return (DialogFragment) fa.getSupportFragmentManager().findFragmentByTag("NavigationDialogFragment");
    }

    static void click(DialogFragment d, int id) {
        // Clicks the view inside the dialog, then runs the looper and settles so the page or
        // dialog the click opens, and its server load, are ready.
        d.getView().findViewById(id).performClick();
        idleFor(10);
        settle();
    }

    static <T> T dialog(FashionActivity fa, Class<T> type) {
        // Returns the first fragment of that type that is still added, or null if there is none. A
        // dismissed dialog therefore reads as null.
        for (Fragment f : fa.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        return null;
    }

    static int res(View v) {
        // For an ImageView this reads the resource its drawable was made from; for any other view
        // it reads the background's. Tests compare icons by these resource ids.
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void touch(View v, int action, float x, float y, long time) {
        // Down time 0 with the given event time and no meta state. The event is recycled once
        // dispatched, since obtain() takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A swipe (dx) or, with dx 0, a tap on item slot k. */
    static void swipeSlot(FashionActivity fa, int k, int dx) {
        // A down at (100, 50) and an up 100 ms later, `dx` px along. With dx −50 the finger ends
        // at x 50; with dx 0 it ends where it began, which counts as a tap.
        touch(fa.img_item1[k], MotionEvent.ACTION_DOWN, 100, 50, 1000);
        touch(fa.img_item1[k], MotionEvent.ACTION_UP, 100 + dx, 50, 1100);
        settle();
    }

    /** Holds item slot k, drags it until its corner is at (x, y) px on the screen and lets go there. */
    static void dragSlot(FashionActivity fa, int k, int x, int y) {
        float d = fa.getResources().getDisplayMetrics().density;
        // Touch coordinates are relative to the slot view, so the move is the down point (60, 60)
        // shifted by the distance from the slot's place to the target. At xxhdpi the density is 3.
        // For slot 2 dropped at (95, 610): dx = 95 − 855 + 60 = −700 and dy = 610 − 780 + 60 =
        // −110.
        int dx = x - (int) (285 * d) + 60, dy = y - (int) (new int[]{90, 180, 260, 340, 420, 500}[k] * d) + 60;
        touch(fa.img_item1[k], MotionEvent.ACTION_DOWN, 60, 60, 1000);
        // The move comes 600 ms after the down, so the slot is held before it moves.
        touch(fa.img_item1[k], MotionEvent.ACTION_MOVE, dx, dy, 1600);
        touch(fa.img_item1[k], MotionEvent.ACTION_UP, dx, dy, 1700);
        settle();
    }

    /** The item slot k holds, or null for an empty slot. */
    static String slotItem(FashionActivity fa, int k) {
        // The activity keeps one index per slot, and 0 means empty. Any other value i is a 1-based
        // place in that slot's item list. For example, curIndex1 = 2 is the second item of slot
        // 1's list.
        int i = new int[]{fa.curIndex, fa.curIndex1, fa.curIndex2, fa.curIndex3, fa.curIndex4, fa.curIndex5}[k];
        return i == 0 ? null : MasterData.getDressroomItemList(k).get(i - 1).getItemId();
    }

    static PreViewFragment preview(FashionActivity fa) {
        ViewPager pv = (ViewPager) fa.findViewById(R.id.vpPreViewPager);
        // instantiateItem is called only to get the preview page at the current position from the
        // adapter. The settle that follows lets that page fill its views.
        PreViewFragment p = (PreViewFragment) ((FragmentStatePagerAdapter) pv.getAdapter()).instantiateItem(pv, pv.getCurrentItem());
        settle();
        return p;
    }

    // ---- user flows

    @Test
    public void discoTodayShowsTodaysStylesAndSlidesOn() throws Exception {
        MasterData.deleteNowUser();
        // Reads the first Disco Today style from the server before the activity starts, so the
        // checks below match the first page shown.
        JSONObject first = get("ListDiscoToday").getJSONArray("STYLE").getJSONObject(0);
        FashionActivity fa = start(0);
        DiscoTodayViewPager dt = discoToday(fa);
        View p = shown(dt).getView();
        assertEquals(first.getString("ModelName"), text(p, R.id.tvUserName));
        assertEquals(first.getString("StyleComment"), text(p, R.id.tvComment));
        assertEquals(first.getString("StyleHeartCount"), text(p, R.id.tvLikeNum));
        assertEquals(first.getString("ModelHeartCount"), text(p, R.id.tvUserVisit));
        // The tag text ends in a space. The checks in other tests expect the same form.
        assertEquals("#Coffee ", text(p, R.id.tvTag));
        assertEquals(View.VISIBLE, fa.ivNavigation.getVisibility());
        assertEquals(R.mipmap.disco_today_bk, res(fa.ivNavigation));
        assertEquals(0, dt.pager.getCurrentItem());
        // The first slide may come at most 3.3 s after the page is ready. Every slide after it
        // must come about 3 s (2.9–3.1 s) after the one before.
        assertTrue(untilSlide(dt) <= 3300);
        assertEquals(1, dt.pager.getCurrentItem());
        long every = untilSlide(dt);
        assertTrue(every >= 2900 && every <= 3100);
        assertEquals(2, dt.pager.getCurrentItem());

        // after log out (my dress room's settings menu)
        signIn("dt-out@test.kr");
        FashionActivity mine = start(1);
        settle();
        // The settings menu is reached from the my-dress-room menu, so the two clicks must run in
        // this order.
        mine.linearMyDressRoomMenu.performClick();
        mine.ivMyDressRoomMenuSetting.performClick();
        assertEquals(View.VISIBLE, mine.rlSettingMenu.getVisibility());
        mine.tvLogOut.performClick();
        idleFor(10);
        // The OK button of the log-out dialog clears the user at once, which the next line checks
        // without settling.
        dialog(mine, LogOutAlarm.class).getView().findViewById(R.id.ivOk).performClick();
        assertNull(MasterData.getNowUser());
        // After logging out, the same activity goes back to Disco Today with the same first style
        // and icon as a fresh start.
        assertEquals(first.getString("ModelName"), text(shown(discoToday(mine)).getView(), R.id.tvUserName));
        assertEquals(R.mipmap.disco_today_bk, res(mine.ivNavigation));
    }

    @Test
    public void discoTodayStyleOpensItsDressRoomAndItsTagFashionScan() throws Exception {
        MasterData.deleteNowUser();
        FashionActivity fa = start(0);
        // The third Disco Today page (index 2) is style 89. Its dress room shows that model's name
        // and the dress room icon.
        StyleItem s = openFromDiscoToday(fa, 2);
        assertEquals("89", s.getStyleId());
        assertEquals("모델가", text(fa.tvSideBarUserName));
        assertEquals(R.mipmap.btn_dress_room_bk, res(fa.ivNavigation));

        // back on Disco Today (its cover lifts again): a tag
        fa.onBackPressed();
        View p = shown(discoToday(fa)).getView();
        assertEquals("#Coffee ", text(p, R.id.tvTag));
        p.findViewById(R.id.tvTag).performClick();
        settle();
        // Clicking the tag opens Fashion Scan with the tag in the search field. Its results are
        // styles 94 then 93, in that order.
        assertTrue(page(fa) instanceof FashionScanFragment);
        assertEquals(R.mipmap.fashion_scan_bk, res(fa.ivNavigation));
        assertEquals("#Coffee ", text(fa.etSearchTag));
        assertEquals(2, MasterData.getFashionScanStyleList().size());
        assertEquals("94", MasterData.getFashionScanStyleList().get(0).getStyleId());
        assertEquals("93", MasterData.getFashionScanStyleList().get(1).getStyleId());
    }

    @Test
    public void navigationMenuOpensEachPageWithItsIconAndAsksLoggedOutUsersToLogIn() {
        MasterData.deleteNowUser();
        FashionActivity fa = start(0);
        discoToday(fa);
        // Each row pairs a menu view id with the icon it should set, and `pages` holds the page
        // expected at the same index. The last row returns to Disco Today.
        int[][] open = {{R.id.ivFashionScan, R.mipmap.fashion_scan_bk}, {R.id.linearStyleRank, R.mipmap.style_ranking_bk},
                {R.id.linearStyleFilter, R.mipmap.style_filter_bk}, {R.id.tvFashionScan, R.mipmap.fashion_scan_bk},
                {R.id.linearDiscoToday, R.mipmap.disco_today_bk}};
        Class<?>[] pages = {FashionScanFragment.class, RankFragment.class, FilterFragment.class, FashionScanFragment.class, DiscoTodayViewPager.class};
        for (int i = 0; i < open.length; i++) {
            click(nav(fa), open[i][0]);
            assertEquals(pages[i], page(fa).getClass());
            assertEquals(open[i][1], res(fa.ivNavigation));
        }
        discoToday(fa);
        // login-only entries ask a logged-out user to log in, for the page they lead to
        int[][] gated = {{R.id.linearMyderessRoom, 1}, {R.id.linearStylePick, 2}, {R.id.linearItemPick, 3}, {R.id.linearCheckOut, 4}};
        for (int[] g : gated) {
            click(nav(fa), g[0]);
            assertTrue(page(fa) instanceof DiscoTodayViewPager);
            MyDressRoomLoginAlarm alarm = dialog(fa, MyDressRoomLoginAlarm.class);
            alarm.getView().findViewById(R.id.tvOk).performClick();
            idleFor(10);
            Intent login = shadowOf(fa).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(g[1], login.getIntExtra("Kind", -1));
        }
        // Once signed in, the same four entries open their pages directly instead of asking for a
        // log-in.
        signIn("nav@test.kr");
        int[][] user = {{R.id.linearMyderessRoom, R.mipmap.btn_dress_room_bk}, {R.id.linearStylePick, R.mipmap.style_pick_bk},
                {R.id.linearItemPick, R.mipmap.item_pick_bk}, {R.id.linearCheckOut, R.mipmap.check_out_bk}};
        Class<?>[] userPages = {HorizontalDressRoomFragment.class, FashionPickFragment.class, ItemPickFragment.class, CheckOutFragment.class};
        for (int i = 0; i < user.length; i++) {
            click(nav(fa), user[i][0]);
            assertEquals(userPages[i], page(fa).getClass());
            assertEquals(user[i][1], res(fa.ivNavigation));
        }
        click(nav(fa), R.id.linearSearch);
        assertTrue(dialog(fa, SearchDialogFragment.class) != null);
        // Closing the search dialog leaves the navigation dialog added, so its log-out button can
        // be clicked next.
        dialog(fa, SearchDialogFragment.class).dismiss();
        click(dialog(fa, NavigationDialogFragment.class), R.id.ivBtnLogout);
        click(dialog(fa, LogOutAlarm.class), R.id.ivOk);
        assertNull(MasterData.getNowUser());
        // Logging out clears the user and also closes the navigation dialog, before Disco Today
        // shows again.
        assertNull(dialog(fa, NavigationDialogFragment.class));
        discoToday(fa);
        assertEquals(R.mipmap.disco_today_bk, res(fa.ivNavigation));
    }

    @Test
    public void dressRoomPagesTheModelsStylesWithTheModelAndTheStylesItems() throws Exception {
        MasterData.deleteNowUser();
        // Disco Today's page 1 is style 93 of model 21, so this reply holds the side-panel fields
        // and all styles the dress room pages through.
        JSONObject room = get("ListDressroom/21/93/");
        FashionActivity fa = start(0);
        StyleItem s = openFromDiscoToday(fa, 1);
        assertEquals("93", s.getStyleId());
        JSONObject model = room.getJSONObject("MODEL");
        String[] keys = {"ModelName", "Height", "Weight", "TopSize", "WaistSize", "ShoesSize"};
        TextView[] side = {fa.tvSideBarUserName, fa.tvHeight, fa.tvWeight, fa.tvTopSize, fa.tvWaist, fa.tvShoesSize};
        // The six side-panel texts match the MODEL fields at the same index in `keys`.
        for (int i = 0; i < keys.length; i++) assertEquals(model.getString(keys[i]), text(side[i]));
        assertEquals(View.VISIBLE, fa.ivMainUserPhoto.getVisibility());
        JSONArray styles = room.getJSONArray("STYLE");
        for (int n = 0; n < styles.length(); n++) {
            StyleItem shown = ((DressRoomFragment) shown(page(fa))).currentItem;
            assertEquals(styles.getJSONObject(n).getString("StyleID"), shown.getStyleId());
            assertEquals(styles.getJSONObject(n).getString("StyleHeartCount"), text(fa.tvPrice));
            // Slot k must hold the style's "Item{k}Id" for k = 0..5. `slotItem` gives null for an
            // empty slot, so this assumes each style fills all six.
            for (int k = 0; k < 6; k++) assertEquals(styles.getJSONObject(n).getString("Item" + k + "Id"), slotItem(fa, k));
            // Waits for the last slot's image before swiping, so the page is fully drawn before
            // the next one is checked.
            waitFor(() -> fa.img_item1[5].getDrawable() != null);
            swipePage(fa, 1);
        }
        // After one swipe per style the shown style is 93 again, the one first opened.
        assertEquals("93", ((DressRoomFragment) shown(page(fa))).currentItem.getStyleId());
        // tapping the picture folds the right panel, and again unfolds it
        assertEquals(View.VISIBLE, fa.absolutelayout.getVisibility());
        // The picture's touch area toggles the right panel, which is `absolutelayout`: the first
        // tap hides it, the second shows it again.
        shown(page(fa)).getView().findViewById(R.id.rlTouchArea).performClick();
        assertEquals(View.GONE, fa.absolutelayout.getVisibility());
        shown(page(fa)).getView().findViewById(R.id.rlTouchArea).performClick();
        assertEquals(View.VISIBLE, fa.absolutelayout.getVisibility());
    }

    @Test
    public void dressRoomAndDiscoTodayLookupsMissAStyleTheyDoNotHold() {
        StyleItem held = new StyleItem();
        held.setStyleId("93");
        // With only style 93 held, looking up position 1 or an id that is not held gives null for
        // both lists rather than throwing.
        MasterData.clearDressroomStyleList();
        MasterData.addDressroomStyleItem(held);
        MasterData.clearDiscotodayStyleList();
        MasterData.addDiscotodayStyleItem(held);
        assertNull(MasterData.getDressroomStyleItem(1));
        assertNull(MasterData.getDressroomStyleItem("94"));
        assertNull(MasterData.getDiscotodayStyleItem(1));
        assertNull(MasterData.getDiscotodayStyleItem("94"));
    }

    @Test
    public void myDressRoomShowsTheUsersOwnPickedStyles() {
        signIn("empty@test.kr");
        FashionActivity none = start(1);
        settle();
        // A user with no picks gets a dress room pager with zero pages.
        assertEquals(0, ((HorizontalDressRoomFragment) page(none)).pager.getAdapter().getCount());

        signIn("mine@test.kr");
        pick("mine@test.kr", 89);
        pick("mine@test.kr", 82);
        FashionActivity fa = start(1);
        // Picks 89 and 82 appear in the order they were made, and the side panel shows the user's
        // email as the name.
        assertEquals("89", dressRoomStyle(fa).getStyleId());
        assertEquals("mine@test.kr", text(fa.tvSideBarUserName));
        swipePage(fa, 1);
        assertEquals("82", ((DressRoomFragment) shown(page(fa))).currentItem.getStyleId());

        // from the menu, after a model's dress room was open
        fa.onBackPressed();
        FashionActivity other = start(0);
        // A model's dress room (style 94) is opened first, so the menu's my-dress-room entry must
        // switch to the user's own room rather than stay in the model's.
        assertEquals("94", openFromDiscoToday(other, 0).getStyleId());
        click(nav(other), R.id.linearMyderessRoom);
        assertEquals("89", dressRoomStyle(other).getStyleId());
        assertEquals("mine@test.kr", text(other.tvSideBarUserName));
        assertEquals(R.mipmap.btn_dress_room_bk, res(other.ivNavigation));
    }

    @Test
    public void likeInTheDressRoomReachesTheServerAndStays() throws Exception {
        signIn("like@test.kr");
        FashionActivity fa = start(0);
        openFromDiscoToday(fa, 0);
        // Two counters are read here: tvPrice is the style's heart count and tvPrice2 the model's.
        // A like adds one to each.
        int hearts = Integer.parseInt(text(fa.tvPrice)), model = Integer.parseInt(text(fa.tvPrice2));
        assertEquals(R.mipmap.menu_hart_off, res(fa.ivLike));
        fa.ivLike.performClick();
        settle();
        // The like must reach the server as exactly one pick, style 94, for this email.
        assertEquals(Collections.singleton(94), server.stylePicks("like@test.kr"));
        assertEquals(R.mipmap.menu_hart_on, res(fa.ivLike));
        assertEquals(R.mipmap.menu_hart_on, res(fa.ivLike2));
        assertEquals(String.valueOf(hearts + 1), text(fa.tvPrice));
        assertEquals(String.valueOf(model + 1), text(fa.tvPrice2));
        // Swiping to another style shows that style's heart off, and swiping back shows the like
        // still on, with the count still raised.
        swipePage(fa, 1);
        assertEquals(R.mipmap.menu_hart_off, res(fa.ivLike));
        swipePage(fa, -1);
        assertEquals(R.mipmap.menu_hart_on, res(fa.ivLike));
        assertEquals(String.valueOf(hearts + 1), text(fa.tvPrice));

        // unlike, and the heart stays off when the page is shown again
        fa.ivLike2.performClick();
        settle();
        assertTrue(server.stylePicks("like@test.kr").isEmpty());
        assertEquals(String.valueOf(hearts), text(fa.tvPrice));
        swipePage(fa, 1);
        swipePage(fa, -1);
        assertEquals(R.mipmap.menu_hart_off, res(fa.ivLike));

        // liked again, the dress room opened again shows the server's heart and count
        fa.ivLike.performClick();
        settle();
        // The dress room is reopened so the heart and count come from a new load, which must match
        // the like just made.
        fa.onBackPressed();
        openFromDiscoToday(fa, 0);
        assertEquals(R.mipmap.menu_hart_on, res(fa.ivLike));
        assertEquals(String.valueOf(hearts + 1), text(fa.tvPrice));

        // a logged-out user is asked to log in
        MasterData.deleteNowUser();
        fa.ivLike.performClick();
        idleFor(10);
        assertTrue(dialog(fa, MyDressRoomLoginAlarm.class) != null);
        assertEquals(Collections.singleton(94), server.stylePicks("like@test.kr"));
    }

    @Test
    public void itemSlotsSwipeTapToPreviewAndDragIntoTheBasket() {
        signIn("slot@test.kr");
        FashionActivity fa = start(0);
        openFromDiscoToday(fa, 0);
        // slot 1 (top left) holds 301 for this style and 302 for the model's other style
        assertEquals("301", slotItem(fa, 0));
        // A swipe of −50 px moves slot 0 to its next item. Going past 301 once more to the right
        // gives 302 again, so the slot's two items wrap around.
        swipeSlot(fa, 0, -50);
        assertEquals("302", slotItem(fa, 0));
        swipeSlot(fa, 0, 50);
        assertEquals("301", slotItem(fa, 0));
        swipeSlot(fa, 0, 50);
        assertEquals("302", slotItem(fa, 0));

        // A tap (dx 0) opens the preview of the slot's current item. After close, 600 ms of looper
        // time pass before the area is checked for GONE.
        swipeSlot(fa, 0, 0);
        assertEquals(View.VISIBLE, fa.rlPreviewArea.getVisibility());
        assertEquals("진주 귀걸이", text(preview(fa).getView(), R.id.tvName));
        fa.ivPreviewClose.performClick();
        idleFor(600);
        assertEquals(View.GONE, fa.rlPreviewArea.getVisibility());

        // dropped outside the basket: nothing; inside: picked
        dragSlot(fa, 2, 500, 700);
        assertTrue(server.itemPicks("slot@test.kr").isEmpty());
        dragSlot(fa, 2, 95, 610);
        assertEquals(Collections.singleton(321), server.itemPicks("slot@test.kr"));
        assertEquals(1, ShadowToast.shownToastCount());
        click(nav(fa), R.id.linearItemPick);
        // The item pick page then lists exactly that one item.
        GridView grid = ((ItemPickFragment) page(fa)).gvItemPick;
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("321", ((com.sydabex.fashiondisco.model.FashionItem) grid.getAdapter().getItem(0)).getItemId());

        // a logged-out user is asked to log in
        fa.onBackPressed();
        // Back from item pick, the test waits for the dress room again before the user is cleared,
        // so the drop lands on a loaded page.
        dressRoomStyle(fa);
        MasterData.deleteNowUser();
        dragSlot(fa, 3, 95, 610);
        assertTrue(dialog(fa, MyDressRoomLoginAlarm.class) != null);
        assertEquals(Collections.singleton(321), server.itemPicks("slot@test.kr"));
    }

    @Test
    public void previewBuyOpensTheItemsShopPage() {
        MasterData.deleteNowUser();
        FashionActivity fa = start(0);
        openFromDiscoToday(fa, 1);
        // A tap on slot 3 of style 93 opens the preview of that item.
        swipeSlot(fa, 3, 0);
        View p = preview(fa).getView();
        assertEquals("데님 팬츠", text(p, R.id.tvName));
        p.findViewById(R.id.tvBuy).performClick();
        Intent shop = shadowOf(fa).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        // The shop activity is built from the intent the buy button started, with 1.1 s of looper
        // time before its views are read.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shop).setup().get();
        idleFor(1100);
        assertEquals("데님 팬츠", text(web.findViewById(android.R.id.content), R.id.tvItemName));
        // The web view loads a URL ending in the item's shop path, and MasterData keeps style 93
        // as the web view's style.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/shop/336"));
        assertEquals("93", MasterData.getWebViewData().getStyleId());
    }

    static void enter(FashionActivity fa, String tag) {
        // A search runs on the Enter key, so both key down and key up are sent, then the search's
        // server call is settled.
        fa.etSearchTag.setText(tag);
        fa.etSearchTag.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        fa.etSearchTag.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    static void assertScan(FashionActivity fa, String... ids) {
        assertTrue(page(fa) instanceof FashionScanFragment);
        assertEquals(R.mipmap.fashion_scan_bk, res(fa.ivNavigation));
        String[] shown = new String[MasterData.getFashionScanStyleList().size()];
        for (int i = 0; i < shown.length; i++) shown[i] = MasterData.getFashionScanStyleList().get(i).getStyleId();
        // The ids are compared joined with commas, so both order and count must match. With no ids
        // given, an empty scan list is expected.
        assertEquals(String.join(",", ids), String.join(",", shown));
    }

    @Test
    public void searchBarOpensOneFashionScanAndDressRoomTagsLeadToTheirScan() {
        MasterData.deleteNowUser();
        // Kind 5 starts with the search bar shown. `depth` is the back stack size before any
        // search.
        FashionActivity fa = start(5);
        settle();
        assertEquals(View.VISIBLE, fa.linearSearchTagBar.getVisibility());
        int depth = fa.getSupportFragmentManager().getBackStackEntryCount();
        // Each search pushes one back stack entry. An empty search lists all 15 styles, and going
        // back pops only the latest entry.
        enter(fa, "#여름");
        assertScan(fa, "82", "84", "103");
        assertEquals(depth + 1, fa.getSupportFragmentManager().getBackStackEntryCount());
        enter(fa, "");
        assertEquals(15, MasterData.getFashionScanStyleList().size());
        assertEquals(depth + 2, fa.getSupportFragmentManager().getBackStackEntryCount());
        fa.onBackPressed();
        settle();
        assertEquals(depth + 1, fa.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(page(fa) instanceof FashionScanFragment);

        // the tag shown in a dress room, and the two tag chips of its side panel
        fa.onBackPressed();
        settle();
        FashionActivity room = start(0);
        openFromDiscoToday(room, 2);
        // The style's tag line is the first child of linearUserComment. It holds all three tags,
        // and clicking it scans to style 89 alone.
        TextView tag = (TextView) room.linearUserComment.getChildAt(0);
        assertEquals("#블라우스 #러블리 #플레어", text(tag));
        tag.performClick();
        settle();
        assertScan(room, "89");
        room.onBackPressed();
        dressRoomStyle(room);
        // The two side-panel chips hold the first two tags, and each one opens the same scan.
        assertEquals("#블라우스", text(room.tvTag1));
        assertEquals("#러블리", text(room.tvTag2));
        room.tvTag2.performClick();
        settle();
        assertScan(room, "89");
    }

    static void write(FashionActivity fa, String message) {
        // Sets the message field and taps the write button; it does not settle.
        fa.etMessage.setText(message);
        fa.findViewById(R.id.ivWriteBtn).performClick();
    }

    @Test
    public void discoTalkWritesMessagesAndShowsMoreAndTheReviews() {
        User u = signIn("talk@test.kr");
        u.setName("김민지");
        FashionActivity fa = start(0);
        openFromDiscoToday(fa, 0);
        assertEquals(View.VISIBLE, fa.slidingDrawer.getVisibility());
        assertEquals(View.VISIBLE, fa.linearMyDressRoomMenu.getVisibility());
        ListView list = fa.talk_listView;
        // An empty message adds no row.
        write(fa, "");
        assertEquals(0, list.getAdapter().getCount());
        for (int n = 1; n <= 11; n++) write(fa, "메시지 " + n);
        // five newest, then the "more" row
        assertEquals(6, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("메시지 11", text(row, R.id.tvComment));
        assertEquals("김민지", text(row, R.id.tvUserName));
        // The date has one word with no spaces, then a space and a time in HH:mm form.
        assertTrue(text(row, R.id.tvDate).matches("\\S+ \\d\\d:\\d\\d"));
        assertEquals("메시지 7", text(list.getAdapter().getView(4, null, list), R.id.tvComment));
        assertEquals("11", text(fa.tvTagCount));
        assertEquals(R.mipmap.talk_top_tag, res(fa.rlTag));
        assertEquals("", text(fa.etMessage));
        // Each tap on the "more" row adds 5 older talks. The first tap gives talks 11..2 plus the
        // "more" row (11 rows). The second gives all 11 talks with no "more" row, still 11 rows.
        list.performItemClick(fa.footerView, 5, 5);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("메시지 2", text(list.getAdapter().getView(9, null, list), R.id.tvComment));
        list.performItemClick(fa.footerView, 10, 10);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("메시지 1", text(list.getAdapter().getView(10, null, list), R.id.tvComment));

        // the review tab: who bought, and what they wrote
        fa.review_tab_1.performClick();
        assertEquals(View.VISIBLE, fa.review_layout.getVisibility());
        assertEquals(View.GONE, fa.talk_layout.getVisibility());
        assertEquals(8, fa.bought_gridView.getAdapter().getCount());
        assertEquals(8, fa.dressadd_listView.getAdapter().getCount());
        fa.review_tab_2.performClick();
        assertEquals(View.VISIBLE, fa.talk_layout.getVisibility());
    }

    @Test
    public void discoTalkRowReusedForATalkWithoutAPhotoShowsTheBlankPhoto() {
        ArrayList<DiscoTalk> talks = new ArrayList<>(Collections.singletonList(new DiscoTalk()));
        // The adapter gets a single talk with no fields set, so its row has no photo to show.
        TalkListAdapter adapter = new TalkListAdapter(RuntimeEnvironment.getApplication(), R.layout.disco_talk_item, R.id.tvComment, talks);
        View row = adapter.getView(0, null, null);
        ImageView photo = (ImageView) row.findViewById(R.id.ivSideBarUserPhoto);
        // The row is given another image, as if it had shown an earlier talk, then is reused for
        // the same talk.
        photo.setImageResource(R.mipmap.btn_01); // an earlier talk's photo
        adapter.getView(0, row, null);
        // A reused row for a talk without a photo must show the blank profile picture and not keep
        // the old image.
        assertEquals(R.mipmap.ex_profile, res(photo));
    }

    @Test
    public void notificationsListOpensMyDressRoomOrTheItemRoomAndMoreShowsAll() {
        signIn("noti@test.kr");
        // Style 90 is picked so that my dress room has a style to open from a notification.
        pick("noti@test.kr", 90);
        FashionActivity fa = start(0);
        openFromDiscoToday(fa, 0);
        fa.linearMyDressRoomMenu.performClick();
        fa.ivMyDressRoomMenuNoti.performClick();
        assertEquals(View.VISIBLE, fa.rlNotificationSubMenu.getVisibility());
        ListView list = fa.lvNotification;
        // The notification list holds 4 rows. Row 1 is a purchase of an item the user styled.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("최바다", text(row, R.id.tvUserName));
        assertEquals("님이 내가 스타일한 아이템을 구매하였습니다.", text(row, R.id.tvContent));

        // a purchase: the item room, with the item's heart
        list.performItemClick(row, 1, 1);
        settle();
        assertTrue(page(fa) instanceof HorizontalItemRoomFragment);
        assertEquals(View.GONE, fa.rlNotificationSubMenu.getVisibility());
        assertEquals(View.VISIBLE, fa.ivLikeItem.getVisibility());
        int item = fa.mItemId;
        boolean liked = MasterData.getFashionOneItem(item).isLike();
        assertEquals(liked ? R.mipmap.menu_hart_on : R.mipmap.menu_hart_off, res(fa.ivLikeItem));
        fa.ivLikeItem.performClick();
        assertEquals(!liked, MasterData.getFashionOneItem(item).isLike());
        assertEquals(liked ? R.mipmap.menu_hart_off : R.mipmap.menu_hart_on, res(fa.ivLikeItem));
        // its dress room button: my dress room
        shown(page(fa)).getView().findViewById(R.id.ivDressRoom).performClick();
        assertEquals("90", dressRoomStyle(fa).getStyleId());
        assertEquals(View.VISIBLE, fa.linearMyDressRoomMenu.getVisibility());

        // a like: my dress room
        fa.onBackPressed();
        fa.onBackPressed();
        assertEquals("94", dressRoomStyle(fa).getStyleId());
        fa.linearMyDressRoomMenu.performClick();
        fa.ivMyDressRoomMenuNoti.performClick();
        // Row 0 is a like, and tapping it opens my dress room under the user's email.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("90", dressRoomStyle(fa).getStyleId());
        assertEquals("noti@test.kr", text(fa.tvSideBarUserName));

        // "more": the full list, whose rows act the same
        fa.linearMyDressRoomMenu.performClick();
        fa.ivMyDressRoomMenuNoti.performClick();
        // "more" opens the full list as a dialog tagged "notificationDialog". Tapping a purchase
        // row there dismisses the dialog and opens the item room.
        fa.findViewById(R.id.rlNotiMoreList).performClick();
        idleFor(10);
        NotificationFragment all = (NotificationFragment) fa.getSupportFragmentManager().findFragmentByTag("notificationDialog");
        ListView allList = (ListView) all.getView().findViewById(R.id.lvNotification);
        assertEquals(4, allList.getAdapter().getCount());
        assertEquals("윤소라", text(allList.getAdapter().getView(3, null, allList), R.id.tvUserName));
        allList.performItemClick(allList.getAdapter().getView(1, null, allList), 1, 1);
        settle();
        assertFalse(all.isAdded());
        assertTrue(page(fa) instanceof HorizontalItemRoomFragment);
    }

    // ---- rules and error paths the flows rest on

    @Test
    public void discoTodayLiftsItsCoverWithFewerThanTwoStylesAndStopsSlidingWhenLeft() throws Exception {
        MasterData.deleteNowUser();
        JSONObject today = get("ListDiscoToday");
        // `today.put` replaces STYLE in the same object, so the server sends just the first style.
        // The next `answerWith` reuses `today` with STYLE emptied.
        answerWith(today.put("STYLE", new JSONArray().put(today.getJSONArray("STYLE").get(0))));
        FashionActivity one = start(0);
        assertEquals(1, discoToday(one).pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, one.ivNavigation.getVisibility());
        // none, or a reply it can't read (which it reports): the cover lifts on an empty page
        answerWith(today.put("STYLE", new JSONArray()));
        FashionActivity none = start(0);
        settle();
        assertEquals(View.GONE, page(none).getView().findViewById(R.id.rlLoading).getVisibility());
        assertEquals(View.VISIBLE, none.ivNavigation.getVisibility());
        // A reply without a STYLE list is reported with a toast starting "Exception", and the
        // cover still lifts with the menu icon shown.
        answerWith(new JSONObject().put("RESULT", "0").put("ERROR", "오류"));
        FashionActivity broken = start(0);
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception"));
        assertEquals(View.GONE, page(broken).getView().findViewById(R.id.rlLoading).getVisibility());
        assertEquals(View.VISIBLE, broken.ivNavigation.getVisibility());

        // left while sliding and shown again: its first slide waits the full 3 s
        pointAppAtServer();
        FashionActivity fa = start(0);
        DiscoTodayViewPager dt = discoToday(fa);
        // The test waits for the first slide to page 1, then opens that page's dress room and
        // spends 1.5 s there.
        untilSlide(dt);
        shown(dt).getView().findViewById(R.id.discotoday_background).performClick();
        dressRoomStyle(fa);
        idleFor(1500);
        fa.onBackPressed();
        // Coming back puts Disco Today at page 0, and its next slide waits at least 2.5 s, so the
        // earlier timer does not carry over.
        assertEquals(0, discoToday(fa).pager.getCurrentItem());
        assertTrue(untilSlide(dt) >= 2500);
        assertEquals(1, dt.pager.getCurrentItem());
    }

    @Test
    public void emptyItemSlotShowsNotMatchedAndIgnoresSwipesTapsAndDrops() throws Exception {
        signIn("gap@test.kr");
        // The user's room for style 94 is fetched, and slots 0 and 4 are blanked in its first
        // style.
        JSONObject room = get("ListDressroomByUser/gap@test.kr/21/94/");
        room.getJSONArray("STYLE").getJSONObject(0).put("Item0Id", "").put("Item4Id", "");
        FashionActivity fa = start(0);
        // Disco Today loads from the normal server first. Only then does every call get the edited
        // room, and the normal server is restored once the room is open.
        discoToday(fa);
        answerWith(room);
        openFromDiscoToday(fa, 0);
        pointAppAtServer();
        assertNull(slotItem(fa, 0));
        // Empty slots show their not-matched images. Slot 1 still swipes from 311 to 314.
        assertEquals(R.mipmap.item01_not_matched, res(fa.img_item1[0]));
        assertEquals(R.mipmap.item05_not_matched, res(fa.img_item1[4]));
        assertEquals("311", slotItem(fa, 1));
        swipeSlot(fa, 1, -50);
        assertEquals("314", slotItem(fa, 1));
        // Swipes, a tap and drops on empty slot 0 leave it empty, show no preview and pick
        // nothing. Dropping empty slot 4 into the basket picks nothing either.
        swipeSlot(fa, 0, 50);
        swipeSlot(fa, 0, -50);
        swipeSlot(fa, 0, 0);
        assertNull(slotItem(fa, 0));
        assertEquals(View.GONE, fa.rlPreviewArea.getVisibility());
        dragSlot(fa, 0, 95, 610);
        dragSlot(fa, 4, 95, 610);
        assertTrue(server.itemPicks("gap@test.kr").isEmpty());
        assertEquals(R.mipmap.item01_not_matched, res(fa.img_item1[0]));
    }

    @Test
    public void aDressRoomShowsItsDrawerAndMenuAndGoingBackShowsTheEarlierModel() {
        MasterData.deleteNowUser();
        FashionActivity fa = start(0);
        assertEquals("94", openFromDiscoToday(fa, 0).getStyleId());
        // Fashion Scan, unlike a dress room, hides the talk drawer and the my-dress-room menu.
        click(nav(fa), R.id.ivFashionScan);
        assertEquals(View.GONE, fa.slidingDrawer.getVisibility());
        assertEquals(View.GONE, fa.linearMyDressRoomMenu.getVisibility());
        GridView grid = ((FashionScanFragment) page(fa)).gvFashionScan;
        // Grid item 2 opens style 89's dress room (model name 모델가), which shows the drawer and
        // menu again.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals("89", dressRoomStyle(fa).getStyleId());
        assertEquals("모델가", text(fa.tvSideBarUserName));
        assertEquals(View.VISIBLE, fa.slidingDrawer.getVisibility());
        assertEquals(View.VISIBLE, fa.linearMyDressRoomMenu.getVisibility());

        // The first back leaves that dress room and hides the drawer again.
        fa.onBackPressed();
        settle();
        assertEquals(View.GONE, fa.slidingDrawer.getVisibility());
        // The second back returns to the first model's room at style 94, with its name, slot
        // items, icon, drawer and menu restored.
        fa.onBackPressed();
        assertEquals("94", dressRoomStyle(fa).getStyleId());
        assertEquals("Lena", text(fa.tvSideBarUserName));
        assertEquals("301", slotItem(fa, 0));
        assertEquals(R.mipmap.btn_dress_room_bk, res(fa.ivNavigation));
        assertEquals(View.VISIBLE, fa.slidingDrawer.getVisibility());
        assertEquals(View.VISIBLE, fa.linearMyDressRoomMenu.getVisibility());
    }
}
