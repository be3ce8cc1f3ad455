/*
 * Binds Notification entries to list rows. The notification's kind number picks an icon and a
 * fixed message for the row, and the row also shows the user name and date taken from the
 * notification. A recycled row is reused, or the base ArrayAdapter inflates a new one.
 */
package com.sydabex.fashiondisco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.model.Notification;

import java.util.ArrayList;

public class NotificationListAdapter  extends ArrayAdapter<Notification> {

    private Context mContext;
    /**
     * The same list object passed to super, so position indexes line up with the base adapter's
     * count.
     */
    public ArrayList<Notification> data = null;

    int layoutResourceId;

    public NotificationListAdapter(Context context, int resource, int textViewResourceId, ArrayList<Notification> objects) {
        super(context, resource, textViewResourceId, objects);

        layoutResourceId = resource;
        mContext = context;

        this.data = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View card = convertView;

        if (card == null) {
            card = super.getView(position, convertView, parent);
        }

        Notification curNotification = data.get(position);

        ImageView ivKindIcon = (ImageView) card.findViewById(R.id.ivKindIcon);
        TextView tvContent = (TextView) card.findViewById(R.id.tvContent);

        // Kinds 1, 2 and 3 each set an icon, a fixed text and a tag equal to the kind. Any other
        // value matches no case, so icon, text and tag stay as the row last had them.
        switch(curNotification.getNofificationKind())
        {
            case 1:	//좋아요
                ivKindIcon.setImageResource(R.mipmap.noti_icon_like_pk);
                tvContent.setText("님이 좋아요를 누르셨습니다.");
                // The content view's tag keeps the kind as an Integer, so code holding the row can
                // read it without the Notification.
                tvContent.setTag(1);
                break;
            case 2:	//구매
                ivKindIcon.setImageResource(R.mipmap.noti_icon_buy_pk);
                tvContent.setText("님이 내가 스타일한 아이템을 구매하였습니다.");
                tvContent.setTag(2);
                break;
            case 3:	//디스코톡
                ivKindIcon.setImageResource(R.mipmap.noti_icon_comment_pk);
                tvContent.setText("님이 디스코톡을 남기셨습니다.");
                tvContent.setTag(3);
                break;
        }

        // Name and date are set for every kind, including kinds that match no case above.
        TextView tvUserName = (TextView) card.findViewById(R.id.tvUserName);
        tvUserName.setText(curNotification.getUserName());

        TextView tvDate = (TextView) card.findViewById(R.id.tvDate);
        tvDate.setText(curNotification.getDate());

        return card;
    }
}
