/*
 * Keeps the app's data in memory as static state that every caller shares. That state covers
 * registered users and the current user, several style and fashion-item lists, six dressroom
 * slots, a checkout basket and a few settings. Lists fill through add methods and empty through
 * clear methods. Most list getters return a new ArrayList holding the same elements, but
 * getFashionItems, getStyleItems and getCheckOutItem hand out the stored list itself. The style
 * and fashion catalogs fill themselves from built-in sample data when certain getters find them
 * empty, and basket entries refer to catalog items by their int id.
 */
package com.sydabex.fashiondisco.data;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.dialog.SearchSortChoiceDialogFragment;
import com.sydabex.fashiondisco.model.CheckOutItem;
import com.sydabex.fashiondisco.model.CheckOutOption;
import com.sydabex.fashiondisco.model.FashionItem;
import com.sydabex.fashiondisco.model.Model;
import com.sydabex.fashiondisco.model.Notification;
import com.sydabex.fashiondisco.model.StyleItem;
import com.sydabex.fashiondisco.model.User;
import com.sydabex.fashiondisco.model.WebViewData;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so every caller shares one set of lists and counters for the life of the
 * process.
 */
public class MasterData {

    /**
     * Registered users. addUser appends, updateUser swaps an entry by user id, and the email
     * methods scan it from start to end.
     */
    static ArrayList<User> userArrayList = new ArrayList<User>();
    /**
     * Main style catalog. getStyleOneItem and getStyleItems fill it with 15 sample styles, ids 1
     * to 15, when they find it empty.
     */
    static ArrayList<StyleItem> styleItemList     = new ArrayList<StyleItem>();
    /**
     * Filled by addDiscotodayStyleItem, which getDiscoTodayData calls once for each entry of the
     * sample JSON response.
     */
    static ArrayList<StyleItem> discotodayStyleList     = new ArrayList<StyleItem>();
    static ArrayList<StyleItem> fashionscanStyleList     = new ArrayList<StyleItem>();
    static ArrayList<StyleItem> stylePickList     = new ArrayList<StyleItem>();
    /**
     * Ranked models. getStyleRank(int) reads it by list position, and getStyleRank(String)
     * searches it by model id.
     */
    static ArrayList<Model> styleRankList      = new ArrayList<Model>();
    static ArrayList<StyleItem> dressroomStyleList     = new ArrayList<StyleItem>();

    static ArrayList<FashionItem> dressroomItemList     = new ArrayList<FashionItem>();
    /**
     * Picked fashion items. The entries are separate from fashionItemList, and nothing here links
     * the two lists.
     */
    static ArrayList<FashionItem> itemPickList     = new ArrayList<FashionItem>();

    /**
     * Six dressroom slots, numbered 0 to 5. addDressroomItemList and getDressroomItemList send any
     * index outside 1 to 5 to this slot 0.
     */
    static ArrayList<FashionItem> dressroomItemList0     = new ArrayList<FashionItem>();
    static ArrayList<FashionItem> dressroomItemList1     = new ArrayList<FashionItem>();
    static ArrayList<FashionItem> dressroomItemList2     = new ArrayList<FashionItem>();
    static ArrayList<FashionItem> dressroomItemList3     = new ArrayList<FashionItem>();
    static ArrayList<FashionItem> dressroomItemList4     = new ArrayList<FashionItem>();
    static ArrayList<FashionItem> dressroomItemList5     = new ArrayList<FashionItem>();

    /**
     * Fashion catalog. getFashionOneItem and getFashionItems fill it with 52 sample items, ids 1
     * to 52, when they find it empty.
     */
    static ArrayList<FashionItem> fashionItemList = new ArrayList<FashionItem>();

    /**
     * Checkout basket. Each entry refers to a catalog item through its item id and carries its own
     * basket id.
     */
    static ArrayList<CheckOutItem> checkOutItemList = new ArrayList<CheckOutItem>();

    /**
     * Last basket id issued. addCheckOutItem pre-increments it, so the first entry gets 1, and
     * nothing here resets it.
     */
    static int checkOutItemId = 0;

    /**
     * Last style id issued. addStyleItem pre-increments it for new styles, and the two sample
     * loaders overwrite it with their last loop index.
     */
    static int StyleItemId = 0;
    /**
     * Last user id issued. addUser pre-increments it, so the first user gets id 1.
     */
    static int userId = 0;
    static User tmpUser;
    /**
     * Current user. setNowUser, addUser, updateUser and addNowUser set it, and deleteNowUser
     * clears it.
     */
    static User nowUser;
    /**
     * Holds the result of the most recent email lookup, and each call to getUserInfoByEmail
     * overwrites it.
     */
    static User userInfo;

    /**
     * Last sort choice from the search dialog. It stays null until addSortModel is called.
     */
    static SearchSortChoiceDialogFragment.SortModel searchSort;

    static WebViewData wvData;
    /**
     * Starts false. setSeenTutorial turns it on, and no method here turns it off again.
     */
    static boolean seenTutorial;

    static public WebViewData getWebViewData(){
        return wvData;
    }


    static public void setWebViewData(WebViewData wvd){
        wvData = wvd;
    }


    /**
     * The flag only moves from false to true, so repeated calls change nothing.
     */
    static public void setSeenTutorial(){
        seenTutorial = true;

    }

    static public boolean getSeenTutorial(){
        return seenTutorial;
    }


    static public void setNowUser(User u){
        nowUser = u;
    }


    static public User getNowUser(){ return nowUser; };


    /**
     * After this, getNowUser returns null until a user is set again.
     */
    static public void deleteNowUser(){
        nowUser = null;
    }


    static public void addTmpUser(User u){
        tmpUser = u;
    }


    static public User getTmpUser(){
        return tmpUser;
    }


    /**
     * Overwrites any id already on u with the next counter value and makes u the current user. The
     * first call assigns id 1 and the second assigns id 2.
     */
    static public void addUser(User u){

        u.setUserId(++userId);
        userArrayList.add(u);
        nowUser = u;
    }


    /**
     * Removes the last stored user whose id equals u's id, appends u and makes u current, so the
     * updated user moves to the end of the list. When no id matches, remove is given null, which
     * leaves the list alone unless a null was stored, and u is still appended.
     */
    static public void updateUser(User u) {

        User deleteData = null;
        for(User item : userArrayList){
            if(item.getUserId() == u.getUserId()) deleteData = item;
        }

        userArrayList.remove(deleteData);
        userArrayList.add(u);
        nowUser = u;
    }


    static public void addSortModel(SearchSortChoiceDialogFragment.SortModel sort){
       searchSort = sort;
    }


    static public SearchSortChoiceDialogFragment.SortModel getSearchSort(){
        return searchSort;
    }


    /**
     * The null check rebuilds the list if the field was ever set to null, so the clear that
     * follows always has a list to act on.
     */
    static public void clearStyleRankList() {
        if(styleRankList == null) styleRankList = new ArrayList<Model>();
        styleRankList.clear();
    }


    /**
     * Returns a copy in stored order. Adding to or removing from the result leaves the stored list
     * unchanged.
     */
    static public ArrayList<Model> getStyleRankList(){

        ArrayList<Model> result = new ArrayList<Model>();

        for(int i = 0; i < styleRankList.size(); i++){
            result.add(styleRankList.get(i));
        }

        return result;
    }


    /**
     * Keeps the models whose getMale() equals the flag, in stored order, inside a new list.
     */
    static public ArrayList<Model> getStyleRankList(boolean male) {

        ArrayList<Model> result = new ArrayList<Model>();

        for(int i = 0; i < styleRankList.size(); i++){

            if (styleRankList.get(i).getMale() == male) {
                result.add(styleRankList.get(i));
            };
        }

        return result;
    }


    /**
     * Returns the new size, which is one more than the position of the model just added. On an
     * empty list the call returns 1, and getStyleRank(0) reads the model back.
     */
    static public int addStyleRank(Model model){
        styleRankList.add(model);
        return styleRankList.size();
    }


    /**
     * Looks up by list position rather than by model id. A position below 0 or at or past the size
     * throws IndexOutOfBoundsException.
     */
    static public Model getStyleRank(int id){

        return styleRankList.get(id);
    }


    /**
     * Returns the first model whose getModelId() equals ModelId, or null when none does. ModelId
     * must not be null, because equals is called on it.
     */
    static public Model getStyleRank(String ModelId){

        Model returnData = null;
        for(Model model : styleRankList){
            if(ModelId.equals(model.getModelId())){
                returnData = model;
                break;
            }
        }

        return returnData;
    }


    /**
     * Empties all six slots and rebuilds any slot that was null. dressroomItemList is not touched.
     */
    static public void clearDressroomItemRepository(){

        if(dressroomItemList0 == null) {
            dressroomItemList0 = new ArrayList<FashionItem>();
        }else{
            dressroomItemList0.clear();
        }

        if(dressroomItemList1 == null) {
            dressroomItemList1 = new ArrayList<FashionItem>();
        }else{
            dressroomItemList1.clear();
        }

        if(dressroomItemList2 == null) {
            dressroomItemList2 = new ArrayList<FashionItem>();
        }else{
            dressroomItemList2.clear();
        }

        if(dressroomItemList3 == null) {
            dressroomItemList3 = new ArrayList<FashionItem>();
        }else{
            dressroomItemList3.clear();
        }

        if(dressroomItemList4 == null) {
            dressroomItemList4 = new ArrayList<FashionItem>();
        }else{
            dressroomItemList4.clear();
        }

        if(dressroomItemList5 == null) {
            dressroomItemList5 = new ArrayList<FashionItem>();
        }else{
            dressroomItemList5.clear();
        }
    }


    /**
     * Indexes 1 to 5 go to the matching slot, and every other value goes to slot 0. For example,
     * idx 7 adds to slot 0, and getDressroomItemList(7) or getDressroomItemList(0) reads it back.
     */
    static public void addDressroomItemList(int idx, FashionItem itm){

        switch(idx) {

            case 1: dressroomItemList1.add(itm);
                    break;

            case 2: dressroomItemList2.add(itm);
                    break;

            case 3: dressroomItemList3.add(itm);
                    break;

            case 4: dressroomItemList4.add(itm);
                    break;

            case 5: dressroomItemList5.add(itm);
                    break;

            default: dressroomItemList0.add(itm);
                     break;
        }
    }


    /**
     * Copies the slot that addDressroomItemList would pick for the same idx, so an unknown index
     * reads slot 0.
     */
    static public ArrayList<FashionItem> getDressroomItemList(int idx) {

        ArrayList<FashionItem> result = new ArrayList<FashionItem>();

        switch(idx) {

            case 1: for (int i = 0; i < dressroomItemList1.size(); i++) {
                        result.add(dressroomItemList1.get(i));
                    }
                    break;

            case 2: for (int i = 0; i < dressroomItemList2.size(); i++) {
                        result.add(dressroomItemList2.get(i));
                     }
                     break;

            case 3: for (int i = 0; i < dressroomItemList3.size(); i++) {
                        result.add(dressroomItemList3.get(i));
                      }
                        break;

            case 4: for (int i = 0; i < dressroomItemList4.size(); i++) {
                        result.add(dressroomItemList4.get(i));
                      }
                     break;

            case 5: for (int i = 0; i < dressroomItemList5.size(); i++) {
                        result.add(dressroomItemList5.get(i));
                     }
                     break;

            default: for (int i = 0; i < dressroomItemList0.size(); i++) {
                        result.add(dressroomItemList0.get(i));
                     }
                     break;
        }

        return result;
    }


    static public void clearDressroomStyleList(){

        if( dressroomStyleList == null) dressroomStyleList = new ArrayList<StyleItem>();
        dressroomStyleList.clear();
    }


    /**
     * Returns a copy, so callers can reorder or trim it without changing the stored list.
     */
    static public ArrayList<StyleItem> getDressroomStyleList() {

        ArrayList<StyleItem> result = new ArrayList<StyleItem>();

        for (int i = 0; i < dressroomStyleList.size(); i++) {
            result.add(dressroomStyleList.get(i));
        }

        return result;
    }


    /**
     * Returns the item's own id, not a list position, because this list never assigns ids. Adding
     * the same item twice stores it twice.
     */
    static public int addDressroomStyleItem(StyleItem item){
        dressroomStyleList.add(item);
        return item.getId();
    }


    /**
     * Returns the first stored entry with this id.
     */
    static public StyleItem getDressroomStyleItem(int id) {

        StyleItem returnData = null;
        // If no entry has this id, null comes back, so callers can detect a miss.
        for (StyleItem item : dressroomStyleList) {
            if (item.getId() == id) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }


    /**
     * Matches on the style id string instead of the int id, and returns the first entry that
     * matches.
     */
    static public StyleItem getDressroomStyleItem(String StyleId) {

        StyleItem returnData = null;
        // Same rule as the id lookup: a miss returns null. Every stored item must have a non-null
        // style id, because equals is called on it.
        for (StyleItem item : dressroomStyleList) {
            if (item.getStyleId().equals(StyleId)) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }


    /**
     * Only empties the list. Filling it again is left to addDiscotodayStyleItem.
     */
    static public void clearDiscotodayStyleList(){

        if( discotodayStyleList == null) discotodayStyleList = new ArrayList<StyleItem>();
        discotodayStyleList.clear();
    }


    static public ArrayList<StyleItem> getDiscotodayStyleList() {

        ArrayList<StyleItem> result = new ArrayList<StyleItem>();

        for (int i = 0; i < discotodayStyleList.size(); i++) {
            result.add(discotodayStyleList.get(i));
        }

        return result;
    }


    /**
     * Returns the item's own id. getDiscoTodayData sets that id to the entry's position in the
     * JSON array.
     */
    static public int addDiscotodayStyleItem(StyleItem item){
        discotodayStyleList.add(item);
        return item.getId();
    }


    static public StyleItem getDiscotodayStyleItem(int id) {

        StyleItem returnData = null;
        // A miss returns null.
        for (StyleItem item : discotodayStyleList) {
            if (item.getId() == id) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }


    static public StyleItem getDiscotodayStyleItem(String StyleId) {

        StyleItem returnData = null;
        // A miss returns null. Every stored item must have a non-null style id.
        for (StyleItem item : discotodayStyleList) {
            if (item.getStyleId().equals(StyleId)) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }


    /**
     * The clear, get, add and lookup methods for the fashion-scan list follow the same rules as
     * the dressroom style methods.
     */
    static public void clearFashionScanStyleList(){

        if( fashionscanStyleList == null) fashionscanStyleList = new ArrayList<StyleItem>();
        fashionscanStyleList.clear();
    }


    static public ArrayList<StyleItem> getFashionScanStyleList() {

        ArrayList<StyleItem> result = new ArrayList<StyleItem>();

        for (int i = 0; i < fashionscanStyleList.size(); i++) {
            result.add(fashionscanStyleList.get(i));
        }

        return result;
    }


    static public int addFashionScanStyleItem(StyleItem item){
        fashionscanStyleList.add(item);
        return item.getId();
    }


    static public StyleItem getFashionScanStyleItem(int id) {

        StyleItem returnData = null;
        // A miss returns null.
        for (StyleItem item : fashionscanStyleList) {
            if (item.getId() == id) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }


    static public StyleItem getFashionScanStyleItem(String StyleId) {

        StyleItem returnData = null;
        // A miss returns null. Every stored item must have a non-null style id.
        for (StyleItem item : fashionscanStyleList) {
            if (item.getStyleId().equals(StyleId)) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }


    /**
     * Empties only the pick list. Catalog items keep their like flags.
     */
    static public void clearItemPickList(){

        if( itemPickList == null) itemPickList = new ArrayList<FashionItem>();
        itemPickList.clear();
    }


    static public ArrayList<FashionItem> getItemPickList() {

        ArrayList<FashionItem> result = new ArrayList<FashionItem>();

        for (int i = 0; i < itemPickList.size(); i++) {
            result.add(itemPickList.get(i));
        }

        return result;
    }


    /**
     * Returns the item's id. No check is made for an item that is already in the list.
     */
    static public int addItemPickItem(FashionItem item){
        itemPickList.add(item);
        return item.getId();
    }


    static public FashionItem getItemPickItem(int id) {

        FashionItem returnData = null;
        // A miss returns null.
        for (FashionItem item : itemPickList) {
            if (item.getId() == id) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }


    /**
     * Compares the item id string rather than the int id.
     */
    static public FashionItem getItemPickItem(String ItemId) {

        FashionItem returnData = null;
        // A miss returns null. Every stored item must have a non-null item id.
        for (FashionItem item : itemPickList) {
            if (item.getItemId().equals(ItemId)) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }



    /**
     * The style pick list is kept apart from the like flags that getPickStyleItems reads.
     */
    static public void clearStylePickList(){

        if( stylePickList == null) stylePickList = new ArrayList<StyleItem>();
        stylePickList.clear();
    }


    static public ArrayList<StyleItem> getStylePickList() {

        ArrayList<StyleItem> result = new ArrayList<StyleItem>();

        for (int i = 0; i < stylePickList.size(); i++) {
            result.add(stylePickList.get(i));
        }

        return result;
    }


    static public int addStylePickItem(StyleItem item){
        stylePickList.add(item);
        return item.getId();
    }


    static public StyleItem getStylePickItem(int id) {

        StyleItem returnData = null;
        // A miss returns null.
        for (StyleItem item : stylePickList) {
            if (item.getId() == id) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }


    static public StyleItem getStylePickItem(String StyleId) {

        StyleItem returnData = null;
        // A miss returns null. Every stored item must have a non-null style id.
        for (StyleItem item : stylePickList) {
            if (item.getStyleId().equals(StyleId)) {
                returnData = item;
                break;
            }
        }

        return returnData;
    }


    /**
     * Returns the stored basket itself, so any change a caller makes to it changes the basket.
     */
    static public ArrayList<CheckOutItem> getCheckOutItem(){

        return checkOutItemList;
    }


    /**
     * Fills the fashion catalog first if it is empty, then searches the basket by catalog item id
     * rather than basket id. The last match wins, and null comes back when nothing matches.
     */
    static public CheckOutItem getCheckOutOneItem(int id){

        if(fashionItemList.size() == 0) makeSampleFashionItemData();

        CheckOutItem returnData = null;

        for( CheckOutItem item : checkOutItemList) {
            if(item.getItemId() == id) {
                returnData = item;
            }
        }

        return returnData;
    }


    /**
     * Removes the last basket entry with this catalog item id. When none matches, remove gets null
     * and the basket stays as it was.
     */
    static public void removeCheckOutItem(int pItemId) {

        CheckOutItem removeItem = null;

        for( CheckOutItem item : checkOutItemList) {

            if(item.getItemId() == pItemId) {
                removeItem = item;
            }
        }

        checkOutItemList.remove(removeItem);
    }


    /**
     * Attaches the given option list to every basket entry for this catalog item. An item id that
     * is not in the basket changes nothing.
     */
    static public void addCheckOutItemOption( int pItemId, ArrayList<CheckOutOption> pOption){

        for( CheckOutItem item : checkOutItemList) {

            if(item.getItemId() == pItemId) {

                item.setItemOptionList(pOption);

            }
        }
    }


    /**
     * Sets the option list of the matching entries to null, so any code that reads it must allow
     * for null.
     */
    static public void deleteCheckOutItemOption( int pItemId) {

        for( CheckOutItem item : checkOutItemList) {

            if(item.getItemId() == pItemId) {

                item.setItemOptionList(null);
            }
        }
    }


    /**
     * Looks up the catalog item first, and that lookup fills the catalog if it is empty. If the
     * basket already holds this item id, its count goes up by one. Otherwise a new entry gets the
     * next basket id, a count of 1, the catalog name and photo, and a price of ten thousand times
     * the item id. Adding item 3 twice gives one entry with count 2 and price 30000.
     */
    static public void addCheckOutItem(int pItemId){

        CheckOutItem item = new CheckOutItem();

        FashionItem fi = getFashionOneItem(pItemId);

        // Both branches build the same new entry. Only a non-empty basket is searched for an
        // existing entry first.
        if( !(checkOutItemList.size() == 0) ) {

            boolean isNew = true;
            for(CheckOutItem i : checkOutItemList ) {

                if( pItemId == i.getItemId()) {

                    // The loop has no break, so if the basket held more than one entry for this
                    // id, each one would be counted up.
                    i.setCount(i.getCount() + 1);
                    isNew = false;
                }
            }

            if(isNew) {

                item.setId(++checkOutItemId);
                item.setItemId(pItemId);
                item.setCount(1);
                item.setName(fi.getName());
                item.setPhotoId(fi.getPhotoId());

                // The price comes from the catalog id, so item 5 is priced 50000. The product is
                // an int, so it overflows for ids above 214748.
                item.setItemPrice(pItemId * 10000);

                checkOutItemList.add(item);
            }

        } else {

            item.setId(++checkOutItemId);
            item.setItemId(pItemId);
            item.setCount(1);
            item.setName(fi.getName());
            item.setPhotoId(fi.getPhotoId());

            item.setItemPrice(pItemId * 10000);

            checkOutItemList.add(item);
        }
    }


    /**
     * Sets the like flag on every catalog item with this id. There is no lazy fill here, so
     * nothing changes until the catalog has been loaded.
     */
    static public void addFashionLike(int id) {

        for (FashionItem item : fashionItemList) {
            if (item.getId() == id) {
                item.setLike(true);
            }
        }
    }


    static public void removeFashionLike(int id) {

        for (FashionItem item : fashionItemList) {
            if (item.getId() == id) {
                item.setLike(false);
            }
        }
    }


    /**
     * Fills the catalog if it is empty. The last item with a matching id wins, and null comes back
     * for an unknown id.
     */
    static public FashionItem getFashionOneItem(int id){

        if(fashionItemList.size() == 0) makeSampleFashionItemData();

        FashionItem returnData = null;

        for (FashionItem item : fashionItemList) {
            if (item.getId() == id) {
                returnData = item;
            }
        }

        return returnData;
    }


    /**
     * Returns a new list of the items of one kind, in catalog order. This does not trigger the
     * sample fill, and the sample items use kinds 1 to 6.
     */
    static public ArrayList<FashionItem> getFashionItemKindList(int kind){

        ArrayList<FashionItem> resultList = new ArrayList<FashionItem>();

        for(FashionItem i : fashionItemList) {
            if(i.getItemKind() == kind) {
                resultList.add(i);
            }
        }

        return resultList;
    }


    /**
     * Appends without checking for duplicate ids. The id lookups then return the last item with a
     * given id.
     */
    static public void addFashionItem(FashionItem item){
        fashionItemList.add(item);
    }


    /**
     * Fills the catalog when it is empty and returns the stored list itself, not a copy.
     */
    static public ArrayList<FashionItem> getFashionItems(){

        if(fashionItemList.size() == 0) makeSampleFashionItemData();

        return fashionItemList;
    }


    /**
     * Collects the liked catalog items into a new list, without filling an empty catalog first.
     */
    static public ArrayList<FashionItem> getPickFashionItems(){

        ArrayList<FashionItem> pickItemList = new ArrayList<FashionItem>();

        for(FashionItem item : fashionItemList){
            if(item.isLike()){
                pickItemList.add(item);
            }
        }

        return pickItemList;
    }


    /**
     * Fills the style catalog when it is empty. The last style with a matching id wins, and null
     * comes back for an unknown id.
     */
    static public StyleItem getStyleOneItem(int id){

        if(styleItemList.size() == 0) makeSampleData();

        StyleItem returnData = null;

        for (StyleItem item : styleItemList) {
            if (item.getId() == id) {
                returnData = item;
            }
        }

        return returnData;
    }


    /**
     * An id of 0 marks a new style: it gets the next counter value and is appended. Any other id
     * updates each stored style with that id, copying only the comment, the tag and the six item
     * ids, so fields such as photo and like stay as they were. When no style matches, the item is
     * appended with its id unchanged. After the sample fill the counter is 15, so the next new
     * style gets 16.
     */
    static public int addStyleItem(StyleItem item){

        StyleItem addItem =null;

        if (item.getId() == 0) {

            item.setId(++StyleItemId);
            styleItemList.add(item);

        } else {

            // The loop has no break, so every stored style with this id takes the new values.
            for (int i=0; i<styleItemList.size();i++){
                if(item.getId() == styleItemList.get(i).getId()){

                    addItem = styleItemList.get(i);
                    addItem.setComment(item.getComment());
                    addItem.setTag(item.getTag());
                    addItem.setItem1Id(item.getItem1Id());
                    addItem.setItem2Id(item.getItem2Id());
                    addItem.setItem3Id(item.getItem3Id());
                    addItem.setItem4Id(item.getItem4Id());
                    addItem.setItem5Id(item.getItem5Id());
                    addItem.setItem6Id(item.getItem6Id());

                }
            }

            if (addItem == null) {
                styleItemList.add(item);
            }
        }

        return item.getId();
    }


    /**
     * Removes the last style with this id. An unknown id passes null to remove, which leaves the
     * list unchanged.
     */
    static public void deleteStylebyId(int id) {

        StyleItem deleteData = null;
        for(StyleItem item : styleItemList){
            if(item.getId() == id) deleteData = item;
        }

        styleItemList.remove(deleteData);
    }


    /**
     * Fills the catalog when it is empty and returns the stored list itself.
     */
    static public ArrayList<StyleItem> getStyleItems(){

        if(styleItemList.size() == 0) makeSampleData();

        return styleItemList;
    }


    /**
     * Trims each requested tag and compares it with the whole stored tag, so a style matches only
     * when its full tag equals one entry. Each matching entry adds the style again: with {" #a",
     * "#a"} a style tagged "#a" appears twice. Every stored tag must be non-null, and the catalog
     * is not filled first.
     */
    static public ArrayList<StyleItem> getStyleItemsForTag(String[] list){

        ArrayList<StyleItem> styleTagItemList = new ArrayList<StyleItem>();

        for(StyleItem item : styleItemList){

            for(int i = 0; i < list.length; i++){

                String tag = list[i];
                tag = tag.trim();

                if(item.getTag().equals(tag)){
                    styleTagItemList.add(item);
                }
            }
        }

        return styleTagItemList;
    }


    /**
     * Returns the liked styles in catalog order, inside a new list.
     */
    static public ArrayList<StyleItem> getPickStyleItems(){

        ArrayList<StyleItem> stylePickItemList = new ArrayList<StyleItem>();

        for(StyleItem item : styleItemList){
           if(item.isLike()){
               stylePickItemList.add(item);
           }
        }

        return stylePickItemList;
    }


    /**
     * A lookup that matches nobody returns null. When several users share an address, the last
     * one wins. Every stored user needs a non-null address.
     */
    static public User getUserInfoByEmail(String email){
        // The field is reset first, so a miss returns null and not the result of an earlier
        // lookup.
        userInfo = null;

        for (int i=0;i<userArrayList.size();i++) {
            if(userArrayList.get(i).getEmailAddress().equals(email)){
                userInfo = userArrayList.get(i);
            }
        }

        return userInfo;
    }


    /**
     * Makes the last user with this address current. When no user matches, the current user stays
     * as it was.
     */
    static public void addNowUser(String email){

        for (int i=0;i<userArrayList.size();i++){
            if(userArrayList.get(i).getEmailAddress().equals(email)){
                nowUser = userArrayList.get(i);
            }
        }
    }


    /**
     * Sets the like flag on every style with this id, which getPickStyleItems then picks up. There
     * is no lazy fill here.
     */
    static public void addLike(int id) {

        for (StyleItem item : styleItemList) {
            if (item.getId() == id) {
                item.setLike(true);
            }
        }
    }


    static public void removeLike(int id) {

        for (StyleItem item : styleItemList) {
            if (item.getId() == id) {
                item.setLike(false);
            }
        }
    }


    /**
     * The country code and name are read once, when the class is initialized, from the default
     * locale at that moment. A later locale change does not update them.
     */
    public static String defaultCountryCode = Locale.getDefault().getISO3Country();
    public static String defaultCountryName = Locale.getDefault().getDisplayCountry();
    public static int defaultCountryIndex = 0;

    public static ArrayList<String> countryNameList = new ArrayList<String>();
    public static ArrayList<String> countryCodeList = new ArrayList<String>();

    /**
     * While this is false, debugToast shows nothing. Setting it to true makes each call show a
     * long toast.
     */
    private static boolean _DEBUG = false ;

    static public void debugToast( FragmentActivity ctx, String msg ) {

        if( _DEBUG ) {

            Toast.makeText( ctx, msg, Toast.LENGTH_LONG ).show();
        }
    }

    // Returns a fixed sample response in the server's JSON format.
    static private String getDiscoTodayFromServer(){

        String result = "";



        // getDiscoTodayData reads five keys from each entry: ModelName, StyleImage, StyleComment,
        // StyleHeartCount and ModelHeartCount. The counts are quoted strings, which the getInt
        // calls of the JSON library convert to int.
        result = "{\"RESULT\":\"1\", \"ERROR\" : \"\", \"STYLE\" : ["
                + "\n{\"ModelID\" : \"21\", \"ModelName\" : \"Lena\", \"ModelImage\" : \"http://media.example/Common/Image/1116\", \"StyleID\" : \"94\", \"StyleImage\" : \"http://media.example/Common/Image/1124\", \"StyleComment\" : \"#Coffee #비오는날감성\", \"StyleHeartCount\" : \"1910\", \"ModelHeartCount\" : \"9382\"},"
                + "\n{\"ModelID\" : \"21\", \"ModelName\" : \"Lena\", \"ModelImage\" : \"http://media.example/Common/Image/1116\", \"StyleID\" : \"93\", \"StyleImage\" : \"http://media.example/Common/Image/1118\", \"StyleComment\" : \"#Coffee #도서사냥\", \"StyleHeartCount\" : \"1989\", \"ModelHeartCount\" : \"3323\"},"
                + "\n{\"ModelID\" : \"46\", \"ModelName\" : \"모델가\", \"ModelImage\" : \"http://media.example/Common/Image/1063\", \"StyleID\" : \"89\", \"StyleImage\" : \"http://media.example/Common/Image/1060\", \"StyleComment\" : \"#블라우스 #러블리 #플레어\", \"StyleHeartCount\" : \"1855\", \"ModelHeartCount\" : \"23897\"},"
                + "\n{\"ModelID\" : \"46\", \"ModelName\" : \"모델가\", \"ModelImage\" : \"http://media.example/Common/Image/1063\", \"StyleID\" : \"90\", \"StyleImage\" : \"http://media.example/Common/Image/1061\", \"StyleComment\" : \"#심플 #가디건 #롱스커트\", \"StyleHeartCount\" : \"1733\", \"ModelHeartCount\" : \"92043\"},"
                + "\n{\"ModelID\" : \"45\", \"ModelName\" : \"모델나\", \"ModelImage\" : \"http://media.example/Common/Image/1029\", \"StyleID\" : \"87\", \"StyleImage\" : \"http://media.example/Common/Image/1028\", \"StyleComment\" : \"#바캉스룩 #여름가디건 #루즈핏\", \"StyleHeartCount\" : \"1555\", \"ModelHeartCount\" : \"32932\"},"
                + "\n{\"ModelID\" : \"45\", \"ModelName\" : \"모델나\", \"ModelImage\" : \"http://media.example/Common/Image/1029\", \"StyleID\" : \"85\", \"StyleImage\" : \"http://media.example/Common/Image/1026\", \"StyleComment\" : \"#뷔스티에 #슬랙스\", \"StyleHeartCount\" : \"1321\", \"ModelHeartCount\" : \"8829\"},"
                + "\n{\"ModelID\" : \"45\", \"ModelName\" : \"모델나\", \"ModelImage\" : \"http://media.example/Common/Image/1029\", \"StyleID\" : \"86\", \"StyleImage\" : \"http://media.example/Common/Image/1027\", \"StyleComment\" : \"#메쉬 #니트 #스커트 #바캉스룩\", \"StyleHeartCount\" : \"1215\", \"ModelHeartCount\" : \"10382\"},"
                + "\n{\"ModelID\" : \"44\", \"ModelName\" : \"모델다\", \"ModelImage\" : \"http://media.example/Common/Image/961\", \"StyleID\" : \"82\", \"StyleImage\" : \"http://media.example/Common/Image/958\", \"StyleComment\" : \"#놈코어룩 #여름 #화이트 #기본티셔츠\", \"StyleHeartCount\" : \"1199\", \"ModelHeartCount\" : \"28313\"},"
                + "\n{\"ModelID\" : \"44\", \"ModelName\" : \"모델다\", \"ModelImage\" : \"http://media.example/Common/Image/961\", \"StyleID\" : \"83\", \"StyleImage\" : \"http://media.example/Common/Image/959\", \"StyleComment\" : \"#메탈릭 #스커트 #심플 #니트민소매\", \"StyleHeartCount\" : \"1073\", \"ModelHeartCount\" : \"9981\"},"
                + "\n{\"ModelID\" : \"44\", \"ModelName\" : \"모델다\", \"ModelImage\" : \"http://media.example/Common/Image/961\", \"StyleID\" : \"84\", \"StyleImage\" : \"http://media.example/Common/Image/960\", \"StyleComment\" : \"놈코어룩 #여름 #와이드팬츠 #기본민소매\", \"StyleHeartCount\" : \"1024\", \"ModelHeartCount\" : \"8760\"}]}";



        return result;
    }


    /**
     * Parses the sample response and appends one style for each entry of the STYLE array to the
     * disco-today list, with ids 0 to n-1. The list is not cleared first, so running this twice
     * stores each entry twice.
     */
    static private void getDiscoTodayData() {

        String jsonData = getDiscoTodayFromServer();

        // Everything here is logged at error level, including the raw response.
        Log.e("getDiscoTodayData()", jsonData);

        try {

            String ServerResult;
            String ServerError;

            JSONObject jsonObj = new JSONObject(jsonData);

            // getString throws JSONException when a key is missing. A missing RESULT or ERROR ends
            // the parse before any style is added.
            ServerResult = jsonObj.getString("RESULT");
            Log.e("getDiscoTodayData()", String.format("RESULT = %s", ServerResult));

            ServerError = jsonObj.getString("ERROR");

            JSONArray styleJSONList = jsonObj.getJSONArray("STYLE");

            Log.e("getDiscoTodayData()", String.format("STYLE COUNT = %d", styleJSONList.length()));

            for(int i = 0; i < styleJSONList.length(); i++) {

                // Leaves the shared style counter at the last index, 9 for the ten sample entries.
                // addStyleItem continues from that value.
                StyleItemId = i;

                StyleItem item = new StyleItem();

                item.setId(i);
                // The tag and the comment both take the StyleComment text.
                item.setTag(styleJSONList.getJSONObject(i).getString("StyleComment"));
                item.setUserName(styleJSONList.getJSONObject(i).getString("ModelName"));
                item.setPhotoUrl(styleJSONList.getJSONObject(i).getString("StyleImage"));

                item.setComment(styleJSONList.getJSONObject(i).getString("StyleComment"));

                item.setStylePickCount(styleJSONList.getJSONObject(i).getInt("StyleHeartCount"));
                item.setModelPickCount(styleJSONList.getJSONObject(i).getInt("ModelHeartCount"));

                // All six item ids point to catalog item 3.
                item.setItem1Id(3);
                item.setItem2Id(3);
                item.setItem3Id(3);
                item.setItem4Id(3);
                item.setItem5Id(3);
                item.setItem6Id(3);

                item.setIsOpen(true);

                addDiscotodayStyleItem(item);
            }

        } catch (JSONException e1) {

            // A failure partway through the array keeps the styles already added and only logs the
            // exception.
            Log.e("getDiscoTodayData()", String.format("Exception = %s", e1.toString()));
        }


    }


    /**
     * Builds styles 1 to 15, each with a name, a photo, a comment, six catalog item ids and an
     * open flag, and adds each through addStyleItem.
     */
    static private void makeSampleData() {

    for(int i = 1; i < 16; i++) {

            StyleItem item = new StyleItem();
            item.setId(i);
            // Keeping the counter in step with the loop leaves it at 15, so the next new style
            // from addStyleItem gets 16.
            StyleItemId = i;

            // Even ids get the first tag and odd ids get the second; for example, i = 4 takes the
            // first.
            if( i%2 == 0 ) item.setTag("#이쁜옷");
                else       item.setTag("#20대");
            switch(i){

                // The item ids stay within 1 to 6 and refer to entries of the fashion catalog.
                case (1):
                    item.setUserName("효정");
                    item.setPhotoUrl("http://media.example/common/image/958");
                    item.setComment("#20대 오늘 남자친구랑 데이트어때요?");
                    item.setItem1Id(3);
                    item.setItem2Id(3);
                    item.setItem3Id(3);
                    item.setItem4Id(3);
                    item.setItem5Id(3);
                    item.setItem6Id(3);
                    item.setIsOpen(true);
                    break;

                case (2):
                    item.setUserName("민희");
                    item.setPhotoUrl("http://media.example/common/image/959");
                    item.setComment("#이쁜옷 이쁘다");
                    item.setItem1Id(1);
                    item.setItem2Id(1);
                    item.setItem3Id(1);
                    item.setItem4Id(1);
                    item.setItem5Id(1);
                    item.setItem6Id(1);
                    item.setIsOpen(false);
                    break;

                case (3):
                    item.setUserName("나영");
                    item.setPhotoUrl("http://media.example/common/image/960");
                    item.setComment("#20대 오랫만이네요~~");
                    item.setItem1Id(2);
                    item.setItem2Id(2);
                    item.setItem3Id(2);
                    item.setItem4Id(2);
                    item.setItem5Id(2);
                    item.setItem6Id(2);
                    item.setIsOpen(true);
                    break;

                case (4):
                    item.setUserName("연희");
                    item.setPhotoUrl("http://media.example/common/image/957");
                    item.setComment("#이쁜옷 제스타일 옷을 찾았어요~");
                    item.setItem1Id(3);
                    item.setItem2Id(3);
                    item.setItem3Id(3);
                    item.setItem4Id(3);
                    item.setItem5Id(3);
                    item.setItem6Id(3);
                    item.setIsOpen(false);
                    break;

                case (5):
                    item.setUserName("근영");
                    item.setPhotoUrl("http://media.example/common/image/903");
                    item.setComment("#20대 이옷 어때요?");
                    item.setItem1Id(4);
                    item.setItem2Id(4);
                    item.setItem3Id(4);
                    item.setItem4Id(4);
                    item.setItem5Id(4);
                    item.setItem6Id(4);
                    item.setIsOpen(true);
                    break;

                case (6):
                    item.setUserName("사랑");
                    item.setPhotoUrl("http://media.example/common/image/904");
                    item.setComment("#이쁜옷 어떄요???");
                    item.setItem1Id(1);
                    item.setItem2Id(1);
                    item.setItem3Id(1);
                    item.setItem4Id(1);
                    item.setItem5Id(1);
                    item.setItem6Id(1);
                    item.setIsOpen(false);
                    break;

                case (7):
                    item.setUserName("지효");
                    item.setPhotoUrl("http://media.example/common/image/901");
                    item.setComment("#20대 어색하네요~ㅠㅠ");
                    item.setItem1Id(5);
                    item.setItem2Id(5);
                    item.setItem3Id(5);
                    item.setItem4Id(5);
                    item.setItem5Id(5);
                    item.setItem6Id(5);
                    item.setIsOpen(true);
                    break;

                case (8):
                    item.setUserName("보영");
                    item.setPhotoUrl("http://media.example/common/image/902");
                    item.setComment("#이쁜옷 안녕?");
                    item.setItem1Id(1);
                    item.setItem2Id(2);
                    item.setItem3Id(3);
                    item.setItem4Id(4);
                    item.setItem5Id(5);
                    item.setItem6Id(6);
                    item.setIsOpen(false);
                    break;

                case (9):
                    item.setUserName("지민");
                    item.setPhotoUrl("http://media.example/common/image/859");
                    item.setComment("#20대 어색하네요~ㅠㅠ");
                    item.setItem1Id(2);
                    item.setItem2Id(2);
                    item.setItem3Id(2);
                    item.setItem4Id(2);
                    item.setItem5Id(2);
                    item.setItem6Id(2);
                    item.setIsOpen(true);
                    break;

                case (10):
                    item.setUserName("효린");
                    item.setPhotoUrl("http://media.example/common/image/860");
                    item.setComment("#이쁜옷 하하하~ㅠㅠㅋ");
                    item.setItem1Id(4);
                    item.setItem2Id(4);
                    item.setItem3Id(4);
                    item.setItem4Id(4);
                    item.setItem5Id(4);
                    item.setItem6Id(4);
                    item.setIsOpen(false);
                    break;

                case (11):
                    item.setUserName("혜수");
                    item.setPhotoUrl("http://media.example/common/image/958");
                    item.setComment("#20대 어색하네요~ㅠㅠ");
                    item.setItem1Id(3);
                    item.setItem2Id(3);
                    item.setItem3Id(3);
                    item.setItem4Id(3);
                    item.setItem5Id(3);
                    item.setItem6Id(3);
                    item.setIsOpen(true);
                    break;

                case (12):
                    item.setUserName("지현");
                    item.setPhotoUrl("http://static.example/drawable/style12.jpg");
                    item.setComment("#이쁜옷 이옷 어때요?");
                    item.setItem1Id(2);
                    item.setItem2Id(2);
                    item.setItem3Id(2);
                    item.setItem4Id(2);
                    item.setItem5Id(2);
                    item.setItem6Id(2);
                    item.setIsOpen(true);
                    break;

                case (13):
                    item.setUserName("도현");
                    item.setPhotoUrl("http://static.example/drawable/style13.jpg");
                    item.setComment("#20대 어울려요?");
                    item.setItem1Id(1);
                    item.setItem2Id(1);
                    item.setItem3Id(1);
                    item.setItem4Id(1);
                    item.setItem5Id(1);
                    item.setItem6Id(1);
                    item.setIsOpen(false);
                    break;

                case (14):
                    item.setUserName("현주");
                    item.setPhotoUrl("http://static.example/drawable/style14.jpg");
                    item.setComment("#이쁜옷 어색하네요~ㅠㅠ");
                    item.setItem1Id(3);
                    item.setItem2Id(3);
                    item.setItem3Id(3);
                    item.setItem4Id(3);
                    item.setItem5Id(3);
                    item.setItem6Id(3);
                    item.setIsOpen(false);
                    break;

                case (15):
                    item.setUserName("가인");
                    item.setPhotoUrl("http://static.example/drawable/style15.jpg");
                    item.setComment("#20대 ....");
                    item.setItem1Id(2);
                    item.setItem2Id(2);
                    item.setItem3Id(2);
                    item.setItem4Id(2);
                    item.setItem5Id(2);
                    item.setItem6Id(2);
                    item.setIsOpen(false);
                    break;

                default:
                    item.setPhotoUrl("http://static.example/drawable/style1.jpg");
                    break;
            }

            // The id is not 0, and on the first fill no stored style matches, so addStyleItem
            // appends the item with its id unchanged.
            addStyleItem(item);
        }
    }


    /**
     * Builds catalog items 1 to 52. Each item gets a name, a kind from 1 to 6 and a photo resource
     * from R.mipmap.
     */
    static private void makeSampleFashionItemData(){

        // The upper bound 53 is exclusive, so the last id is 52.
        for(int i = 1; i < 53; i++) {

            FashionItem item = new FashionItem();

            item.setId(i);

            switch(i) {

                // Ids 1 to 24 come in runs of four, one run for each kind from 1 to 6.
                case  1 :   item.setName("모자"); item.setItemKind(1); item.setPhotoId(R.mipmap.item01_1);
                    break;

                case  2 :   item.setName("모자"); item.setItemKind(1); item.setPhotoId(R.mipmap.item01_2);
                    break;

                case  3 :   item.setName("모자"); item.setItemKind(1); item.setPhotoId(R.mipmap.item01_3);
                    break;

                case  4 :   item.setName("립밤"); item.setItemKind(1); item.setPhotoId(R.mipmap.item01_4);
                    break;

                case  5 :   item.setName("스웨터"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_1);
                    break;

                case  6 :   item.setName("자켓"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_2);
                    break;

                case  7 :   item.setName("점퍼"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_3);
                    break;

                case  8 :   item.setName("코트"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_4);
                    break;

                case  9 :   item.setName("니트"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_1);
                    break;

                case  10:   item.setName("긴팔티"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_2);
                    break;

                case  11:   item.setName("반팔티"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_3);
                    break;

                case  12:   item.setName("티"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_4);
                    break;

                case  13:   item.setName("검정바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_1);
                    break;

                case  14:   item.setName("통바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_2);
                    break;

                case  15:   item.setName("바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_3);
                    break;

                case  16:   item.setName("추링닝 바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_4);
                    break;

                case  17:   item.setName("모자"); item.setItemKind(5); item.setPhotoId(R.mipmap.item05_1);
                    break;

                case  18:   item.setName("가방"); item.setItemKind(5); item.setPhotoId(R.mipmap.item05_2);
                    break;

                case  19:   item.setName("가방"); item.setItemKind(5); item.setPhotoId(R.mipmap.item05_3);
                    break;

                case  20:   item.setName("가방"); item.setItemKind(5); item.setPhotoId(R.mipmap.item05_4);
                    break;

                case  21:   item.setName("부츠"); item.setItemKind(6); item.setPhotoId(R.mipmap.item06_1);
                    break;

                case  22:   item.setName("구두"); item.setItemKind(6); item.setPhotoId(R.mipmap.item06_2);
                    break;

                case  23:   item.setName("워커"); item.setItemKind(6); item.setPhotoId(R.mipmap.item06_3);
                    break;

                case  24:   item.setName("구두"); item.setItemKind(6); item.setPhotoId(R.mipmap.item06_4);
                    break;

                // Ids 25 to 52 add more items to the same six kinds, with further photos.
                case 25 :   item.setName("모자"); item.setItemKind(1); item.setPhotoId(R.mipmap.item01_5);
                    break;

                case 26 :   item.setName("귀걸이"); item.setItemKind(1); item.setPhotoId(R.mipmap.item01_6);
                    break;

                case 27 :   item.setName("조끼"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_5);
                    break;

                case 28 :   item.setName("코트"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_6);
                    break;

                case 29 :   item.setName("원피스"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_7);
                    break;

                case 30 :   item.setName("코트"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_8);
                    break;

                case 31 :   item.setName("원피"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_9);
                    break;

                case 32 :   item.setName("점퍼"); item.setItemKind(2); item.setPhotoId(R.mipmap.item02_10);
                    break;

                case 33 :   item.setName("긴팔티"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_5);
                    break;

                case 34 :   item.setName("긴팔티"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_6);
                    break;

                case 35 :   item.setName("긴팔티"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_7);
                    break;

                case 36 :   item.setName("긴팔티"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_8);
                    break;

                case 37 :   item.setName("긴팔티"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_9);
                    break;

                case 38 :   item.setName("긴팔티"); item.setItemKind(3); item.setPhotoId(R.mipmap.item03_10);
                    break;

                case 39 :   item.setName("추링닝 바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_5);
                    break;

                case 40 :   item.setName("추링닝 바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_6);
                    break;

                case 41 :   item.setName("추링닝 바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_7);
                    break;

                case 42 :   item.setName("추링닝 바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_8);
                    break;

                case 43 :   item.setName("바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_9);
                    break;

                case 44 :   item.setName("바지"); item.setItemKind(4); item.setPhotoId(R.mipmap.item04_10);
                    break;

                case 45 :   item.setName("가방"); item.setItemKind(5); item.setPhotoId(R.mipmap.item05_5);
                    break;

                case 46 :   item.setName("가방"); item.setItemKind(5); item.setPhotoId(R.mipmap.item05_8);
                    break;

                case 47 :   item.setName("가방"); item.setItemKind(5); item.setPhotoId(R.mipmap.item05_9);
                    break;

                case 48 :   item.setName("구두"); item.setItemKind(6); item.setPhotoId(R.mipmap.item06_5);
                    break;

                case 49 :   item.setName("구두"); item.setItemKind(6); item.setPhotoId(R.mipmap.item06_6);
                    break;

                case 50 :   item.setName("구두"); item.setItemKind(6); item.setPhotoId(R.mipmap.item06_7);
                    break;

                case 51 :   item.setName("구두"); item.setItemKind(6); item.setPhotoId(R.mipmap.item06_8);
                    break;

                case 52 :   item.setName("구두"); item.setItemKind(6); item.setPhotoId(R.mipmap.item06_9);
                    break;

                default :           item.setName("화장품"); item.setItemKind(1); item.setPhotoId(R.mipmap.libbam);
                    break;

            }

            // The item is appended through addFashionItem, so the ids follow the loop order from 1
            // to 52.
            addFashionItem(item);

        }

    }


    /**
     * Builds a new list of four sample notifications on each call, with kinds 1, 2, 3 and 1.
     * Nothing is stored in this class, and the date strings are display text, not parsed dates.
     */
    static public ArrayList<Notification> makeNotificationSampleData() {

        ArrayList<Notification> List = new ArrayList<Notification>();

        Notification nofiItem = new Notification();

        nofiItem.setUserName("이하나");
        nofiItem.setDate("지금막");
        nofiItem.setNofificationKind(1);

        List.add(nofiItem);


        Notification nofiItem1 = new Notification();

        nofiItem1.setUserName("최바다");
        nofiItem1.setDate("1분전");
        nofiItem1.setNofificationKind(2);

        List.add(nofiItem1);


        Notification nofiItem2 = new Notification();

        nofiItem2.setUserName("정하람");
        nofiItem2.setDate("32분전");
        nofiItem2.setNofificationKind(3);

        List.add(nofiItem2);


        Notification nofiItem3 = new Notification();

        nofiItem3.setUserName("윤소라");
        nofiItem3.setDate("하루전");
        nofiItem3.setNofificationKind(1);

        List.add(nofiItem3);

        return List;
    }
}
