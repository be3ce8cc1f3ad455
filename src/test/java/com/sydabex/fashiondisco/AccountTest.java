package com.sydabex.fashiondisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.UserServiceInfoFragment;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.helper.RbPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = AccountTest.ToastWithView.class)
public class AccountTest extends AppTestBase {

    /**
     * On the app's target (SDK 28) a text toast has its own view, which ToastHelper styles;
     * Robolectric's toast has none, so give it the text view a device has.
     */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected View getView() {
            if (super.getView() == null) {
                TextView message = new TextView(RuntimeEnvironment.getApplication());
                message.setId(android.R.id.message);
                setView(message);
            }
            return super.getView();
        }
    }

    // ---- helpers

    static MainActivity main(int kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (kind >= 0) intent.putExtra("Kind", kind);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleFor(100);
        return a;
    }

    static Fragment shown(FragmentActivity a) {
        idleFor(100);
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        idleFor(100);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All text the user sees in a view tree. */
    static String texts(View v) {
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
        return new RbPreference(RuntimeEnvironment.getApplication()).getValue(key, "");
    }

    static void serverAccount(String email, String pwd) {
        new HttpWrapper(7000).HttpAPI_POST("http://x/App/SignUp/" + email + "/", "{\"USERPWD\":\"" + pwd + "\"}");
    }

    /** The start page of a launch after the tutorial was put away. */
    static MainActivity startPage() {
        new RbPreference(RuntimeEnvironment.getApplication()).put("tutorial", true);
        return main(0);
    }

    /** The login screen, reached from the start page as the user reaches it. */
    static View loginScreen(MainActivity a) {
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
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    static String started(FragmentActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + ":" + next.getIntExtra("Kind", -1);
    }

    static void logIn(View v, String email, String pwd) {
        type(v, R.id.etEmail, email);
        type(v, R.id.etPassWord, pwd);
        click(v, R.id.btnLogin);
    }

    // ---- jobs

    @Test
    public void logIn() {
        serverAccount("login1@test.kr", "pw1");
        MasterData.deleteNowUser();
        MainActivity a = startPage();
        View v = loginScreen(a);

        logIn(v, "", "pw1");
        assertEquals(a.getString(R.string.EnterEmail), ShadowToast.getTextOfLatestToast());
        logIn(v, "login1@test.kr", "");
        assertEquals(a.getString(R.string.EnterPassword), ShadowToast.getTextOfLatestToast());
        assertFalse(visible(v, R.id.tvErrorAlarm));

        logIn(v, "login1@test.kr", "wrong");
        waitFor(() -> text(v, R.id.tvErrorAlarm).contains("비밀번호가 맞지 않습니다."));
        logIn(v, "nobody@test.kr", "pw1");
        waitFor(() -> text(v, R.id.tvErrorAlarm).contains("가입되지 않은 이메일입니다."));
        assertNull(MasterData.getNowUser());
        assertEquals("", saved("SIGNEDIN_USER_EMAILID"));
        assertNull(shadowOf(a).getNextStartedActivity());

        logIn(v, "login1@test.kr", "pw1");
        waitFor(() -> MasterData.getNowUser() != null);
        assertEquals("login1@test.kr", MasterData.getNowUser().getEmailAddress());
        assertEquals("login1@test.kr", saved("SIGNEDIN_USER_EMAILID"));
        assertEquals("pw1", saved("SIGNEDIN_USER_PWD"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FashionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("Kind", -1));

        // the next launch signs in by itself
        MasterData.deleteNowUser();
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
        assertFalse(server.hasUser("join1@test.kr"));

        signUp(v, "join1@test.kr", "pw1", "pw1");
        waitFor(() -> MasterData.getNowUser() != null);
        assertEquals("pw1", server.password("join1@test.kr"));
        assertSame(MasterData.getNowUser(), MasterData.getUserInfoByEmail("join1@test.kr"));
        assertEquals("join1@test.kr", saved("SIGNEDIN_USER_EMAILID"));
        assertEquals("pw1", saved("SIGNEDIN_USER_PWD"));
        assertEquals(FashionActivity.class.getName() + ":0", started(a));

        // from the login prompt of check out: a taken e-mail, then a new one
        MasterData.deleteNowUser();
        MainActivity b = main(4);
        View w = joinScreen(b, shown(b).getView());
        assertEquals("", text(w, R.id.etEmail));
        signUp(w, "join1@test.kr", "pw9", "pw9");
        waitFor(() -> text(w, R.id.tvErrorAlarm).equals(b.getString(R.string.ErrorSignUp) + "\n이미 가입된 이메일입니다."));
        assertEquals("pw1", server.password("join1@test.kr"));
        assertNull(MasterData.getNowUser());
        assertNull(started(b));

        signUp(w, "join2@test.kr", "pw2", "pw2");
        waitFor(() -> MasterData.getNowUser() != null);
        assertEquals("join2@test.kr", MasterData.getNowUser().getEmailAddress());
        assertEquals("join1@test.kr", MasterData.getUserInfoByEmail("join1@test.kr").getEmailAddress());
        assertEquals(FashionActivity.class.getName() + ":4", started(b));
    }

    @Test
    public void termsAndPrivacy() {
        MainActivity a = startPage();
        View v = joinScreen(a, loginScreen(a));
        click(v, R.id.tvUserInfo);
        UserServiceInfoFragment terms = find(a, UserServiceInfoFragment.class);
        assertTrue(terms.getDialog().isShowing());
        click(terms.getView(), R.id.tvClose);
        assertNull(find(a, UserServiceInfoFragment.class));

        click(v, R.id.tvUserInfoBoho);
        terms = find(a, UserServiceInfoFragment.class);
        assertTrue(terms.getDialog().isShowing());
        assertTrue(texts(terms.getView()).contains("서비스 이용약관"));
        assertTrue(texts(terms.getView()).contains("개인정보 보호정책"));
    }
}
