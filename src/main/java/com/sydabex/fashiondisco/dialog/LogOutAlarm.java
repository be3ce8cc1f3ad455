/*
 * Logout confirmation dialog. Confirming deletes the current user from MasterData, blanks the
 * stored sign-in email and password, closes the navigation dialog passed to SetParent, shows
 * DiscoTodayViewPager in fashionContainer and updates a navigation icon on the host, which must be
 * a FashionActivity for the cast to work. Declining only closes this dialog.
 */
package com.sydabex.fashiondisco.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.sydabex.fashiondisco.DiscoTodayViewPager;
import com.sydabex.fashiondisco.FashionActivity;
import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.RbPreference;

public class LogOutAlarm extends DialogFragment {

	/**
	 * Set through SetParent before the dialog is shown. If it is never set, the OK handler skips
	 * closing the navigation dialog.
	 */
	NavigationDialogFragment mParent;

	public void SetParent(NavigationDialogFragment parent) {
		mParent = parent;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_log_out_alarm, container,
				false);

		getDialog()
				.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		ImageView ivOk = (ImageView) v.findViewById(R.id.ivOk);
		ivOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MasterData.deleteNowUser();
				RbPreference pref = new RbPreference(getActivity()
						.getApplicationContext());
				// Empty strings are written rather than the keys being removed.
				pref.put("SIGNEDIN_USER_EMAILID", "");
				pref.put("SIGNEDIN_USER_PWD", "");
				
				if(mParent != null)
					mParent.dismiss();
				
				// The activity is used for the swap and the icon call before dismiss, while this
				// fragment is still attached.
				Fragment discoTodayViewPager = DiscoTodayViewPager.newInstance(
						"", "");
				FragmentReplaceHelper.ReplaceFragment(getActivity()
						.getSupportFragmentManager(), discoTodayViewPager,
						R.id.fashionContainer);
				((FashionActivity) getActivity()).changeNavigationIcon(
						8, false);
				
				dismiss();
			}
		});

		ImageView ivNo = (ImageView) v.findViewById(R.id.ivNo);
		ivNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves the user, the stored preferences and the screen unchanged.
				dismiss();
			}
		});

		return v;
	}
}
