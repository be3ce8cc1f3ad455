/*
 * Builds a sign-up screen with two routes: email and password registration posted to a server, and
 * login through a Facebook account. For the email route, the join button validates the fields,
 * EmailSignUp copies the URL and password into static fields, and HTTPRequest posts them off the
 * UI thread. Its onPostExecute then calls EmailSignUpResult, which parses the static response and
 * either records and remembers the user and opens FashionActivity, or shows the server error. For
 * the Facebook route, the LoginButton callback fetches profile fields from the Graph API and looks
 * the email up in MasterData to choose between the profile screen and MainActivity. Results of the
 * Facebook login reach that callback only through onActivityResult forwarding them to
 * callbackManager.
 */
package com.sydabex.fashiondisco;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.UserServiceInfoFragment;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.helper.RbPreference;
import com.sydabex.fashiondisco.helper.ToastHelper;
import com.sydabex.fashiondisco.helper.UIHelper;
import com.sydabex.fashiondisco.model.User;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinUsFragment extends Fragment {

    /**
     * Template for the sign-up endpoint; EmailSignUp fills the single %s with the email text as
     * typed, so it becomes a path segment before the trailing slash.
     */
    static String URL_SIGNUP = "https://api.shop-app.example/App/SignUp/%s/";
    /**
     * Static state shared between the UI thread and HTTPRequest: _UID is the server-assigned ID,
     * and an empty value means sign-up failed; _UPWD and _REQUEST_URL are set before the request,
     * _RESPONSE after it, and _Error holds the server's error text.
     */
    static String _UID = "";
    static String _UPWD = "";
    static String _RESPONSE;
    static String _REQUEST_URL;
    static String _Error = "";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so it is shared by every instance: newInstance(User) sets it, newInstance(String,
     * int) clears it, onCreateView reads it to prefill the email, and EmailSignUpResult fills it
     * in, creating a User if it is null.
     */
    static User mUserInfo = null;

    private String mEmail;
    /**
     * Read from ARG_PARAM2 and passed on to UserProFileFragment and as the "Kind" extra to
     * FashionActivity; with newInstance(User) the arguments are empty, so Bundle.getInt gives 0.
     */
    private int mKind;

    private TextView tvErrorAlarm;

    private View _V;
    EditText etEmail, etPassWord, etPassWordCom;
    private CallbackManager callbackManager;

    public JoinUsFragment() {
        // Required empty public constructor
    }

    /**
     * param1 lands in mEmail and param2 in mKind through the arguments; any user left in the
     * static field by an earlier instance is cleared.
     */
    public static JoinUsFragment newInstance(String param1, int param2) {
        JoinUsFragment fragment = new JoinUsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        mUserInfo = null;
        return fragment;
    }

    /**
     * The user is kept only in the static field, not in the arguments Bundle, which stays empty.
     */
    public static JoinUsFragment newInstance(User param1) {
        JoinUsFragment fragment = new JoinUsFragment();
        Bundle args = new Bundle();
        mUserInfo = param1;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEmail = getArguments().getString(ARG_PARAM1);
            mKind = getArguments().getInt(ARG_PARAM2);

        }
        // The SDK and callbackManager must exist before onCreateView registers the login callback
        // with callbackManager.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        final View v = inflater.inflate(R.layout.fragment_join_us, container, false);
        // Kept so EmailSignUp and EmailSignUpResult can find btnJoin again after the view is
        // built.
        this._V = v;

        tvErrorAlarm = (TextView) _V.findViewById(R.id.tvErrorAlarm);

        etEmail = (EditText) v.findViewById(R.id.etEmail);
        final TextView tvUserInfo = (TextView)v.findViewById(R.id.tvUserInfo);
        tvUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserServiceInfoFragment userService = new UserServiceInfoFragment();
                userService.show(getFragmentManager(), "tag");
            }
        });

        final TextView tvUserInfoBoho = (TextView)v.findViewById(R.id.tvUserInfoBoho);
        tvUserInfoBoho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserServiceInfoFragment userService = new UserServiceInfoFragment();
                // Same dialog as the link above, but shown with the full-screen platform Theme and
                // a normal style.
                userService.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme);
                userService.show(getFragmentManager(), "tag");
            }
        });

        final ImageView ivCancel = (ImageView)v.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the cancel icon and tvJoinUs replace this screen with a fresh LoginFragment
                // in R.id.container.
                Fragment fragment = LoginFragment.newInstance( 0, "" );
                FragmentReplaceHelper.ReplaceFragment(getFragmentManager(), fragment, R.id.container);
            }
        });

        final TextView tvJoinUs = (TextView)v.findViewById(R.id.tvJoinUs);
        tvJoinUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = LoginFragment.newInstance( 0, "" );
                FragmentReplaceHelper.ReplaceFragment(getFragmentManager(), fragment, R.id.container);
            }
        });

        final LoginButton loginButton = (LoginButton) v.findViewById(R.id.login_button);

        // The email permission matters because the Graph callback reads "email" and throws without
        // it.
        loginButton.setReadPermissions("user_friends,public_profile,email");
        // Routes the login activity result to this fragment, so it arrives in onActivityResult
        // below.
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        final AccessToken accessToken = loginResult.getAccessToken();

                        Log.d("FB", "onSuccess " + loginResult.getAccessToken().getUserId());

                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken,
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted( final JSONObject object, GraphResponse response) {
                                        // The callback may fire after the fragment is detached;
                                        // returning here avoids null activity and fragment manager
                                        // calls.
                                        if (getActivity() == null || object == null) return;

                                        Log.d("FB", "GraphResponse " + object.toString() );
                                        try {
                                            // If "email" or the picture path is missing, getString
                                            // or getJSONObject throws JSONException, which is only
                                            // printed, so no navigation happens.
                                            final String loginEmail = object.getString("email");
                                            final String userPhotoUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");

                                            // The lookup decides the route: an unknown email gets
                                            // a temporary user with the Facebook photo and the
                                            // profile screen, a known user with any of name,
                                            // phone, gender or national name null also goes to the
                                            // profile screen, and a complete user becomes the
                                            // current user and opens MainActivity.
                                            User user = MasterData.getUserInfoByEmail(loginEmail);



                                            if ( user == null )
                                            {
                                                user = new User();
                                                user.setEmailAddress(loginEmail);

                                                user.setPhotoUrl(userPhotoUrl);

                                                MasterData.addTmpUser(user);
                                                goUserProFileFragment();
                                            }
                                            else
                                            {
                                                // Incomplete profile: ask the user to fill it in first
                                                if ( user.getName() == null
                                                        || user.getPhoneNum() == null
                                                        || user.getGender() == null
                                                        || user.getNationalName() == null  )
                                                {
                                                    MasterData.addTmpUser(user);
                                                    Fragment fragment = UserProFileFragment.newInstance("", mKind);
                                                    FragmentReplaceHelper.ReplaceFragment(getFragmentManager(), fragment, R.id.container);
                                                }
                                                else
                                                {
                                                    MasterData.setNowUser(user);
                                                    GotoMainActivity();
                                                }
                                            }

                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // "email" and "picture" must be requested here because onCompleted reads
                        // both fields.
                        parameters.putString("fields", "id,name,link,email,picture");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.d("FB", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d("FB", "onError");
                    }
                });

        final ImageView ivFace = (ImageView) v.findViewById(R.id.ivFace);
        ivFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The custom Facebook image only forwards its tap to the LoginButton, so the login
                // flow and callback above handle it.
                loginButton.performClick();
            }
        });

        if (mUserInfo != null) {
            if (mUserInfo.getEmailAddress() != null) {
                etEmail.setText(mUserInfo.getEmailAddress());
            }
        }

        etPassWord = (EditText) v.findViewById(R.id.etPassWord);
        etPassWordCom = (EditText) v.findViewById(R.id.etPassWordCom);

        Button btnJoin = (Button) v.findViewById(R.id.btnJoin);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eMail = etEmail.getText().toString();
                String passWord = etPassWord.getText().toString();
                String passWordCom = etPassWordCom.getText().toString();


                // Checks run in order and only the first failure is toasted; for example "a@b"
                // passes the empty check but has no '.', so VerifyEmailFormat is shown. The format
                // test only checks that '@' and '.' appear somewhere in the text.
                if (eMail != null && !eMail.equals("")) {
                    if (eMail.contains("@") && eMail.contains(".")) {
                        if (passWord != null && !passWord.equals("")) {
                            if (passWordCom.toString().equals(passWord.toString())) {

                                EmailSignUp();

                            } else {
                                ToastHelper.ErrorToast(getActivity(), getString(R.string.VerifyPassword));
                            }
                        } else {
                            ToastHelper.ErrorToast(getActivity(), getString(R.string.EnterPassword));
                        }
                    } else {
                        ToastHelper.ErrorToast(getActivity(), getString(R.string.VerifyEmailFormat));
                    }
                } else {
                    ToastHelper.ErrorToast(getActivity(), getString(R.string.EnterEmail));
                }
            }
        });

        // Setting the view as selected lets a TextView scroll if its layout sets marquee
        // ellipsizing.
        tvErrorAlarm.setSelected(true);
        return v;
    }

    /**
     * Disables btnJoin so repeat taps cannot start a second request before EmailSignUpResult
     * enables it again, and shows the in-progress text in blue. The URL and password are copied
     * into statics before execute() because doInBackground reads them off the UI thread.
     */
    private void EmailSignUp () {
        Button btnJoin = (Button) _V.findViewById(R.id.btnJoin);
        btnJoin.setClickable(false);

        tvErrorAlarm.setText( getString( R.string.NowSigningIn) );
        tvErrorAlarm.setTextColor(Color.BLUE);
        tvErrorAlarm.setVisibility(View.VISIBLE);

        _REQUEST_URL = String.format( URL_SIGNUP, etEmail.getText().toString() );
        _UPWD = etPassWord.getText().toString();

        HTTPRequest hrq = new HTTPRequest();
        hrq.execute();
    }

    private void EmailSignUpResult () {
        // Returns before touching views or the activity when the fragment is no longer attached by
        // the time the request finishes.
        if (getActivity() == null) return;

        parseSignUpData();
        Button btnJoin = (Button) _V.findViewById(R.id.btnJoin);
        btnJoin.setClickable(true);

        // A non-empty ID from parseSignUpData is the only success test; the server's RESULT value
        // is not consulted.
        if ( _UID.length() > 0 )
        {
            tvErrorAlarm.setVisibility(View.GONE);

            if ( mUserInfo == null )
            {
                mUserInfo = new User();
            }

            mUserInfo.setID( _UID );
            mUserInfo.setEmailAddress( etEmail.getText().toString());
            mUserInfo.setPassWord( etPassWord.getText().toString());

            // The typed email and password are stored on mUserInfo and added to MasterData, then
            // saved in preferences under the SIGNEDIN keys below.
            MasterData.addUser(mUserInfo);

            UIHelper.hideKeyboard(getActivity());

            RbPreference pref = new RbPreference(getActivity().getApplicationContext() );

            pref.put( "SIGNEDIN_USER_EMAILID", mUserInfo.getEmailAddress() );
            pref.put( "SIGNEDIN_USER_PWD", mUserInfo.getPassWord() );

            // FashionActivity receives the same mKind this fragment was created with as its "Kind"
            // extra.
            final Intent fashionActivity = new Intent(getActivity(), FashionActivity.class);
            fashionActivity.putExtra("Kind",mKind);
            getActivity().startActivity(fashionActivity);
        }
        else
        {
            // Shows ErrorSignUp and the server error on two lines; _Error is empty when parsing
            // failed, so only the first line then carries text.
            tvErrorAlarm.setText( String.format( "%s\n%s", getString(R.string.ErrorSignUp), _Error) );
            tvErrorAlarm.setTextColor(Color.RED);
            tvErrorAlarm.setVisibility(View.VISIBLE);
        }
    }

    private void parseSignUpData () {
        try {
            // Resetting first means any JSONException leaves both fields empty, which
            // EmailSignUpResult treats as failure.
            _UID = "";
            _Error = "";
            JSONObject jsonObj = new JSONObject(_RESPONSE);
            // RESULT and ERROR are read before ID, so a response missing either throws before _UID
            // is set. For example {"RESULT":"X","ERROR":"dup","ID":null} gives "null" from
            // getString, which becomes "" and fails with error "dup".
            jsonObj.getString("RESULT");
            String  ServerError = jsonObj.getString("ERROR");
            _UID = jsonObj.getString("ID");
            if ( _UID == null ) _UID = "";
            else if ( _UID.toLowerCase().equals("null") ) _UID = "";
            _Error = ServerError;

        } catch (JSONException e) {
        }
    }

    /**
     * Runs the sign-up POST in the background; onPostExecute runs on the UI thread, where
     * EmailSignUpResult may touch views.
     */
    private class HTTPRequest extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpWrapper MyServer = new HttpWrapper(7000);

            JSONObject postDataObj = new JSONObject();

            try {
                // The password goes in the JSON body under USERPWD, while the email travels in the
                // URL path.
                postDataObj.put("USERPWD", _UPWD);
            }
            catch (JSONException e) {

            }

            // The raw reply is left in the static _RESPONSE for parseSignUpData, which runs once
            // onPostExecute calls EmailSignUpResult.
            _RESPONSE = MyServer.HttpAPI_POST(_REQUEST_URL, postDataObj.toString() );
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            EmailSignUpResult();

        }

    }

    /**
     * Opens MainActivity on top of the current activity and does not finish it.
     */
    private void GotoMainActivity() {
        final Intent mainActivity = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(mainActivity);
    }

    private void goUserProFileFragment () {

        // Uses the same route as the incomplete-profile branch in the Graph callback, passing
        // mKind through.
        Fragment fragment = UserProFileFragment.newInstance( "", mKind );
        FragmentReplaceHelper.ReplaceFragment(getFragmentManager(), fragment, R.id.container);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the FacebookCallback registered in onCreateView never receives
        // onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.d("FB", "onActivityResult " + resultCode);
    }

}
