/*
 * Shows the notification list in a dialog and routes a tapped row to a page inside the host
 * FashionActivity. The rows come from MasterData.makeNotificationSampleData, built anew each time
 * the view is created. The tapped row's kind picks the fragment placed in R.id.fashionContainer,
 * and the host's navigation icon, page kind and sub menu are then updated to match. The handler
 * casts getActivity to FashionActivity, so the dialog must be shown from one.
 */
package com.sydabex.fashiondisco.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fashiondisco.FashionActivity;
import com.sydabex.fashiondisco.HorizontalDressRoomFragment;
import com.sydabex.fashiondisco.HorizontalItemRoomFragment;
import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.adapter.NotificationListAdapter;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.model.Notification;

import java.util.ArrayList;

/**
 * The full notification list. A row acts as in FashionActivity's short list: a like (1) or a
 * disco talk (3) opens my dress room, a purchase (2) the item room; then the dialog closes.
 */
public class NotificationFragment extends DialogFragment {

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_notification, container, false);

        // Final so the click handler can read the tapped row by position from the same list the
        // adapter shows.
        final ArrayList<Notification> notificationsList = MasterData.makeNotificationSampleData();
        NotificationListAdapter adapter = new NotificationListAdapter(getActivity(), R.layout.item_notification, R.id.tvUserName, notificationsList);
        ListView lvNotification = (ListView) v.findViewById(R.id.lvNotification);
        lvNotification.setAdapter(adapter);
        lvNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FashionActivity activity = (FashionActivity) getActivity();
                int kind = notificationsList.get(position).getNofificationKind();
                Fragment fragment;

                // Kinds other than 1, 2 and 3 change nothing; the dialog still closes below.
                switch (kind) {
                    case 1:
                    case 3:
                        // The dress room replaces the container content under its class name plus
                        // "Home". The host is then set to navigation icon 1, page kind 6 and sub
                        // menu 3.
                        fragment = HorizontalDressRoomFragment.newInstance(1, 1, 1);
                        FragmentReplaceHelper.ReplaceFragment(activity.getSupportFragmentManager(), fragment, R.id.fashionContainer, fragment.getClass().getName() + "Home");
                        activity.changeNavigationIcon(1, false);
                        activity.PageKindOption(6);
                        activity.changeMyDressRoomSubMenu(false, 3);
                        break;
                    case 2:
                        // The item room is added over the current content instead of replacing it,
                        // with page kind 8.
                        fragment = HorizontalItemRoomFragment.newInstance(1, 1);
                        FragmentReplaceHelper.AddFragment(activity.getSupportFragmentManager(), fragment, R.id.fashionContainer);
                        activity.PageKindOption(8); // item room
                        activity.changeMyDressRoomSubMenu(false, 3);
                        break;
                }
                // Runs after every row tap, including unknown kinds.
                dismiss();
            }
        });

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
