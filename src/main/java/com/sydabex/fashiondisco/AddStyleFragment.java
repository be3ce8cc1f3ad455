/*
 * Runs a full-screen dialog for composing a new style or editing an existing one: a background
 * photo, a comment and six item slots, each an ImageSwitcher that the user swipes through a list
 * of FashionItems and taps to mark for saving. The mode depends on the static mNowStyle.
 * newInstance(String, String) clears it and newInstance(StyleItem) sets it, so the latest factory
 * call decides how the next view is built. onCreateView picks each slot's list from MasterData,
 * sets up the switchers through ImageSwitcherSetting, moves each slot to its stored item when
 * editing, and finally wires the slot touch handlers through ItemEvnet. The slot indices and the
 * slot tags are shared state: the touch handlers write them and the save handler reads them to
 * build the StyleItem. Saving a new style passes it to MasterData.addStyleItem and shows
 * UploadFragment, while saving an edit changes the existing StyleItem in place.
 */
package com.sydabex.fashiondisco;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.sydabex.fashiondisco.data.MasterData;
import com.sydabex.fashiondisco.dialog.StyleDeleteAlarm;
import com.sydabex.fashiondisco.dialog.StylePhotoChoiceDialogFragment;
import com.sydabex.fashiondisco.dialog.UploadFragment;
import com.sydabex.fashiondisco.helper.FragmentReplaceHelper;
import com.sydabex.fashiondisco.helper.ImageHelper;
import com.sydabex.fashiondisco.model.FashionItem;
import com.sydabex.fashiondisco.model.StyleItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Use the {@link AddStyleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddStyleFragment extends DialogFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * mParam1 is the background photo address for a new style, read from the arguments, and it is
     * replaced by the picture chosen in the change-photo dialog. For an edit it stays null until a
     * new photo is picked, because that factory puts nothing in the bundle.
     */
    private String mParam1;
    private String mParam2;

    ImageView ivBackGround;//백그라운드 이미지
    /**
     * Loaded once in onCreateView and then handed by ImageSwitcherSetting to all six switchers, so
     * every slot shares the same two Animation objects.
     */
    Animation fade_in, fade_out;
    /**
     * Slot n uses imageSwitcher n and imageResources n. The lists come from MasterData and may be
     * empty, in which case the switcher shows the item_empty picture.
     */
    ImageSwitcher imageSwitcher1, imageSwitcher2, imageSwitcher3, imageSwitcher4, imageSwitcher5, imageSwitcher6;
    ArrayList<FashionItem> imageResources1, imageResources2, imageResources3, imageResources4, imageResources5, imageResources6;
    ArrayList<FashionItem> imageResources = new ArrayList<>();
    /**
     * These are the current positions in each slot's list: curIndex is slot 1, curIndex1 is slot
     * 2, and so on up to curIndex5 for slot 6. Swipes wrap them around the list, and save uses
     * them to pick the item id.
     */
    int curIndex = 0;
    int curIndex1 = 0;
    int curIndex2 = 0;
    int curIndex3 = 0;
    int curIndex4 = 0;
    int curIndex5 = 0;

    /**
     * These are the touch areas of the six slots. Each one's tag holds a Boolean selection flag
     * that ItemEvnet sets and the save handler casts and reads.
     */
    RelativeLayout rlItem1;
    RelativeLayout rlItem2;
    RelativeLayout rlItem3;
    RelativeLayout rlItem4;
    RelativeLayout rlItem5;
    RelativeLayout rlItem6;

    EditText etComment;
    ImageView ivMenuBtn, ivMenuClose, ivChange, ivStyleDelete;
    LinearLayout linearMenu;
    /**
     * Shared by all six touch handlers: ACTION_DOWN records initialX and ACTION_UP measures
     * against it, so the fields describe whichever slot was touched last.
     */
    float initialX;
    boolean isDragging = false;
    /**
     * Set only when the change-photo dialog returns a picture, so save rewrites the stored photo
     * address only in that case.
     */
    boolean isChangePhoto = false;
    /**
     * Static, so it is not kept in the fragment's arguments and every instance sees the value from
     * the latest newInstance call. Null means a new style; non-null means the StyleItem being
     * edited.
     */
    static StyleItem mNowStyle;


    /**
     * The framework recreates fragments through this no-argument constructor, so parameters travel
     * through newInstance and the arguments bundle instead of constructor arguments.
     */
    public AddStyleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AddStyleFragment.
     */
    public static AddStyleFragment newInstance(String param1, String param2) {
        // Clears mNowStyle so the next view opens as a new style, with param1 used as the
        // background photo address and later saved as the style's photo.
        AddStyleFragment fragment = new AddStyleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        mNowStyle = null;
        fragment.setArguments(args);
        return fragment;
    }

    public static AddStyleFragment newInstance(StyleItem paramStyleItem) {
        // Edit mode leaves the bundle empty, so onCreate reads null for both parameters and the
        // background comes from the style's own photo address instead.
        AddStyleFragment fragment = new AddStyleFragment();
        mNowStyle = paramStyleItem;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Drops the title bar and uses the platform's full Theme rather than a dialog theme for
        // this dialog's window.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_add_style, container, false);
        ivBackGround = (ImageView) v.findViewById(R.id.ivBackGround);
        linearMenu = (LinearLayout) v.findViewById(R.id.linearMenu);


        // Kind of FashionItem Get
        // An edited style comes from the dress room, whose item ids are ids in the dress room's
        // item lists (slot n is list n-1), so it chooses from those; a new style chooses from the
        // catalog, loaded here if nothing has loaded it yet.
        MasterData.getFashionItems();
        imageResources1 = mNowStyle != null ? MasterData.getDressroomItemList(0) : MasterData.getFashionItemKindList(1);
        imageResources2 = mNowStyle != null ? MasterData.getDressroomItemList(1) : MasterData.getFashionItemKindList(2);
        imageResources3 = mNowStyle != null ? MasterData.getDressroomItemList(2) : MasterData.getFashionItemKindList(3);
        imageResources4 = mNowStyle != null ? MasterData.getDressroomItemList(3) : MasterData.getFashionItemKindList(4);
        imageResources5 = mNowStyle != null ? MasterData.getDressroomItemList(4) : MasterData.getFashionItemKindList(5);
        imageResources6 = mNowStyle != null ? MasterData.getDressroomItemList(5) : MasterData.getFashionItemKindList(6);

        imageSwitcher1 = (ImageSwitcher) v.findViewById(R.id.imageSwitcher1);
        imageSwitcher2 = (ImageSwitcher) v.findViewById(R.id.imageSwitcher2);
        imageSwitcher3 = (ImageSwitcher) v.findViewById(R.id.imageSwitcher3);
        imageSwitcher4 = (ImageSwitcher) v.findViewById(R.id.imageSwitcher4);
        imageSwitcher5 = (ImageSwitcher) v.findViewById(R.id.imageSwitcher5);
        imageSwitcher6 = (ImageSwitcher) v.findViewById(R.id.imageSwitcher6);

        rlItem1 = (RelativeLayout) v.findViewById(R.id.rlItem1);
        rlItem2 = (RelativeLayout) v.findViewById(R.id.rlItem2);
        rlItem3 = (RelativeLayout) v.findViewById(R.id.rlItem3);
        rlItem4 = (RelativeLayout) v.findViewById(R.id.rlItem4);
        rlItem5 = (RelativeLayout) v.findViewById(R.id.rlItem5);
        rlItem6 = (RelativeLayout) v.findViewById(R.id.rlItem6);

        etComment = (EditText) v.findViewById(R.id.etComment);

        // Must load before the ImageSwitcherSetting calls below, which read these two fields and
        // assign them to each switcher.
        fade_in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fade_out = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
//setting ,factory,out and in animation,current image
        ImageSwitcherSetting(imageSwitcher1);
        ImageSwitcherSetting(imageSwitcher2);
        ImageSwitcherSetting(imageSwitcher3);
        ImageSwitcherSetting(imageSwitcher4);
        ImageSwitcherSetting(imageSwitcher5);
        ImageSwitcherSetting(imageSwitcher6);

        // This block has to follow the ImageSwitcherSetting calls, which reset every slot index to
        // 0 and show each list's first item. If it ran earlier, those calls would overwrite the
        // stored positions.
        if (mNowStyle != null) { // 기존 스타일을 수정하려는 경우임.
            // 데이터를 세팅한다.
            ImageLoader.getInstance().displayImage(mNowStyle.getPhotoUrl(), ivBackGround, ImageHelper.DisplayImageDefueltOptions()); // 백그라운드에 이미지를 그린다.

            // A dress-room item's id is its position in its list plus one, so item1Id 3 shows the
            // third entry and makes it the current index. An id of 0 keeps the default first
            // entry.
            curIndex = mNowStyle.getItem1Id();
            if (mNowStyle.getItem1Id() != 0) {
                curIndex = mNowStyle.getItem1Id() - 1;
                // When the list is empty the display is skipped but the index still holds the
                // stored position, so the slot keeps the item_empty picture set by
                // ImageSwitcherSetting.
                if(!imageResources1.isEmpty())
                    showItem(imageSwitcher1, imageResources1.get(curIndex));
            }

            // Slots 2 to 6 repeat the same id-to-position mapping into curIndex1 to curIndex5.
            if (mNowStyle.getItem2Id() != 0) {
                curIndex1 = mNowStyle.getItem2Id() - 1;
                if(!imageResources2.isEmpty())
                    showItem(imageSwitcher2, imageResources2.get(curIndex1));
            }
            if (mNowStyle.getItem3Id() != 0) {
                curIndex2 = mNowStyle.getItem3Id() - 1;
                if(!imageResources3.isEmpty())
                    showItem(imageSwitcher3, imageResources3.get(curIndex2));
            }
            if (mNowStyle.getItem4Id() != 0) {
                curIndex3 = mNowStyle.getItem4Id() - 1;
                if(!imageResources4.isEmpty())
                    showItem(imageSwitcher4, imageResources4.get(curIndex3));
            }

            if (mNowStyle.getItem5Id() != 0) {
                curIndex4 = mNowStyle.getItem5Id() - 1;
                if(!imageResources5.isEmpty())
                    showItem(imageSwitcher5, imageResources5.get(curIndex4));
            }
            if (mNowStyle.getItem6Id() != 0) {
                curIndex5 = mNowStyle.getItem6Id() - 1;
                if(!imageResources6.isEmpty())
                    showItem(imageSwitcher6, imageResources6.get(curIndex5));
            }

            // The saved comment is restored whole, hashtag included, because save keeps the full
            // text and extracts the tag from it again.
            etComment.setText(mNowStyle.getComment());
        }else { // 신규 등록인 경우
            // Here mParam1 is the photo address given to newInstance(String, String).
            ImageLoader.getInstance().displayImage(mParam1, ivBackGround, ImageHelper.DisplayImageDefueltOptions()); // 백그라운드에 이미지를 그린다.
        }


        ivMenuBtn = (ImageView) v.findViewById(R.id.ivMenuBtn);
        ivMenuClose = (ImageView) v.findViewById(R.id.ivMenuClose);
        ivChange = (ImageView) v.findViewById(R.id.ivChange);
        ivStyleDelete = (ImageView) v.findViewById(R.id.ivStyleDelete);
        // A new style has nothing to delete yet.
        if (mNowStyle == null) ivStyleDelete.setVisibility(View.GONE);

        // The menu button and the menu panel swap visibility, so only one of them is shown at a
        // time.
        ivMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMenuBtn.setVisibility(View.GONE);
                linearMenu.setVisibility(View.VISIBLE);
            }
        });
        ivMenuClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMenuBtn.setVisibility(View.VISIBLE);
                linearMenu.setVisibility(View.GONE);
            }
        });

        // 스타일 사진 변경
        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The changePhoto field is how StylePhotoChoiceDialogFragment reports back: once
                // it has closed, a non-null value is the newly chosen picture address.
                final StylePhotoChoiceDialogFragment styleDialog = StylePhotoChoiceDialogFragment.newInstance("change", "");
                styleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A null changePhoto, as when the chooser closes without a choice, leaves
                        // the background, mParam1 and isChangePhoto as they were.
                        if (styleDialog.changePhoto != null) {
                            isChangePhoto = true;
                            mParam1 = styleDialog.changePhoto;
                            ImageLoader.getInstance().displayImage(mParam1, ivBackGround, ImageHelper.DisplayImageDefueltOptions());
                        }
                    }
                });
                styleDialog.show(getActivity().getSupportFragmentManager(), "styleDialog");
            }
        });

        // 스타일 삭제
        ivStyleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This can only be reached in edit mode, because the delete button is hidden for a
                // new style, so mNowStyle is non-null inside this listener.
                final StyleDeleteAlarm styledeletealarm = new StyleDeleteAlarm();
                styledeletealarm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A result of 1 leaves the style untouched. Any other result takes the
                        // style out of my dress room, which lists the styles the user picked, and
                        // returns to it.
                        if(styledeletealarm.result==1)  return;
                        ((FashionActivity) getActivity()).SetStylePick(mNowStyle.getStyleId(), 0);
                        // The dress room fragment is added into fashionContainer before this
                        // dialog dismisses itself, so the user lands back on it. The casts around
                        // this require the host activity to be FashionActivity.
                        Fragment fragment = HorizontalDressRoomFragment.newInstance(1, 1, 1);
                        FragmentReplaceHelper.AddFragment(getActivity().getSupportFragmentManager(), fragment, R.id.fashionContainer);
                        ((FashionActivity) getActivity()).changeNavigationIcon(1, false);
                        dismiss();
                    }
                });
                styledeletealarm.show(getFragmentManager(), "styledeletealarm");
            }
        });

        ImageView ivBack = (ImageView) v.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving, so selections, comment edits and any new photo are
                // dropped. onDismiss still notifies the listener given through
                // setOnDismissListener.
                dismiss();
            }
        });

        ImageView ivSave = (ImageView) v.findViewById(R.id.ivSave);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Example: "spring look #denim #blue" splits on single spaces into four words, and
                // the loop keeps the last word containing '#', so tag becomes "#blue". A comment
                // without '#' leaves tag empty.
                String tag = "";

                String comment = etComment.getText().toString();
                if (comment.contains("#")) {
                    String words[] = comment.split(" ");
                    for (int i = 0; i < words.length; i++) {
                        if (words[i].contains("#")) {
                            tag = words[i];
                        }
                    }
                }
                StyleItem styleItem;
                // A new style gets id 0 and the mParam1 photo address here. An edit keeps the
                // StyleItem's own id and photo unless the photo was changed.
                if (mNowStyle == null) { // 신규 등록의 경우
                    styleItem = new StyleItem();
                    styleItem.setId(0);
                    styleItem.setPhotoUrl(mParam1);

                } else {
                    // Edits mutate the same StyleItem held in mNowStyle, the dress room's own.
                    styleItem = mNowStyle;
                }

                // For a new style this repeats the photo address set above. For an edit it
                // replaces the stored address with the newly chosen one.
                if (isChangePhoto)
                    styleItem.setPhotoUrl(mParam1);
                styleItem.setComment(etComment.getText().toString());
                styleItem.setTag(tag);
                styleItem.setComment(comment);

                // Only slots whose tag was toggled to false are written, with the id of the
                // item shown. In edit mode, an untoggled slot keeps the item id already stored in
                // mNowStyle.
                if (!(Boolean) rlItem1.getTag()) {
                    // The Boolean cast relies on ItemEvnet having set the tag. A tag turns false
                    // only through a tap, and taps toggle only when the slot's list is non-empty.
                    // Example: with slot 1 at curIndex 2, the third item's id is stored as
                    // item1Id.
                    int itemId = imageResources1.get(curIndex).getId();
                    styleItem.setItem1Id(itemId);
                }
                if (!(Boolean) rlItem2.getTag()) {
                    int itemId = imageResources2.get(curIndex1).getId();
                    styleItem.setItem2Id(itemId);
                }
                if (!(Boolean) rlItem3.getTag()) {
                    int itemId = imageResources3.get(curIndex2).getId();
                    styleItem.setItem3Id(itemId);
                }
                if (!(Boolean) rlItem4.getTag()) {
                    int itemId = imageResources4.get(curIndex3).getId();
                    styleItem.setItem4Id(itemId);
                }
                if (!(Boolean) rlItem5.getTag()) {
                    int itemId = imageResources5.get(curIndex4).getId();
                    styleItem.setItem5Id(itemId);
                }
                if (!(Boolean) rlItem6.getTag()) {
                    int itemId = imageResources6.get(curIndex5).getId();
                    styleItem.setItem6Id(itemId);
                }

                // A new style is stored with id 0, which gives it the next id, and shown by
                // UploadFragment. An edited style is the dress room's own StyleItem, changed above.
                if (mNowStyle == null) { // 신규 등록의 경우
                    UploadFragment uploadDialog;
                    uploadDialog = UploadFragment.newInstance(MasterData.addStyleItem(styleItem), "");
                    uploadDialog.show(getActivity().getSupportFragmentManager(), "uploadDialog");
                    Toast.makeText(getActivity(), "스타일을 추가 하였습니다.", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(), "스타일을 수정 하였습니다.", Toast.LENGTH_SHORT).show();
                }
                // Both the toast and the upload dialog are started before this dismiss, which
                // closes this dialog and fires any listener given to setOnDismissListener.
                dismiss();
            }
        });

        // ItemEvnet runs last, after every slot has its list and index. It sets every slot tag to
        // true, so each slot starts unselected even in edit mode.
        ItemEvnet();
        return v;
    }

    /**
     * Installs one touch handler per slot, each with the same logic over its own list, index,
     * switcher and tag.
     */
    private void ItemEvnet() {
        // Tag true means the slot is left out on save. A tap flips it to false with the item_box_2
        // background, and only false slots write their item's id on save.
        rlItem1.setTag(true);
        rlItem1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The tag is read before the switch, so a tap toggles based on the state at the
                // start of this event.
                boolean isSelect = (Boolean) v.getTag();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops the parent from intercepting the gesture between ACTION_DOWN and
                        // ACTION_UP so a horizontal swipe reaches this handler; ACTION_UP hands
                        // interception back.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        isDragging = false;
                        initialX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (!isDragging) {
                            float finalX = event.getX();
                            if (!imageResources1.isEmpty()) {
                                // A movement of more than 10 pixels to the left steps forward,
                                // more than 10 to the right steps back, and anything within 10
                                // either way counts as a tap that toggles the slot.
                                if (initialX > finalX + 10) {

                                    // Example with three items: at curIndex 2 the check 2 <= 2
                                    // sets it to -1, and the increment gives 0, wrapping from last
                                    // to first.
                                    if (imageResources1.size() - 1 <= curIndex) { // 마지막이면 처음으로 돌아간다.
                                        curIndex = -1;
                                    }
                                    curIndex += 1;
                                    showItem(imageSwitcher1, imageResources1.get(curIndex));
                                    imageSwitcher1.setTag(imageResources1.get(curIndex).getPhotoId());

                                } else if (initialX < finalX - 10) {

                                    // Example with three items: at curIndex 0 it becomes 3, and
                                    // the decrement gives 2, wrapping from first to last.
                                    if (curIndex == 0) { // 처음이면 마지막으로 돌아간다.
                                        curIndex = imageResources1.size();
                                    }
                                    curIndex -= 1;
                                    showItem(imageSwitcher1, imageResources1.get(curIndex));
                                    imageSwitcher1.setTag(imageResources1.get(curIndex).getPhotoId());
                                } else {
                                    // The tag and the background flip together, so item_box_2
                                    // marks a slot whose shown item will be written on save and
                                    // item_box marks one that will be skipped.
                                    if (isSelect) { // 선택 되었는가?
                                        rlItem1.setTag(false);
                                        rlItem1.setBackgroundResource(R.mipmap.item_box_2);
                                    } else {
                                        rlItem1.setTag(true);
                                        rlItem1.setBackgroundResource(R.mipmap.item_box);
                                    }
                                }
                            }
                            isDragging = false;
                        }
                    default:
                        break;
                }

                // Returning true claims every event of the gesture, which the view needs to do for
                // ACTION_UP to reach this handler after ACTION_DOWN.
                return true;
            }
        });

        // Slots 2 to 6 repeat slot 1's handler with the step moved inside the get call, as
        // ++curIndex1 and --curIndex1, which gives the same wrap-around.
        rlItem2.setTag(true);
        rlItem2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isSelect = (Boolean) v.getTag();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        isDragging = false;
                        initialX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (!isDragging) {

                            float finalX = event.getX();
                            if (!imageResources2.isEmpty()) {
                                if (initialX > finalX + 10) {

                                    if (imageResources2.size() - 1 <= curIndex1) { // 마지막이면 처음으로 돌아간다.
                                        curIndex1 = -1;
                                    }
                                    showItem(imageSwitcher2, imageResources2.get(++curIndex1));
                                } else if (initialX < finalX - 10) {

                                    if (curIndex1 == 0) { // 처음이면 마지막으로 돌아간다.
                                        curIndex1 = imageResources2.size();
                                    }
                                    showItem(imageSwitcher2, imageResources2.get(--curIndex1));
                                } else {
                                    if (isSelect) { // 선택 되었는가?
                                        rlItem2.setTag(false);
                                        rlItem2.setBackgroundResource(R.mipmap.item_box_2);
                                    } else {
                                        rlItem2.setTag(true);
                                        rlItem2.setBackgroundResource(R.mipmap.item_box);
                                    }
                                }
                            }
                            isDragging = false;
                        }
                    default:
                        break;
                }
                return true;
            }
        });

        // Slot 3 uses curIndex2, imageResources3 and imageSwitcher3.
        rlItem3.setTag(true);
        rlItem3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isSelect = (Boolean) v.getTag();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        isDragging = false;
                        initialX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (!isDragging) {

                            float finalX = event.getX();
                            if (!imageResources3.isEmpty()) {
                                if (initialX > finalX + 10) {

                                    if (imageResources3.size() - 1 <= curIndex2) { // 마지막이면 처음으로 돌아간다.
                                        curIndex2 = -1;
                                    }
                                    showItem(imageSwitcher3, imageResources3.get(++curIndex2));

                                } else if (initialX < finalX - 10) {

                                    if (curIndex2 == 0) { // 처음이면 마지막으로 돌아간다.
                                        curIndex2 = imageResources3.size();
                                    }
                                    showItem(imageSwitcher3, imageResources3.get(--curIndex2));
                                } else {
                                    if (isSelect) { // 선택 되었는가?
                                        rlItem3.setTag(false);
                                        rlItem3.setBackgroundResource(R.mipmap.item_box_2);
                                    } else {
                                        rlItem3.setTag(true);
                                        rlItem3.setBackgroundResource(R.mipmap.item_box);
                                    }
                                }
                            }
                            isDragging = false;
                        }
                    default:
                        break;
                }
                return true;
            }
        });

        // Slot 4 uses curIndex3, imageResources4 and imageSwitcher4.
        rlItem4.setTag(true);
        rlItem4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isSelect = (Boolean) v.getTag();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        isDragging = false;
                        initialX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (!isDragging) {

                            float finalX = event.getX();
                            if (!imageResources4.isEmpty()) {
                                if (initialX > finalX + 10) {

                                    if (imageResources4.size() - 1 <= curIndex3) { // 마지막이면 처음으로 돌아간다.
                                        curIndex3 = -1;
                                    }
                                    showItem(imageSwitcher4, imageResources4.get(++curIndex3));
                                } else if (initialX < finalX - 10) {

                                    if (curIndex3 == 0) { // 처음이면 마지막으로 돌아간다.
                                        curIndex3 = imageResources4.size();
                                    }
                                    showItem(imageSwitcher4, imageResources4.get(--curIndex3));
                                } else {
                                    if (isSelect) { // 선택 되었는가?
                                        rlItem4.setTag(false);
                                        rlItem4.setBackgroundResource(R.mipmap.item_box_2);
                                    } else {
                                        rlItem4.setTag(true);
                                        rlItem4.setBackgroundResource(R.mipmap.item_box);
                                    }
                                }
                            }
                            isDragging = false;
                        }
                    default:
                        break;
                }
                return true;
            }
        });
        // Slot 5 uses curIndex4, imageResources5 and imageSwitcher5.
        rlItem5.setTag(true);
        rlItem5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isSelect = (Boolean) v.getTag();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        isDragging = false;
                        initialX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (!isDragging) {

                            float finalX = event.getX();
                            if (!imageResources5.isEmpty()) {
                                if (initialX > finalX + 10) {

                                    if (imageResources5.size() - 1 <= curIndex4) { // 마지막이면 처음으로 돌아간다.
                                        curIndex4 = -1;
                                    }
                                    showItem(imageSwitcher5, imageResources5.get(++curIndex4));
                                } else if (initialX < finalX - 10) {

                                    if (curIndex4 == 0) { // 처음이면 마지막으로 돌아간다.
                                        curIndex4 = imageResources5.size();
                                    }
                                    showItem(imageSwitcher5, imageResources5.get(--curIndex4));
                                } else {
                                    if (isSelect) { // 선택 되었는가?
                                        rlItem5.setTag(false);
                                        rlItem5.setBackgroundResource(R.mipmap.item_box_2);
                                    } else {
                                        rlItem5.setTag(true);
                                        rlItem5.setBackgroundResource(R.mipmap.item_box);
                                    }
                                }
                            }
                            isDragging = false;
                        }
                    default:
                        break;
                }
                return true;
            }
        });
        // Slot 6 uses curIndex5, imageResources6 and imageSwitcher6.
        rlItem6.setTag(true);
        rlItem6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isSelect = (Boolean) v.getTag();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        isDragging = false;
                        initialX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        if (!isDragging) {

                            float finalX = event.getX();
                            if (!imageResources6.isEmpty()) {
                                if (initialX > finalX + 10) {

                                    if (imageResources6.size() - 1 <= curIndex5) { // 마지막이면 처음으로 돌아간다.
                                        curIndex5 = -1;
                                    }
                                    showItem(imageSwitcher6, imageResources6.get(++curIndex5));
                                } else if (initialX < finalX - 10) {

                                    if (curIndex5 == 0) { // 처음이면 마지막으로 돌아간다.
                                        curIndex5 = imageResources6.size();
                                    }
                                    showItem(imageSwitcher6, imageResources6.get(--curIndex5));
                                } else {
                                    if (isSelect) { // 선택 되었는가?
                                        rlItem6.setTag(false);
                                        rlItem6.setBackgroundResource(R.mipmap.item_box_2);
                                    } else {
                                        rlItem6.setTag(true);
                                        rlItem6.setBackgroundResource(R.mipmap.item_box);
                                    }
                                }
                            }
                            isDragging = false;
                        }
                    default:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * The slot number comes from the switcher's tag in the layout, parsed with Integer.valueOf, so
     * a non-numeric tag throws NumberFormatException. Slot 1 then overwrites its tag with the item
     * id, so calling this twice on that switcher would read the id instead of the slot number.
     */
    private void ImageSwitcherSetting(final ImageSwitcher mImageSwitcher) {
        int order = Integer.valueOf(mImageSwitcher.getTag().toString());
        // ViewSwitcher asks the factory for its two child views, so each switcher gets two
        // full-size FIT_CENTER ImageViews to fade between.
        mImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView myView = new ImageView(getActivity());
                myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                myView.setLayoutParams(layoutParams);
                return myView;

            }
        });
        // These are the shared fade_in and fade_out objects loaded in onCreateView, so they must
        // be non-null before this method runs.
        mImageSwitcher.setOutAnimation(fade_out);
        mImageSwitcher.setInAnimation(fade_in);

        // Each case resets its slot's index to 0 and shows the first item, or item_empty when the
        // list is null or empty. In edit mode, onCreateView afterwards moves the index to the
        // stored item.
        switch (order) {
            case 1:
                curIndex = 0;
                if (imageResources1 != null && imageResources1.size() != 0) {
                    showItem(mImageSwitcher, imageResources1.get(curIndex));
                    mImageSwitcher.setTag(imageResources1.get(curIndex).getId());
                } else {
                    mImageSwitcher.setImageResource(R.mipmap.item_empty);
                }
                break;
            case 2:
                curIndex1 = 0;
                if (imageResources2 != null && imageResources2.size() != 0) {
                    showItem(mImageSwitcher, imageResources2.get(curIndex1));
                } else {
                    mImageSwitcher.setImageResource(R.mipmap.item_empty);
                }
                break;
            case 3:
                curIndex2 = 0;
                if (imageResources3 != null && imageResources3.size() != 0) {
                    showItem(mImageSwitcher, imageResources3.get(curIndex2));
                } else {
                    mImageSwitcher.setImageResource(R.mipmap.item_empty);
                }
                break;

            case 4:
                curIndex3 = 0;
                if (imageResources4 != null && imageResources4.size() != 0) {
                    showItem(mImageSwitcher, imageResources4.get(curIndex3));
                } else {
                    mImageSwitcher.setImageResource(R.mipmap.item_empty);
                }
                break;

            case 5:
                curIndex4 = 0;
                if (imageResources5 != null && imageResources5.size() != 0) {
                    showItem(mImageSwitcher, imageResources5.get(curIndex4));
                } else {
                    mImageSwitcher.setImageResource(R.mipmap.item_empty);
                }
                break;

            case 6:
                curIndex5 = 0;
                if (imageResources6 != null && imageResources6.size() != 0) {
                    showItem(mImageSwitcher, imageResources6.get(curIndex5));
                } else {
                    mImageSwitcher.setImageResource(R.mipmap.item_empty);
                }
                break;

            // A tag outside 1 to 6 is handled as slot 1, except that the switcher's tag is left
            // unchanged.
            default:
                curIndex = 0;
                if (imageResources1 != null && imageResources1.size() != 0) {
                    showItem(mImageSwitcher, imageResources1.get(curIndex));
                } else {
                    mImageSwitcher.setImageResource(R.mipmap.item_empty);
                }
                break;
        }
    }

    /**
     * Shows an item in a slot: a catalog item by its picture resource, a dress-room item, which
     * has none, by its picture address.
     */
    private void showItem(ImageSwitcher imageSwitcher, FashionItem item) {
        // A non-zero photoId is a picture resource. ImageSwitcher.setImageResource loads it into
        // the next view and switches to it, so the fade runs.
        if (item.getPhotoId() != 0) {
            imageSwitcher.setImageResource(item.getPhotoId());
        } else {
            // The address branch fills getNextView itself and then calls showNext, the same steps
            // setImageResource takes. ImageLoader loads asynchronously, so the picture may arrive
            // after the fade has begun.
            ImageLoader.getInstance().displayImage(item.getPhotoUrl(), (ImageView) imageSwitcher.getNextView(), ImageHelper.DisplayImageDefueltOptions());
            imageSwitcher.showNext();
        }
    }

    /**
     * Optional listener for callers that need to know when this dialog closes, whether through
     * save, back, delete or any other dismiss.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so the fragment's own dismissal completes before the caller's listener
        // is told; with no listener set, nothing more happens.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
