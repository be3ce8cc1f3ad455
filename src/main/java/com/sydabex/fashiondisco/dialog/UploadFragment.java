/*
 * Builds a full-screen view of one style looked up in MasterData by the int id passed in param1:
 * its photo is loaded through ImageLoader, its comment is set as text, and a thumbnail is added
 * for each of its six item ids that MasterData can resolve. The id is read in onCreate, and
 * onCreateView uses it afterwards. If no style matches the id, the photo, comment and item row
 * stay empty, and only the close button does anything.
 */
package com.sydabex.fashiondisco.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.FashionItem;
import com.sydabex.fashiondisco.model.StyleItem;

/**
 * Shown after a new style was saved: its photo, comment and items.
 */
public class UploadFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Defaults to 0 when the fragment has no arguments.
     */
    private int mStyleId;

    public UploadFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is the style id that getStyleOneItem looks up.
     */
    public static UploadFragment newInstance(int param1, String param2) {
        UploadFragment fragment = new UploadFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStyleId = getArguments().getInt(ARG_PARAM1);
        }
        // android.R.style.Theme with no title makes the dialog take the whole screen instead of a
        // floating box.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_upload, container, false);

        ImageView ivStylePhoto = (ImageView) v.findViewById(R.id.ivStylePhoto);
        TextView tvComment = (TextView) v.findViewById(R.id.tvComment);
        LinearLayout linearItems = (LinearLayout) v.findViewById(R.id.linearItems);

        StyleItem style = MasterData.getStyleOneItem(mStyleId);
        if (style != null) {
            // The default options cache the photo in memory and on disk and decode it as RGB_565.
            ImageLoader.getInstance().displayImage(style.getPhotoUrl(), ivStylePhoto, ImageHelper.DisplayImageDefueltOptions());
            tvComment.setText(style.getComment());

            // As AddStyleFragment saves them, a new style's item ids are catalog ids, and 0 means
            // no item was chosen for the slot.
            int[] itemIds = {style.getItem1Id(), style.getItem2Id(), style.getItem3Id(),
                    style.getItem4Id(), style.getItem5Id(), style.getItem6Id()};
            for (int i = 0; i < itemIds.length; i++) {
                // Returns null for ids with no catalog entry, such as 0 for an empty slot; those
                // slots are skipped, so no blank ImageView takes up room.
                FashionItem item = MasterData.getFashionOneItem(itemIds[i]);
                if (item == null) continue;

                ImageView ivItem = new ImageView(getActivity());
                // Converts 60 dp to pixels: at density 2.0 this is 120 px, and the right margin on
                // the next lines is 120 / 6 = 20 px.
                int size = (int) (60 * getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 6;
                ivItem.setLayoutParams(params);
                ivItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The item photo is a drawable resource id, not a URL, so it is set directly
                // instead of going through ImageLoader.
                ivItem.setImageResource(item.getPhotoId());
                linearItems.addView(ivItem);
            }
        }

        TextView tvClose = (TextView) v.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }
}
