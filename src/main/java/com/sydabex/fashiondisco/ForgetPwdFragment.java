/*
 * Lets a user reset a forgotten password in two steps. The OTP button sends a GET to the
 * RequestOTP endpoint with the typed email, and ResponseOTP parses the JSON reply to either reveal
 * the OTP and new-password fields or show the error text. The set-password button checks that both
 * password fields are filled and match, then stores the new password in RbPreference, posts it to
 * the ResetPassword endpoint, copies it into MasterData's current user and replaces the screen
 * with LoginFragment. Both AsyncTask classes read their URL and password from static fields set
 * just before execute() and write the reply into the static _RESPONSE.
 */
package com.sydabex.fashiondisco;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.helper.RbPreference;
import com.sydabex.fashiondisco.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdFragment extends Fragment {

    static String URL_REQUESTOTP  = "https://api.shop.example:222/RequestOTP/%s/";
    static String URL_RESETPASSWORD = "https://api.shop.example:222/ResetPassword/%s/";
    /**
     * Class-wide state shared with the AsyncTasks: the caller sets the URL (and password) before
     * execute(), and the task stores the raw reply for parsing on the UI thread.
     */
    static String _REQUEST_URL;
    static String _NEWPWD;
    static String _RESPONSE;
    /**
     * An empty string means the last OTP request succeeded; parseRequestOTP sets it to the
     * server's ERROR text or to a fixed message on a parse failure.
     */
    static String _ERROR = "";


    /**
     * Root view kept so that the click handlers and ResponseOTP, which run after onCreateView
     * returns, can still look up views.
     */
    private View _V;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;


    public ForgetPwdFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle so that onCreate can read them back when the
     * fragment is recreated.
     */
    public static ForgetPwdFragment newInstance(String param1, String param2) {
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_forget_pwd, container, false);

        _V = v;

        RelativeLayout rlEmail = (RelativeLayout)v.findViewById(R.id.rlEmail);
        rlEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView ivBtnRequestOTP = (ImageView)v.findViewById(R.id.ivBtnRequestOTP);
        ivBtnRequestOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etEmail = (EditText)_V.findViewById(R.id.etEmail);
                TextView view =  (TextView)_V.findViewById(R.id.tvErrorAlarm);

                String Email = "";

                // A null Editable leaves Email empty, so the length check below also covers it.
                if (etEmail.getText() != null) { Email = etEmail.getText().toString(); }

                // 이메일 검사
                if (Email.length() == 0) {
                    Toast.makeText(getActivity(), "이메일을 입력해주세요.", Toast.LENGTH_LONG).show();
                    return;
                }

                // Returns at once; the reply is handled later in ResponseOTP, called from the
                // task's onPostExecute.
                RequestOTP(Email);


            }
        });

        // ResponseOTP makes this button visible after an error-free OTP reply.
        ImageView ivBtnSetPassword = (ImageView)v.findViewById(R.id.ivBtnSetPassword);
        ivBtnSetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etNewPwd = (EditText)_V.findViewById(R.id.etPassWord);
                EditText etNewPwdConfirm = (EditText)_V.findViewById(R.id.etPassWordCom);
                TextView view =  (TextView)_V.findViewById(R.id.tvErrorAlarm);

                String NewPwd = "";
                String NewPwdConfirm = "";

                // Missing text becomes "", so the checks below stop at the first empty field. Only
                // one toast is shown, in this order: empty password, empty confirmation, then
                // mismatch.
                if (etNewPwd.getText() != null) {
                    NewPwd = etNewPwd.getText().toString();
                }
                if (etNewPwdConfirm.getText() != null) {
                    NewPwdConfirm = etNewPwdConfirm.getText().toString();
                }

                // 비밀번호 검사
                if (NewPwd.length() == 0) {
                    Toast.makeText(getActivity(), "비밀번호를 입력해주세요.", Toast.LENGTH_LONG).show();
                } else if (NewPwdConfirm.length() == 0) {
                    Toast.makeText(getActivity(), "비밀번호 확인을 입력해주세요.", Toast.LENGTH_LONG).show();
                } else if (NewPwd.equals(NewPwdConfirm) == false) {
                    Toast.makeText(getActivity(), "비밀번호를 확인해주세요.", Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(getActivity(),"새 비밀번호를 설정했습니다.",Toast.LENGTH_SHORT).show();

                    // 비밀번호 프리퍼런스를 변경한다.
                    new RbPreference(getActivity().getApplicationContext())
                            .put("SIGNEDIN_USER_PWD",NewPwd);

                    // 서버에 새 비밀번호를 보낸다.
                    EditText etEmail = (EditText)_V.findViewById(R.id.etEmail);
                    // The URL uses the email field's text at the moment of the click.
                    _REQUEST_URL = String.format(URL_RESETPASSWORD, etEmail.getText().toString());
                    _NEWPWD = NewPwd;
                    // HTTPRequestPost does nothing in onPostExecute, so the navigation below runs
                    // right away and does not depend on the server's reply.
                    new HTTPRequestPost().execute();

                    // user객체의 비밀번호를 변경한다.
                    User u = MasterData.getNowUser();
                    // The stored user is updated only when someone is signed in.
                    if (u != null) {
                        u.setPassWord(NewPwd);
                        MasterData.setNowUser(u);
                    }

                    // 로그인 페이지로 이동시킨다.
                    Fragment fragment = LoginFragment.newInstance(0, "");
                    // LoginFragment takes the place of this fragment in R.id.container.
                    FragmentReplaceHelper.ReplaceFragment( getFragmentManager() ,fragment, R.id.container);
                }

            }
        });

        // Cancel goes back to the login screen without sending anything.
        ImageView ivCancel = (ImageView)v.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = LoginFragment.newInstance(0, "");
                FragmentReplaceHelper.ReplaceFragment( getFragmentManager() ,fragment, R.id.container);

            }
        });

        return v;

    }


    /**
     * Sets the shared URL and starts the GET; results come back asynchronously through
     * ResponseOTP.
     */
    private void RequestOTP(String email) {

        // 입력한 이메일로 인증번호를 받는다.
        _REQUEST_URL = String.format(URL_REQUESTOTP, email);

        HTTPRequest hrq = new HTTPRequest();
        hrq.execute();

    }

    private void ResponseOTP() {
        // The task can finish after the fragment has been detached; without this check the Toast
        // and getWindow() calls below would run with a null activity.
        if (getActivity() == null) return;

        // 응답 결과를 파싱한다.
        parseRequestOTP();

        // An empty _ERROR after parsing counts as success.
        if (_ERROR.length() == 0) {

            // 필드를 보여준다.
            Toast.makeText(getActivity(),"인증번호를 요청했습니다.",Toast.LENGTH_SHORT).show();
            _V.findViewById(R.id.rlOTP).setVisibility(View.VISIBLE);
            _V.findViewById(R.id.rlNewPwd).setVisibility(View.VISIBLE);
            _V.findViewById(R.id.rlNewPwdCom).setVisibility(View.VISIBLE);
            _V.findViewById(R.id.ivBtnSetPassword).setVisibility(View.VISIBLE);

            // Cursor 설정해 준다.
            EditText etOTP = (EditText) _V.findViewById(R.id.etOTP);
            etOTP.setFocusable(true);
            etOTP.requestFocus();
            // Asks the window to show the soft keyboard so the user can type the OTP into the
            // field that was just focused.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            );
        }
        else {

            // On failure the message goes into the error line in red, and the extra fields stay as
            // they were.
            TextView tvErrorAlarm = (TextView)_V.findViewById(R.id.tvErrorAlarm);
            tvErrorAlarm.setText(_ERROR);
            tvErrorAlarm.setTextColor(Color.RED);
            tvErrorAlarm.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Expects a JSON object with RESULT and ERROR keys. A reply that is not valid JSON or lacks
     * either key throws JSONException and leaves the fixed failure message in _ERROR.
     */
    private void parseRequestOTP() {

        try {

            JSONObject jsonObj = new JSONObject(_RESPONSE);
            // The value is not kept; reading it makes a reply without RESULT fall into the catch.
            jsonObj.getString("RESULT");
            _ERROR = jsonObj.getString("ERROR");

        } catch (JSONException e) {
            _ERROR = "인증번호를 요청하지 못했습니다.";
            MasterData.debugToast(getActivity(),
                    String.format("ForgetPwd | Exception = %s", e.toString()));
        }
    }

    /**
     * Calls the listener only when one is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * GET task for the OTP request. doInBackground runs off the UI thread, and onPostExecute runs
     * on it.
     */
    private class HTTPRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... unused) {

            HttpWrapper MyServer = new HttpWrapper(7000);

            // Overwrites the shared _RESPONSE, which ResponseOTP reads next.
            _RESPONSE = MyServer.HttpAPI_GET(_REQUEST_URL);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Runs on the UI thread, so ResponseOTP may touch views.
            ResponseOTP();
        }

    }

    /**
     * POST task for the password reset. Its reply is stored but not parsed.
     */
    private class HTTPRequestPost extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... unused) {

            HttpWrapper MyServer = new HttpWrapper(7000);

            JSONObject postDataObj = new JSONObject();
            try {

                // The body is {"USERPWD": <new password>}; a JSONException here would leave the
                // object empty, and it would still be sent.
                postDataObj.put("USERPWD", _NEWPWD);

            } catch (JSONException e) {

            }

            // The reply replaces whatever the last OTP request left in _RESPONSE.
            _RESPONSE = MyServer.HttpAPI_POST(_REQUEST_URL, postDataObj.toString());

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }

    }


}
