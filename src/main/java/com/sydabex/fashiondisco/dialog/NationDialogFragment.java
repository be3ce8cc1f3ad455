/*
 * Shows a dialog with a fixed list of six country labels that can each be picked or unpicked, and
 * returns the picked ones to the fragment that opened it. An earlier pick arrives as a
 * comma-separated string through newInstance and onCreate, and onCreateView splits it into
 * beforeList. The adapter's getView moves matching entries into resultList once and draws every
 * row from resultList. Row clicks flip a row and update resultList. Finishing calls the target
 * fragment's onActivityResult with result code 2 and the list under the extra users.
 */
package com.sydabex.fashiondisco.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.model.FilterAge;

import java.util.ArrayList;

public class NationDialogFragment extends DialogFragment {
	public NationDialogFragment() {
	}

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	ListView nationList;
	/**
	 * Labels currently picked, in the order they were picked. Clicks and the first matching draw
	 * add to it, and the finish button sends it unchanged.
	 */
	ArrayList<String> resultList;

	TextView sort_finish_btn;

	int selectedCount = 0;

	/**
	 * Earlier picks from beforeOption. Each matching entry is blanked by getView after it is
	 * applied, so later redraws do not pick it again.
	 */
	String[] beforeList;

	String beforeOption = null;

	String mParam2;

	public static NationDialogFragment newInstance(String param1, String param2) {
		NationDialogFragment fragment = new NationDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			beforeOption = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The window is styled before the layout is inflated. The dialog has no title and a
		// transparent background, so only the layout's own views show.
		this.getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		View v = inflater.inflate(R.layout.dialog_nation, container, false);
		nationList = (ListView) v.findViewById(R.id.nationList);
		resultList = new ArrayList<String>();

		TextView sel_backbtn = (TextView) v.findViewById(R.id.sel_backbtn);
		sel_backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		ArrayList<String> stringList = new ArrayList<String>();
		new FilterAge();

		stringList.add("대한민국");
		stringList.add("싱가포르");
		stringList.add("미국");
		stringList.add("일본");
		stringList.add("중국");
		stringList.add("대만");


		ModelAdapter stringAdapter = new ModelAdapter(getActivity(),
				R.layout.select_item, R.id.tvGender, stringList);
		nationList.setAdapter(stringAdapter);
		// set the listview choice mode to multiple
		nationList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// attach the item click listener for the listview
		nationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LinearLayout linearBtnGender = (LinearLayout) view.findViewById(R.id.linearBtnGender);
				// Tag 1 means not picked and tag 2 means picked, as set by getView or the previous
				// click. The branch below flips it.
				int tag = Integer.valueOf(linearBtnGender.getTag().toString());
				TextView tvGender = (TextView) view.findViewById(R.id.tvGender);

				linearBtnGender.setBackgroundColor(Color.WHITE);
				tvGender.setTextColor(0xff404040);

				if(tag == 1) {
					linearBtnGender.setTag(2);
					linearBtnGender.setBackgroundColor(Color.WHITE);
					tvGender.setTextColor(0xff404040);
					resultList.add(tvGender.getText().toString());
				} else {
					// Tag 2 means unpick. ArrayList.remove drops only the first equal label.
					linearBtnGender.setTag(1);
					linearBtnGender.setBackgroundColor(Color.parseColor("#ff404040"));
					tvGender.setTextColor(Color.WHITE);
					resultList.remove(tvGender.getText().toString());
				}

				SparseBooleanArray sparse = nationList
						.getCheckedItemPositions();

				int length = stringList.size();
				// iterate through each item in the array and determine of the
				// status
				for (int i = 0; i < length; i++) {
					if (sparse.size() > i && sparse.valueAt(i)) {
						// increment the counter if this item is checked
						selectedCount++;
					}
				}
			}
		});

		sort_finish_btn = (TextView) v.findViewById(R.id.sort_finish_btn);
		sort_finish_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Fragment fragment = getTargetFragment();
				if (fragment != null) {
					Intent i = new Intent();
					// Sent as a String ArrayList extra with result code 2, which is distinct from
					// the 3 used by the model dialog and the 6 used by the height dialog.
					i.putExtra("users", resultList);
					fragment.onActivityResult(getTargetRequestCode(),2, i);
					dismiss();
				}
			}
		});

		if (beforeOption != null && !beforeOption.equals("")) {
			// Parts keep surrounding spaces: "A, B" gives {"A", " B"}, which getView trims. The
			// list lays out its rows after this method returns, so beforeList is set before the
			// first getView.
			beforeList = beforeOption.split(",");
		}

		return v;
	}

	/**
	 * Adapter over the six labels. Each draw first folds any matching beforeList entry into
	 * resultList, then sets the row's tag and colors from resultList.
	 */
	public class ModelAdapter extends ArrayAdapter<String> {
		private Context mContext;

		int layoutResourceId;
		public ArrayList<String> data = null;

		public ModelAdapter(Context context, int layoutResourceId,
				int textViewResourceId, ArrayList<String> data) {
			super(context, layoutResourceId, textViewResourceId, data);
			this.layoutResourceId = layoutResourceId;
			mContext = context;
			this.data = data;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View card = convertView;
			// Recycled views carry over their old tag and colors; the end of this method sets them
			// anew.
			if (null == card) {
				// ArrayAdapter inflates select_item and fills tvGender. A recycled row skips this
				// and gets only its text and state rewritten.
				card = super.getView(position, convertView, parent);
			}
			final String s = data.get(position);
			TextView textViewLeft = (TextView) card
					.findViewById(R.id.tvGender);
			textViewLeft.setText(s);

			// mark the previously selected entries as selected, once: the entry is then spent, so
			// a later deselect stays when the row is redrawn
			if (beforeList != null && beforeList.length != 0) {
				for (int i = 0; i < beforeList.length; i++) {
					// Trimmed comparison, so " B" matches the row B. Blanked entries never match a
					// nonempty label.
					if (beforeList[i].trim().equals(s)) {
						beforeList[i] = "";
						LinearLayout linearBtnGender = (LinearLayout) card.findViewById(R.id.linearBtnGender);
						linearBtnGender.setTag(2);
						Integer.valueOf(linearBtnGender.getTag()
								.toString());
						TextView tvGender = (TextView) card
								.findViewById(R.id.tvGender);
						linearBtnGender.setBackgroundColor(Color.WHITE);
						tvGender.setTextColor(0xff404040);
						// A label chosen twice before is still added once.
						if (!resultList.contains(tvGender.getText().toString())) {
							resultList.add(tvGender.getText().toString());
						}
					}
				}

			}

			// Every draw, also of a reused row, shows the row as resultList holds its label, as a
			// click leaves it: tag 2 and white when picked, tag 1 and dark when not.
			LinearLayout linearBtn = (LinearLayout) card.findViewById(R.id.linearBtnGender);
			boolean picked = resultList.contains(s);
			linearBtn.setTag(picked ? 2 : 1);
			linearBtn.setBackgroundColor(picked ? Color.WHITE : Color.parseColor("#ff404040"));
			textViewLeft.setTextColor(picked ? 0xff404040 : Color.WHITE);

			return card;
		}
	}

}
