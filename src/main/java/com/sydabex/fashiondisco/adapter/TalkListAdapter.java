/*
 * Fills each talk row with the message, profile name ID and date taken from data, and with the
 * user's photo. The photo is loaded asynchronously through Universal Image Loader with round
 * display options from ImageHelper. Rows are inflated by ArrayAdapter and reused when the ListView
 * supplies one, so every view in a row is reassigned on each call.
 */
package com.sydabex.fashiondisco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.DiscoTalk;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Custom ArrayAdapter class for displaying ListViews
 *
 *
 */
public class TalkListAdapter extends ArrayAdapter<DiscoTalk> {
	int layoutResourceId;   
	private Context mContext;
	public ArrayList<DiscoTalk> data = null;
	 public TalkListAdapter(Context context,
             int resource, int textViewResourceId, ArrayList<DiscoTalk> data) {
         super(context, resource, textViewResourceId, data);

         layoutResourceId = resource;
         mContext=context;
         this.data = data;
     }
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View row = convertView;
	        if(convertView == null){
	            // A recycled row still shows the previous talk's text and photo until the
	            // assignments below overwrite them.
	            row = super.getView(position, convertView, parent);
	         }
	        
	   	DiscoTalk talk = data.get(position);

	        TextView tvComment = (TextView) row.findViewById(R.id.tvComment);
	        tvComment.setText(talk.getMessage_box());
			TextView tvUserName = (TextView) row.findViewById(R.id.tvUserName);
			tvUserName.setText(talk.getProfile_name_ID());
			TextView tvDate = (TextView) row.findViewById(R.id.tvDate);
			tvDate.setText(talk.getDate());
			ImageView ivUserPhoto=(ImageView)row.findViewById(R.id.ivSideBarUserPhoto);
			// A null or empty photo URL skips the image loader, and the row shows the blank photo,
			// not the one a reused row still holds or still loads for an earlier talk.
			if(talk.getUserPhoto()!=null && !talk.getUserPhoto().equals("")){
				// The loader is bound to this ImageView, so a later call for the same recycled
				// view takes over from the earlier request. The picture appears only once it has
				// been fetched.
				ImageLoader.getInstance().displayImage(talk.getUserPhoto(), ivUserPhoto, ImageHelper.DisplayImageRoundOptions(300));
			} else {
				ImageLoader.getInstance().cancelDisplayTask(ivUserPhoto);
				ivUserPhoto.setImageResource(R.mipmap.ex_profile);
			}
	        return row;
	 }
}
