/*
 * Runs the app's main fashion screen: a fragment container whose first content follows the
 * launching intent's "Kind" extra, plus overlay panels for a style's six item slots, hash tags,
 * like counts, a talk drawer and a dress-room menu. onCreate finds the views, wires every
 * listener, then calls touchEvent, so each of six transparent slot images can swipe through its
 * item list, open a preview pager on tap, or after a long hold be dragged onto a basket zone to
 * send an item pick. Hosted fragments and dialogs call the public methods changeNavigationIcon,
 * PageKindOption, updateSubMenu and setChangeSideBarInfo to reshape the panels. nowPage and
 * nowGridCount decide which grid fragment changeViewOption rebuilds. Likes and picks reach the
 * server through HTTPRequestPost, which reads the static request URL set just before it starts.
 */
package com.sydabex.fashiondisco;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.sydabex.fashiondisco.adapter.BoughtListAdapter;
import com.sydabex.fashiondisco.adapter.DressRoomAddListAdapter;
import com.sydabex.fashiondisco.adapter.NotificationListAdapter;
import com.sydabex.fashiondisco.adapter.TalkListAdapter;
import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.ItemDetailPageFragment;
import com.sydabex.fashiondisco.dialog.LogOutAlarm;
import com.sydabex.fashiondisco.dialog.MyDressRoomLoginAlarm;
import com.sydabex.fashiondisco.dialog.NavigationDialogFragment;
import com.sydabex.fashiondisco.dialog.NotificationFragment;
import com.sydabex.fashiondisco.dialog.StylePhotoChoiceDialogFragment;
import com.sydabex.fashiondisco.helper.AnimationHelper;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.HttpWrapper;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.helper.ToastHelper;
import com.sydabex.fashiondisco.helper.UIHelper;
import com.sydabex.fashiondisco.model.DiscoTalk;
import com.sydabex.fashiondisco.model.FashionItem;
import com.sydabex.fashiondisco.model.Model;
import com.sydabex.fashiondisco.model.Notification;
import com.sydabex.fashiondisco.model.StyleItem;
import com.sydabex.fashiondisco.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDismissListener so it can be handed to dialogs as a dismiss callback; its own
 * onDismiss does nothing, and the style-edit dialog gets a separate anonymous listener instead.
 */
public class FashionActivity extends ActionBarActivity implements OnDismissListener {

    /**
     * Holds what the next heart tap should do, not the current state: changeStyleLike and
     * clickStyleLike set it to false after showing a liked heart and to true after showing an
     * unliked one.
     */
    public boolean isLike = false;
    /**
     * Same inverted meaning as isLike, for the item heart icons; the item like handlers pass it
     * straight into changeStyleLikeItem, which flips it on every call.
     */
    public boolean isLikeItem = false;
    /**
     * Key used with MasterData for style likes and for re-reading the edited style after the edit
     * dialog closes; within this class it keeps its 0 default, so any other value has to come
     * through the public field.
     */
    public int mItemId = 0;
    public boolean check = false;
    /**
     * Shared by all six slot touch listeners: cleared on ACTION_DOWN and set on ACTION_MOVE once
     * the finger has been down longer than 500 ms, which switches ACTION_UP from swipe or tap
     * handling to the drop-on-basket handling.
     */
    boolean isDragging = false;
    boolean isAA = false;

    /**
     * Event times in milliseconds from MotionEvent.getEventTime; the gap between the down event
     * and each move event decides whether a slot gesture has become a drag.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Current top-left pixel position of each slot's dragged image inside the AbsoluteLayout,
     * indexed by slot 0 to 5; touchEvent seeds each entry with its slot's home position and resets
     * it there on every release.
     */
    private int[] viewX = new int[6];
    private int[] viewY = new int[6];

    /**
     * Public search state: the search bar and goFashionScan split the entered text on commas, so
     * "a,b" gives two entries, while tagKeyword keeps the whole string; the empty search-bar case
     * sets null and "".
     */
    public String[] tagList = null;
    public String tagKeyword = "";

    /**
     * Last icon number given to changeNavigationIcon; changeViewOption uses 2, 3 and 5 to pick the
     * grid fragment to rebuild, and the navigation dialog receives it as the current page.
     */
    int nowPage = 3;
    /**
     * Columns for the rebuilt grid fragments, kept between 1 and 4 by the scale buttons; a fresh
     * search always passes 3 rather than this value.
     */
    int nowGridCount = 3;
    /**
     * Position in discoTalkAllList of the last talk copied into the visible list; moreComment
     * continues from the entry after it and then advances it by five.
     */
    int commentSize = 0;
    /**
     * Counter for new talk ids; makeTalkData pre-increments it, so the first talk gets "01".
     */
    int talkId = 0;
    int[] img_item = new int[6];
    /**
     * Six overlay images, one per item slot, laid out in the AbsoluteLayout; they start fully
     * transparent but still receive touches, and only become partly visible while dragged.
     */
    ImageView[] img_item1 = new ImageView[6];

    /**
     * discoTalkList is the page bound to the talk adapter and holds at most the newest five talks
     * after makeTalkData, growing by five with each moreComment; discoTalkAllList keeps every
     * talk, newest first.
     */
    ArrayList<DiscoTalk> discoTalkList = new ArrayList<DiscoTalk>();
    ArrayList<DiscoTalk> discoTalkAllList = new ArrayList<DiscoTalk>();

    /**
     * Entries backing the preview pager; setPreviewPager replaces the whole list with a new one on
     * each item tap.
     */
    ArrayList<PreViewItem> itemPreViewList;
    /**
     * Hash tags of the style last passed to updateSubMenu, each rebuilt with a leading '#'; the
     * first two feed tvTag1 and tvTag2 and the first one is searched when the tag text is tapped.
     */
    ArrayList<String> HASH_TAG_LIST = new ArrayList<String>();

    /**
     * Orders talks by their ID_code text using the default locale's collator; makeTalkData pads
     * ids to two digits, so "09" sorts before "10", where an unpadded "9" would sort after "10".
     */
    private static final Comparator<DiscoTalk> myComparator = new Comparator<DiscoTalk>() {
        private final Collator collator = Collator.getInstance();

        public int compare(DiscoTalk object1, DiscoTalk object2) {
            return collator.compare(object1.getID_code(), object2.getID_code());
        }
    };

    /**
     * The drawer's tag holds a Boolean telling whether any talk exists yet; the open and close
     * listeners read it to pick the tag background with or without the coloured marker.
     */
    SlidingDrawer slidingDrawer;
    GridView bought_gridView;
    ListView talk_listView;
    ListView lvNotification;
    ListView dressadd_listView;
    /**
     * Talk list adapter bound to discoTalkList, so changes to that list show only after
     * notifyDataSetChanged.
     */
    TalkListAdapter adapter;

    /**
     * Row inflated once in onCreate and reused: makeTalkData adds it as the list footer once more
     * than five talks exist, and moreComment removes it when the last talk has been copied.
     */
    View footerView;
    RelativeLayout fashionContainer;
    AbsoluteLayout absolutelayout;
    RelativeLayout rlFashionLoading;
    RelativeLayout rlItemHeader;
    RelativeLayout rlPreviewArea;
    RelativeLayout rlItemChoice;
    RelativeLayout rlItemDetail;
    RelativeLayout rlUserStyle;
    RelativeLayout rlUserStyleItem;
    RelativeLayout rlCommentBlock;
    RelativeLayout rlCommentBlockItem;
    RelativeLayout rlComment2Item;
    LinearLayout rlComment2;
    RelativeLayout rlHeaderMenu;
    RelativeLayout rlTag;
    LinearLayout linearUserComment;
    LinearLayout linearCheck;
    LinearLayout linearMyDressRoomMenu;
    LinearLayout linearMyDressRoomMenuItems;
    LinearLayout linearSearchTagBar;
    LinearLayout linearBtnCommentItem;
    LinearLayout linearTalk;
    RelativeLayout talk_layout;
    RelativeLayout handle;
    LinearLayout review_layout;
    LinearLayout linearCloseUserInfo;
    LinearLayout linearCloseUserInfoItem;
    LinearLayout linearVIewRound;
    TextView tvLogOut;
    TextView tvEditProfile;
    TextView tvActiveScore;
    TextView tvOrderList;
    TextView tvPrice;
    TextView tvPrice2;
    TextView tvHeight;
    TextView tvWeight;
    TextView tvTopSize;
    TextView tvWaist;
    TextView tvShoesSize;
    TextView tvTagCount;
    TextView tvComment;
    TextView tvUserName;
    TextView tvDiscoTalkName;
    TextView tvSideBarUserName;
    TextView tvTag1;
    TextView tvTag2;

    ImageView ivLike;
    ImageView ivLikeItem;
    ImageView ivLike2;
    ImageView ivLike2Item;
    ImageView ivtmp;
    ImageView img_tmp;
    ImageView close_bar;
    ImageView img_bascket_before;
    ImageView img_bascket_after;
    ImageView ivScaleUp;
    ImageView ivScaleDown;
    ImageView ivUserStyle;
    ImageView ivNavigation;
    ImageView ivDiscoTalkPhoto;
    ImageView ivSideBarUserPhoto;
    ImageView ivSideBarUserPhoto2;
    ImageView ivMainUserPhoto;
    ImageView ivCommentItem;
    ImageView ivBack;
    ImageView ivMyDressRoomMenuButton;
    ImageView ivMyDressRoomMenuAdd;
    ImageView ivMyDressRoomMenuEdit;
    ImageView ivMyDressRoomMenuNoti;
    ImageView ivMyDressRoomMenuSetting;
    ImageView ivPreviewClose;

    /**
     * One switcher per item slot, showing that slot's current item; ImageSwitcherBinding hands
     * each loaded picture over from the matching hidden overlay image.
     */
    ImageSwitcher imageSwitcher1;
    ImageSwitcher imageSwitcher2;
    ImageSwitcher imageSwitcher3;
    ImageSwitcher imageSwitcher4;
    ImageSwitcher imageSwitcher5;
    ImageSwitcher imageSwitcher6;
    ImageSwitcher imageSwitcherPreview;

    ImageView review_tab_1;
    ImageView review_tab_2;

    RelativeLayout rlNotificationSubMenu;
    RelativeLayout rlSettingMenu;

    EditText etMessage;
    EditText etSearchTag;

    /**
     * Current item per slot, from curIndex for slot 0 to curIndex5 for slot 5; each is matched
     * against FashionItem ids in ImageSwitcherBinding and, minus one, used as a list position, and
     * 0 marks an empty slot whose touches are ignored.
     */
    int curIndex = 0;
    int curIndex1 = 0;
    int curIndex2 = 0;
    int curIndex3 = 0;
    int curIndex4 = 0;
    int curIndex5 = 0;

    ArrayList<FashionItem> imageResources;
    /**
     * Item lists for slots 0 to 5, stored in imageResources1 to imageResources6; they stay null
     * until SetDressroomItemList runs.
     */
    ArrayList<FashionItem> imageResources1;
    ArrayList<FashionItem> imageResources2;
    ArrayList<FashionItem> imageResources3;
    ArrayList<FashionItem> imageResources4;
    ArrayList<FashionItem> imageResources5;
    ArrayList<FashionItem> imageResources6;

    /**
     * Finger x at ACTION_DOWN, shared by all slots; ACTION_UP compares the final x with it to tell
     * a left swipe, a right swipe and a tap apart.
     */
    float initialX;

    /**
     * Set by SetStylePick and SetItemPick right before a task starts; each HTTPRequestPost copies
     * it into its own field when it is constructed, and _RESPONSE receives the body of the latest
     * reply.
     */
    static String _REQUEST_URL;
    static String _RESPONSE;

    /**
     * Format strings for the pick requests: style picks take the user's e-mail, the style id and a
     * 0 or 1 flag, and item picks take the e-mail, model id, style id, item id and the flag.
     */
    static String URL_SETSTYLEPICK = "https://api.shopservice.example:222/SetStylePick/%s/%s/%d/";
    static String URL_SETITEMPICK = "https://api.shopservice.example:222/SetItemPick/%s/%s/%s/%s/%d/";

    /**
     * Option kinds for PageKindOption; any value outside this set, such as the 3 passed by
     * changeViewOption, falls into its final branch that hides the style panels.
     */
    private static int DressRoomItem = 1;
    private static int DressRoomStyle = 2;
    private static int ScanDressRoom = 5;
    private static int LinearVIewRoundHiden = 6;
    private static int StyleScan = 4;
    private static int ItemRoom = 8;
    private static int ItemPick = 7;
    private static int DiscoToday = 9;

    /**
     * Menu kinds for changeMyDressRoomSubMenu; only the notification and setting kinds have cases
     * there, and the add and edit buttons open dialogs directly instead.
     */
    private static int MyDressRoomMenuAdd = 1;
    private static int MyDressRoomMenuEdit = 2;
    private static int MyDressRoomMenuNotification = 3;
    private static int MyDressRoomMenuSetting = 4;

    /**
     * Copied from the intent's "Kind" extra, defaulting to 0, and used once in onCreate to choose
     * the first fragment.
     */
    static int pageKind;

    Resources r;

    ProgressBar pb1;
    ProgressBar pb2;
    ProgressBar pb3;
    ProgressBar pb4;
    ProgressBar pb5;
    ProgressBar pb6;

    Animation fade_in;
    Animation fade_out;

    /**
     * Style shown in the side panels, set by updateSubMenu; the like, pick and preview code all
     * read it, so those paths need updateSubMenu to have run with a style first.
     */
    StyleItem nowStyleItem;
    User nowUser;
    String pageFrom;
    int preViewCurIndex;

    /**
     * Public entry point that loads the six slot lists; ImageSwitcherBinding and the slot
     * listeners iterate these lists, so it has to run before any slot is bound or swiped.
     */
    public void InitImageSwitchers() {
        SetDressroomItemList();
    }

    /**
     * Slots 0 to 5 map in order to imageResources1 to imageResources6, matching the switchers,
     * progress bars and overlay images that share the same slot number.
     */
    private void SetDressroomItemList() {
        imageResources1 = MasterData.getDressroomItemList(0);
        imageResources2 = MasterData.getDressroomItemList(1);
        imageResources3 = MasterData.getDressroomItemList(2);
        imageResources4 = MasterData.getDressroomItemList(3);
        imageResources5 = MasterData.getDressroomItemList(4);
        imageResources6 = MasterData.getDressroomItemList(5);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the enter transition for this activity; finish applies the matching exit pair.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_fashion);
        getSupportActionBar().hide();

        // Locks the screen to portrait, which keeps the fixed pixel and dp positions used by the
        // drag code meaningful.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.nowUser = MasterData.getNowUser();
        r = getResources();

        pageKind = getIntent().getIntExtra("Kind", 0);
        // Adds the placeholder fragment only on a first start; after a re-creation the fragment
        // manager restores its own fragments, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fashionContainer, new PlaceholderFragment(), PlaceholderFragment.class.getName()).commit();
        }
        // Inflated without a parent so it can be attached later as the talk list footer.
        this.footerView = this.getLayoutInflater().inflate(R.layout.listadd_layout, null);

        ivtmp = (ImageView) findViewById(R.id.ivtmp);
        img_tmp = (ImageView) findViewById(R.id.img_item_tmp);

        ivCommentItem = (ImageView) findViewById(R.id.ivCommentItem);
        ivSideBarUserPhoto2 = (ImageView) findViewById(R.id.ivSideBarUserPhoto2);

        ivNavigation = (ImageView) findViewById(R.id.ivNavigation);
        ivUserStyle = (ImageView) findViewById(R.id.ivUserStyle);
        ivLike = (ImageView) findViewById(R.id.ivCheckOut);
        ivLikeItem = (ImageView) findViewById(R.id.ivCheckOutItem);
        ivLike2 = (ImageView) findViewById(R.id.ivLike2);
        ivLike2Item = (ImageView) findViewById(R.id.ivLike2Item);
        img_bascket_before = (ImageView) findViewById(R.id.img_bascket_before);
        img_bascket_after = (ImageView) findViewById(R.id.img_bascket_after);
        ivPreviewClose = (ImageView) findViewById(R.id.ivPreviewClose);

        review_tab_1 = (ImageView) findViewById(R.id.review_tab_1);
        review_tab_2 = (ImageView) findViewById(R.id.review_tab_2);
        close_bar = (ImageView) findViewById(R.id.close_bar);
        ivScaleUp = (ImageView) findViewById(R.id.ivScaleUp);
        ivScaleDown = (ImageView) findViewById(R.id.ivScaleDown);
        ivDiscoTalkPhoto = (ImageView) findViewById(R.id.ivDiscoTalkPhoto);
        ivSideBarUserPhoto = (ImageView) findViewById(R.id.ivSideBarUserPhoto);
        ivMainUserPhoto = (ImageView) findViewById(R.id.ivMainUserPhoto);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        absolutelayout = (AbsoluteLayout) findViewById(R.id.absolutelayout);
        slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
        linearTalk = (LinearLayout) findViewById(R.id.linearTalk);
        review_layout = (LinearLayout) findViewById(R.id.review_layout);
        linearBtnCommentItem = (LinearLayout) findViewById(R.id.linearBtnCommentItem);
        linearVIewRound = (LinearLayout) findViewById(R.id.linearVIewRound);
        linearSearchTagBar = (LinearLayout) findViewById(R.id.linearSearchTagBar);
        linearMyDressRoomMenu = (LinearLayout) findViewById(R.id.linearMyDressRoomMenu);
        linearUserComment = (LinearLayout) findViewById(R.id.linearUserComment);
        linearCheck = (LinearLayout) findViewById(R.id.linearCheck);
        rlTag = (RelativeLayout) findViewById(R.id.rlTag);
        rlHeaderMenu = (RelativeLayout) findViewById(R.id.rlHeaderMenu);
        rlComment2 = (LinearLayout) findViewById(R.id.rlComment2);
        rlComment2Item = (RelativeLayout) findViewById(R.id.rlComment2Item);
        rlCommentBlock = (RelativeLayout) findViewById(R.id.rlCommentBlock);
        rlCommentBlockItem = (RelativeLayout) findViewById(R.id.rlCommentBlockItem);
        rlUserStyle = (RelativeLayout) findViewById(R.id.rlUserStyle);
        rlUserStyleItem = (RelativeLayout) findViewById(R.id.rlUserStyleItem);
        rlItemDetail = (RelativeLayout) findViewById(R.id.rlItemDetail);
        rlItemChoice = (RelativeLayout) findViewById(R.id.rlItemChoice);
        rlPreviewArea = (RelativeLayout) findViewById(R.id.rlPreviewArea);
        handle = (RelativeLayout) findViewById(R.id.handle);
        rlItemHeader = (RelativeLayout) findViewById(R.id.rlItemHeader);
        talk_layout = (RelativeLayout) findViewById(R.id.talk_layout);
        fashionContainer = (RelativeLayout) findViewById(R.id.fashionContainer);
        rlFashionLoading = (RelativeLayout) findViewById(R.id.fashionLoading);
        bought_gridView = (GridView) findViewById(R.id.bought_gridView);
        talk_listView = (ListView) findViewById(R.id.talk_listView);
        dressadd_listView = (ListView) findViewById(R.id.dressadd_listView);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvPrice2 = (TextView) findViewById(R.id.tvPrice2);
        tvHeight = (TextView) findViewById(R.id.tvHeight);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvTopSize = (TextView) findViewById(R.id.tvTopSize);
        tvWaist = (TextView) findViewById(R.id.tvWaist);
        tvShoesSize = (TextView) findViewById(R.id.tvShoesSize);
        tvTagCount = (TextView) findViewById(R.id.tvTagCount);
        tvComment = (TextView) findViewById(R.id.tvComment);
        tvTag1 = (TextView) findViewById(R.id.tvTag1);
        tvTag2 = (TextView) findViewById(R.id.tvTag2);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvDiscoTalkName = (TextView) findViewById(R.id.tvDiscoTalkName);
        tvSideBarUserName = (TextView) findViewById(R.id.tvSideBarUserName);
        etMessage = (EditText) findViewById(R.id.etMessage);
        etSearchTag = (EditText) findViewById(R.id.etSearchTag);
        imageSwitcher1 = (ImageSwitcher) findViewById(R.id.imageSwitcher1);
        imageSwitcher2 = (ImageSwitcher) findViewById(R.id.imageSwitcher2);
        imageSwitcher3 = (ImageSwitcher) findViewById(R.id.imageSwitcher3);
        imageSwitcher4 = (ImageSwitcher) findViewById(R.id.imageSwitcher4);
        imageSwitcher5 = (ImageSwitcher) findViewById(R.id.imageSwitcher5);
        imageSwitcher6 = (ImageSwitcher) findViewById(R.id.imageSwitcher6);

        pb1 = (ProgressBar) findViewById(R.id.progress1);
        pb2 = (ProgressBar) findViewById(R.id.progress2);
        pb3 = (ProgressBar) findViewById(R.id.progress3);
        pb4 = (ProgressBar) findViewById(R.id.progress4);
        pb5 = (ProgressBar) findViewById(R.id.progress5);
        pb6 = (ProgressBar) findViewById(R.id.progress6);
        // Tints the six slot spinners before any image load can show them.
        ProgressBarSetting(pb1);
        ProgressBarSetting(pb2);
        ProgressBarSetting(pb3);
        ProgressBarSetting(pb4);
        ProgressBarSetting(pb5);
        ProgressBarSetting(pb6);

        // Each slot switcher gets its view factory and fade animations here; ImageSwitcherSetting
        // parses the switcher's tag, so every switcher in the layout needs an integer tag.
        ImageSwitcherSetting(imageSwitcher1);
        ImageSwitcherSetting(imageSwitcher2);
        ImageSwitcherSetting(imageSwitcher3);
        ImageSwitcherSetting(imageSwitcher4);
        ImageSwitcherSetting(imageSwitcher5);
        ImageSwitcherSetting(imageSwitcher6);

        imageSwitcherPreview = (ImageSwitcher) findViewById(R.id.imageSwitcherPreview);

        // The main photo stays hidden until setChangeSideBarInfo(Model) makes it visible; the
        // heart stays hidden until changeStyleLike shows it.
        ivMainUserPhoto.setVisibility(View.GONE);
        ivLike.setVisibility(View.GONE);

        updateUserInfo();

        // Enter in the tag search bar runs a search built from the typed text.
        etSearchTag = (EditText) findViewById(R.id.etSearchTag);
        etSearchTag.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up events of Enter are consumed, but only the down event acts,
                // so one key press starts one search and the key never reaches other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    UIHelper.hideKeyboardFromView(FashionActivity.this, etSearchTag);
                    // Empty text clears the tag filters, so the scan fragment opens without tags.
                    if (!etSearchTag.getText().toString().equals("")) {
                        tagList = etSearchTag.getText().toString().split(",");
                        tagKeyword = etSearchTag.getText().toString();
                    } else {
                        tagList = null;
                        tagKeyword = "";
                    }
                    etSearchTag.clearFocus();

                    // A fresh scan grid with 3 columns is pushed, icon 2 shows the search bar
                    // again and StyleScan brings back the view-round bar.
                    Fragment fragment = FashionScanFragment.newInstance(3, "");
                    FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
                    changeNavigationIcon(2, false);
                    PageKindOption(StyleScan);
                    return true;
                }
                return false;
            }
        });

        // Local copy of the same tag view that is also stored in the field; the anonymous listener
        // needs a final reference to read the tag text at tap time.
        final TextView tvTag1 = (TextView) findViewById(R.id.tvTag1);
        tvTag1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the open comment panel before searching, so the scan fragment is not
                // covered by it.
                AnimationHelper.AlphaAnimation(rlComment2, false);
                AnimationHelper.AlphaAnimation(rlCommentBlock, true);
                goFashionScan(tvTag1.getText().toString());
            }
        });

        final TextView tvTag2 = (TextView) findViewById(R.id.tvTag2);
        tvTag2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.AlphaAnimation(rlComment2, false);
                AnimationHelper.AlphaAnimation(rlCommentBlock, true);
                goFashionScan(tvTag2.getText().toString());
            }
        });

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FashionActivity.this.onBackPressed();
            }
        });

        // Raises the column count up to 4 and rebuilds the grid; at 4 the tap does nothing, and at
        // 3 it becomes 4.
        ivScaleUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowGridCount < 4) {
                    nowGridCount++;
                    changeViewOption();
                }
            }
        });

        // Lowers the column count down to 1 and rebuilds; changeViewOption treats 1 separately and
        // skips the PageKindOption call there.
        ivScaleDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowGridCount > 1) {
                    nowGridCount--;
                    changeViewOption();
                }
            }
        });

        img_item1[0] = (ImageView) findViewById(R.id.img_item0_move);
        img_item1[1] = (ImageView) findViewById(R.id.img_item1_move);
        img_item1[2] = (ImageView) findViewById(R.id.img_item2_move);
        img_item1[3] = (ImageView) findViewById(R.id.img_item3_move);
        img_item1[4] = (ImageView) findViewById(R.id.img_item4_move);
        img_item1[5] = (ImageView) findViewById(R.id.img_item5_move);

        // Transparent overlays stay touchable, so the swipe and drag handlers in touchEvent work
        // over the switcher images behind them.
        img_item1[0].setAlpha(0f);
        img_item1[1].setAlpha(0f);
        img_item1[2].setAlpha(0f);
        img_item1[3].setAlpha(0f);
        img_item1[4].setAlpha(0f);
        img_item1[5].setAlpha(0f);

        // Shared fade animations for every slot switcher.
        fade_in = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in);
        fade_out = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out);

        ivNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current page number, set by the last
                // changeNavigationIcon call.
                NavigationDialogFragment dressRoomDialog = NavigationDialogFragment.newInstance(nowPage);
                dressRoomDialog.show(getSupportFragmentManager(), "NavigationDialogFragment");
            }
        });

        // Picks the first screen from pageKind: 0 the daily pager with icon 8, 1 the dress room
        // with icon 1, 2 the style pick grid with icon 3, 3 the item pick grid with icon 5, 4
        // check-out with icon 6, 5 the scan grid with no icon change; other values add nothing
        // beyond the placeholder.
        if (pageKind == 0) {
            Fragment fragment = DiscoTodayViewPager.newInstance("","");
            FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
            changeNavigationIcon(8, false);
        } else if (pageKind == 1) {
            Fragment fragment = HorizontalDressRoomFragment.newInstance("", "", 1, 1);
            FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
            changeNavigationIcon(1, false);
        } else if (pageKind == 2) {
            Fragment fragment = FashionPickFragment.newInstance(3, "");
            FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
            changeNavigationIcon(3, false);
        } else if (pageKind == 3) {
            Fragment fragment = ItemPickFragment.newInstance(3, "");
            FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
            changeNavigationIcon(5, false);
        } else if (pageKind == 4) {
            Fragment fragment = new CheckOutFragment();
            FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
            changeNavigationIcon(6, false);
        } else if (pageKind == 5) {
            Fragment fragment = FashionScanFragment.newInstance(nowGridCount, "");
            FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
        }

        // The two review tabs act as one toggle: tapping the visible one hides itself, shows the
        // other, and swaps the talk layout with the review layout.
        review_tab_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                review_tab_1.setVisibility(View.INVISIBLE);
                review_tab_2.setVisibility(View.VISIBLE);
                talk_layout.setVisibility(View.GONE);
                review_layout.setVisibility(View.VISIBLE);
            }
        });

        review_tab_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                review_tab_1.setVisibility(View.VISIBLE);
                review_tab_2.setVisibility(View.INVISIBLE);
                talk_layout.setVisibility(View.VISIBLE);
                review_layout.setVisibility(View.GONE);
            }
        });

        // While the drawer is closed, a touch that starts with y between 300 and 1600 and x
        // between 300 and 800 pixels lets the parent intercept the gesture, and any other start
        // point keeps it for the drawer; returning false leaves the drawer's own handling running.
        slidingDrawer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Claims the gesture first; the branch below then may hand it back to the
                        // parent depending on where the finger landed.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        int startY = (int) event.getY();
                        int startX = (int) event.getX();

                        Log.d("aaa", "x : " + startX);
                        if (startY > 1600 || startY < 300) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            if (startX >= 300 && startX <= 800) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger gives interception back to the parent for the next
                        // gesture.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Starts as "no talk yet", which picks the grey tag backgrounds until makeTalkData sets it
        // to true.
        slidingDrawer.setTag(false);

        // On opening, the touch listener is replaced by one that never lets the parent intercept,
        // so scrolling the talk list cannot drag the outer page.
        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            public void onDrawerOpened() {
                boolean isHave = (boolean) slidingDrawer.getTag();
                slidingDrawer.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });

                // The tag background shows whether talks exist, using the top-position images
                // while open.
                if (isHave) {
                    rlTag.setBackgroundResource(R.mipmap.talk_top_tag);
                } else {
                    rlTag.setBackgroundResource(R.mipmap.talk_top_tag_gr);
                }

                slidingDrawer.setClickable(true);

                // The close bar is bound here, so it closes the drawer only once the drawer has
                // been opened.
                close_bar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slidingDrawer.animateClose();
                    }
                });
                close_bar.setBackgroundResource(R.mipmap.talk_top);
                handle.setBackgroundColor(Color.parseColor("#dd000000"));

            }
        });


        // On closing, the parent may intercept every gesture; this replaces the start-region rule
        // set in onCreate for all later touches.
        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() {

                boolean isHave = (boolean) slidingDrawer.getTag();

                slidingDrawer.setClickable(false);
                if (isHave) {
                    rlTag.setBackgroundResource(R.mipmap.talk_bottom_tag);
                } else {
                    rlTag.setBackgroundResource(R.mipmap.talk_bottom_tag_gr);
                }
                slidingDrawer.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                });
                close_bar.setBackgroundResource(R.mipmap.talk_bottom);
                // A fully transparent handle background while closed, against the dark translucent
                // one set on opening.
                handle.setBackgroundColor(Color.parseColor("#00000000"));

            }
        });

        // The adapter shares discoTalkList, so makeTalkData and moreComment only edit that list
        // and then notify.
        adapter = new TalkListAdapter(this, R.layout.disco_talk_item, R.id.tvComment, discoTalkList);
        talk_listView.setAdapter(adapter);

        talk_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // Only rows containing a moreReview view load more talks; taps on ordinary talk
                // rows without it do nothing.
                TextView moreReview = (TextView) view.findViewById(R.id.moreReview);
                if (moreReview != null) {
                    moreComment();
                }
            }
        });

        // Both heart icons for styles share one handler, which checks login and toggles the like.
        ivLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStyleLike();
            }
        });

        ivLike2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStyleLike();
            }
        });

        // Passes the current flag, and changeStyleLikeItem flips it, so each tap alternates
        // between the off and on hearts, starting with off.
        ivLikeItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStyleLikeItem(isLikeItem);

            }
        });

        ivLike2Item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStyleLikeItem(isLikeItem);
            }
        });


        // Tapping the small main photo fades the comment panel in and the collapsed block out; the
        // side-bar photo reverses this.
        ivMainUserPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.AlphaAnimation(rlComment2, true);
                AnimationHelper.AlphaAnimation(rlCommentBlock, false);

            }
        });

        ivSideBarUserPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.AlphaAnimation(rlComment2, false);
                AnimationHelper.AlphaAnimation(rlCommentBlock, true);
            }
        });

        // Item-screen version of the comment panel: the detail area appears together with the
        // panel and hides again with it.
        ivCommentItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.AlphaAnimation(rlComment2Item, true);
                AnimationHelper.AlphaAnimation(rlCommentBlockItem, false);
                AnimationHelper.AlphaAnimation(rlItemDetail, true);
            }
        });


        ivSideBarUserPhoto2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.AlphaAnimation(rlComment2Item, false);
                AnimationHelper.AlphaAnimation(rlCommentBlockItem, true);
                AnimationHelper.AlphaAnimation(rlItemDetail, false);
            }
        });

        linearBtnCommentItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.AlphaAnimation(rlComment2Item, true);
                AnimationHelper.AlphaAnimation(rlCommentBlockItem, false);
                AnimationHelper.AlphaAnimation(rlItemDetail, true);
            }
        });

        rlItemDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh item detail dialog each time, with an empty tag.
                ItemDetailPageFragment ItemDetailPage = new ItemDetailPageFragment();
                ItemDetailPage.show(getSupportFragmentManager(), "");
            }
        });

        ivPreviewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.AlphaAnimation(rlPreviewArea, false);
            }
        });

        // Empty messages are ignored; any other text becomes a talk through makeTalkData.
        ImageView ivWriteBtn = (ImageView) findViewById(R.id.ivWriteBtn);
        ivWriteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etMessage.getText().toString().equals("")) {
                    String message = etMessage.getText().toString();
                    makeTalkData(message);
                }
            }
        });

        // touchEvent needs the resources in r and the six overlay images found above, so it has to
        // stay after both.
        touchEvent();
        // Fills the bought grid and the review list with fixed sample data.
        discoTalkSample();

        linearMyDressRoomMenuItems = (LinearLayout) findViewById(R.id.linearMyDressRoomMenuItems);
        ivMyDressRoomMenuButton = (ImageView) findViewById(R.id.ivMyDressRoomMenuButton);
        ivMyDressRoomMenuAdd = (ImageView) findViewById(R.id.ivMyDressRoomMenuAdd);
        ivMyDressRoomMenuEdit = (ImageView) findViewById(R.id.ivMyDressRoomMenuEdit);
        ivMyDressRoomMenuNoti = (ImageView) findViewById(R.id.ivMyDressRoomMenuNoti);
        ivMyDressRoomMenuSetting = (ImageView) findViewById(R.id.ivMyDressRoomMenuSetting);

        rlSettingMenu = (RelativeLayout) findViewById(R.id.rlSettingMenu);
        rlNotificationSubMenu = (RelativeLayout) findViewById(R.id.rlNotificationSubMenu);

        tvLogOut = (TextView) findViewById(R.id.tvLogOut);
        tvEditProfile = (TextView) findViewById(R.id.tvEditProfile);
        tvActiveScore = (TextView) findViewById(R.id.tvActiveScore);
        tvOrderList = (TextView) findViewById(R.id.tvOrderList);
        lvNotification = (ListView) findViewById(R.id.lvNotification);

        ivMyDressRoomMenuAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the style photo choice dialog; no result comes back to this class.
                StylePhotoChoiceDialogFragment styleDialog = new StylePhotoChoiceDialogFragment();
                styleDialog.show(getSupportFragmentManager(), "styleDialog");
            }
        });

        ivMyDressRoomMenuEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 스타일 수정
                final AddStyleFragment eiteDialog = AddStyleFragment.newInstance(nowStyleItem);
                eiteDialog.show(getSupportFragmentManager(), "eiteDialog");
                // The listener is attached after show; on dismissal it reloads the style stored
                // under mItemId, refreshes the side panel, and restarts loading if the container
                // holds a dress room fragment.
                eiteDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StyleItem currentItem = MasterData.getDressroomStyleItem(mItemId);
                        updateSubMenu(currentItem);

                        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fashionContainer);
                        // The cast throws ClassCastException when another fragment is showing, and
                        // the empty catch simply skips the reload in that case.
                        try {
                            HorizontalDressRoomFragment dressroomFragment = (HorizontalDressRoomFragment) currentFragment;
                            if (dressroomFragment != null) {
                                dressroomFragment.StartLoading();
                            }
                        } catch (Exception e) {}
                    }
                });
            }
        });

        // A tag of true means the submenu is closed and the next tap opens it;
        // changeMyDressRoomSubMenu writes false while a submenu is open.
        ivMyDressRoomMenuNoti.setTag(true);
        ivMyDressRoomMenuNoti.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOpen = (boolean) v.getTag();
                changeMyDressRoomSubMenu(isOpen, MyDressRoomMenuNotification);
            }
        });

        ivMyDressRoomMenuSetting.setTag(true);
        ivMyDressRoomMenuSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOpen = (boolean) v.getTag();
                changeMyDressRoomSubMenu(isOpen, MyDressRoomMenuSetting);
            }
        });

        // The main menu button uses the same tag rule to open or close the whole menu strip.
        linearMyDressRoomMenu.setTag(true);
        linearMyDressRoomMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOpen = (boolean) v.getTag();
                changeMyDressRoomSubMenu(isOpen, 0);
            }
        });

        tvLogOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu before the logout confirmation appears.
                changeMyDressRoomSubMenu(false, 0);
                LogOutAlarm logoutalarm = new LogOutAlarm();
                logoutalarm.show(getSupportFragmentManager(), "logoutalarm");
            }
        });

        tvEditProfile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProFileDialogFragment userProFileDialogFragment = UserProFileDialogFragment.newInstance("", "");
                userProFileDialogFragment.show(getSupportFragmentManager(), "editDialog");
            }
        });

        tvActiveScore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity score and order list entries only show a short notice toast.
                Toast.makeText(getApplicationContext(), "준비중입니다.", Toast.LENGTH_SHORT).show();
            }
        });

        tvOrderList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "준비중입니다..", Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the full notification dialog and closes the notification submenu behind it.
        final RelativeLayout rlNotificationMoreList = (RelativeLayout) findViewById(R.id.rlNotiMoreList);
        rlNotificationMoreList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragment notificationDialog = new NotificationFragment();
                notificationDialog.show(getSupportFragmentManager(), "notificationDialog");
                changeMyDressRoomSubMenu(false, MyDressRoomMenuNotification);
            }
        });
    }

    /**
     * Adds the exit transition after every finish, including the one from onBackPressed.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    /**
     * Shared by tag taps: puts the tag into the search bar, splits it like typed input, and pushes
     * a 3-column scan grid in search mode.
     */
    public void goFashionScan(String tag) {
        etSearchTag.setText(tag);
        if (!etSearchTag.getText().toString().equals("")) {
            tagList = etSearchTag.getText().toString().split(",");
            tagKeyword = tag;
        } else {
            tagKeyword = "";
        }
        Fragment fragment = FashionScanFragment.newInstance(3, "");
        FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
        changeNavigationIcon(2, false);
        PageKindOption(StyleScan);
    }

    /**
     * Rebuilds the grid for the current page with the new column count: page 2 scan, 3 style pick,
     * 5 item pick, and any other page leaves the screen unchanged.
     */
    private void changeViewOption() {
        if (nowGridCount == 1) {
            if (nowPage == 2) {
                Fragment fragment = FashionScanFragment.newInstance(nowGridCount, "");
                FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
            } else if (nowPage == 3) {
                Fragment fragment = FashionPickFragment.newInstance(nowGridCount, "");
                FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
            } else if (nowPage == 5) {
                Fragment fragment = ItemPickFragment.newInstance(nowGridCount, "");
                FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
            }
        } else {
            if (nowPage == 2) {
                Fragment fragment = FashionScanFragment.newInstance(nowGridCount, "");
                FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
                // For counts above 1, PageKindOption(3) matches no named kind and runs its final
                // branch, hiding the style panels, the drawer and the dress-room menu.
                PageKindOption(3);
            } else if (nowPage == 3) {
                Fragment fragment = FashionPickFragment.newInstance(nowGridCount, "");
                FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
                PageKindOption(3);
            } else if (nowPage == 5) {
                Fragment fragment = ItemPickFragment.newInstance(nowGridCount, "");
                FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer);
                PageKindOption(3);
            }
        }
    }

    /**
     * Every call first closes both submenus and marks them closed, so at most one submenu is open
     * afterwards; calling with isOpen false and kind 3 or 4 is how other code closes them.
     */
    public void changeMyDressRoomSubMenu(boolean isOpen, int menuKind) {

        ivMyDressRoomMenuNoti.setTag(true);
        ivMyDressRoomMenuNoti.setImageResource(R.mipmap.menu_noti_off);

        rlNotificationSubMenu.setVisibility(View.GONE);

        ivMyDressRoomMenuSetting.setTag(true);
        ivMyDressRoomMenuSetting.setImageResource(R.mipmap.menu_setting_off);
        rlSettingMenu.setVisibility(View.GONE);

        switch (menuKind) {
            // Kind 0 toggles the menu strip; when closing, it calls itself with kind 5, which
            // matches no case and only repeats the reset above.
            case 0:
                if (isOpen) {
                    linearMyDressRoomMenu.setTag(false);
                    ivMyDressRoomMenuButton.setImageResource(R.mipmap.menu_close);
                    AnimationHelper.AlphaAnimation(linearMyDressRoomMenuItems, true);
                } else {
                    linearMyDressRoomMenu.setTag(true);
                    ivMyDressRoomMenuButton.setImageResource(R.mipmap.menu);
                    AnimationHelper.AlphaAnimation(linearMyDressRoomMenuItems, false);
                    changeMyDressRoomSubMenu(isOpen, 5);
                }
                break;

            // Opening notifications fills the list with sample data and binds a new adapter and
            // click listener each time.
            case 3:
                if (isOpen) {
                    ivMyDressRoomMenuNoti.setTag(false);
                    ivMyDressRoomMenuNoti.setImageResource(R.mipmap.menu_noti_on);
                    rlNotificationSubMenu.setVisibility(View.VISIBLE);
                    ArrayList<Notification> notificationsList = MasterData.makeNotificationSampleData();
                    NotificationListAdapter adapter = new NotificationListAdapter(this, R.layout.item_notification, R.id.tvUserName, notificationsList);
                    lvNotification.setAdapter(adapter);
                    lvNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // The row's tvContent view carries its kind as an integer tag set by
                            // the adapter; kinds 1 and 3 replace the container with the dress
                            // room, and kind 2 adds the item room on top.
                            int kind = (int) view.findViewById(R.id.tvContent).getTag();
                            Fragment fragment;

                            switch (kind){
                                case 1 :
                                    fragment = HorizontalDressRoomFragment.newInstance(1, 1, 1);
                                    // Replacing with a tag of the class name plus "Home" marks
                                    // this dress room instance for later lookup.
                                    FragmentReplaceHelper.ReplaceFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer, fragment.getClass().getName() + "Home");
                                    changeNavigationIcon(1, false);
                                    PageKindOption(LinearVIewRoundHiden);
                                    changeMyDressRoomSubMenu(false, MyDressRoomMenuNotification);
                                    break;
                                case 2 :
                                    HorizontalItemRoomFragment horizontalItemRoomFragment = HorizontalItemRoomFragment.newInstance(1, 1);
                                    FragmentReplaceHelper.AddFragment(getSupportFragmentManager(), horizontalItemRoomFragment, R.id.fashionContainer);
                                    PageKindOption(ItemRoom);
                                    changeMyDressRoomSubMenu(false, MyDressRoomMenuNotification);
                                    break;
                                case 3 :
                                    fragment = HorizontalDressRoomFragment.newInstance(1, 1, 1);
                                    FragmentReplaceHelper.ReplaceFragment(getSupportFragmentManager(), fragment, R.id.fashionContainer, fragment.getClass().getName() + "Home");
                                    changeNavigationIcon(1, false);
                                    PageKindOption(LinearVIewRoundHiden);
                                    changeMyDressRoomSubMenu(false, MyDressRoomMenuNotification);
                                    break;
                            }
                        }
                    });
                }
                break;

            // Opening settings only shows the setting panel; closing relies on the reset at the
            // top of the method.
            case 4:
                if (isOpen) {
                    ivMyDressRoomMenuSetting.setTag(false);
                    ivMyDressRoomMenuSetting.setImageResource(R.mipmap.menu_setting_on);
                    rlSettingMenu.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Shows the logged-in user's name and round photo in the talk header; with no user the header
     * keeps its layout defaults.
     */
    private void updateUserInfo() {
        if (nowUser != null) {
            tvDiscoTalkName.setText(nowUser.getName());
            ImageLoader.getInstance().displayImage(
                    nowUser.getPhotoUrl(),
                    ivDiscoTalkPhoto,
                    ImageHelper.DisplayImageRoundOptions(300));
        }
    }

    /**
     * Splits on '#' and drops the piece before the first '#', then trims and re-adds the mark:
     * "#summer #dress" becomes "#summer" and "#dress", and text without '#' gives an empty list.
     */
    private void GetHashTagList(String txt) {
        HASH_TAG_LIST.clear();
        String[] args = txt.split("#");

        for (int i = 1; i < args.length; i++) {
            String tagStr = "#" + args[i].trim();
            HASH_TAG_LIST.add(tagStr);
        }
    }

    /**
     * Refreshes every side panel from a style and remembers it in nowStyleItem; a null style
     * leaves everything as it was.
     */
    public void updateSubMenu(StyleItem styleItem) {
        if (styleItem != null) {
            nowStyleItem = styleItem;
            // Replaces the comment row with one coloured text view of the full tag string; tapping
            // it searches the first hash tag.
            if (styleItem.getTag() != null) {
                linearUserComment.removeAllViews();
                GetHashTagList(styleItem.getTag());
                final TextView tvTag = new TextView(getApplicationContext());
                tvTag.setTextColor(Color.parseColor("#FF6932"));
                tvTag.setText(styleItem.getTag());
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HASH_TAG_LIST.size() > 0) goFashionScan(HASH_TAG_LIST.get(0));
                    }
                });

                linearUserComment.addView(tvTag);
            }

            // Also records the like in MasterData under mItemId, besides setting the hearts.
            changeStyleLike(styleItem.isLike());

            // The two counters show the style's pick count and model pick count as plain integers.
            if (tvPrice != null) {
                tvPrice.setText(String.format("%d", styleItem.getStylePickCount()));
                tvPrice2.setText(String.format("%d", styleItem.getModelPickCount()));
            }

            // Open styles show the check row and the second panel background; closed ones hide the
            // row.
            if (nowStyleItem.isOpen()) {
                linearCheck.setVisibility(View.VISIBLE);
                rlComment2.setBackgroundResource(R.mipmap.panel_bg_2);
            } else {
                rlComment2.setBackgroundResource(R.mipmap.panel_bg_1);
                linearCheck.setVisibility(View.GONE);
            }

            // Each slot binds its item when the style names one, or shows that slot's "not
            // matched" picture and sets its index to 0, which disables swiping and dragging for
            // it.
            if (styleItem.getItem1Id() != 0) {
                curIndex = styleItem.getItem1Id();
                ImageSwitcherBinding(curIndex, imageResources1, img_item1[0], imageSwitcher1, pb1);
            } else {
                curIndex = 0;
                imageSwitcher1.setImageResource(R.mipmap.item01_not_matched);
                img_item1[0].setImageResource(R.mipmap.item01_not_matched);
            }

            if (styleItem.getItem2Id() != 0) {
                curIndex1 = styleItem.getItem2Id();
                ImageSwitcherBinding(curIndex1, imageResources2, img_item1[1], imageSwitcher2, pb2);
            } else {
                curIndex1 = 0;
                imageSwitcher2.setImageResource(R.mipmap.item02_not_matched);
                img_item1[1].setImageResource(R.mipmap.item02_not_matched);
            }

            if (styleItem.getItem3Id() != 0) {
                curIndex2 = styleItem.getItem3Id();
                ImageSwitcherBinding(curIndex2, imageResources3, img_item1[2], imageSwitcher3, pb3);
            } else {
                curIndex2 = 0;
                imageSwitcher3.setImageResource(R.mipmap.item03_not_matched);
                img_item1[2].setImageResource(R.mipmap.item03_not_matched);
            }

            if (styleItem.getItem4Id() != 0) {
                curIndex3 = styleItem.getItem4Id();
                ImageSwitcherBinding(curIndex3, imageResources4, img_item1[3], imageSwitcher4, pb4);
            } else {
                curIndex3 = 0;
                imageSwitcher4.setImageResource(R.mipmap.item04_not_matched);
                img_item1[3].setImageResource(R.mipmap.item04_not_matched);
            }

            if (styleItem.getItem5Id() != 0) {
                curIndex4 = styleItem.getItem5Id();
                ImageSwitcherBinding(curIndex4, imageResources5, img_item1[4], imageSwitcher5, pb5);
            } else {
                curIndex4 = 0;
                imageSwitcher5.setImageResource(R.mipmap.item05_not_matched);
                img_item1[4].setImageResource(R.mipmap.item05_not_matched);
            }

            if (styleItem.getItem6Id() != 0) {
                curIndex5 = styleItem.getItem6Id();
                ImageSwitcherBinding(curIndex5, imageResources6, img_item1[5], imageSwitcher6, pb6);
            } else {
                curIndex5 = 0;
                imageSwitcher6.setImageResource(R.mipmap.item06_not_matched);
                img_item1[5].setImageResource(R.mipmap.item06_not_matched);
            }

            // Fills the two tag labels from the tags found above, leaving them blank when fewer
            // exist.
            tvTag1.setText(HASH_TAG_LIST.size() > 0 ? HASH_TAG_LIST.get(0) : "");
            tvTag2.setText(HASH_TAG_LIST.size() > 1 ? HASH_TAG_LIST.get(1) : "");
            // A visible comment panel is faded out so the new style starts collapsed.
            if (rlComment2.getVisibility() == View.VISIBLE) {
                AnimationHelper.AlphaAnimation(rlComment2, false);
                AnimationHelper.AlphaAnimation(rlCommentBlock, true);
            }
        }
    }

    /**
     * Builds a talk from the message and the current user, or a fixed name and empty photo when
     * none is logged in, then refreshes the drawer list and counters.
     */
    private void makeTalkData(String message) {
        DiscoTalk tmp = new DiscoTalk();
        // Time text such as "PM 03:07", using the default locale's AM and PM markers.
        String time = new SimpleDateFormat("a hh:mm").format(new Date(System.currentTimeMillis()));
        String id = String.valueOf(++talkId);
        // Pads one-digit ids, so talkId 7 gives "07" and sorts correctly against "10".
        if (id.length() == 1) {
            id = "0" + id;
        }

        if (nowUser != null) {
            tmp.setProfile_name_ID(nowUser.getName());
            tmp.setUserPhoto(nowUser.getPhotoUrl());
        } else {
            tmp.setProfile_name_ID("엠마");
            tmp.setUserPhoto("");
        }
        tmp.setID_code(id);
        tmp.setMessage_box(message);
        tmp.setDate(time);
        discoTalkAllList.add(tmp);
        // Sorting by id and then reversing puts the newest talk first.
        Collections.sort(discoTalkAllList, myComparator);
        Collections.reverse(discoTalkAllList);
        discoTalkList.clear();

        // Copies up to five talks from the top; commentSize ends at the last copied position, for
        // example 2 with three talks and 4 with eight.
        for (int i = 0; i < 5; i++) {
            if (discoTalkList.size() < 5) {
                if (i < discoTalkAllList.size()) {
                    discoTalkList.add(discoTalkAllList.get(i));
                    commentSize = i;
                }
            }
        }

        // The "more" footer is added once, on the sixth talk, and the count check avoids adding it
        // twice.
        if (discoTalkAllList.size() > 5) {
            if (talk_listView.getFooterViewsCount() == 0) {
                talk_listView.addFooterView(footerView);
            }
        }

        String talkCount;
        // The badge caps at "99+", so 150 talks show "99+" and 42 show "42".
        if (discoTalkAllList.size() > 99) {
            talkCount = "99+";
        } else {
            talkCount = String.valueOf(discoTalkAllList.size());
        }

        // Marks that talks exist, so the drawer listeners now pick the marked tag backgrounds.
        slidingDrawer.setTag(true);
        tvTagCount.setText(talkCount);
        rlTag.setBackgroundResource(R.mipmap.talk_top_tag);

        // Clears the input and hides the keyboard only after the list has been refreshed.
        adapter.notifyDataSetChanged();
        etMessage.setText("");
        UIHelper.hideKeyboardFromView(this, etMessage);
    }

    /**
     * Appends the next five talks after commentSize; with 8 talks and commentSize 4, positions 5
     * to 7 are added, position 8 equals the size and removes the footer, and commentSize becomes
     * 9.
     */
    public void moreComment() {
        for (int i = commentSize + 1; i < commentSize + 6; i++) {
            if (i < discoTalkAllList.size()) {
                discoTalkList.add(discoTalkAllList.get(i));
            } else if (i == discoTalkAllList.size()) {
                talk_listView.removeFooterView(footerView);
            }
        }
        commentSize = commentSize + 5;
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows both hearts in the given state and mirrors it into MasterData under mItemId; isLike is
     * left as the opposite, ready for the next tap.
     */
    public void changeStyleLike(boolean mLike) {
        ivLike.setVisibility(View.VISIBLE);
        ivLike2.setVisibility(View.VISIBLE);
        if (mLike) {
            ivLike.setImageResource(R.mipmap.menu_hart_on);
            ivLike2.setImageResource(R.mipmap.menu_hart_on);
            MasterData.addLike(mItemId);
            isLike = false;
        } else {
            ivLike.setImageResource(R.mipmap.menu_hart_off);
            ivLike2.setImageResource(R.mipmap.menu_hart_off);
            MasterData.removeLike(mItemId);
            isLike = true;
        }
    }

    /**
     * Without a logged-in user it opens the login prompt and changes nothing; otherwise it flips
     * the like locally, sends the pick, and adjusts both counters.
     */
    public void clickStyleLike() {
        User u = MasterData.getNowUser();
        if (u == null) {
            MyDressRoomLoginAlarm loginAlarm = MyDressRoomLoginAlarm.newInstance(5);
            loginAlarm.show(getSupportFragmentManager(), "");
        } else {
            if (isLike) {
                ivLike.setImageResource(R.mipmap.menu_hart_on);
                ivLike2.setImageResource(R.mipmap.menu_hart_on);

                // Sends flag 1 to add the pick and 0 to remove it, with the current style's id.
                SetStylePick(nowStyleItem.getStyleId(), 1);
                nowStyleItem.setLike(true);
                isLike = false;
            } else {
                ivLike.setImageResource(R.mipmap.menu_hart_off);
                ivLike2.setImageResource(R.mipmap.menu_hart_off);

                SetStylePick(nowStyleItem.getStyleId(), 0);
                nowStyleItem.setLike(false);
                isLike = true;
            }
            // 하트 수도 바꾼다
            int n = nowStyleItem.isLike() ? 1 : -1;
            nowStyleItem.setStylePickCount(nowStyleItem.getStylePickCount() + n);
            nowStyleItem.setModelPickCount(nowStyleItem.getModelPickCount() + n);
            tvPrice.setText(String.format("%d", nowStyleItem.getStylePickCount()));
            tvPrice2.setText(String.format("%d", nowStyleItem.getModelPickCount()));
        }
    }

    /**
     * Returns true as soon as the request task has started, without waiting for the server's
     * reply; with no user it shows the login prompt and returns false.
     */
    private boolean SetItemPick(FashionItem fi, int picked) {
        boolean bDone = false;
        User u = MasterData.getNowUser();
        if (u == null) {
            MyDressRoomLoginAlarm loginAlarm = MyDressRoomLoginAlarm.newInstance(5);
            loginAlarm.show(getSupportFragmentManager(), "");
        } else {
            // The request carries the user's e-mail, the shown style's model and style ids, the
            // item id and the pick flag.
            _REQUEST_URL = String.format(URL_SETITEMPICK, u.getEmailAddress(), nowStyleItem.getModelId(), nowStyleItem.getStyleId(), fi.getItemId(), picked);
            Log.d("SetItemPick", _REQUEST_URL);
            HTTPRequestPost hrq = new HTTPRequestPost();
            hrq.execute();

            bDone = true;
        }

        return bDone;
    }

    /**
     * Formats the style pick URL for the logged-in user and starts a background post;
     * clickStyleLike calls it only after its own user check.
     */
    void SetStylePick(String StyleId, int picked) {
        User u = MasterData.getNowUser();
        if (u != null) {
            _REQUEST_URL = String.format(URL_SETSTYLEPICK, u.getEmailAddress(), StyleId, picked);
        }
        Log.d("SetStylePick", _REQUEST_URL);
        HTTPRequestPost hrq = new HTTPRequestPost();
        hrq.execute();
    }

    /**
     * Posts to the URL copied at construction on a background thread and stores the raw reply in
     * the static _RESPONSE for logging.
     */
    private class HTTPRequestPost extends AsyncTask<Void, Void, Void> {
        // Each task keeps the address it was started with: picks in a row share the static field.
        String url = _REQUEST_URL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The number given to HttpWrapper is passed through unchanged to its constructor.
            HttpWrapper MyServer = new HttpWrapper(7000);
            JSONObject postDataObj = new JSONObject();
            // The body is a JSON object with the user's password under "USERPWD"; if put throws,
            // the empty object is sent instead.
            try {
                postDataObj.put("USERPWD", MasterData.getNowUser().getPassWord());
            } catch (JSONException e) {
            }
            _RESPONSE = MyServer.HttpAPI_POST(url, postDataObj.toString());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d("HTTPRequestPost", _RESPONSE);
        }
    }



    /**
     * Item-heart counterpart of changeStyleLike: shows both item hearts in the given state,
     * records the like in MasterData under mItemId, and leaves isLikeItem as the opposite state.
     */
    public void changeStyleLikeItem(boolean mLike) {
        ivLikeItem.setVisibility(View.VISIBLE);
        ivLike2Item.setVisibility(View.VISIBLE);
        if (mLike) {
            ivLikeItem.setImageResource(R.mipmap.menu_hart_on);
            ivLike2Item.setImageResource(R.mipmap.menu_hart_on);
            MasterData.addFashionLike(mItemId);
            isLikeItem = false;
        } else {
            ivLikeItem.setImageResource(R.mipmap.menu_hart_off);
            ivLike2Item.setImageResource(R.mipmap.menu_hart_off);
            MasterData.removeFashionLike(mItemId);
            isLikeItem = true;
        }

    }

    /**
     * Changes the panel only when its visibility differs from the request, so repeated calls do
     * not replay the fade.
     */
    public void ShowDressroomRightPanel(boolean bShow) {
        if (!bShow) {
            if (absolutelayout.getVisibility() == View.VISIBLE) {
                absolutelayout.setVisibility(View.GONE);
                AnimationHelper.AlphaAnimation(rlItemChoice, false);
            }
        } else {
            if (absolutelayout.getVisibility() != View.VISIBLE) {
                absolutelayout.setVisibility(View.VISIBLE);
                AnimationHelper.AlphaAnimation(rlItemChoice, true);
            }
        }

    }

    /**
     * Flips the item choice panel and its layout together, fading the choice panel the same way.
     */
    public void ToggleDressroomRightPanel() {
        if (absolutelayout.getVisibility() == View.VISIBLE) {
            absolutelayout.setVisibility(View.GONE);
            AnimationHelper.AlphaAnimation(rlItemChoice, false);
        } else {
            absolutelayout.setVisibility(View.VISIBLE);
            AnimationHelper.AlphaAnimation(rlItemChoice, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fashion, menu);
        return true;
    }

    /**
     * Shows the back button first; only the DiscoToday kind hides it again. Each kind then shows
     * or hides its own panels, and unlisted kinds hide the style panels, the drawer and the menu.
     */
    public void PageKindOption(int optionKind) {
        ivBack.setVisibility(View.VISIBLE);
        if (optionKind == DressRoomItem) {
            ivUserStyle.setVisibility(View.VISIBLE);
            rlUserStyle.setVisibility(View.VISIBLE);
            rlItemChoice.setVisibility(View.VISIBLE);
            absolutelayout.setVisibility(View.VISIBLE);
        } else if (optionKind == DressRoomStyle) {
            rlUserStyle.setVisibility(View.VISIBLE);
            rlUserStyleItem.setVisibility(View.GONE);
            rlComment2.setVisibility(View.GONE);
            rlCommentBlock.setVisibility(View.VISIBLE);
        } else if (optionKind == ScanDressRoom) {
            rlUserStyle.setVisibility(View.VISIBLE);
            rlComment2.setVisibility(View.GONE);
            rlCommentBlock.setVisibility(View.VISIBLE);
        } else if (optionKind == LinearVIewRoundHiden) {
            linearVIewRound.setVisibility(View.GONE);
        } else if (optionKind == ItemRoom) {
            ivUserStyle.setVisibility(View.GONE);
            rlItemHeader.setVisibility(View.VISIBLE);
            rlUserStyleItem.setVisibility(View.VISIBLE);
            rlUserStyle.setVisibility(View.GONE);
            absolutelayout.setVisibility(View.GONE);
            rlItemChoice.setVisibility(View.GONE);
            rlPreviewArea.setVisibility(View.GONE);
            linearMyDressRoomMenu.setVisibility(View.GONE);
        } else if (optionKind == StyleScan) {
            linearVIewRound.setVisibility(View.VISIBLE);
            linearMyDressRoomMenu.setVisibility(View.GONE);
        } else if (optionKind == ItemPick) {
            linearVIewRound.setVisibility(View.VISIBLE);
        } else if (optionKind == DiscoToday) {
            ivBack.setVisibility(View.GONE);
        } else {
            ivUserStyle.setVisibility(View.GONE);
            rlUserStyle.setVisibility(View.GONE);
            rlItemChoice.setVisibility(View.GONE);
            absolutelayout.setVisibility(View.GONE);
            slidingDrawer.setVisibility(View.GONE);
            rlUserStyleItem.setVisibility(View.GONE);
            linearMyDressRoomMenu.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the icon's space in the header, so the layout does not shift when it hides.
     */
    public void ShowNavigationIcon(boolean bShow) {
        if (bShow) {
            ivNavigation.setVisibility(View.VISIBLE);
        } else {
            ivNavigation.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The two scale buttons hide with GONE, so they release their space.
     */
    public void ShowGridViewController(boolean bShow) {
        if (bShow) {
            ivScaleDown.setVisibility(View.VISIBLE);
            ivScaleUp.setVisibility(View.VISIBLE);
        } else {
            ivScaleDown.setVisibility(View.GONE);
            ivScaleUp.setVisibility(View.GONE);
        }
    }

    /**
     * Records the page, hides the search bar, and resets the panels: icon 1 shows the dress-room
     * panels and drawer, every other icon hides them. The switch then sets the header image and
     * page extras, and isHeaderMenu true hides the header row while keeping its space.
     */
    public void changeNavigationIcon(int iconNum, boolean isHeaderMenu) {
        nowPage = iconNum;
        linearSearchTagBar.setVisibility(View.GONE);

        if (iconNum == 1) {
            rlUserStyle.setVisibility(View.VISIBLE);
            rlPreviewArea.setVisibility(View.GONE);
            rlItemHeader.setVisibility(View.GONE);
            rlUserStyleItem.setVisibility(View.GONE);
            rlComment2.setVisibility(View.GONE);
            rlCommentBlock.setVisibility(View.VISIBLE);
            slidingDrawer.setVisibility(View.VISIBLE);
            linearMyDressRoomMenu.setVisibility(View.VISIBLE);
        } else {
            ivUserStyle.setVisibility(View.GONE);
            rlUserStyle.setVisibility(View.GONE);
            rlItemChoice.setVisibility(View.GONE);
            absolutelayout.setVisibility(View.GONE);
            rlPreviewArea.setVisibility(View.GONE);
            slidingDrawer.setVisibility(View.GONE);
            rlUserStyleItem.setVisibility(View.GONE);
            linearMyDressRoomMenu.setVisibility(View.GONE);
        }

        // Values outside 1 to 8 change only the panels above and leave the navigation image as it
        // was.
        switch (iconNum) {
            case 1:
                ivNavigation.setImageResource(R.mipmap.btn_dress_room_bk);
                linearVIewRound.setVisibility(View.GONE);

                review_tab_1.setVisibility(View.VISIBLE);
                review_tab_2.setVisibility(View.INVISIBLE);
                talk_layout.setVisibility(View.VISIBLE);
                review_layout.setVisibility(View.GONE);
                break;
            case 2:
                ivNavigation.setImageResource(R.mipmap.fashion_scan_bk);
                linearSearchTagBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivNavigation.setImageResource(R.mipmap.style_pick_bk);
                break;
            case 4:
                ivNavigation.setImageResource(R.mipmap.style_ranking_bk);
                linearVIewRound.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                break;
            case 5:
                ivNavigation.setImageResource(R.mipmap.item_pick_bk);
                break;
            case 6:
                ivNavigation.setImageResource(R.mipmap.check_out_bk);
                linearVIewRound.setVisibility(View.GONE);
                break;
            case 7:
                ivNavigation.setImageResource(R.mipmap.style_filter_bk);
                linearVIewRound.setVisibility(View.GONE);
                break;
            case 8:
                ivNavigation.setImageResource(R.mipmap.disco_today_bk);
                linearVIewRound.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                break;
        }
        if (isHeaderMenu) {
            rlHeaderMenu.setVisibility(View.INVISIBLE);
        } else {
            rlHeaderMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs one gesture handler per item slot; each uses the same rules with its own index,
     * list, switcher, spinner and home position.
     */
    @SuppressWarnings("deprecation")
    private void touchEvent() {
        // Positions are given in dp and converted to pixels for the current screen: x is 285 dp
        // for all slots, slot k's home y is 90 plus 80 times k dp, and the basket bottom is 300
        // dp; at density 2.0 slot 0 starts at (570, 180) and cart_y is 600.
        int px_y_0 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 90, r.getDisplayMetrics());

        int px_x = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 285, r.getDisplayMetrics());

        int cart_y = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 300, r.getDisplayMetrics());

        viewX[0] = px_x;
        viewY[0] = px_y_0;

        // Slot 0: swipe left for the next item, swipe right for the previous, tap to preview, or
        // hold for over 500 ms and drag onto the basket to pick.
        img_item1[0].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Empty slots, index 0, ignore the gesture, and claiming it here stops the
                        // parent from scrolling during a swipe.
                        if (curIndex != 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            isDragging = false;
                            initialX = event.getX();
                            startTime = event.getEventTime();

                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (curIndex != 0) {
                            endTime = event.getEventTime();
                            // The drag mode starts only after the finger has been down longer than
                            // 500 ms; shorter moves stay a swipe.
                            isDragging = endTime - startTime > 500L;
                            if (isDragging) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                img_item1[0].setAlpha(0.2f);
                                img_bascket_before.setVisibility(View.VISIBLE);
                                // Event coordinates are relative to the moving view, so the image
                                // is shifted by the finger position minus 60 pixels on each move.
                                viewX[0] = viewX[0] + (int) event.getX() - 60;
                                viewY[0] = viewY[0] + (int) event.getY() - 60;
                                AbsoluteLayout.LayoutParams laypam = new AbsoluteLayout.LayoutParams(img_item1[0].getWidth(), img_item1[0].getHeight(), viewX[0], viewY[0]);
                                img_item1[0].setLayoutParams(laypam);

                                // The basket zone is checked against raw pixels, x between 15 and
                                // 160 and y between 400 and cart_y, and the filled basket shows
                                // while the image is inside it.
                                if (15 < viewX[0] && viewX[0] < 160 && 400 < viewY[0] && viewY[0] < cart_y) {
                                    img_bascket_after.setVisibility(View.VISIBLE);
                                } else {
                                    img_bascket_after.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (curIndex == 0) break; // 빈 슬롯
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (!isDragging) {
                            float finalX = event.getX();
                            // More than 10 pixels of leftward travel moves to the next item and
                            // wraps after the last: with 4 items, index 4 becomes 0 and then 1.
                            if (initialX > finalX + 10) {
                                if (curIndex == imageResources1.size()) {
                                    curIndex = 0;
                                }
                                ImageSwitcherBinding(++curIndex, imageResources1, img_item1[0], imageSwitcher1, pb1);
                            } else if (initialX < finalX - 10) {

                                // Rightward travel moves back and wraps before the first: index 1
                                // becomes 5, then 4 with 4 items.
                                if (curIndex == 1) {
                                    curIndex = imageResources1.size() + 1;
                                }

                                ImageSwitcherBinding(--curIndex, imageResources1, img_item1[0], imageSwitcher1, pb1);
                            } else {
                                // Travel within 10 pixels counts as a tap and opens the preview of
                                // the current item.
                                try {
                                    itemClickEvent(imageResources1.get(curIndex - 1));
                                } catch (Exception e) {

                                }
                            }
                            isDragging = false;
                        } else {
                            // A drop inside the basket zone sends an item pick and shows the
                            // picked toast when the request starts.
                            if (15 < viewX[0] && viewX[0] < 160 && 400 < viewY[0] && viewY[0] < cart_y) {
                                if (SetItemPick(imageResources1.get(curIndex - 1), 1)) {
                                    ToastHelper.CustomToast(getApplicationContext(), R.mipmap.item_picked, Toast.LENGTH_SHORT);
                                }
                            }

                            img_bascket_before.setVisibility(View.VISIBLE);
                            img_bascket_after.setVisibility(View.INVISIBLE);

                            // Every release after a drag sends the image back to its home position
                            // and makes it transparent again, whether or not a pick was sent.
                            viewX[0] = px_x;
                            viewY[0] = px_y_0;

                            AbsoluteLayout.LayoutParams layParam2 = new AbsoluteLayout.LayoutParams(img_item1[0].getWidth(), img_item1[0].getHeight(), viewX[0], viewY[0]);
                            img_item1[0].setLayoutParams(layParam2);
                            img_item1[0].setAlpha(0f);
                            isAA = false;
                            img_bascket_before.setVisibility(View.INVISIBLE);

                        }
                        break;
                }
                // Returning true keeps all events of the gesture coming to this view, which the
                // move and up steps need.
                return true;
            }
        });

        // Slot 1 home y is 180 dp; the handler follows slot 0's rules with curIndex1,
        // imageResources2, switcher 2 and spinner 2.
        int px_y_1 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 180, r.getDisplayMetrics());

        viewX[1] = px_x;
        viewY[1] = px_y_1;

        img_item1[1].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (curIndex1 != 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            initialX = event.getX();
                            startTime = event.getEventTime();
                            isDragging = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (curIndex1 != 0) {
                            endTime = event.getEventTime();
                            isDragging = endTime - startTime > 500L;
                            if (isDragging) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);

                                img_item1[1].setAlpha(0.2f);

                                img_bascket_before.setVisibility(View.VISIBLE);

                                viewX[1] = viewX[1] + (int) event.getX() - 60;
                                viewY[1] = viewY[1] + (int) event.getY() - 60;

                                AbsoluteLayout.LayoutParams layParams = new AbsoluteLayout.LayoutParams(img_item1[1].getWidth(), img_item1[1]
                                        .getHeight(), viewX[1], viewY[1]);

                                img_item1[1].setLayoutParams(layParams);

                                if (15 < viewX[1] && viewX[1] < 160 && 400 < viewY[1] && viewY[1] < cart_y) {
                                    img_bascket_after.setVisibility(View.VISIBLE);
                                } else {
                                    img_bascket_after.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (curIndex1 == 0) break; // 빈 슬롯
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (!isDragging) {
                            float finalX = event.getX();

                            if (initialX > finalX + 10) {
                                if (curIndex1 == imageResources2.size()) {
                                    curIndex1 = 0;
                                }
                                ImageSwitcherBinding(++curIndex1, imageResources2, img_item1[1], imageSwitcher2, pb2);
                            } else if (initialX < finalX - 10) {
                                if (curIndex1 == 1) {
                                    curIndex1 = imageResources2.size() + 1;
                                }
                                ImageSwitcherBinding(--curIndex1, imageResources2, img_item1[1], imageSwitcher2, pb2);
                            } else {
                                try {
                                    itemClickEvent(imageResources2.get(curIndex1 - 1));
                                } catch (Exception e) {

                                }
                            }
                            isDragging = false;

                        } else {
                            if (15 < viewX[1] && viewX[1] < 160 && 400 < viewY[1] && viewY[1] < cart_y) {
                                if (SetItemPick(imageResources2.get(curIndex1 - 1), 1)) {
                                    ToastHelper.CustomToast(getApplicationContext(), R.mipmap.item_picked, Toast.LENGTH_SHORT);
                                }
                            }

                            img_bascket_before.setVisibility(View.VISIBLE);
                            img_bascket_after.setVisibility(View.INVISIBLE);

                            viewX[1] = px_x;
                            viewY[1] = px_y_1;

                            AbsoluteLayout.LayoutParams layParam2 = new AbsoluteLayout.LayoutParams(img_item1[1].getWidth(), img_item1[1].getHeight(), viewX[1], viewY[1]);
                            img_item1[1].setLayoutParams(layParam2);
                            img_item1[1].setAlpha(0f);
                            img_bascket_before.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
                return true;
            }
        });

        // Slot 2 home y is 260 dp; the handler uses curIndex2, imageResources3, switcher 3 and
        // spinner 3.
        int px_y_2 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 260, r.getDisplayMetrics());

        viewX[2] = px_x;
        viewY[2] = px_y_2;
        img_item1[2].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        if (curIndex2 != 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            initialX = event.getX();
                            startTime = event.getEventTime();
                            isDragging = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (curIndex2 != 0) {
                            endTime = event.getEventTime();
                            isDragging = endTime - startTime > 500L;
                            if (isDragging) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                img_item1[2].setAlpha(0.2f);
                                img_bascket_before.setVisibility(View.VISIBLE);
                                viewX[2] = viewX[2] + (int) event.getX() - 60;
                                viewY[2] = viewY[2] + (int) event.getY() - 60;
                                AbsoluteLayout.LayoutParams layParam = new AbsoluteLayout.LayoutParams(img_item1[2].getWidth(), img_item1[2].getHeight(), viewX[2], viewY[2]);
                                img_item1[2].setLayoutParams(layParam);

                                if (15 < viewX[2] && viewX[2] < 160 && 400 < viewY[2] && viewY[2] < cart_y) {
                                    img_bascket_after.setVisibility(View.VISIBLE);
                                } else {
                                    img_bascket_after.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (curIndex2 == 0) break; // 빈 슬롯
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (!isDragging) {
                            float finalX = event.getX();

                            if (initialX > finalX + 10) {
                                if (curIndex2 == imageResources3.size()) {
                                    curIndex2 = 0;
                                }
                                ImageSwitcherBinding(++curIndex2, imageResources3, img_item1[2], imageSwitcher3, pb3);
                            } else if (initialX < finalX - 10) {

                                if (curIndex2 == 1) {
                                    curIndex2 = imageResources3.size() + 1;
                                }

                                ImageSwitcherBinding(--curIndex2, imageResources3, img_item1[2], imageSwitcher3, pb3);
                            } else {
                                try {
                                    itemClickEvent(imageResources3.get(curIndex2 - 1));
                                } catch (Exception e) {

                                }
                            }
                            isDragging = false;
                        } else {
                            if (15 < viewX[2] && viewX[2] < 160 && 400 < viewY[2] && viewY[2] < cart_y) {
                                if (SetItemPick(imageResources3.get(curIndex2 - 1), 1)) {
                                    ToastHelper.CustomToast(getApplicationContext(), R.mipmap.item_picked, Toast.LENGTH_SHORT);
                                }

                            }
                            img_bascket_before.setVisibility(View.VISIBLE);
                            img_bascket_after.setVisibility(View.INVISIBLE);
                            viewX[2] = px_x;
                            viewY[2] = px_y_2;
                            AbsoluteLayout.LayoutParams layParam2 = new AbsoluteLayout.LayoutParams(img_item1[2].getWidth(), img_item1[2].getHeight(), viewX[2], viewY[2]);
                            img_item1[2].setLayoutParams(layParam2);
                            img_item1[2].setAlpha(0f);
                            img_bascket_before.setVisibility(View.INVISIBLE);
                        }
                        break;

                }
                return true;
            }
        });
        // Slot 3 home y is 340 dp; the handler uses curIndex3, imageResources4, switcher 4 and
        // spinner 4.
        int px_y_3 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 340, r.getDisplayMetrics());

        viewX[3] = px_x;
        viewY[3] = px_y_3;

        img_item1[3].setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        if (curIndex3 != 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            initialX = event.getX();
                            startTime = event.getEventTime();
                            isDragging = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:

                        if (curIndex3 != 0) {
                            endTime = event.getEventTime();
                            isDragging = endTime - startTime > 500L;
                            if (isDragging) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                img_item1[3].setAlpha(0.2f);
                                img_bascket_before.setVisibility(View.VISIBLE);
                                viewX[3] = viewX[3] + (int) event.getX() - 60;
                                viewY[3] = viewY[3] + (int) event.getY() - 60;
                                AbsoluteLayout.LayoutParams layParam = new AbsoluteLayout.LayoutParams(img_item1[3].getWidth(), img_item1[3].getHeight(), viewX[3], viewY[3]);
                                img_item1[3].setLayoutParams(layParam);

                                if (15 < viewX[3] && viewX[3] < 160 && 400 < viewY[3] && viewY[3] < cart_y) {
                                    img_bascket_after.setVisibility(View.VISIBLE);
                                } else {
                                    img_bascket_after.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // On release this slot does not call requestDisallowInterceptTouchEvent,
                        // so the parent's state stays as the move steps left it.
                        if (curIndex3 == 0) break; // 빈 슬롯

                        if (!isDragging) {

                            float finalX = event.getX();

                            if (initialX > finalX + 10) {
                                if (curIndex3 == imageResources4.size()) {
                                    curIndex3 = 0;
                                }

                                ImageSwitcherBinding(++curIndex3, imageResources4, img_item1[3], imageSwitcher4, pb4);
                            } else if (initialX < finalX - 10) {

                                if (curIndex3 == 1) {
                                    curIndex3 = imageResources4.size() + 1;
                                }

                                ImageSwitcherBinding(--curIndex3, imageResources4, img_item1[3], imageSwitcher4, pb4);
                            } else {
                                try {
                                    itemClickEvent(imageResources4.get(curIndex3 - 1));
                                } catch (Exception e) {

                                }
                            }
                            isDragging = false;
                        } else {
                            if (15 < viewX[3] && viewX[3] < 160 && 400 < viewY[3] && viewY[3] < cart_y) {
                                if (SetItemPick(imageResources4.get(curIndex3 - 1), 1)) {
                                    ToastHelper.CustomToast(getApplicationContext(), R.mipmap.item_picked, Toast.LENGTH_SHORT);
                                }
                            }

                            img_bascket_before.setVisibility(View.VISIBLE);
                            img_bascket_after.setVisibility(View.INVISIBLE);

                            viewX[3] = px_x;
                            viewY[3] = px_y_3;
                            AbsoluteLayout.LayoutParams layParam2 = new AbsoluteLayout.LayoutParams(img_item1[3].getWidth(), img_item1[3].getHeight(), viewX[3], viewY[3]);
                            img_item1[3].setLayoutParams(layParam2);
                            img_item1[3].setAlpha(0f);
                            img_bascket_before.setVisibility(View.INVISIBLE);
                        }
                        break;

                }
                return true;
            }
        });
        // Slot 4 home y is 420 dp; the handler uses curIndex4, imageResources5, switcher 5 and
        // spinner 5.
        int px_y_4 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 420, r.getDisplayMetrics());

        viewX[4] = px_x;
        viewY[4] = px_y_4;
        img_item1[4].setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        if (curIndex4 != 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            initialX = event.getX();
                            startTime = event.getEventTime();
                            isDragging = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (curIndex4 != 0) {
                            endTime = event.getEventTime();
                            isDragging = endTime - startTime > 500L;
                            if (isDragging) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                img_item1[4].setAlpha(0.2f);
                                img_bascket_before.setVisibility(View.VISIBLE);
                                viewX[4] = viewX[4] + (int) event.getX() - 60;
                                viewY[4] = viewY[4] + (int) event.getY() - 60;
                                AbsoluteLayout.LayoutParams layParam = new AbsoluteLayout.LayoutParams(img_item1[4].getWidth(), img_item1[4].getHeight(), viewX[4], viewY[4]);
                                img_item1[4].setLayoutParams(layParam);
                                if (15 < viewX[4] && viewX[4] < 160 && 400 < viewY[4] && viewY[4] < cart_y) {
                                    img_bascket_after.setVisibility(View.VISIBLE);
                                } else {
                                    img_bascket_after.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (curIndex4 == 0) break; // 빈 슬롯
                        if (!isDragging) {
                            float finalX = event.getX();
                            if (initialX > finalX + 10) {
                                if (curIndex4 == imageResources5.size()) {
                                    curIndex4 = 0;
                                }
                                ImageSwitcherBinding(++curIndex4, imageResources5, img_item1[4], imageSwitcher5, pb5);
                            } else if (initialX < finalX - 10) {
                                if (curIndex4 == 1) {
                                    curIndex4 = imageResources5.size() + 1;
                                }
                                ImageSwitcherBinding(--curIndex4, imageResources5, img_item1[4], imageSwitcher5, pb5);
                            } else {
                                try {
                                    itemClickEvent(imageResources5.get(curIndex4 - 1));
                                } catch (Exception e) {

                                }
                            }
                            isDragging = false;
                        } else {
                            if (15 < viewX[4] && viewX[4] < 160 && 400 < viewY[4] && viewY[4] < cart_y) {
                                if (SetItemPick(imageResources5.get(curIndex4 - 1), 1)) {
                                    ToastHelper.CustomToast(getApplicationContext(), R.mipmap.item_picked, Toast.LENGTH_SHORT);
                                }
                            }
                            img_bascket_before.setVisibility(View.VISIBLE);
                            img_bascket_after.setVisibility(View.INVISIBLE);
                            viewX[4] = px_x;
                            viewY[4] = px_y_4;
                            AbsoluteLayout.LayoutParams layParam2 = new AbsoluteLayout.LayoutParams(img_item1[4].getWidth(), img_item1[4].getHeight(), viewX[4], viewY[4]);
                            img_item1[4].setLayoutParams(layParam2);
                            img_item1[4].setAlpha(0f);
                            img_bascket_before.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
                return true;
            }
        });

        // Slot 5 home y is 500 dp; the handler uses curIndex5, imageResources6, switcher 6 and
        // spinner 6.
        int px_y_5 = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 500, r.getDisplayMetrics());

        viewX[5] = px_x;
        viewY[5] = px_y_5;
        img_item1[5].setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        if (curIndex5 != 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            initialX = event.getX();
                            startTime = event.getEventTime();
                            isDragging = false;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (curIndex5 != 0) {
                            endTime = event.getEventTime();
                            isDragging = endTime - startTime > 500L;
                            if (isDragging) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                img_item1[5].setAlpha(0.2f);
                                img_bascket_before.setVisibility(View.VISIBLE);
                                viewX[5] = viewX[5] + (int) event.getX() - 60;
                                viewY[5] = viewY[5] + (int) event.getY() - 60;
                                AbsoluteLayout.LayoutParams layParam = new AbsoluteLayout.LayoutParams(img_item1[5].getWidth(), img_item1[5].getHeight(), viewX[5], viewY[5]);
                                img_item1[5].setLayoutParams(layParam);
                                if (15 < viewX[5] && viewX[5] < 160 && 400 < viewY[5] && viewY[5] < cart_y) {
                                    img_bascket_after.setVisibility(View.VISIBLE);
                                } else {
                                    img_bascket_after.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (curIndex5 == 0) break; // 빈 슬롯
                        if (!isDragging) {
                            float finalX = event.getX();
                            if (initialX > finalX + 10) {
                                if (curIndex5 == imageResources6.size()) {
                                    curIndex5 = 0;
                                }
                                ImageSwitcherBinding(++curIndex5, imageResources6, img_item1[5], imageSwitcher6, pb6);
                            } else if (initialX < finalX - 10) {
                                if (curIndex5 == 1) {
                                    curIndex5 = imageResources6.size() + 1;
                                }
                                ImageSwitcherBinding(--curIndex5, imageResources6, img_item1[5], imageSwitcher6, pb6);
                            } else {
                                try {
                                    itemClickEvent(imageResources6.get(curIndex5 - 1));
                                } catch (Exception e) {

                                }
                            }
                            isDragging = false;
                        } else {
                            if (15 < viewX[5] && viewX[5] < 160 && 400 < viewY[5] && viewY[5] < cart_y) {
                                if (SetItemPick(imageResources6.get(curIndex5 - 1), 1)) {
                                    ToastHelper.CustomToast(getApplicationContext(), R.mipmap.item_picked, Toast.LENGTH_SHORT);
                                }
                            }
                            img_bascket_before.setVisibility(View.VISIBLE);
                            img_bascket_after.setVisibility(View.INVISIBLE);
                            viewX[5] = px_x;
                            viewY[5] = px_y_5;
                            AbsoluteLayout.LayoutParams layParam2 = new AbsoluteLayout.LayoutParams(img_item1[5].getWidth(), img_item1[5].getHeight(), viewX[5], viewY[5]);
                            img_item1[5].setLayoutParams(layParam2);
                            img_item1[5].setAlpha(0f);
                            img_bascket_before.setVisibility(View.INVISIBLE);

                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * SRC_IN keeps the spinner's shape and replaces its colour with the app's orange.
     */
    private void ProgressBarSetting(ProgressBar pb) {
        pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF7549"), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Integer.valueOf throws NumberFormatException when the switcher's tag is missing or not a
     * number, which would stop onCreate.
     */
    private void ImageSwitcherSetting(final ImageSwitcher imageSwitcher) {
        int index = Integer.valueOf(imageSwitcher.getTag().toString());

        // The switcher asks the factory for its two child views, each a full-size image that fits
        // the picture inside without cropping.
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                return imageView;
            }
        });
        imageSwitcher.setOutAnimation(fade_out);
        imageSwitcher.setInAnimation(fade_in);
    }

    /**
     * Loads the item with the given id into the hidden overlay image and then copies that bitmap
     * into the switcher, which fades it in; if no item has the id, nothing changes and the spinner
     * stays hidden.
     */
    private void ImageSwitcherBinding(int itemidx, ArrayList<FashionItem> imageResources, final ImageView iv, final ImageSwitcher is, final ProgressBar pb) {
        for (FashionItem fi : imageResources) {
            if (fi.getId() == itemidx) {
                // The spinner shows while the image loads and hides in the completion callback.
                pb.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(
                        fi.getPhotoUrl(),
                        iv,
                        ImageHelper.DisplayImageListOptions(2),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                pb.setVisibility(View.GONE);
                                // The cast needs the loader to have placed a BitmapDrawable in the
                                // overlay, which the completion callback relies on.
                                BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
                                is.setImageDrawable(bd);
                            }
                        }
                );
                // Stops at the first matching id, so duplicate ids show only the earliest item.
                break;
            }
        }
    }

    /**
     * One preview page: itemType 1 uses fi for a shop item page, and any other type takes the
     * plain photo page, with si kept for it.
     */
    public class PreViewItem {
        public FashionItem fi;
        public StyleItem si;
        public int preViewId;
        public String photoUrl;
        public int itemType;
    }

    /**
     * Builds a one-entry list from the tapped item and a new adapter on the shared pager each
     * time.
     */
    private void setPreviewPager(FashionItem fi) {
        itemPreViewList = new ArrayList<PreViewItem>();

        PreViewItem i = new PreViewItem();
        i.preViewId = fi.getId();
        i.photoUrl = fi.getPhotoUrl();
        i.itemType = 1;
        i.fi = fi;

        itemPreViewList.add(i);

        final int COUNT = itemPreViewList.size();
        ViewPager pager = (ViewPager) findViewById(R.id.vpPreViewPager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                // Positions repeat the list: with COUNT 1 every page shows the same item, and with
                // COUNT 3 page 151 shows entry 1.
                int i = position % COUNT;
                int id = itemPreViewList.get(i).preViewId;
                String photoUrl = itemPreViewList.get(i).photoUrl;

                if (itemPreViewList.get(i).itemType == 1) {
					FashionItem fi = itemPreViewList.get(i).fi;
					// Shop item pages need nowStyleItem for the model and style ids, so a style
					// must have been shown first.
					fragment = PreViewFragment.newInstance(id, photoUrl, fi.getName(), nowStyleItem.getModelId(), nowStyleItem.getStyleId(), fi.getBuyUrl() );
                } else {
					StyleItem si = itemPreViewList.get(i).si;
                    fragment = PreViewFragment.newInstance(id, photoUrl);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // A hundred copies of the list let the user swipe in either direction before
                // reaching an end.
                return COUNT * 100;   //means loop 100 times for each item
            }
        });
        // Starting in the middle, page 50 for one item, leaves fifty pages on each side.
        pager.setCurrentItem(COUNT * 50);
    }

    /**
     * Shows the preview area, records the item id, and fills the pager with that item.
     */
    private void itemClickEvent(FashionItem fi) {
        AnimationHelper.AlphaAnimation(rlPreviewArea, true);
        preViewCurIndex = fi.getId();
        setPreviewPager(fi);
    }

    /**
     * Shows the user's photo in both round image views and the name in the side bar; with no user
     * both photos fall back to the sample profile image and a fixed name.
     */
    public void setChangeSideBarInfo(User user) {
        if (user != null) {
            ImageLoader.getInstance().displayImage(
                    user.getPhotoUrl(),
                    ivSideBarUserPhoto,
                    ImageHelper.DisplayImageRoundOptions(300));

            ImageLoader.getInstance().displayImage(
                    user.getPhotoUrl(),
                    ivMainUserPhoto,
                    ImageHelper.DisplayImageRoundOptions(300));

            tvSideBarUserName.setText(user.getName());
        } else {
            ivSideBarUserPhoto.setImageResource(R.mipmap.ex_profile);
            ivMainUserPhoto.setImageResource(R.mipmap.ex_profile);
            tvSideBarUserName.setText("엠마");
        }
    }

    /**
     * Makes the main photo visible even for a null model, then fills the photos, name and body
     * measurements when a model is given; a null model keeps the previous values.
     */
    public void setChangeSideBarInfo(Model model) {
        ivMainUserPhoto.setVisibility(View.VISIBLE);

        if (model != null) {
            ImageLoader.getInstance().displayImage(
                    model.getModelImageURL(),
                    ivSideBarUserPhoto,
                    ImageHelper.DisplayImageRoundOptions(300));

            ImageLoader.getInstance().displayImage(
                    model.getModelImageURL(),
                    ivMainUserPhoto,
                    ImageHelper.DisplayImageRoundOptions(300));

            tvSideBarUserName.setText(model.getModelName());

            tvHeight.setText(model.getHeight());
            tvWeight.setText(model.getWeight());
            tvTopSize.setText(model.getTopSize());
            tvWaist.setText(model.getWaist());
            tvShoesSize.setText(model.getShoesSize());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With one back stack entry left, finish is requested before the default handling, so
        // backing out of the last fragment closes the whole screen with its exit transition.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * Fragments need a public no-argument constructor so the framework can re-create them
         * after a restart.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates without attaching, because the fragment manager adds the returned view to
            // the container itself.
            View v = inflater.inflate(R.layout.fragment_fashion, container, false);
            return v;
        }
    }


    /**
     * Required by the interface; dismissals handed to this activity cause no action.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Fills the bought grid with eight fixed sample names, repeated twice, and the review list
     * with eight fixed sample sentences; nothing here is loaded from the server.
     */
    private void discoTalkSample() {

        ArrayList<String> boughtList = new ArrayList<String>();
        boughtList.add("홍길동");
        boughtList.add("이영희");
        boughtList.add("박민수");
        boughtList.add("최수진");
        boughtList.add("홍길동");
        boughtList.add("이영희");
        boughtList.add("박민수");
        boughtList.add("최수진");

        BoughtListAdapter boughtAdapter = new BoughtListAdapter(this, R.layout.boughtlayout, R.id.tvProfileName, boughtList);
        bought_gridView.setAdapter(boughtAdapter);

        ArrayList<String> dressRoomAddList = new ArrayList<String>();
        dressRoomAddList.add("완전 이뻐요.");
        dressRoomAddList.add("남자친구와 데이트할 때 입기 딱 좋아요 :) 꽃무늬로 포인트된 예쁜 원피스랍니다♥");
        dressRoomAddList.add("겉은 부드러운 코튼소재, 안은 폴리로 보온성 최고에요! 무릎까지오는 기장으로 활동도 편하답니다^^");
        dressRoomAddList.add("남자친구와 데이트할 때 입기 딱 좋아요 :) 꽃무늬로 포인트된 예쁜 원피스랍니다♥");
        dressRoomAddList.add("겉은 부드러운 코튼소재, 안은 폴리로 보온성 최고에요! 무릎까지오는 기장으로 활동도 편하답니다^^");
        dressRoomAddList.add("남자친구와 데이트할 때 입기 딱 좋아요 :) 꽃무늬로 포인트된 예쁜 원피스랍니다♥");
        dressRoomAddList.add("겉은 부드러운 코튼소재, 안은 폴리로 보온성 최고에요! 무릎까지오는 기장으로 활동도 편하답니다^^");
        dressRoomAddList.add("남자친구와 데이트할 때 입기 딱 좋아요 :) 꽃무늬로 포인트된 예쁜 원피스랍니다♥");

        DressRoomAddListAdapter dressRoomAddAdapter = new DressRoomAddListAdapter(this, R.layout.dress_addlayout, R.id.tvMessage, dressRoomAddList);
        dressadd_listView.setAdapter(dressRoomAddAdapter);

    }
}
