/*
 * Binds each string of data to the tvUserName TextView of a list row. A new row comes from
 * ArrayAdapter's own inflation of the given layout, and a recycled row is simply relabelled.
 */
package com.sydabex.fashiondisco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;

import java.util.ArrayList;

/**
 * Custom ArrayAdapter class for displaying ListViews
 *
 *
 */
public class SearchListAdapter  extends ArrayAdapter<String>{
	int layoutResourceId;   
	private Context mContext;
	public ArrayList<String> data = null;
	 public SearchListAdapter(Context context,
             int resource, int textViewResourceId, ArrayList<String> data) {
         super(context, resource, textViewResourceId, data);

         layoutResourceId = resource;
         mContext=context;
         this.data = data;
     }
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View row = convertView;
	        if(convertView == null){
	            // For a new row the superclass inflates the layout and writes the item's text into
	            // textViewResourceId. Binding tvUserName afterwards still gives a recycled row the
	            // label for its current position.
	            row = super.getView(position, convertView, parent);
	         }
	        
	        String s = data.get(position);

	        TextView tvUserName = (TextView) row.findViewById(R.id.tvUserName);
	        tvUserName.setText(s);
	        return row;
	 }
}
