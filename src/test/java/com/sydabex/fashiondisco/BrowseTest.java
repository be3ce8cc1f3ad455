/*
 * Drives FashionActivity under Robolectric against the test server from AppTestBase, checking the
 * browse pages: Fashion Scan, Style Pick, Item Pick, the ranking, dress rooms, the shop page and
 * the search dialog. Users and likes are posted straight to the server with HttpWrapper, and the
 * user is stored in MasterData before a page opens, so the app's own requests see them. The
 * helpers open an activity by its "Kind" extra and take the current page from the fashion
 * container. They wait until that page shows a grid or its empty picture, then read item ids from
 * the adapter. Some tests hold AsyncTask work by swapping ShadowPausedAsyncTask's executor and run
 * it later, to check how late replies are handled.
 */
package com.sydabex.fashiondisco;

import static org.junit.Assert.*;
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
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.MyDressRoomLoginAlarm;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.model.FashionItem;
import com.sydabex.fashiondisco.model.Model;
import com.sydabex.fashiondisco.model.StyleItem;
import com.sydabex.fashiondisco.model.User;
import com.sydabex.fashiondisco.model.WebViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The server and its recorded likes and clicks are shared by all tests, so most tests use their
 * own email, and click counts are compared with a snapshot taken first.
 */
public class BrowseTest extends AppTestBase {

    /**
     * Registers the email with password "pw" on the server, then stores a matching User in
     * MasterData so that later app requests are made as that user.
     */
    static void signIn(String email) {
        new HttpWrapper(7000).HttpAPI_POST("http://x/App/SignUp/" + email + "/", "{\"USERPWD\":\"pw\"}");
        User u = new User();
        u.setEmailAddress(email);
        u.setPassWord("pw");
        MasterData.setNowUser(u);
    }

    static void pick(String what, String email, String path) {
        new HttpWrapper(7000).HttpAPI_POST("http://x/" + what + "/" + email + "/" + path + "/", "{\"USERPWD\":\"pw\"}");
    }

    /**
     * setup() takes the activity through create, start and resume. Kind 5 opens Fashion Scan and
     * kind 2 opens Style Pick, as the tests below assert.
     */
    static FashionActivity open(int kind) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FashionActivity.class).putExtra("Kind", kind);
        return Robolectric.buildActivity(FashionActivity.class, i).setup().get();
    }

    /**
     * The fragment in the fashion container is the page now shown; menu clicks, searches and back
     * presses replace it.
     */
    static Fragment page(FashionActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fashionContainer);
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock, which lets clicks'
     * fragment transactions commit.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the page of that kind shows its grid or its empty picture; returns the grid. */
    static GridView grid(FashionActivity a, Class<?> kind, int gridId) {
        // Idling first commits any pending transaction, so a page that is being replaced is not
        // mistaken for the new one.
        idle();
        // The class check comes first because a click may still leave the old page shown. The cast
        // assumes gridId exists in that page's layout. An empty result may set no adapter at all,
        // so the empty picture also ends the wait.
        waitFor(() -> kind.isInstance(page(a)) && page(a).getView() != null
                && (((GridView) page(a).getView().findViewById(gridId)).getAdapter() != null || empty(a)));
        // A second idle lets the grid lay out its child views, which callers reach through
        // getChildAt.
        idle();
        return (GridView) page(a).getView().findViewById(gridId);
    }

    /**
     * The background picture has a drawable only while the page shows its empty state; the
     * searches and picks below assert both cases.
     */
    static boolean empty(FashionActivity a) {
        return ((ImageView) page(a).getView().findViewById(R.id.ivBackGround)).getDrawable() != null;
    }

    /**
     * Checking the adapter on each pass returns an empty list for a page that has no adapter.
     * Style pages hold StyleItem; any other item is cast to FashionItem.
     */
    static List<String> ids(GridView gv) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; gv.getAdapter() != null && i < gv.getAdapter().getCount(); i++) {
            Object o = gv.getAdapter().getItem(i);
            ids.add(o instanceof StyleItem ? ((StyleItem) o).getStyleId() : ((FashionItem) o).getItemId());
        }
        return ids;
    }

    /**
     * A full Enter press, down then up, follows the text so the bar's key handling starts a
     * search; the idle then commits the page change.
     */
    static void enter(EditText et, String text) {
        et.setText(text);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** The dress room the app opened: waits for it and returns its styles' ids (the asked one first). */
    static List<String> dressRoom(FashionActivity a) {
        // The ids come from MasterData's dress room list, not from the views, so a non-empty list
        // is also part of the wait.
        waitFor(() -> page(a) instanceof HorizontalDressRoomFragment && MasterData.getDressroomStyleList().size() > 0);
        idle();
        List<String> ids = new ArrayList<>();
        for (StyleItem s : MasterData.getDressroomStyleList()) ids.add(s.getStyleId());
        return ids;
    }

    /**
     * Opens the navigation dialog and idles so its fragment is added before the lookup by tag; the
     * caller clicks the returned row.
     */
    static View menu(FashionActivity a, int id) {
        a.findViewById(R.id.ivNavigation).performClick();
        idle();
        DialogFragment nav = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("NavigationDialogFragment");
        return nav.getView().findViewById(id);
    }

    /**
     * Gives the resource the heart's drawable came from; pos is a child index, so only laid-out
     * cells can be read.
     */
    static int heart(GridView gv, int pos) {
        return shadowOf(((ImageView) gv.getChildAt(pos).findViewById(R.id.ivCheckOutItem)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fashionScanShowsAllStylesWithHeartsAndOpensADressRoom() {
        // As a guest no likes exist, so the first heart is off.
        MasterData.deleteNowUser();
        FashionActivity guest = open(5);
        GridView gv = grid(guest, FashionScanFragment.class, R.id.gvFashionScan);
        // All 15 styles, in the order the server returns them.
        assertEquals(Arrays.asList("94", "93", "89", "90", "87", "85", "86", "82", "83", "84", "101", "102", "103", "104", "105"), ids(gv));
        assertEquals(3, gv.getNumColumns());
        assertEquals(R.mipmap.menu_hart_off, heart(gv, 0));

        // After 93 is liked, the cell at position 1 (id 93) shows a filled heart and position 0
        // (94) does not.
        signIn("scan@browse.kr");
        pick("SetStylePick", "scan@browse.kr", "93/1");
        FashionActivity a = open(5);
        gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        assertEquals(15, gv.getAdapter().getCount());
        assertEquals(R.mipmap.menu_hart_off, heart(gv, 0));
        assertEquals(R.mipmap.menu_hart_on, heart(gv, 1));

        // Position 3 holds id 90, and its dress room lists 90 first, then 89.
        gv.performItemClick(gv.getChildAt(3), 3, 3);
        assertEquals(Arrays.asList("90", "89"), dressRoom(a));

        // paged vertically, each page is the dress room of its own style
        VerticalDressRoomFragment v = VerticalDressRoomFragment.newInstance(0, 2, 1);
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fashionContainer, v).commitNow();
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) v.getView().findViewById(R.id.myVerticalViewPager)).getAdapter();
        // Pager item 15 * 50 + i, that is 750 + i, must carry the style at grid position i, for
        // the first two positions.
        for (int i = 0; i < 2; i++) assertEquals(ids(gv).get(i), pages.getItem(15 * 50 + i).getArguments().getString("param4"));
    }

    @Test
    public void scanAndPickLookupsMissAnIdTheyDoNotHold() {
        // Each list holds one element, so index 1 is past its end and ids 94 and 8 are not held;
        // every lookup must give null rather than throw.
        StyleItem style = new StyleItem();
        style.setStyleId("93");
        FashionItem item = new FashionItem();
        item.setItemId("7");
        MasterData.clearFashionScanStyleList();
        MasterData.addFashionScanStyleItem(style);
        MasterData.clearStylePickList();
        MasterData.addStylePickItem(style);
        MasterData.clearItemPickList();
        MasterData.addItemPickItem(item);
        assertNull(MasterData.getFashionScanStyleItem(1));
        assertNull(MasterData.getFashionScanStyleItem("94"));
        assertNull(MasterData.getStylePickItem(1));
        assertNull(MasterData.getStylePickItem("94"));
        assertNull(MasterData.getItemPickItem(1));
        assertNull(MasterData.getItemPickItem("8"));
    }

    @Test
    public void hashtagSearchFromTheBarAndATagShowsMatchesOrTheEmptyPicture() {
        MasterData.deleteNowUser();
        FashionActivity a = open(5);
        grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        EditText bar = (EditText) a.findViewById(R.id.etSearchTag);
        // A search from the bar replaces Fashion Scan with only the matching styles.
        enter(bar, "#Coffee");
        GridView gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        assertEquals(Arrays.asList("94", "93"), ids(gv));
        assertFalse(empty(a));

        signIn("tag@browse.kr");
        // A word without a leading # still searches, here giving 82 and 105.
        enter(bar, "놈코어룩");
        assertEquals(Arrays.asList("82", "105"), ids(grid(a, FashionScanFragment.class, R.id.gvFashionScan)));

        // A tag that matches nothing leaves an adapter with zero items and shows the Fashion Scan
        // empty picture.
        enter(bar, "#없는태그");
        gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        assertEquals(0, gv.getAdapter().getCount());
        assertEquals(R.mipmap.fd_empty_style_scan, shadowOf(((ImageView) page(a).getView().findViewById(R.id.ivBackGround)).getDrawable()).getCreatedFromResId());
        // An empty search brings back all 15 styles.
        enter(bar, "");
        assertEquals(15, ids(grid(a, FashionScanFragment.class, R.id.gvFashionScan)).size());

        // a style's tag in its dress room
        enter(bar, "#심플");
        gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        // Position 2 is 103, whose dress room shows its own tags.
        assertEquals(Arrays.asList("90", "83", "103"), ids(gv));
        gv.performItemClick(gv.getChildAt(2), 2, 2);
        assertEquals("103", dressRoom(a).get(0));
        TextView tag = (TextView) a.findViewById(R.id.tvTag1);
        // The tag view's text is trimmed because only the tag itself is compared.
        assertEquals("#여름", tag.getText().toString().trim());
        // Clicking a dress room tag runs that tag's search and returns to Fashion Scan.
        tag.performClick();
        assertEquals(Arrays.asList("82", "84", "103"), ids(grid(a, FashionScanFragment.class, R.id.gvFashionScan)));
    }

    @Test
    public void gridSizeRunsFromOneToFourColumnsOnScanAndPicks() {
        // One liked style and one liked item give both pick pages some content.
        signIn("grid@browse.kr");
        pick("SetStylePick", "grid@browse.kr", "85/1");
        pick("SetItemPick", "grid@browse.kr", "0/0/321/1");
        FashionActivity a = open(5);
        View up = a.findViewById(R.id.ivScaleUp), down = a.findViewById(R.id.ivScaleDown);
        GridView gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        assertEquals(View.VISIBLE, up.getVisibility());
        up.performClick();
        gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        // One step up goes from three to four columns, and four-column cells have no heart.
        assertEquals(4, gv.getNumColumns());
        assertNull(gv.getChildAt(0).findViewById(R.id.ivCheckOutItem));
        // A second step up keeps four columns, the upper bound. Only idle is needed because the
        // page is not replaced.
        up.performClick();
        idle();
        assertEquals(4, ((GridView) page(a).getView().findViewById(R.id.gvFashionScan)).getNumColumns());
        // Each step down removes one column and brings the heart back, while all 15 styles stay
        // listed.
        for (int cols = 3; cols >= 1; cols--) {
            down.performClick();
            gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
            assertEquals(cols, gv.getNumColumns());
            assertNotNull(gv.getChildAt(0).findViewById(R.id.ivCheckOutItem));
            assertEquals(15, gv.getAdapter().getCount());
        }
        // Stepping down at one column keeps one, the lower bound.
        down.performClick();
        idle();
        assertEquals(1, ((GridView) page(a).getView().findViewById(R.id.gvFashionScan)).getNumColumns());

        // a page opened from the menu with three columns steps from three
        menu(a, R.id.linearItemPick).performClick();
        gv = grid(a, ItemPickFragment.class, R.id.gvItemPick);
        assertEquals(Arrays.asList("321"), ids(gv));
        assertEquals(3, gv.getNumColumns());
        down.performClick();
        assertEquals(2, grid(a, ItemPickFragment.class, R.id.gvItemPick).getNumColumns());

        // a search that finds nothing keeps the controls working
        enter((EditText) a.findViewById(R.id.etSearchTag), "#없는태그");
        grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        down.performClick();
        gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        assertEquals(2, gv.getNumColumns());
        assertTrue(empty(a));

        // Style Pick also starts at three columns, so one step up gives four.
        FashionActivity p = open(2);
        gv = grid(p, FashionPickFragment.class, R.id.gvFashionPick);
        assertEquals(Arrays.asList("85"), ids(gv));
        p.findViewById(R.id.ivScaleUp).performClick();
        assertEquals(4, grid(p, FashionPickFragment.class, R.id.gvFashionPick).getNumColumns());
    }

    @Test
    public void heartLikesAndUnlikesOnTheServerAndAsksAGuestToLogIn() {
        signIn("like@browse.kr");
        FashionActivity a = open(5);
        GridView gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        // Positions 2 and 4 are styles 89 and 87. The like requests run in the background, so the
        // server's record is polled.
        gv.getChildAt(2).findViewById(R.id.ivCheckOutItem).performClick();
        gv.getChildAt(4).findViewById(R.id.ivCheckOutItem).performClick();
        waitFor(() -> server.stylePicks("like@browse.kr").size() == 2);
        // The server keeps the likes in the order they were tapped.
        assertEquals(Arrays.asList(89, 87), new ArrayList<>(server.stylePicks("like@browse.kr")));
        assertEquals(R.mipmap.menu_hart_on, heart(gv, 2));
        // A second tap on the same heart removes the like, so the server's set drops to one.
        gv.getChildAt(2).findViewById(R.id.ivCheckOutItem).performClick();
        waitFor(() -> server.stylePicks("like@browse.kr").size() == 1);
        assertEquals(R.mipmap.menu_hart_off, heart(gv, 2));
        // the hearts come back from the server
        gv = grid(open(5), FashionScanFragment.class, R.id.gvFashionScan);
        assertEquals(R.mipmap.menu_hart_off, heart(gv, 2));
        assertEquals(R.mipmap.menu_hart_on, heart(gv, 4));

        MasterData.deleteNowUser();
        FashionActivity g = open(5);
        gv = grid(g, FashionScanFragment.class, R.id.gvFashionScan);
        // A guest's tap asks for login instead of liking. The prompt is found by class among all
        // fragments, and the heart stays off.
        gv.getChildAt(2).findViewById(R.id.ivCheckOutItem).performClick();
        idle();
        boolean prompt = false;
        for (Fragment f : g.getSupportFragmentManager().getFragments()) prompt |= f instanceof MyDressRoomLoginAlarm;
        assertTrue(prompt);
        assertEquals(R.mipmap.menu_hart_off, heart(gv, 2));
    }

    @Test
    public void likeTappedWhileASearchLoadsKeepsBothRequestsApart() {
        signIn("race@browse.kr");
        FashionActivity a = open(5);
        GridView gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        List<Runnable> held = new ArrayList<>();
        // From here every AsyncTask is collected instead of run, so both the like and the search
        // are queued before either runs.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        gv.getChildAt(5).findViewById(R.id.ivCheckOutItem).performClick();
        enter((EditText) a.findViewById(R.id.etSearchTag), "#Coffee");
        // The default executor is restored before the held tasks run, so any work they start runs
        // normally.
        ShadowPausedAsyncTask.reset();
        assertEquals(2, held.size());
        for (Runnable r : held) r.run();
        // The search result and the single like of 85 (position 5) must each arrive intact after
        // running together.
        assertEquals(Arrays.asList("94", "93"), ids(grid(a, FashionScanFragment.class, R.id.gvFashionScan)));
        assertEquals(Arrays.asList(85), new ArrayList<>(server.stylePicks("race@browse.kr")));
    }

    @Test
    public void stylePickShowsTheLikedStylesOrLeadsToFashionScan() {
        signIn("stylepick@browse.kr");
        pick("SetStylePick", "stylepick@browse.kr", "101/1");
        pick("SetStylePick", "stylepick@browse.kr", "86/1");
        FashionActivity a = open(2);
        GridView gv = grid(a, FashionPickFragment.class, R.id.gvFashionPick);
        // The liked styles are listed in the order they were liked.
        assertEquals(Arrays.asList("101", "86"), ids(gv));
        assertFalse(empty(a));
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("86", "87", "85"), dressRoom(a));

        signIn("nopick@browse.kr");
        FashionActivity b = open(2);
        gv = grid(b, FashionPickFragment.class, R.id.gvFashionPick);
        // A user with no likes gets no adapter at all, unlike an empty search. The empty picture
        // is shown and the scale control is hidden.
        assertNull(gv.getAdapter());
        assertEquals(R.mipmap.fd_empty_style_pick, shadowOf(((ImageView) page(b).getView().findViewById(R.id.ivBackGround)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, b.findViewById(R.id.ivScaleUp).getVisibility());
        // The empty page's link switches to Fashion Scan, which shows the scale control again.
        page(b).getView().findViewById(R.id.rlGotoFashionScan).performClick();
        gv = grid(b, FashionScanFragment.class, R.id.gvFashionScan);
        assertEquals(15, gv.getAdapter().getCount());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ivScaleUp).getVisibility());
    }

    @Test
    public void itemPickShowsBasketItemsAndOpensTheShopPage() {
        signIn("itempick@browse.kr");
        pick("SetItemPick", "itempick@browse.kr", "0/0/302/1");
        pick("SetItemPick", "itempick@browse.kr", "0/0/353/1");
        FashionActivity a = open(5);
        menu(a, R.id.linearItemPick).performClick();
        GridView gv = grid(a, ItemPickFragment.class, R.id.gvItemPick);
        assertEquals(Arrays.asList("302", "353"), ids(gv));

        int clicks = server.clicks();
        // Position 1 is item 353. Robolectric only records the started intent, so the shop
        // activity is built from it.
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity shop = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("스니커즈", ((TextView) shop.findViewById(R.id.tvItemName)).getText().toString());
        // The loading cover shows until the click request has its answer.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.rlLoading).getVisibility());
        waitFor(() -> server.clicks() > clicks);
        // Waiting for the background executor to drain makes sure no later request adds a second
        // click.
        settle();
        assertEquals(clicks + 1, server.clicks());
        // The shop page loads its address after a delay, so the main looper's clock is moved on
        // one second.
        idleFor(1000);
        assertTrue(shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/shop/353"));

        signIn("noitem@browse.kr");
        FashionActivity b = open(5);
        menu(b, R.id.linearItemPick).performClick();
        gv = grid(b, ItemPickFragment.class, R.id.gvItemPick);
        // With no liked items the page has no adapter and shows the Item Pick empty picture.
        assertNull(gv.getAdapter());
        assertEquals(R.mipmap.fd_empty_item_pick, shadowOf(((ImageView) page(b).getView().findViewById(R.id.ivBackGround)).getDrawable()).getCreatedFromResId());
    }

    /** Waits until every task queued on the app's background executor so far has run. */
    static void settle() {
        // SERIAL_EXECUTOR runs its tasks one at a time in the order given, so the flag is set only
        // after everything queued on it before. waitFor keeps the main looper running meanwhile,
        // for those tasks' main-thread steps.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
    }

    static void tap(View v) {
        // A real touch down and up, 50 ms apart at (5, 5), reaches touch listeners that
        // performClick would bypass.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void shopPageOfAPreviewedItemAsksTheServerForTheClickAddress() {
        MasterData.deleteNowUser();
        FashionActivity a = open(5);
        GridView gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        dressRoom(a);
        // Touching the first item of the dress room opens its preview, found below by scanning the
        // fragments.
        tap(a.findViewById(R.id.img_item0_move));
        PreViewFragment preview = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof PreViewFragment) preview = (PreViewFragment) f;
        int clicks = server.clicks();
        preview.getView().findViewById(R.id.tvBuy).performClick();
        // The buy button starts the shop page for that item; here it must end at shop 301.
        WebViewActivity shop = Robolectric.buildActivity(WebViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("베레모", ((TextView) shop.findViewById(R.id.tvItemName)).getText().toString());
        waitFor(() -> server.clicks() > clicks);
        settle();
        assertEquals(clicks + 1, server.clicks());
        idleFor(1000);
        assertTrue(shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/shop/301"));
    }

    @Test
    public void shopPageTellsAServerRefusalAndLiftsTheCoverWithoutABuyAddress() {
        int clicks = server.clicks();
        WebViewData wvd = new WebViewData();
        wvd.setTitle("없는 모델 상품");
        wvd.setBuyUrl("http://x/shop/302");
        // An empty click address and an unknown model make the app show a toast and send no click,
        // so the count must stay at the snapshot.
        wvd.setCPCUrl("");
        wvd.setModelId("999");
        MasterData.setWebViewData(wvd);
        Robolectric.buildActivity(WebViewActivity.class).setup();
        waitFor(() -> "없는 모델입니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Draining the executor first keeps a still-queued click request from slipping past the
        // count check.
        settle();
        assertEquals(clicks, server.clicks());

        wvd = new WebViewData();
        wvd.setTitle("주소 없는 상품");
        // With a click address but no buy address, the cover is lifted at once and a click is
        // sent. Even after a second has passed, nothing is loaded.
        wvd.setCPCUrl("http://x/m/?_C_=1");
        MasterData.setWebViewData(wvd);
        WebViewActivity shop = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(View.GONE, shop.findViewById(R.id.rlLoading).getVisibility());
        waitFor(() -> server.clicks() == clicks + 1);
        idleFor(1000);
        assertNull(shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    static ListView rankList(FashionActivity a, int id) {
        idle();
        // The ranking's three tabs use separate list ids, so the wait names which list must have
        // its adapter.
        waitFor(() -> page(a) instanceof RankFragment && ((ListView) page(a).getView().findViewById(id)).getAdapter() != null);
        idle();
        return (ListView) page(a).getView().findViewById(id);
    }

    /** The models in the list, checking they come by hearts and that the first row shows the first. */
    static List<String> names(ListView lv) {
        List<String> names = new ArrayList<>();
        // Starting from Integer.MAX_VALUE lets the first model pass. After it, each model must
        // have no more hearts than the one before.
        int last = Integer.MAX_VALUE;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Model m = (Model) lv.getAdapter().getItem(i);
            names.add(m.getModelName());
            assertTrue(m.getTotalPickCount() <= last);
            last = m.getTotalPickCount();
        }
        // The first laid-out row must show the first model's name, which ties the adapter order to
        // the screen.
        assertEquals(names.get(0), ((TextView) lv.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        return names;
    }

    @Test
    public void rankingShowsModelsByHeartsInTheTabsAndOpensTheirDressRooms() {
        MasterData.deleteNowUser();
        FashionActivity a = open(5);
        grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        menu(a, R.id.linearStyleRank).performClick();
        List<String> women = Arrays.asList("모델나", "Lena", "모델가", "모델다");
        ListView tab1 = rankList(a, R.id.listView);
        assertEquals(women, names(tab1));
        // The second tab lists the same women in the same order.
        page(a).getView().findViewById(R.id.discopeople_btn).performClick();
        ListView tab2 = rankList(a, R.id.listView2);
        assertEquals(View.VISIBLE, tab2.getVisibility());
        assertEquals(women, names(tab2));

        // The male filter changes the second tab's list in place, so only an idle is needed before
        // reading it.
        page(a).getView().findViewById(R.id.gender_key_male).performClick();
        idle();
        assertEquals(Arrays.asList("모델라", "모델마", "모델바"), names(tab2));
        // Position 1 of the men's list opens a dress room of styles 103 and 104.
        tab2.performItemClick(tab2.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("103", "104"), dressRoom(a));

        // Back from a dress room returns to the ranking's first tab. There a photo click, like a
        // row click, opens that model's dress room.
        a.onBackPressed();
        tab1 = rankList(a, R.id.listView);
        assertEquals(women, names(tab1));
        tab1.getChildAt(2).findViewById(R.id.ivUserPhoto).performClick();
        assertEquals(Arrays.asList("89", "90"), dressRoom(a));

        a.onBackPressed();
        rankList(a, R.id.listView);
        // The third tab lists the women in the same order as the other two.
        page(a).getView().findViewById(R.id.total_btn).performClick();
        ListView tab3 = rankList(a, R.id.listView3);
        assertEquals(women, names(tab3));
        tab3.performItemClick(tab3.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("94", "93"), dressRoom(a));
    }

    @Test
    public void pagesLeftBeforeTheirReplyCameDropIt() {
        signIn("left@browse.kr");
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // the app closed on Disco Today, Style Pick or Fashion Scan
        for (int kind : new int[]{0, 2, 5})
            Robolectric.buildActivity(FashionActivity.class, new Intent(RuntimeEnvironment.getApplication(), FashionActivity.class)
                    .putExtra("Kind", kind)).setup().pause().stop().destroy();
        assertEquals(3, held.size());
        // Running the requests after their pages are gone must not throw; the idle runs whatever
        // they post to the main thread.
        for (Runnable r : held) r.run();
        idle();

        // a dress room, the ranking and Item Pick left by going back
        ShadowPausedAsyncTask.reset();
        FashionActivity a = open(5);
        GridView gv = grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        // Only the requests made after Fashion Scan has loaded are held, so the grid below depends
        // on its own earlier reply.
        held.clear();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        gv.performItemClick(gv.getChildAt(0), 0, 0);
        idle();
        assertTrue(page(a) instanceof HorizontalDressRoomFragment);
        // Each page is left by back before its request runs.
        a.onBackPressed();
        menu(a, R.id.linearStyleRank).performClick();
        idle();
        assertTrue(page(a) instanceof RankFragment);
        a.onBackPressed();
        menu(a, R.id.linearItemPick).performClick();
        idle();
        assertTrue(page(a) instanceof ItemPickFragment);
        a.onBackPressed();
        idle();
        ShadowPausedAsyncTask.reset();
        // The late replies must not replace Fashion Scan, which still lists all 15 styles.
        for (Runnable r : held) r.run();
        assertEquals(15, grid(a, FashionScanFragment.class, R.id.gvFashionScan).getAdapter().getCount());
    }

    @Test
    public void searchDialogFromTheMenuOpensFashionScanForAWordAndRefusesAnEmptyOne() {
        MasterData.deleteNowUser();
        FashionActivity a = open(5);
        grid(a, FashionScanFragment.class, R.id.gvFashionScan);
        menu(a, R.id.linearSearch).performClick();
        idle();
        DialogFragment search = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SearchDialogFragment");
        EditText word = (EditText) search.getView().findViewById(R.id.etSearch);
        // A lone # with spaces counts as an empty word. The app shows a toast, and the dialog
        // stays open.
        word.setText(" # ");
        search.getView().findViewById(R.id.tvSearch).performClick();
        idle();
        assertEquals("검색어를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isAdded());

        word.setText("#여름");
        // A real word closes both the search dialog and the menu, and shows the matches on Fashion
        // Scan.
        search.getView().findViewById(R.id.tvSearch).performClick();
        assertEquals(Arrays.asList("82", "84", "103"), ids(grid(a, FashionScanFragment.class, R.id.gvFashionScan)));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("SearchDialogFragment"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("NavigationDialogFragment"));

        menu(a, R.id.linearSearch).performClick();
        idle();
        search = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SearchDialogFragment");
        word = (EditText) search.getView().findViewById(R.id.etSearch);
        word.setText("바캉스룩");
        // The keyboard's search action starts a search just as the button does, here with a word
        // without a leading #.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("87", "86"), ids(grid(a, FashionScanFragment.class, R.id.gvFashionScan)));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("NavigationDialogFragment"));
    }
}
