/*
 * Splash screen that either signs the saved user in or simply waits, then opens MainActivity.
 * onCreate reads a stored email and password. With an email it runs EmailLogin, whose AsyncTask
 * POSTs the password to a URL built from the email and stores the reply in static fields. Back on
 * the UI thread, EmailLoginResult parses that reply, registers the user in MasterData on success
 * and schedules MainActivity three seconds later. Without an email, MainActivity is scheduled
 * after three seconds directly. The nested StartPlaceholderFragment is a start screen whose two
 * image buttons open FashionActivity or swap in a LoginFragment.
 */
package com.sydabex.fashiondisco;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.BackPressCloseHandler;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.helper.RbPreference;
import com.sydabex.fashiondisco.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends ActionBarActivity {
	
	
	final String IMG_SPLASH = "http://app.shop.example/drawable/splash.png";
	
	/**
	 * Chooses between the two display-option sets held on FashionDiscoApplication: adv true uses
	 * ImageLoaderDisplayOptionsEx, false uses ImageLoaderDisplayOptions. The view is looked up in
	 * this activity's content, so it works only after setContentView.
	 */
	public void DrawImage(int ivResID, String imageURI, boolean adv){
		 // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
		 //  which implements ImageAware interface)
		 ImageView iv = (ImageView) findViewById(ivResID);
		 if (adv)
		 	ImageLoader.getInstance().displayImage(imageURI, iv,((FashionDiscoApplication)getApplication()).ImageLoaderDisplayOptionsEx);
		 else
		 	ImageLoader.getInstance().displayImage(imageURI, iv,((FashionDiscoApplication)getApplication()).ImageLoaderDisplayOptions);
	}
	
	@Override
	public void finish() {
		
	    super.finish();
	    // Runs after super.finish() so the closing animation pair replaces the default exit
	    // transition.
	    overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
	
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
		getSupportActionBar().hide();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	// Publishes this instance through a static field; every onCreate overwrites it with
	    	// the newest instance.
	    	act = this;
		backPressCloseHandler = new BackPressCloseHandler(this);
		setContentView(R.layout.activity_start);
	    	((ImageView) findViewById(R.id.splash_background)).setImageResource(R.mipmap.splash);
		
		// Both reads fall back to an empty string, and the length of the stored email alone
		// decides which path runs below.
		RbPreference pref = new RbPreference(getApplicationContext());
		_SavedUserEmailID = pref.getValue("SIGNEDIN_USER_EMAILID","");
		_SavedUserPwd = pref.getValue("SIGNEDIN_USER_PWD","");
		// With a saved email, the login runs on every onCreate, recreation included, and the
		// MainActivity launch is left to EmailLoginResult.
		if (_SavedUserEmailID.length() > 0){
			EmailLogin();
		}
		else{
			// Scheduling only on a fresh start stops a recreated activity (savedInstanceState
			// non-null) from launching MainActivity again; in that case nothing is scheduled here.
			if (savedInstanceState == null) {
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent mainActivity = new Intent(getApplication(), MainActivity.class);
						startActivity(mainActivity);
					}
				}, 3000);
			}
		}
	}
	
	public static StartActivity act;
	
	static  String URL_EMAILLOGIN = "https://api.shop.example/App/SignIn/%s/";
	String _SavedUserEmailID;
	String _SavedUserPwd;
	
	private void EmailLogin(){
		// _REQUEST_URL must be set before execute(), because doInBackground reads it from the
		// static field rather than from task parameters.
		_REQUEST_URL = String.format(URL_EMAILLOGIN,_SavedUserEmailID.toString());
		HTTPRequest hrq = new HTTPRequest();
		hrq.execute();
	}
	
	/**
	 * Runs on the UI thread from onPostExecute. A non-empty _UID counts as a successful sign-in,
	 * so the stored credentials become a User that is added and made current in MasterData.
	 * Success or not, MainActivity is started 3000 ms later with the extra Kind=0.
	 */
	private void EmailLoginResult(){
		 parseSignInData();
		
		 if (_UID.length()>0){
			 User userInfo = new User();
			 userInfo.setEmailAddress(_SavedUserEmailID);
			 userInfo.setPassWord(_SavedUserPwd);
			 MasterData.addUser(userInfo);
			 MasterData.setNowUser(userInfo);
		 }
		
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() { 
				Intent mainActivity = new Intent(getApplication(), MainActivity.class);
				mainActivity.putExtra("Kind", 0);
				startActivity(mainActivity);
			}
		}, 3000);
	}
	
	/**
	 * Network call off the UI thread: doInBackground writes the reply to the static _RESPONSE, and
	 * onPostExecute, back on the UI thread, continues with EmailLoginResult so parsing reads the
	 * reply of the request that just finished.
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
            // The request body is {"USERPWD": password}; the key is a constant, so the swallowed
            // JSONException is not expected here.
            try {
				postDataObj.put("USERPWD",_SavedUserPwd);
			} catch (JSONException e) {
			}

            _RESPONSE = MyServer.HttpAPI_POST(_REQUEST_URL, postDataObj.toString() );
            return null;
        }
    	@Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
			EmailLoginResult();
        }
    }
	
	/**
	 * Static fields shared between the background task, which writes _RESPONSE, and the parser,
	 * which fills _UID.
	 */
	static String _RESPONSE;
	static String _REQUEST_URL;
	static String _UID = "";
	 
	 /**
	  * _UID is cleared first, so any parse failure leaves it empty, and EmailLoginResult reads
	  * that as a failed sign-in. An ID of "null" in any letter case, which getString returns for a
	  * JSON null, is also mapped to empty. For example, {"RESULT":"x","ERROR":"","ID":"42"} gives
	  * _UID "42".
	  */
	 private void parseSignInData(){
		 JSONObject jsonObj;
		try {
			 _UID="";
			jsonObj = new JSONObject(_RESPONSE);
			// RESULT and ERROR must be present, otherwise the response is rejected
			jsonObj.getString("RESULT");
			jsonObj.getString("ERROR");
			_UID = jsonObj.getString("ID");
			if (_UID==null) _UID="";
			else if (_UID.toLowerCase().equals("null")) _UID = "";
		} catch (JSONException e) {  }
	 }
	 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_start, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item swaps a PaymentFragment into R.id.container; any other item gets the
		// default handling.
		if (item.getItemId() == R.id.action_settings) {
			Fragment fragment = new PaymentFragment();
			FragmentReplaceHelper.ReplaceFragment(getSupportFragmentManager(), fragment, R.id.container);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {	
		Toast.makeText(getApplicationContext(), "BACK", Toast.LENGTH_LONG).show(); 
		
		// With an empty back stack, the back key goes to BackPressCloseHandler; otherwise only the
		// top fragment is popped and the activity stays.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (count == 0) 
			backPressCloseHandler.onBackPressed();
		else
			getSupportFragmentManager().popBackStack();
	
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
            // Every dialog id yields the same indeterminate progress dialog with a loading
            // message, which the user can cancel.
            ProgressDialog dialog = new ProgressDialog(this);
            
            dialog.setMessage("로딩중입니다. \n잠시만 기다려주세요.");
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            
            return dialog;
    }

	
	private BackPressCloseHandler backPressCloseHandler;
	
	/**
	 * Start-screen fragment whose views are bound in onCreateView; DrawImage depends on v having
	 * been assigned there first.
	 */
	public static class StartPlaceholderFragment extends Fragment {

		public View v;
		
		final String IMG_DISCOTODAY = "http://app.shop.example/drawable/style1.jpg";
		final String IMG_DISCOTODAY_LOGO = "http://app.shop.example/drawable/fdlogo_white.png";

		
		/**
		 * Looks the ImageView up in this fragment's inflated view v, so it must only run after
		 * onCreateView has set v.
		 */
		public void DrawImage(int ivResID, String imageURI, boolean adv){
			 // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
			 //  which implements ImageAware interface)
			 ImageView iv = (ImageView) v.findViewById(ivResID);
			 if (adv)
			 	ImageLoader.getInstance().displayImage(imageURI, iv,ImageHelper.DisplayImageDefueltOptions());
			 else
			 	ImageLoader.getInstance().displayImage(imageURI, iv,ImageHelper.DisplayImageDefueltOptions());
		}

		
		public StartPlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			v = inflater.inflate(R.layout.fragment_start, container, false);
			
			DrawImage(R.id.start_background, IMG_DISCOTODAY, false);
			
			ImageView ivStart = (ImageView) v.findViewById(R.id.ivStart);
			ivStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens FashionActivity as a new activity on top of the host activity.
					Intent mainActivity = new Intent(getActivity(), FashionActivity.class);
					getActivity().startActivity(mainActivity);
				}
			});
			
			
			ImageView ivLogin = (ImageView) v.findViewById(R.id.ivLogin);
			ivLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Swaps a LoginFragment built with 0 and "" into R.id.container, using the
					// fragment manager that holds this fragment.
					Fragment fragment = LoginFragment.newInstance(0,"");
					FragmentReplaceHelper.ReplaceFragment(getFragmentManager(), fragment, R.id.container);
				}
				});
			
			return v;
		}
	}
}
