/*
 * Robolectric tests that drive the account flows through the real screens: start page, tutorial,
 * login, sign-up, Facebook sign-in, password reset, profile entry and editing, log-out, and the
 * login prompts. Helpers build MainActivity with a "Kind" extra, click views and idle the main
 * looper, and read whatever fragment sits in the container. Network replies come from the server
 * inherited from AppTestBase, and waitFor polls for them. State that outlives one screen is held
 * in MasterData statics, in preferences and in system properties, so tests clear the current user
 * first and reset properties in finally blocks.
 */
package com.sydabex.fashiondisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.LogOutAlarm;
import com.sydabex.fashiondisco.dialog.MyDressRoomLoginAlarm;
import com.sydabex.fashiondisco.dialog.NavigationDialogFragment;
import com.sydabex.fashiondisco.dialog.UserContantInfoFragment;
import com.sydabex.fashiondisco.dialog.UserPhotoChoiceFragment;
import com.sydabex.fashiondisco.dialog.UserProFileBirthDayFragment;
import com.sydabex.fashiondisco.dialog.UserProFileBottomSizeFragment;
import com.sydabex.fashiondisco.dialog.UserProFileShoesSizeFragment;
import com.sydabex.fashiondisco.dialog.UserProFileTopSizeFragment;
import com.sydabex.fashiondisco.dialog.UserProFileWeightFragment;
import com.sydabex.fashiondisco.dialog.UserServiceInfoFragment;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.helper.RbPreference;
import com.sydabex.fashiondisco.model.User;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    // ---- helpers

    static MainActivity main(int kind) {
        // The "Kind" extra chooses which flow MainActivity opens, and it is carried on to the
        // activity that opens after sign-in. setup runs the activity through resume, and the idle
        // lets posted fragment transactions run.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("Kind", kind);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleFor(100);
        return a;
    }

    /**
     * Idles first, so pending commits are applied before the container is read.
     */
    static Fragment shown(FragmentActivity a) {
        idleFor(100);
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void click(View root, int id) {
        // performClick returns false when the view has no click listener, so a button that was
        // never wired fails here rather than later.
        assertTrue(root.findViewById(id).performClick());
        idleFor(100);
    }

    /**
     * Sets the text without idling; the click that follows does the idling.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All text the user sees in a view tree. */
    static String texts(View v) {
        // EditText and Button are TextViews too, so every text in the tree is collected in order,
        // each followed by a newline.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String saved(String key) {
        // The default "" makes a missing key compare equal to "".
        return new RbPreference(RuntimeEnvironment.getApplication()).getValue(key, "");
    }

    static void serverAccount(String email, String pwd) {
        // Creates the account on the server directly through HttpWrapper, bypassing the UI. The
        // host "x" only matters when fashiondisco.server is unset, because serverUrl replaces it
        // otherwise.
        new HttpWrapper(7000).HttpAPI_POST("http://x/App/SignUp/" + email + "/", "{\"USERPWD\":\"" + pwd + "\"}");
    }

    /** The start page of a launch after the tutorial was put away. */
    static MainActivity startPage() {
        new RbPreference(RuntimeEnvironment.getApplication()).put("tutorial", true);
        return main(0);
    }

    /** The login screen, reached from the start page as the user reaches it. */
    static View loginScreen(MainActivity a) {
        // Goes to the login screen by the start page's own button, the same way a user does.
        click(shown(a).getView(), R.id.ivLogin);
        Fragment f = shown(a);
        assertTrue(f instanceof LoginFragment);
        return f.getView();
    }

    static View joinScreen(FragmentActivity a, View login) {
        click(login, R.id.tvJoinUs);
        Fragment f = shown(a);
        assertTrue(f instanceof JoinUsFragment);
        return f.getView();
    }

    static void signUp(View v, String email, String pwd, String confirm) {
        type(v, R.id.etEmail, email);
        type(v, R.id.etPassWord, pwd);
        type(v, R.id.etPassWordCom, confirm);
        click(v, R.id.btnJoin);
    }

    static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        idleFor(100);
        // getFragments can still hold removed fragments, so only added ones count. The method
        // returns the first match, and null means the dialog has closed.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    static String started(FragmentActivity a) {
        // getNextStartedActivity consumes the intent, so each call sees the next start. -1 marks a
        // start without a "Kind" extra, as in "...MainActivity:-1".
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + ":" + next.getIntExtra("Kind", -1);
    }

    /** Signs in with the Facebook stand-in's account e-mail (none: cancelled) from the sign-up screen. */
    static void facebook(View join, String email) {
        try {
            if (email != null) {
                // A null email leaves the properties unset, and the click then behaves as a
                // cancelled sign-in. The finally block clears them even when the click assertion
                // fails, so no later test signs in by accident.
                System.setProperty("facebook.email", email);
                System.setProperty("facebook.name", "페북");
                System.setProperty("facebook.picture", "http://127.0.0.1:" + server.port() + "/img/" + email + ".png");
            }
            click(join, R.id.ivFace);
        } finally {
            System.clearProperty("facebook.email");
            System.clearProperty("facebook.name");
            System.clearProperty("facebook.picture");
        }
    }

    /** Profile entry for a new Facebook account, reached as the user reaches it from the login screen. */
    static View profileEntry(MainActivity a, String email) {
        // Expects the login screen to be showing, since joinScreen clicks its tvJoinUs.
        facebook(joinScreen(a, shown(a).getView()), email);
        Fragment f = shown(a);
        assertTrue(f instanceof UserProFileFragment);
        return f.getView();
    }

    static void logIn(View v, String email, String pwd) {
        type(v, R.id.etEmail, email);
        type(v, R.id.etPassWord, pwd);
        click(v, R.id.btnLogin);
    }

    // ---- user flows

    @Test
    public void logIn() {
        serverAccount("login1@test.kr", "pw1");
        MasterData.deleteNowUser();
        MainActivity a = startPage();
        View v = loginScreen(a);

        // An empty email is reported before a password check, and both checks are compared against
        // the app's string resources.
        logIn(v, "", "pw1");
        assertEquals(a.getString(R.string.EnterEmail), ShadowToast.getTextOfLatestToast());
        logIn(v, "login1@test.kr", "");
        assertEquals(a.getString(R.string.EnterPassword), ShadowToast.getTextOfLatestToast());
        // Local validation only shows toasts; the error text view stays hidden.
        assertFalse(visible(v, R.id.tvErrorAlarm));

        logIn(v, "login1@test.kr", "wrong");
        // Server replies arrive asynchronously, so the test polls with waitFor instead of
        // asserting at once.
        waitFor(() -> text(v, R.id.tvErrorAlarm).contains("비밀번호가 맞지 않습니다."));
        logIn(v, "nobody@test.kr", "pw1");
        waitFor(() -> text(v, R.id.tvErrorAlarm).contains("가입되지 않은 이메일입니다."));
        // Failed logins set no current user, save no credentials and start no activity.
        assertNull(MasterData.getNowUser());
        assertEquals("", saved("SIGNEDIN_USER_EMAILID"));
        assertNull(started(a));

        logIn(v, "login1@test.kr", "pw1");
        waitFor(() -> MasterData.getNowUser() != null);
        assertEquals("login1@test.kr", MasterData.getNowUser().getEmailAddress());
        assertEquals("login1@test.kr", saved("SIGNEDIN_USER_EMAILID"));
        assertEquals("pw1", saved("SIGNEDIN_USER_PWD"));
        // Kind 0 from the start page is passed through to FashionActivity.
        assertEquals(FashionActivity.class.getName() + ":0", started(a));

        // the next launch signs in by itself
        MasterData.deleteNowUser();
        // With credentials saved, a fresh StartActivity signs in without the login screen.
        Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> MasterData.getNowUser() != null);
        assertEquals("login1@test.kr", MasterData.getNowUser().getEmailAddress());
    }

    @Test
    public void signUpByEmail() {
        MasterData.deleteNowUser();
        MainActivity a = startPage();
        View v = joinScreen(a, loginScreen(a));

        signUp(v, "", "pw1", "pw1");
        assertEquals(a.getString(R.string.EnterEmail), ShadowToast.getTextOfLatestToast());
        signUp(v, "join1test.kr", "pw1", "pw1");
        assertEquals(a.getString(R.string.VerifyEmailFormat), ShadowToast.getTextOfLatestToast());
        signUp(v, "join1@test.kr", "", "");
        assertEquals(a.getString(R.string.EnterPassword), ShadowToast.getTextOfLatestToast());
        signUp(v, "join1@test.kr", "pw1", "pw2");
        assertEquals(a.getString(R.string.VerifyPassword), ShadowToast.getTextOfLatestToast());
        // No invalid attempt reached the server.
        assertFalse(server.hasUser("join1@test.kr"));

        signUp(v, "join1@test.kr", "pw1", "pw1");
        waitFor(() -> MasterData.getNowUser() != null);
        assertEquals("pw1", server.password("join1@test.kr"));
        // assertSame checks that the current user is the very object MasterData looks up by email,
        // not a copy.
        assertSame(MasterData.getNowUser(), MasterData.getUserInfoByEmail("join1@test.kr"));
        assertEquals("join1@test.kr", saved("SIGNEDIN_USER_EMAILID"));
        assertEquals("pw1", saved("SIGNEDIN_USER_PWD"));
        assertEquals(FashionActivity.class.getName() + ":0", started(a));

        // from the login prompt of check out: a taken e-mail, then a new one
        MasterData.deleteNowUser();
        // Kind 4 opens MainActivity straight on the login screen, from which the sign-up screen is
        // reached.
        MainActivity b = main(4);
        View w = joinScreen(b, shown(b).getView());
        assertEquals("", text(w, R.id.etEmail));
        signUp(w, "join1@test.kr", "pw9", "pw9");
        // A taken email shows the ErrorSignUp text, then the server's message on a new line, and
        // the stored password stays as it was.
        waitFor(() -> text(w, R.id.tvErrorAlarm).equals(b.getString(R.string.ErrorSignUp) + "\n이미 가입된 이메일입니다."));
        assertEquals("pw1", server.password("join1@test.kr"));
        assertNull(MasterData.getNowUser());
        assertNull(started(b));

        signUp(w, "join2@test.kr", "pw2", "pw2");
        waitFor(() -> MasterData.getNowUser() != null);
        assertEquals("join2@test.kr", MasterData.getNowUser().getEmailAddress());
        assertEquals("join1@test.kr", MasterData.getUserInfoByEmail("join1@test.kr").getEmailAddress());
        // The new account is signed in, the earlier account is still there, and Kind 4 reaches
        // FashionActivity.
        assertEquals(FashionActivity.class.getName() + ":4", started(b));
    }

    @Test
    public void termsAndPrivacy() {
        MainActivity a = startPage();
        View v = joinScreen(a, loginScreen(a));
        click(v, R.id.tvUserInfo);
        // Both links open the same dialog class.
        UserServiceInfoFragment terms = find(a, UserServiceInfoFragment.class);
        assertTrue(terms.getDialog().isShowing());
        click(terms.getView(), R.id.tvClose);
        // Closing removes the dialog from the fragment manager, so find returns null.
        assertNull(find(a, UserServiceInfoFragment.class));

        click(v, R.id.tvUserInfoBoho);
        terms = find(a, UserServiceInfoFragment.class);
        assertTrue(terms.getDialog().isShowing());
        assertTrue(texts(terms.getView()).contains("서비스 이용약관"));
        assertTrue(texts(terms.getView()).contains("개인정보 보호정책"));
    }

    @Test
    public void facebookSignIn() {
        MasterData.deleteNowUser();
        MainActivity a = main(4);
        View join = joinScreen(a, shown(a).getView());
        // With no account given, the screen stays on sign-up.
        facebook(join, null);
        assertTrue(shown(a) instanceof JoinUsFragment);

        facebook(join, "fb1@test.kr");
        View p = shown(a).getView();
        assertEquals("fb1@test.kr", text(p, R.id.tvEmailAddress));
        type(p, R.id.tvUserName, "김페북");
        type(p, R.id.etPhoneNumberEnter, "010-1111-2222");
        click(p, R.id.ivWomen);
        click(p, R.id.ivNext);
        // A new account goes through profile entry and then opens FashionActivity with the same
        // Kind.
        assertEquals(FashionActivity.class.getName() + ":4", started(a));
        assertEquals("fb1@test.kr", MasterData.getNowUser().getEmailAddress());

        // the same account again: into the app as the current user
        MasterData.deleteNowUser();
        MainActivity b = startPage();
        facebook(joinScreen(b, loginScreen(b)), "fb1@test.kr");
        // An account that already has a profile skips profile entry and becomes the current user
        // with the name saved earlier; the activity started carries no Kind.
        assertEquals(MainActivity.class.getName() + ":-1", started(b));
        assertEquals("김페북", MasterData.getNowUser().getName());

        // a new account after it is not taken for it
        MasterData.deleteNowUser();
        MainActivity c = startPage();
        facebook(joinScreen(c, loginScreen(c)), "fb2@test.kr");
        assertEquals("fb2@test.kr", text(shown(c).getView(), R.id.tvEmailAddress));
        // A second, different account is not matched to the first: it gets its own profile entry
        // and no current user.
        assertNull(MasterData.getNowUser());
    }

    static View picker(FragmentActivity a, Class<? extends Fragment> type, int pickerId, int value) {
        View v = find(a, type).getView();
        ((NumberPicker) v.findViewById(pickerId)).setValue(value);
        return v;
    }

    @Test
    public void profileEntry() {
        MasterData.deleteNowUser();
        MainActivity a = main(1);
        View p = profileEntry(a, "pf1@test.kr");

        click(p, R.id.ivSideBarUserPhoto);
        click(find(a, UserPhotoChoiceFragment.class).getView(), R.id.tvCamera);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // receiveResult delivers an 8x8 bitmap in the "data" extra. This takes
        // UserPhotoChoiceFragment's thumbnail path, which writes a JPEG file and replaces the
        // profile screen.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The view is read again because the profile fragment was replaced by a new instance.
        View q = shown(a).getView();
        // The in-progress user's photo URL must be a file URI that points at a file which really
        // exists.
        assertTrue(new File(Uri.parse(MasterData.getTmpUser().getPhotoUrl()).getPath()).isFile());

        click(q, R.id.tvTallSize);
        click(picker(a, UserContantInfoFragment.class, R.id.npTallCheck, 172), R.id.ivCm);
        click(q, R.id.tvWeight);
        // Indexes, traced through range: weight 25 gives 55kg, top 3 gives L, bottom 6 gives 24 +
        // 6 = 30, and shoes 7 gives 220 + 7 * 5 = 255.
        click(picker(a, UserProFileWeightFragment.class, R.id.npSize, 25), R.id.tvOk);
        click(q, R.id.tvTopSize);
        click(picker(a, UserProFileTopSizeFragment.class, R.id.npSize, 3), R.id.tvOk);
        click(q, R.id.tvBottomSize);
        click(picker(a, UserProFileBottomSizeFragment.class, R.id.npSize, 6), R.id.tvOk);
        click(q, R.id.tvShoesSize);
        click(picker(a, UserProFileShoesSizeFragment.class, R.id.npSize, 7), R.id.tvOk);
        click(q, R.id.tvBirthDay);
        View birthday = picker(a, UserProFileBirthDayFragment.class, R.id.npTallCheck, 1992);
        ((NumberPicker) birthday.findViewById(R.id.npTallCheck2)).setValue(7);
        ((NumberPicker) birthday.findViewById(R.id.npTallCheck3)).setValue(3);
        click(birthday, R.id.btnBirthDay);
        assertEquals("172cm 55kg L 30인치 255mm 1992년 7월 3일", text(q, R.id.tvTallSize) + " " + text(q, R.id.tvWeight) + " "
                + text(q, R.id.tvTopSize) + " " + text(q, R.id.tvBottomSize) + " " + text(q, R.id.tvShoesSize) + " " + text(q, R.id.tvBirthDay));

        type(q, R.id.tvUserName, "박프로필");
        click(q, R.id.ivNext);
        // Without a phone number and gender, Next shows a toast and starts nothing.
        assertEquals("필수 항목을 입력하세요..", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));

        type(q, R.id.etPhoneNumberEnter, "010-3333-4444");
        click(q, R.id.ivman);
        Spinner country = (Spinner) q.findViewById(R.id.spState);
        // The spinner is selected through MasterData's country list, so the index matches what the
        // spinner holds.
        country.setSelection(MasterData.countryNameList.indexOf("France"));
        idleFor(100);
        click(q, R.id.ivNext);
        assertEquals(FashionActivity.class.getName() + ":1", started(a));
        User u = MasterData.getUserInfoByEmail("pf1@test.kr");
        assertEquals("박프로필 010-3333-4444 Man France", u.getName() + " " + u.getPhoneNum() + " " + u.getGender() + " " + u.getNationalName());
        assertSame(u, MasterData.getNowUser());

        // a second visit lists each country once
        View r = profileEntry(main(1), "pf2@test.kr");
        // A second profile entry lists each ISO country once, not the list appended a second time.
        assertEquals(Locale.getISOCountries().length, ((Spinner) r.findViewById(R.id.spState)).getCount());
    }

    /** Keeps the results a dialog sends it. */
    public static class Results extends Fragment {
        /**
         * Keeps every result intent in the order it arrived, so a test can count them.
         */
        final java.util.List<Intent> got = new java.util.ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            got.add(data);
        }
    }

    @Test
    public void profilePickersSendTheBirthdayOnceAndFeetAsFeet() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Results target = new Results();
        // commitNow adds the target at once, before it is set as the dialogs' target.
        a.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();
        UserProFileBirthDayFragment birthday = new UserProFileBirthDayFragment();
        birthday.setTargetFragment(target, 1);
        birthday.show(a.getSupportFragmentManager(), "birthday");
        // Only the year is changed; the month and day keep the picker's starting values. The size
        // check of 1 proves that one OK sends exactly one result.
        click(picker(a, UserProFileBirthDayFragment.class, R.id.npTallCheck, 1992), R.id.btnBirthDay);
        assertEquals(1, target.got.size());
        Intent date = target.got.get(0);
        assertEquals("1992년 5월 15일", date.getStringExtra("result") + " " + date.getStringExtra("result2") + " " + date.getStringExtra("result3"));

        UserContantInfoFragment height = new UserContantInfoFragment();
        height.setTargetFragment(target, 2);
        height.show(a.getSupportFragmentManager(), "height");
        // 170 cm sent with the feet button is expected as "5.6ft", which matches 170 / 30.48 ≈
        // 5.58 rounded to one decimal place.
        click(picker(a, UserContantInfoFragment.class, R.id.npTallCheck, 170), R.id.ivFt);
        assertEquals("5.6ft", target.got.get(1).getStringExtra("result"));
    }

    static View forgetScreen(MainActivity a, View login) {
        click(login, R.id.tvForgetPwd);
        Fragment f = shown(a);
        assertTrue(f instanceof ForgetPwdFragment);
        return f.getView();
    }

    static void newPassword(View v, String pwd, String confirm) {
        type(v, R.id.etPassWord, pwd);
        type(v, R.id.etPassWordCom, confirm);
        click(v, R.id.ivBtnSetPassword);
    }

    @Test
    public void forgottenPassword() {
        serverAccount("forget1@test.kr", "old1");
        MasterData.deleteNowUser();
        MainActivity a = startPage();
        View v = forgetScreen(a, loginScreen(a));

        // An empty email is caught locally with a toast.
        click(v, R.id.ivBtnRequestOTP);
        assertEquals("이메일을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        type(v, R.id.etEmail, "nobody@test.kr");
        click(v, R.id.ivBtnRequestOTP);
        waitFor(() -> text(v, R.id.tvErrorAlarm).equals("가입되지 않은 이메일입니다."));
        // The password fields stay hidden until a code request has succeeded.
        assertFalse(visible(v, R.id.ivBtnSetPassword));

        type(v, R.id.etEmail, "forget1@test.kr");
        click(v, R.id.ivBtnRequestOTP);
        waitFor(() -> visible(v, R.id.ivBtnSetPassword));
        assertEquals("인증번호를 요청했습니다.", ShadowToast.getTextOfLatestToast());
        // All three rows, the code and both password fields, appear together once the request
        // succeeds.
        assertTrue(visible(v, R.id.rlOTP) && visible(v, R.id.rlNewPwd) && visible(v, R.id.rlNewPwdCom));

        // The checks run in order: an empty password, then an empty confirmation, then a mismatch;
        // none of these reaches the server.
        newPassword(v, "", "");
        assertEquals("비밀번호를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        newPassword(v, "new1", "");
        assertEquals("비밀번호 확인을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        newPassword(v, "new1", "new2");
        assertEquals("비밀번호를 확인해주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("old1", server.password("forget1@test.kr"));
        newPassword(v, "new1", "new1");
        assertEquals("새 비밀번호를 설정했습니다.", ShadowToast.getTextOfLatestToast());
        // The server's password changes asynchronously after the success toast.
        waitFor(() -> "new1".equals(server.password("forget1@test.kr")));

        // back on the login screen, the new password signs in
        Fragment login = shown(a);
        assertTrue(login instanceof LoginFragment);
        logIn(login.getView(), "forget1@test.kr", "new1");
        waitFor(() -> MasterData.getNowUser() != null);
        assertEquals("forget1@test.kr", MasterData.getNowUser().getEmailAddress());
    }

    /** Replies that are not the server's JSON (here: a picture) are errors, never an earlier reply's result. */
    @Test
    public void unreadableRepliesAreErrors() {
        // The test first gets a good reply on each screen, the code request and the taken-email
        // error, so a later failure cannot be mistaken for a reply left over from before.
        serverAccount("bad1@test.kr", "pw1");
        MasterData.deleteNowUser();
        MainActivity a = startPage();
        View forget = forgetScreen(a, loginScreen(a));
        type(forget, R.id.etEmail, "bad1@test.kr");
        click(forget, R.id.ivBtnRequestOTP);
        waitFor(() -> visible(forget, R.id.ivBtnSetPassword));
        MainActivity b = startPage();
        View join = joinScreen(b, loginScreen(b));
        signUp(join, "bad1@test.kr", "pw1", "pw1");
        waitFor(() -> text(join, R.id.tvErrorAlarm).endsWith("이미 가입된 이메일입니다."));

        System.setProperty("fashiondisco.server", "http://127.0.0.1:" + server.port() + "/img");
        try {
            signUp(join, "bad2@test.kr", "pw2", "pw2");
            // Waits until the signing-in message has been replaced by the outcome.
            waitFor(() -> !text(join, R.id.tvErrorAlarm).equals(b.getString(R.string.NowSigningIn)));
            // Only ErrorSignUp and a newline are shown; no server message follows.
            assertEquals(b.getString(R.string.ErrorSignUp) + "\n", text(join, R.id.tvErrorAlarm));
            assertNull(MasterData.getNowUser());

            MainActivity c = startPage();
            View again = forgetScreen(c, loginScreen(c));
            type(again, R.id.etEmail, "bad1@test.kr");
            click(again, R.id.ivBtnRequestOTP);
            waitFor(() -> visible(again, R.id.tvErrorAlarm));
            assertEquals("인증번호를 요청하지 못했습니다.", text(again, R.id.tvErrorAlarm));
            assertFalse(visible(again, R.id.ivBtnSetPassword));
        } finally {
            // Restores the server property even when an assertion fails, so later tests reach the
            // JSON API again.
            pointAppAtServer();
        }
    }

    /** Runs the main looper a while, for replies whose handling shows nothing to wait for. */
    static void settle() {
        // Waits 500 ms of wall time, with waitFor running the main looper for that long so late
        // replies get handled.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Replies that come after the user went back from their screen change nothing. */
    @Test
    public void repliesAfterLeavingAScreen() {
        serverAccount("left1@test.kr", "pw1");
        MasterData.deleteNowUser();
        MainActivity a = startPage();
        View join = joinScreen(a, loginScreen(a));
        type(join, R.id.etEmail, "left2@test.kr");
        type(join, R.id.etPassWord, "pw2");
        type(join, R.id.etPassWordCom, "pw2");
        // The click does not idle, so the request is still in flight when back is pressed.
        join.findViewById(R.id.btnJoin).performClick();
        a.onBackPressed();
        // The server still creates the account; what the test checks is only that the screen does
        // not react.
        waitFor(() -> server.hasUser("left2@test.kr"));
        settle();

        System.setProperty("facebook.email", "left3@test.kr");
        try {
            joinScreen(a, shown(a).getView()).findViewById(R.id.ivFace).performClick();
            a.onBackPressed();
            settle();
        } finally {
            System.clearProperty("facebook.email");
        }

        View forget = forgetScreen(a, shown(a).getView());
        type(forget, R.id.etEmail, "left1@test.kr");
        // _RESPONSE is cleared so that waitFor sees this reply and not an earlier one.
        ForgetPwdFragment._RESPONSE = null;
        forget.findViewById(R.id.ivBtnRequestOTP).performClick();
        a.onBackPressed();
        waitFor(() -> ForgetPwdFragment._RESPONSE != null);
        settle();
        // No late reply moved the screen off login or started an activity.
        assertTrue(shown(a) instanceof LoginFragment);
        assertNull(started(a));
    }

    /** MasterData keeps the tutorial flag for the whole run; other tests expect a first launch. */
    static void forgetTutorial() throws Exception {
        // Reflection resets the private static flag that would otherwise stay set for the rest of
        // the run.
        Field seen = MasterData.class.getDeclaredField("seenTutorial");
        seen.setAccessible(true);
        seen.setBoolean(null, false);
    }

    static int dot(View tutorial) {
        return shadowOf(((ImageView) tutorial.findViewById(R.id.ivPage1)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tutorial() throws Exception {
        forgetTutorial();
        try {
            MainActivity a = main(0);
            Fragment t = a.getSupportFragmentManager().findFragmentByTag("tutorial");
            View v = t.getView();
            ViewPager pager = (ViewPager) v.findViewById(R.id.tutorialViewPager);
            int[] dots = {R.mipmap.tutorial_circle_icon_01, R.mipmap.tutorial_circle_icon_02, R.mipmap.tutorial_circle_icon_03, R.mipmap.tutorial_circle_icon_04};
            for (int step = 0; step < 7; step++) {
                // i = 3 - |3 - step| gives 0, 1, 2, 3, 2, 1, 0, so the pages are checked going
                // forward and then going back.
                int i = 3 - Math.abs(3 - step);
                pager.setCurrentItem(i);
                idleFor(100);
                // Each page shows its own indicator drawable.
                assertEquals(dots[i], dot(v));
                // The start row shows only on the last page, and the "don't show again" link only
                // on the others.
                assertEquals(i == 3, visible(v, R.id.linearStart));
                assertEquals(i != 3, visible(v, R.id.tvNotAgain));
            }
            // Returns to the last page, where the start button is visible.
            for (int i = 1; i <= 3; i++) {
                pager.setCurrentItem(i);
                idleFor(100);
            }
            click(v, R.id.ivStartNext);
            assertEquals(FashionActivity.class.getName() + ":-1", started(a));
            // A later launch in the same run opens on the start page, because the tutorial counts
            // as seen.
            assertTrue(shown(main(0)) instanceof MainActivity.PlaceholderFragment);

            // "don't show again", on a later run
            forgetTutorial();
            MainActivity b = main(0);
            click(b.getSupportFragmentManager().findFragmentByTag("tutorial").getView(), R.id.tvNotAgain);
            assertEquals(FashionActivity.class.getName() + ":-1", started(b));
            forgetTutorial();
            // "Don't show again" holds even after the static flag is reset.
            assertTrue(shown(main(0)) instanceof MainActivity.PlaceholderFragment);
        } finally {
            // Resets the flag on every exit so other tests begin with a first launch.
            forgetTutorial();
        }
    }

    @Test
    public void startPageLeadsOn() {
        MainActivity a = startPage();
        View v = shown(a).getView();
        assertTrue(shown(a) instanceof MainActivity.PlaceholderFragment);
        click(v, R.id.ivStart);
        assertEquals(FashionActivity.class.getName() + ":-1", started(a));
        click(v, R.id.ivLogin);
        assertTrue(shown(a) instanceof LoginFragment);
        // Login opened from the start page gets 0 as param1.
        assertEquals(0, shown(a).getArguments().getInt("param1"));
    }

    /** Signs in on the login screen; the FashionActivity it opens, started with the app's intent. */
    static FashionActivity signedIn(String email, String pwd, int kind) {
        serverAccount(email, pwd);
        MasterData.deleteNowUser();
        // Kind 0 reaches login through the start page; any other Kind opens MainActivity on the
        // login screen directly.
        MainActivity a = kind == 0 ? startPage() : main(kind);
        logIn(kind == 0 ? loginScreen(a) : shown(a).getView(), email, pwd);
        waitFor(() -> MasterData.getNowUser() != null);
        // Builds FashionActivity from the intent that MainActivity started, just as the app would
        // open it.
        FashionActivity f = Robolectric.buildActivity(FashionActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        idleFor(100);
        return f;
    }

    static View editProfile(FashionActivity f) {
        // The settings menu button toggles the menu, so it is clicked only when the menu is
        // hidden.
        if (!visible(f.getWindow().getDecorView(), R.id.rlSettingMenu))
            click(f.getWindow().getDecorView(), R.id.ivMyDressRoomMenuSetting);
        assertTrue(visible(f.getWindow().getDecorView(), R.id.rlSettingMenu));
        click(f.getWindow().getDecorView(), R.id.tvEditProfile);
        return find(f, UserProFileDialogFragment.class).getView();
    }

    @Test
    public void editProfile() {
        FashionActivity f = signedIn("edit1@test.kr", "pw1", 0);
        View v = editProfile(f);
        assertEquals("edit1@test.kr", text(v, R.id.tvEmailAddress));
        type(v, R.id.tvUserName, "이수정");
        type(v, R.id.etPhoneNumberEnter, "010-5555-6666");
        click(v, R.id.ivWomen);
        Spinner country = (Spinner) v.findViewById(R.id.spState);
        for (int i = 0; i < country.getCount(); i++) {
            // The country is chosen by its text, so the test does not depend on the spinner's
            // order.
            if (country.getItemAtPosition(i).equals("France")) country.setSelection(i);
        }
        idleFor(100);
        click(v, R.id.ivNext);
        // Saving closes the edit dialog and changes the same user object that MasterData holds.
        assertNull(find(f, UserProFileDialogFragment.class));
        User u = MasterData.getNowUser();
        assertEquals("이수정 010-5555-6666 Woman France", u.getName() + " " + u.getPhoneNum() + " " + u.getGender() + " " + u.getNationalName());
        assertSame(u, MasterData.getUserInfoByEmail("edit1@test.kr"));

        // opened again: the values show, and a change is kept
        View w = editProfile(f);
        assertEquals("이수정", text(w, R.id.tvUserName));
        assertEquals("010-5555-6666", text(w, R.id.etPhoneNumberEnter));
        assertEquals("France", ((Spinner) w.findViewById(R.id.spState)).getSelectedItem());
        type(w, R.id.etPhoneNumberEnter, "010-7777-8888");
        click(w, R.id.ivNext);
        // A second edit changes only the phone number; gender and country stay as they were.
        assertEquals("010-7777-8888 Woman France", u.getPhoneNum() + " " + u.getGender() + " " + u.getNationalName());
    }

    static Fragment page(FashionActivity f) {
        idleFor(100);
        return f.getSupportFragmentManager().findFragmentById(R.id.fashionContainer);
    }

    @Test
    public void logOut() {
        FashionActivity f = signedIn("out1@test.kr", "pw1", 0);
        View root = f.getWindow().getDecorView();
        assertTrue(page(f) instanceof DiscoTodayViewPager);
        click(root, R.id.ivMyDressRoomMenuSetting);
        click(root, R.id.tvLogOut);
        // "No" closes the prompt and keeps the user signed in.
        click(find(f, LogOutAlarm.class).getView(), R.id.ivNo);
        assertNull(find(f, LogOutAlarm.class));
        assertEquals("out1@test.kr", MasterData.getNowUser().getEmailAddress());

        click(root, R.id.ivMyDressRoomMenuSetting);
        click(root, R.id.tvLogOut);
        click(find(f, LogOutAlarm.class).getView(), R.id.ivOk);
        assertNull(MasterData.getNowUser());
        // Both saved credentials are cleared, and the page stays on Disco Today.
        assertEquals("", saved("SIGNEDIN_USER_EMAILID") + saved("SIGNEDIN_USER_PWD"));
        assertTrue(page(f) instanceof DiscoTodayViewPager);
        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idles for 3.1 s so StartActivity has time to move on; with no saved credentials it opens
        // MainActivity without a Kind and signs no one in.
        idleFor(3100);
        assertEquals(MainActivity.class.getName() + ":-1", started(next));
        assertNull(MasterData.getNowUser());

        // from the navigation menu, on Fashion Scan
        FashionActivity g = signedIn("out2@test.kr", "pw2", 5);
        // Kind 5 opens FashionActivity on Fashion Scan.
        assertTrue(page(g) instanceof FashionScanFragment);
        click(g.getWindow().getDecorView(), R.id.ivNavigation);
        click(find(g, NavigationDialogFragment.class).getView(), R.id.ivBtnLogout);
        click(find(g, LogOutAlarm.class).getView(), R.id.ivOk);
        assertNull(MasterData.getNowUser());
        // Logging out from the navigation menu closes that menu and goes back to Disco Today.
        assertNull(find(g, NavigationDialogFragment.class));
        assertTrue(page(g) instanceof DiscoTodayViewPager);
    }

    /** The prompt of each page that needs a user, and the page FashionActivity opens on after logging in. */
    @Test
    public void loginPrompt() {
        MasterData.deleteNowUser();
        FashionActivity f = Robolectric.buildActivity(FashionActivity.class).setup().get();
        View root = f.getWindow().getDecorView();
        click(root, R.id.ivNavigation);
        click(find(f, NavigationDialogFragment.class).getView(), R.id.linearMyderessRoom);
        // "No" starts no login and leaves the user signed out.
        click(find(f, MyDressRoomLoginAlarm.class).getView(), R.id.tvNo);
        assertNull(find(f, MyDressRoomLoginAlarm.class));
        assertNull(started(f));
        assertNull(MasterData.getNowUser());

        // Each pair is a view that needs a user and the Kind expected in the login intent; ivLike2
        // sits on the page itself, and the other views are reached through the navigation menu.
        int[][] asks = {{R.id.linearMyderessRoom, 1}, {R.id.linearStylePick, 2}, {R.id.linearItemPick, 3}, {R.id.linearCheckOut, 4}, {R.id.ivLike2, 5}};
        for (int[] ask : asks) {
            if (ask[0] == R.id.ivLike2) {
                click(root, ask[0]);
            } else {
                click(root, R.id.ivNavigation);
                click(find(f, NavigationDialogFragment.class).getView(), ask[0]);
            }
            click(find(f, MyDressRoomLoginAlarm.class).getView(), R.id.tvOk);
            Intent login = shadowOf(f).getNextStartedActivity();
            assertEquals(ask[1], login.getIntExtra("Kind", -1));
            // Only Kinds 1 and 3 complete a login, which checks that FashionActivity reopens with
            // the same Kind; Kind 3 has to land on ItemPickFragment.
            if (ask[1] == 1 || ask[1] == 3) {
                serverAccount("prompt@test.kr", "pw1");
                MainActivity a = Robolectric.buildActivity(MainActivity.class, login).setup().get();
                logIn(shown(a).getView(), "prompt@test.kr", "pw1");
                waitFor(() -> MasterData.getNowUser() != null);
                Intent opened = shadowOf(a).getNextStartedActivity();
                assertEquals(ask[1], opened.getIntExtra("Kind", -1));
                if (ask[1] == 3) assertTrue(page(Robolectric.buildActivity(FashionActivity.class, opened).setup().get()) instanceof ItemPickFragment);
                // Clearing the user makes the next entry prompt for a login again.
                MasterData.deleteNowUser();
            }
        }
    }
}
