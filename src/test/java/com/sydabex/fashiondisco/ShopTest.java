/*
 * Robolectric tests that drive FashionActivity through whole user flows: an item room opened from
 * a notification, the checkout cart with its options and totals, payment, the style filter's
 * choosers, and adding, editing and deleting styles in my dress room. Static helpers start the
 * activity with a "Kind" extra, find the page in R.id.fashionContainer and the pager page the user
 * sees, fetch dialogs by tag or by type, and fake taps, swipes and list row clicks. State is
 * shared through MasterData (current user, cart lines, style lists) and through the server reached
 * by HttpWrapper. For that reason each test first signs in or deletes the current user and refills
 * the cart, and only then starts the activity.
 */
package com.sydabex.fashiondisco;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.AcceChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.AgeChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.BottomChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.CheckOutOptionDialogFragment;
import com.sydabex.fashiondisco.dialog.CheckOutSelectOptionDialogFragment;
import com.sydabex.fashiondisco.dialog.GenderDialogFragment;
import com.sydabex.fashiondisco.dialog.HeightChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.ItemDetailPageFragment;
import com.sydabex.fashiondisco.dialog.ModelDialogFragment;
import com.sydabex.fashiondisco.dialog.NationDialogFragment;
import com.sydabex.fashiondisco.dialog.NavigationDialogFragment;
import com.sydabex.fashiondisco.dialog.SearchSortChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.ShoesSizeDialogFragment;
import com.sydabex.fashiondisco.dialog.StyleDeleteAlarm;
import com.sydabex.fashiondisco.dialog.StylePhotoChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.TopChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.UploadFragment;
import com.sydabex.fashiondisco.dialog.WeightChoiceDialogFragment;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.model.CheckOutItem;
import com.sydabex.fashiondisco.model.CheckOutOption;
import com.sydabex.fashiondisco.model.StyleItem;
import com.sydabex.fashiondisco.model.User;
import com.sydabex.fashiondisco.stub.BillingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * idleFor, waitFor and server are not declared here, so they are inherited from AppTestBase.
 */
public class ShopTest extends AppTestBase {

    /**
     * setup() runs the activity through create, start and resume before returning it. In these
     * tests kind 1 leads to my dress room and kind 4 straight to the checkout list (lvCheckOut).
     */
    static FashionActivity start(int kind) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FashionActivity.class).putExtra("Kind", kind);
        return Robolectric.buildActivity(FashionActivity.class, i).setup().get();
    }

    /**
     * Tests compare this fragment by identity with an earlier one to tell that a flow replaced the
     * page.
     */
    static Fragment page(FashionActivity fa) {
        return fa.getSupportFragmentManager().findFragmentById(R.id.fashionContainer);
    }

    /** The page a pager fragment shows. */
    static Fragment shown(Fragment host) {
        // Returns null instead of throwing while the host or its view or child fragments do not
        // exist yet, so waitFor predicates can poll it before the pager has filled in.
        if (host == null || host.getView() == null || host.getChildFragmentManager().getFragments() == null) return null;
        // A pager's adapter also keeps neighbouring pages resumed; only the current page carries
        // the user-visible hint, so both checks together pick it out.
        for (Fragment f : host.getChildFragmentManager().getFragments())
            if (f != null && f.getUserVisibleHint() && f.isResumed()) return f;
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T dialog(FashionActivity fa, String tag) {
        // DialogFragment.show commits a transaction that runs later, so the wait comes before the
        // lookup. Tests also use the null result to assert that a dialog has gone.
        idleFor(10);
        return (T) fa.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Throws NullPointerException if the fragment has no view yet.
     */
    static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Signs a new user up on the server, picks the given styles there and makes the user current. */
    static User signIn(String email, int... styles) {
        // 7000 is passed to HttpWrapper as it stands.
        HttpWrapper http = new HttpWrapper(7000);
        http.HttpAPI_POST("http://x/App/SignUp/" + email + "/", "{\"USERPWD\":\"pw\"}");
        // Sends one request per style id, in argument order. editStyleOfMyDressRoom expects style
        // 94, given first, to be the first dress room style.
        for (int s : styles) http.HttpAPI_POST("http://x/SetStylePick/" + email + "/" + s + "/1/", "{\"USERPWD\":\"pw\"}");
        // The local User carries only email and password. Screens started afterwards see it
        // through MasterData.
        User u = new User();
        u.setEmailAddress(email);
        u.setPassWord("pw");
        MasterData.setNowUser(u);
        return u;
    }

    /**
     * DOWN and UP share a timestamp and y=10 and differ only in x, so the view sees a horizontal
     * move of toX - fromX. That is 0 for tap, -60 for swipeLeft and +60 for swipeRight.
     */
    static void touch(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    static void tap(View v) { touch(v, 50, 50); }

    static void swipeLeft(View v) { touch(v, 80, 20); }

    static void swipeRight(View v) { touch(v, 20, 80); }

    /**
     * The dress room page is a child of the pager, which fills in after setup, so the helper waits
     * for it rather than reading it at once.
     */
    static FashionActivity myDressRoom() {
        FashionActivity fa = start(1);
        waitFor(() -> shown(page(fa)) instanceof DressRoomFragment);
        return fa;
    }

    /** The rows a list shows, laid out. */
    static View row(ListView lv, int position) {
        // A ListView creates no child rows until it is measured and laid out. The helper forces a
        // 480x1600 layout on every call so rows reflect the adapter's current data.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 1600);
        // Children are indexed from the first visible position, e.g. position 5 with first visible
        // 0 gives child 5. The result is null when the position is not on screen.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** Answers the photo chooser's gallery request with the given address (null: no photo came back). */
    static void pickPhoto(FashionActivity fa, StylePhotoChoiceDialogFragment chooser, String uri) {
        // Opens the gallery, checks that the request was ACTION_GET_CONTENT, and answers it with
        // RESULT_OK.
        view(chooser, R.id.tvGallery).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(fa).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        // A null uri sends back an Intent with no data. addStyleFromMyDressRoom expects a toast
        // and no editor in that case.
        shadowOf(fa).receiveResult(asked.intent, Activity.RESULT_OK, uri == null ? new Intent() : new Intent().setData(Uri.parse(uri)));
        idleFor(10);
    }

    /**
     * The add menu shows the "styleDialog" photo chooser, and a returned photo opens the editor
     * tagged "addStyleDialog". The result is null if no editor was shown.
     */
    static AddStyleFragment newStyle(FashionActivity fa, String uri) {
        fa.ivMyDressRoomMenuAdd.performClick();
        pickPhoto(fa, dialog(fa, "styleDialog"), uri);
        return dialog(fa, "addStyleDialog");
    }

    /**
     * Opens the editor for the style the dress room currently shows, under the tag "eiteDialog".
     */
    static AddStyleFragment editStyle(FashionActivity fa) {
        fa.ivMyDressRoomMenuEdit.performClick();
        return dialog(fa, "eiteDialog");
    }

    static void save(AddStyleFragment ed) {
        view(ed, R.id.ivSave).performClick();
        idleFor(10);
    }

    /**
     * The chooser is found by type rather than by tag: the scan returns the first added fragment
     * of class c, or null.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(FashionActivity fa, Fragment filter, int rowId, Class<T> c) {
        view(filter, rowId).performClick();
        idleFor(10);
        for (Fragment f : fa.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return (T) f;
        return null;
    }

    /** Taps the rows of a chooser's list, lets the list draw its rows again, and finishes. */
    static void choose(Fragment d, int listId, int... positions) {
        // Rows are laid out before clicking because performItemClick is given a row view.
        // Positions may repeat: 0, 1, 2, 2 clicks row 2 twice, and the test then expects only two
        // labels.
        ListView lv = (ListView) view(d, listId);
        row(lv, 0);
        for (int p : positions) lv.performItemClick(row(lv, p), p, p);
        ((android.widget.BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        row(lv, 0);
        view(d, R.id.sort_finish_btn).performClick();
        idleFor(10);
    }

    static void range(Fragment d, int unitId, int from, int to) {
        // A unitId of 0 skips the unit button; the weight chooser is used that way.
        if (unitId != 0) view(d, unitId).performClick();
        ((NumberPicker) view(d, R.id.npTallCheck)).setValue(from);
        ((NumberPicker) view(d, R.id.npTallCheck2)).setValue(to);
        view(d, R.id.sort_finish_btn).performClick();
        idleFor(10);
    }

    /** Puts the items in the cart as the item room does; the first gets the given option rows (title, count, ...). */
    static void fillCart(int[] itemIds, Object... options) {
        // The cart is cleared first so lines left by an earlier test or an earlier fill do not add
        // up.
        MasterData.getCheckOutItem().clear();
        for (int id : itemIds) MasterData.addCheckOutItem(id);
        java.util.ArrayList<CheckOutOption> list = new java.util.ArrayList<>();
        for (int i = 0; i < options.length; i += 2) {
            CheckOutOption o = new CheckOutOption();
            o.setTitle((String) options[i]);
            o.setCount((Integer) options[i + 1]);
            list.add(o);
        }
        // Only the first item gets options. Passing options with an empty itemIds would throw on
        // itemIds[0].
        if (!list.isEmpty()) MasterData.addCheckOutItemOption(itemIds[0], list);
    }

    /**
     * Only meaningful while the page is CheckOutFragment, whose view holds R.id.total_amount.
     */
    static String total(FashionActivity fa) {
        return text(page(fa).getView(), R.id.total_amount);
    }

    /**
     * Returns the first cart line for the id, or null. Tests use null to prove that a line was
     * deleted.
     */
    static CheckOutItem line(int itemId) {
        for (CheckOutItem c : MasterData.getCheckOutItem()) if (c.getItemId() == itemId) return c;
        return null;
    }

    /**
     * Reaches the cart the way a user does: dress room, then the navigation dialog's checkout
     * entry. Callers still wait for CheckOutFragment themselves.
     */
    static FashionActivity cartFromMenu() {
        FashionActivity fa = myDressRoom();
        fa.ivNavigation.performClick();
        NavigationDialogFragment nav = dialog(fa, "NavigationDialogFragment");
        view(nav, R.id.linearCheckOut).performClick();
        idleFor(10);
        return fa;
    }

    // ---- user flows

    @Test
    public void itemRoomFromNotification() {
        // Style 94 gives the user a dress room, and the cart starts empty.
        signIn("room1@shop.kr", 94);
        fillCart(new int[]{});
        FashionActivity fa = myDressRoom();
        fa.ivMyDressRoomMenuNoti.performClick();
        ListView notes = fa.lvNotification;
        // Notification row 1 opens the item room for item 1, as the mItemId assertion below shows.
        notes.performItemClick(row(notes, 1), 1, 1);
        waitFor(() -> shown(page(fa)) instanceof ItemRoomFragment);
        ItemRoomFragment room = (ItemRoomFragment) shown(page(fa));
        assertEquals(1, fa.mItemId);
        // The room's background must come from item 1's photo resource.
        assertEquals(MasterData.getFashionOneItem(1).getPhotoId(), shadowOf(room.ivBackGround.getDrawable()).getCreatedFromResId());

        ViewPager pager = (ViewPager) view(page(fa), R.id.myViewPager);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        // The wait compares identity with the old page because both pages are ItemRoomFragment.
        waitFor(() -> shown(page(fa)) != room);
        ItemRoomFragment next = (ItemRoomFragment) shown(page(fa));
        assertEquals(2, fa.mItemId);

        // Liking applies only to the current item, 2, and leaves item 1 unliked.
        fa.ivLikeItem.performClick();
        assertEquals(R.mipmap.menu_hart_on, shadowOf(fa.ivLikeItem.getDrawable()).getCreatedFromResId());
        assertTrue(MasterData.getFashionOneItem(2).isLike());
        assertFalse(MasterData.getFashionOneItem(1).isLike());

        view(next, R.id.ivCart).performClick();
        assertEquals("CheckOut 에 담았습니다.", ShadowToast.getTextOfLatestToast());
        // A second add of the same item raises that line's count to 2 instead of adding a second
        // line.
        view(next, R.id.ivCart).performClick();
        assertEquals(1, MasterData.getCheckOutItem().size());
        assertEquals(2, line(2).getCount());

        // The share button toggles the share panel. The download button saves an image into
        // MediaStore's external images and hides the panel again.
        view(next, R.id.ivShare).performClick();
        assertEquals(View.VISIBLE, view(next, R.id.rlShare).getVisibility());
        view(next, R.id.ivShare).performClick();
        assertEquals(View.GONE, view(next, R.id.rlShare).getVisibility());
        view(next, R.id.ivShare).performClick();
        view(next, R.id.ivDownLoad).performClick();
        assertEquals("이미지가 저장되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(next, R.id.rlShare).getVisibility());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(fa.getContentResolver()).getInsertStatements().get(0).getUri());

        // The pay dialog's first order line starts with item 2's name, because that is the only
        // cart line.
        view(next, R.id.ivPay).performClick();
        PaymentFragment pay = dialog(fa, "payDialog");
        assertTrue(((TextView) ((ViewGroup) view(pay, R.id.linearOrderList)).getChildAt(0)).getText().toString()
                .startsWith(MasterData.getFashionOneItem(2).getName()));
        pay.dismiss();

        // The detail dialog is found by type. Its price is shown with a thousands separator.
        fa.rlItemDetail.performClick();
        idleFor(10);
        ItemDetailPageFragment detail = null;
        for (Fragment f : fa.getSupportFragmentManager().getFragments()) if (f instanceof ItemDetailPageFragment) detail = (ItemDetailPageFragment) f;
        assertEquals(MasterData.getFashionOneItem(2).getName(), text(detail.getView(), R.id.tvItemName));
        assertEquals("20,000원", text(detail.getView(), R.id.tvItemPrice));
        detail.dismiss();

        // The item room button shows a NavigationDialogFragment under the tag
        // "logoutDialogFragment".
        view(next, R.id.ivItemRoom).performClick();
        NavigationDialogFragment nav = dialog(fa, "logoutDialogFragment");
        assertNotNull(nav);
        nav.dismiss();

        view(next, R.id.ivDressRoom).performClick();
        waitFor(() -> shown(page(fa)) instanceof DressRoomFragment);
        assertEquals(View.VISIBLE, fa.linearMyDressRoomMenu.getVisibility());

        // from a cart row, and back
        fa.ivNavigation.performClick();
        view(dialog(fa, "NavigationDialogFragment"), R.id.linearCheckOut).performClick();
        waitFor(() -> page(fa) instanceof CheckOutFragment);
        ListView lines = (ListView) view(page(fa), R.id.lvCheckOut);
        row(lines, 0).findViewById(R.id.ivItem).performClick();
        waitFor(() -> shown(page(fa)) instanceof ItemRoomFragment);
        assertEquals(2, fa.mItemId);
        view(shown(page(fa)), R.id.ivBack).performClick();
        waitFor(() -> page(fa) instanceof CheckOutFragment);
    }

    @Test
    public void cartFromMenuShowsLinesAndTotal() {
        signIn("cart1@shop.kr", 94);
        // Item 3 gets options S×2 and M×1; item 5 gets none.
        fillCart(new int[]{3, 5}, "S", 2, "M", 1);
        FashionActivity fa = cartFromMenu();
        waitFor(() -> page(fa) instanceof CheckOutFragment);
        ListView lines = (ListView) view(page(fa), R.id.lvCheckOut);
        View first = row(lines, 0);
        assertEquals("모자", text(first, R.id.tvItemName));
        assertEquals(R.mipmap.item01_3, shadowOf(((android.widget.ImageView) first.findViewById(R.id.ivItem)).getDrawable()).getCreatedFromResId());
        ViewGroup opts = (ViewGroup) first.findViewById(R.id.linearOption);
        assertEquals(2, opts.getChildCount());
        assertEquals("S(2)", text(opts.getChildAt(0), R.id.tvColor));
        // S(2) is priced 40000, so one unit costs 20000. Item 3 holds 3 units, giving 60000, while
        // the line with no options is 0. The total is 60000 + 0.
        assertEquals("40000", text(opts.getChildAt(0), R.id.tvOptionPrice));
        assertEquals("60000", text(first, R.id.item_price));
        assertEquals("스웨터", text(row(lines, 1), R.id.tvItemName));
        assertEquals("0", text(row(lines, 1), R.id.item_price));
        assertEquals("60000", total(fa));

        // deleting the line with options: the total drops, and its row shows the other line's options and price
        first.findViewById(R.id.ivDelete).performClick();
        // The total drops to 0, and the remaining row must not keep the deleted line's options or
        // price.
        assertEquals("0", total(fa));
        View left = row(lines, 0);
        assertEquals(1, lines.getChildCount());
        assertEquals("스웨터", text(left, R.id.tvItemName));
        assertEquals(0, ((ViewGroup) left.findViewById(R.id.linearOption)).getChildCount());
        assertEquals("0", text(left, R.id.item_price));
        assertNull(line(3));

        // deleting the last line empties the list and offers item pick
        left.findViewById(R.id.ivDelete).performClick();
        // A fresh layout is needed before the child count reflects the now empty list.
        row(lines, 0);
        assertEquals(0, lines.getChildCount());
        assertTrue(MasterData.getCheckOutItem().isEmpty());
        view(page(fa), R.id.rlGotoItemPick).performClick();
        waitFor(() -> page(fa) instanceof ItemPickFragment);
    }

    @Test
    public void cartLineOptions() {
        signIn("cart2@shop.kr");
        // start(4) opens the checkout list directly on the single line for item 7, which has no
        // options.
        fillCart(new int[]{7});
        FashionActivity fa = start(4);
        ListView lines = (ListView) view(page(fa), R.id.lvCheckOut);
        row(lines, 0).findViewById(R.id.ivOption).performClick();
        // The option picker is a plain Dialog, so ShadowDialog provides it rather than the
        // fragment manager.
        CheckOutOptionDialogFragment d = (CheckOutOptionDialogFragment) ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.option_spinner)).setSelection(1);
        ((Spinner) d.findViewById(R.id.count_spinner)).setSelection(2);
        d.findViewById(R.id.count_plus).performClick();
        ((Spinner) d.findViewById(R.id.option_spinner)).setSelection(0);
        ((Spinner) d.findViewById(R.id.count_spinner)).setSelection(0);
        d.findViewById(R.id.count_plus).performClick();
        ViewGroup area = (ViewGroup) d.findViewById(R.id.linearOptionArea);
        assertEquals(2, area.getChildCount());
        assertEquals("M", text(area.getChildAt(0), R.id.tvOptionName));
        assertEquals("3", text(area.getChildAt(0), R.id.tvOptionCount));
        area.getChildAt(1).findViewById(R.id.ivOptionDelete).performClick();
        assertEquals(1, area.getChildCount());
        assertEquals(3, d.totalCount);
        d.findViewById(R.id.save_btn).performClick();
        assertFalse(d.isShowing());

        // M(3) at 20000 each prices the line and the total at 60000.
        View first = row(lines, 0);
        assertEquals("M(3)", text(((ViewGroup) first.findViewById(R.id.linearOption)).getChildAt(0), R.id.tvColor));
        assertEquals("60000", text(first, R.id.item_price));
        assertEquals("60000", total(fa));
        assertEquals(1, line(7).getItemOptionList().size());
        assertEquals(3, line(7).getItemOptionList().get(0).getCount());

        // back keeps the saved options
        first.findViewById(R.id.ivOption).performClick();
        d = (CheckOutOptionDialogFragment) ShadowDialog.getLatestDialog();
        area = (ViewGroup) d.findViewById(R.id.linearOptionArea);
        assertEquals(1, area.getChildCount());
        assertEquals("M", text(area.getChildAt(0), R.id.tvOptionName));
        d.findViewById(R.id.count_plus).performClick();
        // Back throws away the extra plus, so the price and the single saved option stay as they
        // were.
        d.findViewById(R.id.back_btn).performClick();
        assertEquals("60000", total(fa));
        assertEquals(1, line(7).getItemOptionList().size());

        // a second save adds to the line and the total
        row(lines, 0).findViewById(R.id.ivOption).performClick();
        d = (CheckOutOptionDialogFragment) ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.option_spinner)).setSelection(2);
        d.findViewById(R.id.count_plus).performClick();
        d.findViewById(R.id.save_btn).performClick();
        assertEquals("80000", text(row(lines, 0), R.id.item_price));
        assertEquals("80000", total(fa));
        assertEquals("L", line(7).getItemOptionList().get(1).getTitle());
    }

    @Test
    public void fiveRowOptionPickerStopsAtFiveRowsAfterOneIsTakenOutAndAddedAgain() {
        // The dialog is built on a bare Activity with null as its second argument and shown
        // directly, without FashionActivity.
        CheckOutSelectOptionDialogFragment d = new CheckOutSelectOptionDialogFragment(Robolectric.buildActivity(Activity.class).setup().get(), null);
        d.show();
        idleFor(10);
        View plus = d.findViewById(R.id.count_plus);
        // Five rows fill the picker. Cancelling row 03 leaves 4, one more plus gets back to 5, and
        // the last plus is refused with a toast, so plusCount stays 5.
        for (int i = 0; i < 5; i++) plus.performClick();
        d.findViewById(R.id.select_cancel_03).performClick();
        plus.performClick();
        plus.performClick();
        assertEquals(5, d.plusCount);
        assertEquals("항목 추가를 원하신다면 제품을 새로 추가해주세요", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderAndPay() {
        signIn("pay1@shop.kr");
        fillCart(new int[]{});
        FashionActivity fa = start(4);
        // With an empty cart the pay dialog shows a placeholder line and a zero total, the pay
        // button is disabled, and close removes the "payDialog" fragment.
        view(page(fa), R.id.order_btn).performClick();
        PaymentFragment pay = dialog(fa, "payDialog");
        assertEquals("주문할 상품이 없습니다.", ((TextView) ((ViewGroup) view(pay, R.id.linearOrderList)).getChildAt(0)).getText());
        assertEquals("합계 0원", text(pay.getView(), R.id.tvTotalAmount));
        assertFalse(view(pay, R.id.btnPay).isEnabled());
        view(pay, R.id.tvClose).performClick();
        idleFor(10);
        assertNull(fa.getSupportFragmentManager().findFragmentByTag("payDialog"));

        // A second activity is started after refilling the cart, and its pay dialog lists the new
        // lines.
        fillCart(new int[]{4, 9}, "S", 1, "L", 2);
        FashionActivity fa2 = start(4);
        view(page(fa2), R.id.order_btn).performClick();
        pay = dialog(fa2, "payDialog");
        ViewGroup list = (ViewGroup) view(pay, R.id.linearOrderList);
        assertEquals(2, list.getChildCount());
        // S×1 plus L×2 is 3 units at 20000, giving 60,000원. The line with no options shows "(옵션
        // 없음)" and 0원.
        assertEquals("립밤\n  S × 1\n  L × 2\n  60,000원", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("니트\n  (옵션 없음)\n  0원", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("합계 60,000원", text(pay.getView(), R.id.tvTotalAmount));
        // BillingService.paid decides the payment result: false gives the failure text, true gives
        // the success text.
        view(pay, R.id.btnPay).performClick();
        assertEquals("결제가 이루어지지 않았습니다.", text(pay.getView(), R.id.tvPayResult));
        assertEquals(View.VISIBLE, view(pay, R.id.tvPayResult).getVisibility());
        BillingService.paid = true;
        try {
            view(pay, R.id.btnPay).performClick();
            assertEquals("결제가 완료되었습니다.", text(pay.getView(), R.id.tvPayResult));
        } finally {
            // The flag is static, so it is reset even when an assertion fails, keeping later tests
            // on the failure path.
            BillingService.paid = false;
        }
    }

    @Test
    public void styleFilterRowsShowAndKeepTheirChoice() {
        // No user is current for the style filter flow.
        MasterData.deleteNowUser();
        FashionActivity fa = start(0);
        fa.ivNavigation.performClick();
        view(dialog(fa, "NavigationDialogFragment"), R.id.linearStyleFilter).performClick();
        idleFor(10);
        Fragment filter = page(fa);
        assertTrue(filter instanceof FilterFragment);

        choose(open(fa, filter, R.id.sort_row, SearchSortChoiceDialogFragment.class), R.id.sortList, 1);
        choose(open(fa, filter, R.id.model_row, ModelDialogFragment.class), R.id.modelList, 0);
        // Female is clicked before male, and the row lists them in that order.
        GenderDialogFragment gender = open(fa, filter, R.id.gender_row, GenderDialogFragment.class);
        view(gender, R.id.female_layout).performClick();
        view(gender, R.id.male_layout).performClick();
        view(gender, R.id.sort_finish_btn).performClick();
        choose(open(fa, filter, R.id.nation_row, NationDialogFragment.class), R.id.nationList, 0, 3);
        choose(open(fa, filter, R.id.age_row, AgeChoiceDialogFragment.class), R.id.ageList, 1, 3);
        // Height and shoe size click their Unit_01 button before setting the range; weight has
        // none.
        range(open(fa, filter, R.id.height_row, HeightChoiceDialogFragment.class), R.id.Unit_01, 90, 180);
        range(open(fa, filter, R.id.kiro_row, WeightChoiceDialogFragment.class), 0, 45, 60);
        choose(open(fa, filter, R.id.top_row, TopChoiceDialogFragment.class), R.id.topList, 0, 2);
        choose(open(fa, filter, R.id.bottom_row, BottomChoiceDialogFragment.class), R.id.bottomList, 1);
        range(open(fa, filter, R.id.shoes_row, ShoesSizeDialogFragment.class), R.id.Unit_01, 230, 250);
        choose(open(fa, filter, R.id.acce_row, AcceChoiceDialogFragment.class), R.id.accList, 0, 1, 2, 2);

        View v = filter.getView();
        // Labels expected for each filter row, in the same order as the row ids below.
        String[] expected = {"최신순", "디스코샵(입점)", "여성, 남성", "대한민국, 일본", "20대 초반, 20대 후반", "90cm~180cm",
                "45kg~60kg", "자켓, 니트", "청바지", "230mm~250mm", "모자, 가방"};
        int[] rows = {R.id.finish_sort, R.id.finish_model, R.id.finish_gender, R.id.finish_nation, R.id.finish_age, R.id.finish_height,
                R.id.finish_kiro, R.id.finish_top, R.id.finish_bottom, R.id.finish_shoes, R.id.finish_acce};
        for (int i = 0; i < rows.length; i++) assertEquals(expected[i], text(v, rows[i]));

        // opened again, each chooser starts from the earlier choice: finishing keeps the row as it was
        choose(open(fa, filter, R.id.sort_row, SearchSortChoiceDialogFragment.class), R.id.sortList);
        choose(open(fa, filter, R.id.age_row, AgeChoiceDialogFragment.class), R.id.ageList);
        choose(open(fa, filter, R.id.bottom_row, BottomChoiceDialogFragment.class), R.id.bottomList);
        choose(open(fa, filter, R.id.acce_row, AcceChoiceDialogFragment.class), R.id.accList);
        choose(open(fa, filter, R.id.nation_row, NationDialogFragment.class), R.id.nationList);
        HeightChoiceDialogFragment height = open(fa, filter, R.id.height_row, HeightChoiceDialogFragment.class);
        // The height picker reopens at the earlier lower bound, 90. The new ranges below then
        // replace entries 5, 6 and 9.
        assertEquals(90, ((NumberPicker) view(height, R.id.npTallCheck)).getValue());
        range(height, 0, 95, 170);
        range(open(fa, filter, R.id.kiro_row, WeightChoiceDialogFragment.class), 0, 50, 60);
        range(open(fa, filter, R.id.shoes_row, ShoesSizeDialogFragment.class), 0, 240, 250);
        expected[5] = "95cm~170cm";
        expected[6] = "50kg~60kg";
        expected[9] = "240mm~250mm";
        for (int i = 0; i < rows.length; i++) assertEquals(expected[i], text(v, rows[i]));

        // back leaves a row as it was
        TopChoiceDialogFragment top = open(fa, filter, R.id.top_row, TopChoiceDialogFragment.class);
        ListView tops = (ListView) view(top, R.id.topList);
        tops.performItemClick(row(tops, 5), 5, 5);
        view(top, R.id.sel_backbtn).performClick();
        assertEquals("자켓, 니트", text(v, R.id.finish_top));
    }

    /** Picks a chooser's first and third rows, then opens it again and takes the first back out. */
    static <T extends Fragment> void dropFirstOfTwo(FashionActivity fa, Fragment filter, int rowId, Class<T> c, int listId) {
        // The second pass clicks row 0 again, taking it back out, so only the third row's label
        // should remain.
        choose(open(fa, filter, rowId, c), listId, 0, 2);
        choose(open(fa, filter, rowId, c), listId, 0);
    }

    @Test
    public void filterChoosersKeepATakenBackEarlierChoiceAndDrawReusedRowsAnew() {
        MasterData.deleteNowUser();
        FashionActivity fa = start(0);
        fa.ivNavigation.performClick();
        view(dialog(fa, "NavigationDialogFragment"), R.id.linearStyleFilter).performClick();
        idleFor(10);
        Fragment filter = page(fa);
        dropFirstOfTwo(fa, filter, R.id.model_row, ModelDialogFragment.class, R.id.modelList);
        dropFirstOfTwo(fa, filter, R.id.nation_row, NationDialogFragment.class, R.id.nationList);
        dropFirstOfTwo(fa, filter, R.id.age_row, AgeChoiceDialogFragment.class, R.id.ageList);
        dropFirstOfTwo(fa, filter, R.id.top_row, TopChoiceDialogFragment.class, R.id.topList);
        dropFirstOfTwo(fa, filter, R.id.bottom_row, BottomChoiceDialogFragment.class, R.id.bottomList);
        dropFirstOfTwo(fa, filter, R.id.acce_row, AcceChoiceDialogFragment.class, R.id.accList);
        View v = filter.getView();
        // Each of the six rows must now show only its third label.
        assertEquals("디스코피플 미국 20대 중반 니트 레깅스 신발", text(v, R.id.finish_model) + " " + text(v, R.id.finish_nation) + " "
                + text(v, R.id.finish_age) + " " + text(v, R.id.finish_top) + " " + text(v, R.id.finish_bottom) + " " + text(v, R.id.finish_acce));

        // the chosen row reused for another label shows that label as not chosen
        ListView tops = (ListView) view(open(fa, filter, R.id.top_row, TopChoiceDialogFragment.class), R.id.topList);
        // Position 1 was not chosen, while row 2's view belongs to a chosen label. Passing that
        // view as convertView checks that getView resets its state rather than keeping it.
        View reused = tops.getAdapter().getView(1, row(tops, 2), tops);
        assertEquals("1", reused.findViewById(R.id.linearBtnGender).getTag().toString());
    }

    @Test
    public void addStyleFromMyDressRoom() {
        signIn("add1@shop.kr", 94);
        // Empties MasterData's fashion item list before the dress room starts.
        MasterData.getFashionItems().clear();
        FashionActivity fa = myDressRoom();
        AddStyleFragment add = newStyle(fa, "content://media/external/images/media/7");
        // A new style has nothing to delete, so the delete icon is hidden.
        assertEquals(View.GONE, view(add, R.id.ivStyleDelete).getVisibility());
        // Swiping slot 1 moves it to another item before the tap selects it; slot 3 is tapped as
        // it stands. The stored ids below come out as 26 for slot 1, 0 for slot 2 and 9 for slot
        // 3.
        swipeRight(add.rlItem1);
        tap(add.rlItem1);
        tap(add.rlItem3);
        add.etComment.setText("출근룩 #오피스 #데일리");
        save(add);
        assertEquals("스타일을 추가 하였습니다.", ShadowToast.getTextOfLatestToast());
        UploadFragment up = dialog(fa, "uploadDialog");
        assertEquals("출근룩 #오피스 #데일리", text(up.getView(), R.id.tvComment));
        ViewGroup items = (ViewGroup) view(up, R.id.linearItems);
        assertEquals(2, items.getChildCount());
        assertEquals(R.mipmap.item01_6, shadowOf(((android.widget.ImageView) items.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.item03_1, shadowOf(((android.widget.ImageView) items.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // The upload dialog receives the new style's id in the "param1" argument.
        StyleItem stored = MasterData.getStyleOneItem(up.getArguments().getInt("param1"));
        assertEquals("content://media/external/images/media/7", stored.getPhotoUrl());
        // The comment holds two hashtags and the stored tag is the last one.
        assertEquals("#데일리", stored.getTag());
        assertEquals(26, stored.getItem1Id());
        assertEquals(0, stored.getItem2Id());
        assertEquals(9, stored.getItem3Id());
        view(up, R.id.tvClose).performClick();

        // a photo that did not come back opens no editor
        fa.ivMyDressRoomMenuAdd.performClick();
        StylePhotoChoiceDialogFragment chooser = dialog(fa, "styleDialog");
        // A missing photo only shows a toast; the chooser stays open until cancel.
        pickPhoto(fa, chooser, null);
        assertEquals("사진을 가져오지 못했습니다.", ShadowToast.getTextOfLatestToast());
        view(chooser, R.id.tvCancel).performClick();
        assertNull(dialog(fa, "styleDialog"));

        // a second style: no tag and no item
        add = newStyle(fa, "content://media/external/images/media/8");
        // A comment without a hashtag stores an empty tag. Tapping slot 2 twice leaves item 2 at
        // 0, and the upload dialog then shows no items.
        add.etComment.setText("주말 나들이");
        tap(add.rlItem2);
        tap(add.rlItem2);
        save(add);
        up = dialog(fa, "uploadDialog");
        stored = MasterData.getStyleOneItem(up.getArguments().getInt("param1"));
        assertEquals("", stored.getTag());
        assertEquals(0, stored.getItem2Id());
        assertEquals(0, ((ViewGroup) view(up, R.id.linearItems)).getChildCount());
    }

    @Test
    public void editStyleOfMyDressRoom() {
        // Two style picks give the dress room two styles, 94 first.
        signIn("edit1@shop.kr", 94, 89);
        // Kept so the end of the test can prove that editing dress room styles left the general
        // style list unchanged.
        String sample = MasterData.getStyleOneItem(1).getComment();
        FashionActivity fa = myDressRoom();
        StyleItem first = MasterData.getDressroomStyleItem(0);
        assertEquals("94", first.getStyleId());
        AddStyleFragment ed = editStyle(fa);
        // The editor preloads the style's comment and each slot's item through its curIndex
        // fields.
        assertEquals("#Coffee #비오는날감성", ed.etComment.getText().toString());
        assertEquals("301", ed.imageResources1.get(ed.curIndex).getItemId());
        assertEquals("311", ed.imageResources2.get(ed.curIndex1).getItemId());
        assertEquals("333", ed.imageResources4.get(ed.curIndex3).getItemId());
        // The background image arrives later, so the test waits for it.
        waitFor(() -> ed.ivBackGround.getDrawable() != null);

        swipeLeft(ed.rlItem2);
        tap(ed.rlItem2);
        ed.etComment.setText("#Coffee #새스타일");
        // The menu's change entry reopens the photo chooser, and the new photo replaces the
        // style's one.
        view(ed, R.id.ivMenuBtn).performClick();
        view(ed, R.id.ivChange).performClick();
        pickPhoto(fa, dialog(fa, "styleDialog"), "content://media/external/images/media/9");
        save(ed);
        assertEquals("스타일을 수정 하였습니다.", ShadowToast.getTextOfLatestToast());
        // The dress room shows the last hashtag of the new comment as its tag.
        assertEquals("#새스타일", fa.tvTag1.getText().toString());
        assertEquals(2, fa.curIndex1);
        waitFor(() -> shown(page(fa)) instanceof DressRoomFragment);
        assertEquals(2, MasterData.getDressroomStyleList().size());
        assertEquals(2, MasterData.getDressroomItemList(1).size());
        // Saving updates the same StyleItem object in place rather than adding one, so the list
        // size stays 2.
        StyleItem edited = ((DressRoomFragment) shown(page(fa))).currentItem;
        assertSame(first, edited);
        assertEquals("content://media/external/images/media/9", edited.getPhotoUrl());
        assertEquals("#Coffee #새스타일", edited.getComment());
        assertEquals(2, edited.getItem2Id());
        assertEquals(1, edited.getItem1Id());

        // the second style: its own comment and items; saved unchanged but for the comment
        ViewPager pager = (ViewPager) view(page(fa), R.id.myViewPager);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        waitFor(() -> fa.mItemId == 1);
        AddStyleFragment ed2 = editStyle(fa);
        assertEquals("#블라우스 #러블리 #플레어", ed2.etComment.getText().toString());
        assertEquals("302", ed2.imageResources1.get(ed2.curIndex).getItemId());
        assertEquals("313", ed2.imageResources2.get(ed2.curIndex1).getItemId());
        String photo = MasterData.getDressroomStyleItem(1).getPhotoUrl();
        view(ed2, R.id.ivMenuBtn).performClick();
        view(ed2, R.id.ivChange).performClick();
        // Cancelling the photo chooser keeps the old photo; only the comment changes.
        view(dialog(fa, "styleDialog"), R.id.tvCancel).performClick();
        ed2.etComment.setText("#블라우스 #여름");
        save(ed2);
        StyleItem second = MasterData.getDressroomStyleItem(1);
        assertEquals(photo, second.getPhotoUrl());
        assertEquals("#블라우스 #여름", second.getComment());
        assertEquals(2, second.getItem1Id());
        assertEquals(2, MasterData.getDressroomStyleList().size());
        assertEquals(sample, MasterData.getStyleOneItem(1).getComment());
    }

    @Test
    public void deleteStyleOfMyDressRoom() {
        signIn("del1@shop.kr", 94, 89);
        FashionActivity fa = myDressRoom();
        AddStyleFragment ed = editStyle(fa);
        view(ed, R.id.ivStyleDelete).performClick();
        StyleDeleteAlarm alarm = dialog(fa, "styledeletealarm");
        // Both No and cancelling the dialog keep the editor and leave both picks on the server.
        view(alarm, R.id.tvNo).performClick();
        view(ed, R.id.ivStyleDelete).performClick();
        alarm = dialog(fa, "styledeletealarm");
        alarm.getDialog().cancel();
        idleFor(10);
        assertNull(dialog(fa, "styledeletealarm"));
        assertTrue(ed.isAdded());
        assertEquals(2, server.stylePicks("del1@shop.kr").size());

        Fragment before = page(fa);
        // Yes removes the pick on the server and closes the editor. The page is then replaced by a
        // new one showing the remaining style, 89.
        view(ed, R.id.ivStyleDelete).performClick();
        view(dialog(fa, "styledeletealarm"), R.id.tvYes).performClick();
        waitFor(() -> server.stylePicks("del1@shop.kr").size() == 1);
        assertFalse(ed.isAdded());
        waitFor(() -> page(fa) != before && shown(page(fa)) instanceof DressRoomFragment);
        assertEquals(1, MasterData.getDressroomStyleList().size());
        assertEquals("89", ((DressRoomFragment) shown(page(fa))).currentItem.getStyleId());
        assertEquals(1, ((ViewPager) view(page(fa), R.id.myViewPager)).getAdapter().getCount() / 101);

        // the last one: my dress room is left empty, and the editor opened on it again ignores swipes
        Fragment one = page(fa);
        // Deleting the last style leaves the page as a HorizontalDressRoomFragment with an empty
        // dress room list.
        view(editStyle(fa), R.id.ivStyleDelete).performClick();
        view(dialog(fa, "styledeletealarm"), R.id.tvYes).performClick();
        waitFor(() -> server.stylePicks("del1@shop.kr").isEmpty());
        waitFor(() -> page(fa) != one && ((HorizontalDressRoomFragment) page(fa)).STYLEITEMLIST != null);
        assertTrue(MasterData.getDressroomStyleList().isEmpty());
        // The editor opened on the empty dress room must take swipes on its first and last slots
        // without throwing.
        AddStyleFragment stale = editStyle(fa);
        swipeLeft(stale.rlItem1);
        swipeRight(stale.rlItem6);
    }
}
