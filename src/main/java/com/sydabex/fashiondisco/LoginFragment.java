/*
 * Signs a user in by email. The login button checks both fields, and a background task posts the
 * password as JSON to the SignIn address built from the email. The result handler then parses the
 * reply into _UID and _Error. On success, the matching MasterData user is reused or created and
 * made current, and the credentials are written to preferences. FashionActivity then opens with
 * the Kind this fragment was given. The fields _Email, _Pwd and _RESPONSE carry data from the
 * click to the task to the handler, so EmailLogin must fill them before the task starts.
 */
package com.sydabex.fashiondisco;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.helper.RbPreference;
import com.sydabex.fashiondisco.helper.ToastHelper;
import com.sydabex.fashiondisco.helper.UIHelper;
import com.sydabex.fashiondisco.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 이메일 로그인. StartActivity 의 자동 로그인과 같은 SignIn 호출을 쓴다.
 * 성공하면 FashionActivity 를 "Kind" = mKind 로 연다.
 */
public class LoginFragment extends Fragment {

    static String URL_EMAILLOGIN = "https://api.shop.example/App/SignIn/%s/";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Page kind read from param1. It is passed on to JoinUsFragment and to FashionActivity as the
     * Kind extra, and stays 0 when no arguments were given.
     */
    private int mKind;

    EditText etEmail, etPassWord;
    TextView tvErrorAlarm;
    Button btnLogin;

    String _Email;
    String _Pwd;
    /**
     * Written by the background task and read only by parseSignInData; _UID and _Error are reset
     * at the start of each parse.
     */
    String _RESPONSE;
    String _UID = "";
    String _Error = "";

    public static LoginFragment newInstance(int param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mKind = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        etEmail = (EditText) v.findViewById(R.id.etEmail);
        etPassWord = (EditText) v.findViewById(R.id.etPassWord);
        tvErrorAlarm = (TextView) v.findViewById(R.id.tvErrorAlarm);

        btnLogin = (Button) v.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed but the password is not, so leading or trailing spaces in a
                // password are sent as typed.
                String email = etEmail.getText().toString().trim();
                String pwd = etPassWord.getText().toString();

                // Both checks return before any network call, and an email of only spaces counts
                // as empty after the trim.
                if (email.length() == 0) {
                    ToastHelper.ErrorToast(getActivity(), getString(R.string.EnterEmail));
                    return;
                }
                if (pwd.length() == 0) {
                    ToastHelper.ErrorToast(getActivity(), getString(R.string.EnterPassword));
                    return;
                }
                EmailLogin(email, pwd);
            }
        });

        TextView tvJoinUs = (TextView) v.findViewById(R.id.tvJoinUs);
        tvJoinUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email typed so far is handed on so the join screen can start with it.
                Fragment fragment = JoinUsFragment.newInstance(etEmail.getText().toString().trim(), mKind);
                FragmentReplaceHelper.AddFragment(getFragmentManager(), fragment, R.id.container);
            }
        });

        TextView tvForgetPwd = (TextView) v.findViewById(R.id.tvForgetPwd);
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = ForgetPwdFragment.newInstance(etEmail.getText().toString().trim(), "");
                FragmentReplaceHelper.AddFragment(getFragmentManager(), fragment, R.id.container);
            }
        });

        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not stay open over the screen that Back
                // returns to.
                UIHelper.hideKeyboard(getActivity());
                getActivity().onBackPressed();
            }
        });

        return v;
    }

    /**
     * Saves the inputs for the task and the result handler. It disables the button so a second tap
     * cannot start a second request while one is running, and shows a blue progress line in the
     * error label.
     */
    private void EmailLogin(String email, String pwd) {
        _Email = email;
        _Pwd = pwd;
        btnLogin.setEnabled(false);
        tvErrorAlarm.setTextColor(Color.BLUE);
        tvErrorAlarm.setText("로그인 중입니다…");
        tvErrorAlarm.setVisibility(View.VISIBLE);
        new HTTPRequest().execute(String.format(URL_EMAILLOGIN, email));
    }

    private void EmailLoginResult() {
        // Re-enabled on both outcomes, so a failed login can be tried again at once.
        btnLogin.setEnabled(true);
        parseSignInData();

        // A non-empty id is the only test of success; the value of RESULT is never looked at.
        if (_UID.length() > 0) {
            tvErrorAlarm.setVisibility(View.GONE);

            // 이미 저장된 같은 이메일의 사용자가 있으면 그 사용자를 쓴다
            User userInfo = MasterData.getUserInfoByEmail(_Email);
            // When MasterData already holds a user for this email, that entry gets the new
            // password and id instead of a second entry being added.
            if (userInfo != null) {
                userInfo.setPassWord(_Pwd);
                userInfo.setID(_UID);
            } else {
                userInfo = new User();
                userInfo.setEmailAddress(_Email);
                userInfo.setPassWord(_Pwd);
                userInfo.setID(_UID);
                MasterData.addUser(userInfo);
            }
            MasterData.setNowUser(userInfo);

            UIHelper.hideKeyboard(getActivity());

            // The last signed-in email and password are stored under these two keys in
            // preferences.
            RbPreference pref = new RbPreference(getActivity().getApplicationContext());
            pref.put("SIGNEDIN_USER_EMAILID", _Email);
            pref.put("SIGNEDIN_USER_PWD", _Pwd);

            Intent fashionActivity = new Intent(getActivity(), FashionActivity.class);
            fashionActivity.putExtra("Kind", mKind);
            startActivity(fashionActivity);
        } else {
            // With no server text, for example when the reply did not parse or RESULT or ERROR was
            // missing, a connection message is shown instead.
            String error = _Error.length() > 0 ? _Error : "서버에 연결할 수 없습니다.";
            tvErrorAlarm.setTextColor(Color.RED);
            tvErrorAlarm.setText("로그인하지 못했습니다.\n" + error);
            tvErrorAlarm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires a JSON object with both RESULT and ERROR. If either is missing, or the body is not
     * JSON, a JSONException leaves _UID empty and EmailLoginResult reports failure.
     */
    private void parseSignInData() {
        _UID = "";
        _Error = "";
        try {
            JSONObject jsonObj = new JSONObject(_RESPONSE);
            // RESULT and ERROR must be present, otherwise the response is rejected
            jsonObj.getString("RESULT");
            _Error = jsonObj.getString("ERROR");
            _UID = jsonObj.optString("ID", "");
            // An ID whose text is "null" in any case, such as "NULL", counts as no id and so as a
            // failed login.
            if (_UID.toLowerCase().equals("null")) _UID = "";
        } catch (JSONException e) {
            _UID = "";
        }
    }

    private class HTTPRequest extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... url) {
            HttpWrapper MyServer = new HttpWrapper(7000);

            JSONObject postDataObj = new JSONObject();
            // The password travels in the POST body under USERPWD; the email is only in the URL.
            try {
                postDataObj.put("USERPWD", _Pwd);
            } catch (JSONException e) {
            }

            // Runs off the main thread and writes only _RESPONSE; all views are touched later in
            // onPostExecute.
            _RESPONSE = MyServer.HttpAPI_POST(url[0], postDataObj.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Skips the result when the fragment was detached during the request, because
            // EmailLoginResult needs getActivity for the keyboard, the preferences and
            // startActivity.
            if (isAdded()) EmailLoginResult();
        }
    }
}
