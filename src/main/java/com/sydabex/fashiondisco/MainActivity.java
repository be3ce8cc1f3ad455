package com.sydabex.fashiondisco;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.RbPreference;

/**
 * 시작 페이지, 튜토리얼, 로그인, 회원가입, 프로필 화면을 R.id.container 에 담는 액티비티.
 * int extra "Kind" 가 0 이 아니면 (로그인 안내에서 온 경우) 바로 로그인 화면을 연다.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        if (savedInstanceState != null) return;

        int kind = getIntent().getIntExtra("Kind", 0);

        Fragment fragment;
        String tag;
        if (kind != 0) {
            fragment = LoginFragment.newInstance(kind, "");
            tag = LoginFragment.class.getName();
        } else if (!isSeenTutorial()) {
            // TutorialViewFragment 가 "tutorial" 태그로 찾는다
            fragment = TutorialFragment.newInstance(kind, "");
            tag = "tutorial";
        } else {
            fragment = PlaceholderFragment.newInstance(kind, "");
            tag = PlaceholderFragment.class.getName();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, tag).commit();
    }

    // "다시 보지 않기" 는 설정에, "시작하기" 는 MasterData 에 남는다
    private boolean isSeenTutorial() {
        RbPreference pref = new RbPreference(getApplicationContext());
        return MasterData.getSeenTutorial() || pref.getValue("tutorial", false);
    }

    /**
     * 시작 페이지 (fragment_start): StartActivity.StartPlaceholderFragment 를 그대로 쓴다.
     */
    public static class PlaceholderFragment extends StartActivity.StartPlaceholderFragment {
        private static final String ARG_PARAM1 = "param1";
        private static final String ARG_PARAM2 = "param2";

        public static PlaceholderFragment newInstance(int kind, String param2) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_PARAM1, kind);
            args.putString(ARG_PARAM2, param2);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }
    }
}
