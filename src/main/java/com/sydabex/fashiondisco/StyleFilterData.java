/*
 * Parses a built-in XML description of style filter settings into lists of filter items, and turns
 * each of eleven filter categories into one readable summary string. bind reads a document whose
 * Value elements carry only a code and text; it fills filterItem and joins every value into the
 * finish_ strings. bind2 reads a document whose values also carry a selected flag; it fills
 * filterItem_test and joins only the values flagged "1". Both methods find the categories purely
 * by position among FilterItem elements, from index 0 for sort to index 10 for accessories, and
 * both write the same finish_ fields and the strNodeName scratch field. bind2 clears most finish_
 * strings before filling them while bind only appends, so the strings after both calls depend on
 * call order.
 */
package com.sydabex.fashiondisco;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A fresh instance starts with both lists empty, which the positional add(index, item) calls in
 * bind and bind2 rely on: inserting at index k only works while the list already holds k entries.
 */
public class StyleFilterData {
    /**
     * Scratch field for the name of the child node being examined. Each loop step in both bind
     * methods overwrites it, so after a full call it holds the name of the last child seen, which
     * is "#text" here because every FilterItem ends with a newline.
     */
    String strNodeName;

    // Display strings built from the filter values
    String finish_sort;
    /**
     * These list and range strings start empty because the join code tests for "" to decide
     * whether a separator is needed. finish_sort and finish_gender have no initializer and stay
     * null until a bind method assigns a value to them.
     */
    String finish_model = "";
    String finish_gender;
    String finish_nation = "";
    String finish_age = "";
    /**
     * Holds the height range, for example "160cm ~ 165cm" after bind with the built-in data.
     */
    String finish_height = "";
    /**
     * Holds the weight range taken from the FilterItem at index 6, for example "50kg ~ 55kg" after
     * bind.
     */
    String finish_kiro = "";
    String finish_top = "";
    String finish_bottom = "";
    /**
     * Holds the shoe size range from the FilterItem at index 9, for example "230mm ~ 250mm" after
     * bind.
     */
    String finish_shoes = "";
    String finish_acce = "";

    /**
     * Filled by bind with one entry per FilterItem element in document order, so index k
     * corresponds to the k-th category.
     */
    public ArrayList<FilterItem> filterItem = new ArrayList<FilterItem>();
    /**
     * Filled by bind2 in the same positional order. It is kept apart from filterItem, so running
     * both methods leaves two independent lists.
     */
    public ArrayList<FilterItem_test> filterItem_test = new ArrayList<FilterItem_test>();


    /**
     * Mirrors one FilterItem element. bind copies only its name attribute and its Value children,
     * so code, type and unit stay null.
     */
    public static class FilterItem implements Serializable {
        public String code;
        public String name;
        public String type;
        public String unit;
        /**
         * Entries keep the document order of the Value elements, which the range strings depend
         * on: the first value is treated as the minimum and the second as the maximum.
         */
        public ArrayList<Value> value = new ArrayList<Value>();
    }

    /**
     * One Value element: code is its code attribute and data is its text content. bind never reads
     * a selected attribute, so selected stays null for the items it builds.
     */
    public static class Value implements Serializable {
        public String code;
        public String data;
        public String selected;
    }

    /**
     * Same shape as FilterItem, filled only by bind2; as with FilterItem, only the name attribute
     * of the element is copied.
     */
    public static class FilterItem_test implements Serializable {
        public String code;
        public String name;
        public String type;
        public String unit;
        public ArrayList<Value_test> value_test = new ArrayList<Value_test>();
    }

    /**
     * selected keeps the raw attribute text, "0" or "1" in the built-in data. Only the exact
     * string "1" counts as chosen when bind2 builds the summary strings.
     */
    public static class Value_test implements Serializable {
        public String code;
        public String data;
        public String selected;
    }

    /**
     * Builds filterItem and the finish_ strings from a fixed document in which every listed value
     * counts, with no selection step. Any exception, from parsing or from a null returned by a DOM
     * lookup, is swallowed by the catch, so the method ends silently and leaves the lists and
     * strings as far as they had got.
     */
    public void bind(){
        try{
            // Eleven FilterItem elements in fixed category order. The count attribute is never
            // read, because the loops count the actual Value children instead.
            String xml = "<StyleFilterSettings userid='user@mail.example'>\n<FilterItem code='SFI_SORT' name='정렬기준' type='0' count='1'>\n<Value code='SFV_SORT_LATEST'>최신순</Value>\n</FilterItem>\n<FilterItem code='SFI_MODEL' name='모델' type='1' count='3'>\n<Value code='SFV_MODEL_DS1'>디스코생(입점)</Value>\n<Value code='SFV_MODEL_DS2'>디스코생(제휴)</Value>\n<Value code='SFV_MODEL_DP'>디스코피플</Value>\n</FilterItem>\n<FilterItem code='SFI_SEX' name='성별' type='0' count='1'>\n<Value code='SFV_SEX_FEMALE'>여성</Value>\n</FilterItem>\n<FilterItem code='SFI_COUNTRY' name='국가' type='1' count='2'>\n<Value code='SFV_COUNTRY_KOR'>대한민국</Value>\n<Value code='SFV_COUNTRY_SGP'>싱가포르</Value>\n</FilterItem>\n<FilterItem code='SFI_AGE' name='연령대' type='1' count='2'>\n<Value code='SFV_AGE_10L'>10대 후반</Value>\n<Value code='SFV_AGE_20E'>20대 초반</Value>\n</FilterItem>\n<FilterItem code='SFI_HEIGHT' name='키' type='2' count='2' unit='cm'>\n<Value code='SFV_HEIGHT_MIN'>160</Value>\n<Value code='SFV_HEIGHT_MAX'>165</Value>\n</FilterItem>\n<FilterItem code='SFI_WEIGHT' name='몸무게' type='2' count='2' unit='kg'>\n<Value code='SFV_WEIGHT_MIN'>50</Value>\n<Value code='SFV_WEIGHT_MAX'>55</Value>\n</FilterItem>\n<FilterItem code='SFI_TOP' name='상의' type='1' count='3'>\n<Value code='SFV_TOP_T'>티셔츠</Value>\n<Value code='SFV_TOP_JACKET'>자켓</Value>\n<Value code='SFV_TOP_JUMBER'>점퍼</Value>\n</FilterItem>\n<FilterItem code='SFI_BOTTOM' name='하의' type='1' count='2'>\n<Value code='SFV_BOTTOM_SKIRT'>스커트</Value>\n<Value code='SFV_BOTTOM_JEAN'>청바지</Value>\n</FilterItem>\n<FilterItem code='SFI_FOOTSIZE' name='신발' type='2' count='2' unit='mm'>\n<Value code='SFV_FOOTSIZE_MIN'>230</Value>\n<Value code='SFV_FOOTSIZE_MAX'>250</Value>\n</FilterItem>\n<FilterItem code='SFI_ACC' name='악세사리' type='1' count='3'>\n<Value code='SFV_ACC_HAT'>모자</Value>\n<Value code='SFV_ACC_BAG'>가방</Value>\n<Value code='SFV_ACC_SHOES'>신발</Value>\n</FilterItem>\n</StyleFilterSettings>";
            // The string has no XML declaration, so the parser reads the bytes as UTF-8, which
            // matches this encoding and keeps the Korean text intact.
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes("utf-8"));
            // A default factory does not drop whitespace, so each newline between elements
            // survives as a text node among each FilterItem's children; the name check inside each
            // loop filters these out.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            // The root element; none of its attributes are read.
            Element SFI = document.getDocumentElement();

            // getElementsByTagName returns every FilterItem descendant in document order, so
            // item(k) is the k-th category. With fewer than eleven items, item returns null and
            // getChildNodes throws, which ends the method through the catch before anything is
            // stored.
            NodeList Values_sort = SFI.getElementsByTagName("FilterItem").item(0).getChildNodes();
            NodeList Values_model = SFI.getElementsByTagName("FilterItem").item(1).getChildNodes();
            NodeList Values_gender = SFI.getElementsByTagName("FilterItem").item(2).getChildNodes();
            NodeList Values_nation = SFI.getElementsByTagName("FilterItem").item(3).getChildNodes();
            NodeList Values_age = SFI.getElementsByTagName("FilterItem").item(4).getChildNodes();
            NodeList Values_height = SFI.getElementsByTagName("FilterItem").item(5).getChildNodes();
            NodeList Values_kiro = SFI.getElementsByTagName("FilterItem").item(6).getChildNodes();
            NodeList Values_top = SFI.getElementsByTagName("FilterItem").item(7).getChildNodes();
            NodeList Values_bottom = SFI.getElementsByTagName("FilterItem").item(8).getChildNodes();
            NodeList Values_shoes = SFI.getElementsByTagName("FilterItem").item(9).getChildNodes();
            NodeList Values_acce = SFI.getElementsByTagName("FilterItem").item(10).getChildNodes();

            FilterItem filteritem_n0;
            FilterItem filteritem_n1;
            FilterItem filteritem_n2;
            FilterItem filteritem_n3;
            FilterItem filteritem_n4;
            FilterItem filteritem_n5;
            FilterItem filteritem_n6;
            FilterItem filteritem_n7;
            FilterItem filteritem_n8;
            FilterItem filteritem_n9;
            FilterItem filteritem_n10;

            //정렬기준
            int i;
            filteritem_n0 = new FilterItem();
            // Child nodes include newline text nodes as well as Value elements. For the single
            // sort value the list holds three nodes: newline, Value, newline.
            for (i = 0; i < Values_sort.getLength(); i++) {
                strNodeName = Values_sort.item(i).getNodeName();
                // Text nodes are named "#text", so only elements named Value pass. The
                // upper-casing also accepts "VALUE" or "value".
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    // A Value element without a code attribute makes getNamedItem return null, and
                    // the call that follows throws and aborts the whole method.
                    value.code = Values_sort.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    // The text inside the element becomes data. An empty Value element has no
                    // first child, so this call throws and aborts the method.
                    value.data = Values_sort.item(i).getFirstChild().getNodeValue();
                    // Each value overwrites finish_sort, so with several sort values the last one
                    // wins; the built-in data has exactly one.
                    finish_sort = value.data;
                    filteritem_n0.value.add(value);
                }
            }

            // Only the name attribute is read, using the same positional index as for the children
            // above.
            filteritem_n0.name = SFI.getElementsByTagName("FilterItem").item(0).getAttributes().getNamedItem("name").getNodeValue();
            // On an empty list add(0, …) appends. If the list already held items from an earlier
            // call, the new item is inserted before them instead of replacing them, and each later
            // add(k, …) does the same at its own index.
            filterItem.add(0, filteritem_n0);

            //모델
            filteritem_n1 = new FilterItem();
            // Model category, item index 1, with three Value children.
            for (i = 0; i < Values_model.getLength(); i++) {
                strNodeName = Values_model.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_model.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_model.item(i).getFirstChild().getNodeValue();
                    // The first value is appended bare and each later one gets a ", " prefix, so
                    // three values A, B, C give "A", then "A, B", then "A, B, C". finish_model is
                    // not cleared here, so a second call keeps appending to the earlier text.
                    if(finish_model.compareTo("")==0){
                        finish_model += value.data;
                    }else{
                        finish_model += ", "+value.data;
                    }
                    filteritem_n1.value.add(value);
                }
            }
            filteritem_n1.name = SFI.getElementsByTagName("FilterItem").item(1).getAttributes().getNamedItem("name").getNodeValue();
            filterItem.add(1, filteritem_n1);

            //성별
            filteritem_n2 = new FilterItem();
            for (i = 0; i < Values_gender.getLength(); i++) {
                strNodeName = Values_gender.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_gender.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_gender.item(i).getFirstChild().getNodeValue();
                    // Same last-wins rule as the sort value; before this line runs, finish_gender
                    // is still null.
                    finish_gender = value.data;
                    filteritem_n2.value.add(value);
                }
            }
            filteritem_n2.name = SFI.getElementsByTagName("FilterItem").item(2).getAttributes().getNamedItem("name").getNodeValue();
            filterItem.add(2, filteritem_n2);

            //국가
            filteritem_n3 = new FilterItem();
            // Country category, item index 3. Its two values join as "first, second" by the same
            // comma rule as the model list.
            for (i = 0; i < Values_nation.getLength(); i++) {
                strNodeName = Values_nation.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_nation.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_nation.item(i).getFirstChild().getNodeValue();
                    if(finish_nation.compareTo("")==0){
                        finish_nation += value.data;
                    }else{
                        finish_nation += ", "+value.data;
                    }
                    filteritem_n3.value.add(value);
                }
            }
            filteritem_n3.name = SFI.getElementsByTagName("FilterItem").item(3).getAttributes().getNamedItem("name").getNodeValue();
            filterItem.add(3, filteritem_n3);

            //연령대
            filteritem_n4 = new FilterItem();
            // Age category, item index 4; its two values join into one comma-separated string.
            for (i = 0; i < Values_age.getLength(); i++) {
                strNodeName = Values_age.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_age.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_age.item(i).getFirstChild().getNodeValue();
                    if(finish_age.compareTo("")==0){
                        finish_age += value.data;
                    }else{
                        finish_age += ", "+value.data;
                    }
                    filteritem_n4.value.add(value);
                }
            }
            filteritem_n4.name = SFI.getElementsByTagName("FilterItem").item(4).getAttributes().getNamedItem("name").getNodeValue();
            filterItem.add(4, filteritem_n4);

            //키
            filteritem_n5 = new FilterItem();
            for (i = 0; i < Values_height.getLength(); i++) {
                strNodeName = Values_height.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_height.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_height.item(i).getFirstChild().getNodeValue();
                    // Ranges assume a minimum value followed by a maximum: the first value is
                    // stored bare and the second appends the unit to both. So 160 then 165 gives
                    // "160" and then "160cm ~ 165cm", while a single value would stay as "160"
                    // with no unit.
                    if(finish_height.compareTo("")==0){
                        finish_height += value.data;
                    }else{
                        finish_height += "cm ~ "+value.data+"cm";
                    }
                    filteritem_n5.value.add(value);
                }
            }
            filteritem_n5.name = SFI.getElementsByTagName("FilterItem").item(5).getAttributes().getNamedItem("name").getNodeValue();
            filterItem.add(5, filteritem_n5);

            //몸무게
            filteritem_n6 = new FilterItem();
            for (i = 0; i < Values_kiro.getLength(); i++) {
                strNodeName = Values_kiro.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_kiro.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_kiro.item(i).getFirstChild().getNodeValue();
                    // Same range rule with kilograms: 50 then 55 gives "50kg ~ 55kg".
                    if(finish_kiro.compareTo("")==0){
                        finish_kiro += value.data;
                    }else{
                        finish_kiro += "kg ~ "+value.data+"kg";
                    }
                    filteritem_n6.value.add(value);
                }
            }
            filteritem_n6.name = SFI.getElementsByTagName("FilterItem").item(6).getAttributes().getNamedItem("name").getNodeValue();
            filterItem.add(6, filteritem_n6);

            //상의
            filteritem_n7 = new FilterItem();
            for (i = 0; i < Values_top.getLength(); i++) {
                strNodeName = Values_top.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_top.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_top.item(i).getFirstChild().getNodeValue();
                    // Top category, item index 7; its three values give two ", " separators.
                    if(finish_top.compareTo("")==0){
                        finish_top += value.data;
                    }else{
                        finish_top += ", "+value.data;
                    }
                    filteritem_n7.value.add(value);
                }
            }
            filteritem_n7.name = SFI.getElementsByTagName("FilterItem").item(7).getAttributes().getNamedItem("name").getNodeValue();
            filterItem.add(7, filteritem_n7);

            //하의
            filteritem_n8 = new FilterItem();
            for (i = 0; i < Values_bottom.getLength(); i++) {
                strNodeName = Values_bottom.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_bottom.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_bottom.item(i).getFirstChild().getNodeValue();
                    // Bottom category, item index 8; two values joined with one comma.
                    if(finish_bottom.compareTo("")==0){
                        finish_bottom += value.data;
                    }else{
                        finish_bottom += ", "+value.data;
                    }
                    filteritem_n8.value.add(value);
                }
            }
            filteritem_n8.name = SFI.getElementsByTagName("FilterItem").item(8).getAttributes().getNamedItem("name").getNodeValue();
            filterItem.add(8, filteritem_n8);

            //신발
            filteritem_n9 = new FilterItem();
            for (i = 0; i < Values_shoes.getLength(); i++) {
                strNodeName = Values_shoes.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_shoes.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_shoes.item(i).getFirstChild().getNodeValue();
                    // Shoe size range in millimetres: 230 then 250 gives "230mm ~ 250mm".
                    if(finish_shoes.compareTo("")==0){
                        finish_shoes += value.data;
                    }else{
                        finish_shoes += "mm ~ "+value.data+"mm";
                    }
                    filteritem_n9.value.add(value);
                }
            }
            filteritem_n9.name = SFI.getElementsByTagName("FilterItem").item(9).getAttributes().getNamedItem("name").getNodeValue();
            filterItem.add(9, filteritem_n9);

            //악세사리
            filteritem_n10 = new FilterItem();
            // Accessory category, item index 10, the last one; its three values are joined with
            // commas into finish_acce.
            for (i = 0; i < Values_acce.getLength(); i++) {
                strNodeName = Values_acce.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value value = new Value();
                    value.code = Values_acce.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.data = Values_acce.item(i).getFirstChild().getNodeValue();
                    if(finish_acce.compareTo("")==0){
                        finish_acce += value.data;
                    }else{
                        finish_acce += ", "+value.data;
                    }
                    filteritem_n10.value.add(value);
                }
            }
            filteritem_n10.name = SFI.getElementsByTagName("FilterItem").item(10).getAttributes().getNamedItem("name").getNodeValue();
            // Index 10 is the last add; after it, filterItem holds eleven entries on a first call.
            filterItem.add(10, filteritem_n10);

        }catch(Exception e){}
    }

    /**
     * Builds filterItem_test and the finish_ strings from a fixed document whose values carry a
     * selected flag. Every value is kept in the list, but only the selected ones are joined into
     * the strings. As in bind, any exception is swallowed and leaves partial results.
     */
    public void bind2(){
        try{
            // Unlike the document in bind, every Value here has a selected attribute, which this
            // method requires. The FilterItem code attributes and the root's code attribute are
            // never read, so only the order of FilterItem elements decides which category each
            // item fills.
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<StyleFilterItem userid=\"user@mail.example\" code=\"SFI_SEX\">\n"+
                    "<FilterItem code='SFI_SORT' name='정렬기준' type='0' count='3'>\n"+
                    "<Value code='SFV_SORT_LATEST' selected='0'>최신순</Value>\n"+
                    "<Value code='SFV_SORT_POPUL' selected='1'>인기순</Value>\n"+
                    "<Value code='SFV_SORT_DISCOUNT' selected='0'>할인혜택순</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code='SFI_MODEL' name='모델' type='1' count='3'>\n"+
                    "<Value code='SFV_MODEL_DS1' selected='0'>디스코생(입점)</Value>\n"+
                    "<Value code='SFV_MODEL_DS2' selected='0'>디스코생(제휴)</Value>\n"+
                    "<Value code='SFV_MODEL_DP' selected='1'>디스코피플</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code=\"SFI_MODEL\" name=\"성별\" type=\"0\" count=\"2\">\n"+
                    "<Value code='SFV_SEX_MALE' selected='1'>남성</Value>\n"+
                    "<Value code='SFV_SEX_FEMALE' selected='0'>여성</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code='SFI_COUNTRY' name='국가' type='1' count='4'>\n"+
                    "<Value code='SFV_COUNTRY_KOR' selected='0'>대한민국</Value>\n"+
                    "<Value code='SFV_COUNTRY_SGP' selected='0'>싱가포르</Value>\n"+
                    "<Value code='SFV_COUNTRY_USA' selected='1'>미국</Value>\n"+
                    "<Value code='SFV_COUNTRY_JAP' selected='1'>일본</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code='SFI_AGE' name='연령대' type='1' count='5'>\n"+
                    "<Value code='SFV_AGE_10L' selected='0'>10대 후반</Value>\n"+
                    "<Value code='SFV_AGE_20E' selected='0'>20대 초반</Value>\n"+
                    "<Value code='SFV_AGE_20M' selected='1'>20대 중반</Value>\n"+
                    "<Value code='SFV_AGE_20L' selected='1'>20대 후반</Value>\n"+
                    "<Value code='SFV_AGE_30E' selected='0'>30대 초반</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code='SFI_HEIGHT' name='키' type='2' count='2' unit='cm'>\n"+
                    "<Value code='SFV_HEIGHT_MIN' selected='1'>150</Value>\n"+
                    "<Value code='SFV_HEIGHT_MAX' selected='1'>155</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code='SFI_WEIGHT' name='몸무게' type='2' count='2' unit='kg'>\n"+
                    "<Value code='SFV_WEIGHT_MIN' selected='1'>40</Value>\n"+
                    "<Value code='SFV_WEIGHT_MAX' selected='1'>45</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code='SFI_TOP' name='상의' type='1' count='9'>\n"+
                    "<Value code='SFV_TOP_T' selected='0'>티셔츠</Value>\n"+
                    "<Value code='SFV_TOP_JACKET' selected='0'>자켓</Value>\n"+
                    "<Value code='SFV_TOP_JUMBER' selected='0'>점퍼</Value>\n"+
                    "<Value code='SFV_TOP_JACKET' selected='0'>니트</Value>\n"+
                    "<Value code='SFV_TOP_SWEATER' selected='1'>스웨터</Value>\n"+
                    "<Value code='SFV_TOP_TANKT' selected='0'>탱크탑</Value>\n"+
                    "<Value code='SFV_TOP_COAT' selected='1'>코트</Value>\n"+
                    "<Value code='SFV_TOP_BLOUS' selected='1'>브라우스</Value>\n"+
                    "<Value code='SFV_TOP_ONEP' selected='1'>원피스</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code='SFI_BOTTOM' name='하의' type='1' count='5'>\n"+
                    "<Value code='SFV_BOTTOM_SKIRT' selected='1'>스커트</Value>\n"+
                    "<Value code='SFV_BOTTOM_JEAN' selected='1'>청바지</Value>\n"+
                    "<Value code='SFV_BOTTOM_LEGG' selected='1'>레깅스</Value>\n"+
                    "<Value code='SFV_BOTTOM_TIGH' selected='1'>스타킹</Value>\n"+
                    "<Value code='SFV_BOTTOM_ONEP' selected='0'>원피스</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code='SFI_FOOTSIZE' name='신발' type='2' count='2' unit='mm'>\n"+
                    "<Value code='SFV_FOOTSIZE_MIN' selected='1'>230</Value>\n"+
                    "<Value code='SFV_FOOTSIZE_MAX' selected='1'>245</Value>\n"+
                    "</FilterItem>\n"+
                    "<FilterItem code='SFI_ACC' name='악세사리' type='1' count='3'>\n"+
                    "<Value code='SFV_ACC_HAT' selected='0'>모자</Value>\n"+
                    "<Value code='SFV_ACC_BAG' selected='1'>가방</Value>\n"+
                    "<Value code='SFV_ACC_SHOES' selected='1'>신발</Value>\n"+
                    "</FilterItem>\n"+
                    "</StyleFilterItem>";
            // The declaration names utf-8, matching the bytes produced here.
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes("utf-8"));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            // The root here has a different name from the one in bind. Only FilterItem descendants
            // are searched, so the root name does not affect the result.
            Element SFI = document.getDocumentElement();

            // Same positional lookup as in bind: item(k) is the k-th FilterItem in document order.
            NodeList Values_sort = SFI.getElementsByTagName("FilterItem").item(0).getChildNodes();
            NodeList Values_model = SFI.getElementsByTagName("FilterItem").item(1).getChildNodes();
            NodeList Values_gender = SFI.getElementsByTagName("FilterItem").item(2).getChildNodes();
            NodeList Values_nation = SFI.getElementsByTagName("FilterItem").item(3).getChildNodes();
            NodeList Values_age = SFI.getElementsByTagName("FilterItem").item(4).getChildNodes();
            NodeList Values_height = SFI.getElementsByTagName("FilterItem").item(5).getChildNodes();
            NodeList Values_kiro = SFI.getElementsByTagName("FilterItem").item(6).getChildNodes();
            NodeList Values_top = SFI.getElementsByTagName("FilterItem").item(7).getChildNodes();
            NodeList Values_bottom = SFI.getElementsByTagName("FilterItem").item(8).getChildNodes();
            NodeList Values_shoes = SFI.getElementsByTagName("FilterItem").item(9).getChildNodes();
            NodeList Values_acce = SFI.getElementsByTagName("FilterItem").item(10).getChildNodes();

            FilterItem_test filteritem_t0;
            FilterItem_test filteritem_t1;
            FilterItem_test filteritem_t2;
            FilterItem_test filteritem_t3;
            FilterItem_test filteritem_t4;
            FilterItem_test filteritem_t5;
            FilterItem_test filteritem_t6;
            FilterItem_test filteritem_t7;
            FilterItem_test filteritem_t8;
            FilterItem_test filteritem_t9;
            FilterItem_test filteritem_t10;

            //정렬기준
            int i;
            // Sort category, item index 0, with three values of which one is selected.
            filteritem_t0 = new FilterItem_test();
            for (i = 0; i < Values_sort.getLength(); i++) {
                strNodeName = Values_sort.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_sort.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    // Read for every Value. A Value without a selected attribute would make
                    // getNamedItem return null and end the method through the catch.
                    value.selected = Values_sort.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_sort.item(i).getFirstChild().getNodeValue();
                    // Only the exact text "1" counts as selected; "0" or any other value is
                    // ignored. With several selected sort values, the last one wins. Here only
                    // SFV_SORT_POPUL is selected, so the result is "인기순".
                    if(value.selected.compareTo("1")==0){
                        finish_sort = value.data;
                    }
                    // Unselected values are still added to the list, so the item keeps all choices
                    // with their flags and only the summary strings are filtered.
                    filteritem_t0.value_test.add(value);
                }
            }

            filteritem_t0.name = SFI.getElementsByTagName("FilterItem").item(0).getAttributes().getNamedItem("name").getNodeValue();
            // Same positional insert as in bind; filterItem itself is not touched by this method.
            filterItem_test.add(0, filteritem_t0);

            //모델
            finish_model = "";
            // finish_model was cleared just before this, so earlier text from bind does not carry
            // over. Only SFV_MODEL_DP is selected, so the result is that single name with no
            // comma.
            filteritem_t1 = new FilterItem_test();
            for (i = 0; i < Values_model.getLength(); i++) {
                strNodeName = Values_model.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_model.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_model.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_model.item(i).getFirstChild().getNodeValue();
                    // The comma rule runs only for selected values, so the first selected value,
                    // not the first value in the list, is the one stored without a separator.
                    if(value.selected.compareTo("1")==0){
                        if(finish_model.compareTo("")==0){
                            finish_model += value.data;
                        }else{
                            finish_model += ", "+value.data;
                        }
                    }
                    filteritem_t1.value_test.add(value);
                }
            }
            filteritem_t1.name = SFI.getElementsByTagName("FilterItem").item(1).getAttributes().getNamedItem("name").getNodeValue();
            filterItem_test.add(1, filteritem_t1);

            //성별
            filteritem_t2 = new FilterItem_test();
            for (i = 0; i < Values_gender.getLength(); i++) {
                strNodeName = Values_gender.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_gender.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_gender.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_gender.item(i).getFirstChild().getNodeValue();
                    // finish_gender is not cleared before this loop, so if no value were selected
                    // it would keep its earlier value: null on a fresh instance, or the one set by
                    // bind. Here SFV_SEX_MALE is the selected one.
                    if(value.selected.compareTo("1")==0){
                        finish_gender = value.data;
                    }
                    filteritem_t2.value_test.add(value);
                }
            }
            filteritem_t2.name = SFI.getElementsByTagName("FilterItem").item(2).getAttributes().getNamedItem("name").getNodeValue();
            filterItem_test.add(2, filteritem_t2);

            //국가
            finish_nation = "";
            // Country category: of four values only SFV_COUNTRY_USA and SFV_COUNTRY_JAP are
            // selected, so the string becomes their two names joined by ", ".
            filteritem_t3 = new FilterItem_test();
            for (i = 0; i < Values_nation.getLength(); i++) {
                strNodeName = Values_nation.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_nation.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_nation.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_nation.item(i).getFirstChild().getNodeValue();
                    if(value.selected.compareTo("1")==0) {
                        if (finish_nation.compareTo("") == 0) {
                            finish_nation += value.data;
                        } else {
                            finish_nation += ", " + value.data;
                        }
                    }
                    filteritem_t3.value_test.add(value);
                }
            }
            filteritem_t3.name = SFI.getElementsByTagName("FilterItem").item(3).getAttributes().getNamedItem("name").getNodeValue();
            filterItem_test.add(3, filteritem_t3);

            //연령대
            finish_age = "";
            // Age category: the two selected values, SFV_AGE_20M and SFV_AGE_20L, give a two-name
            // string; the three unselected ones stay only in the list.
            filteritem_t4 = new FilterItem_test();
            for (i = 0; i < Values_age.getLength(); i++) {
                strNodeName = Values_age.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_age.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_age.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_age.item(i).getFirstChild().getNodeValue();
                    if(value.selected.compareTo("1")==0) {
                        if (finish_age.compareTo("") == 0) {
                            finish_age += value.data;
                        } else {
                            finish_age += ", " + value.data;
                        }
                    }
                    filteritem_t4.value_test.add(value);
                }
            }
            filteritem_t4.name = SFI.getElementsByTagName("FilterItem").item(4).getAttributes().getNamedItem("name").getNodeValue();
            filterItem_test.add(4, filteritem_t4);

            //키
            finish_height = "";
            // Both height values are selected, so 150 then 155 gives "150cm ~ 155cm". If only the
            // maximum were selected, it would be the first appended value and the string would be
            // a bare "155" with no unit.
            filteritem_t5 = new FilterItem_test();
            for (i = 0; i < Values_height.getLength(); i++) {
                strNodeName = Values_height.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_height.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_height.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_height.item(i).getFirstChild().getNodeValue();
                    if(value.selected.compareTo("1")==0) {
                        if (finish_height.compareTo("") == 0) {
                            finish_height += value.data;
                        } else {
                            finish_height += "cm ~ " + value.data + "cm";
                        }
                    }
                    filteritem_t5.value_test.add(value);
                }
            }
            filteritem_t5.name = SFI.getElementsByTagName("FilterItem").item(5).getAttributes().getNamedItem("name").getNodeValue();
            filterItem_test.add(5, filteritem_t5);

            //몸무게
            finish_kiro = "";
            // Weight range: 40 and 45 are both selected, giving "40kg ~ 45kg".
            filteritem_t6 = new FilterItem_test();
            for (i = 0; i < Values_kiro.getLength(); i++) {
                strNodeName = Values_kiro.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_kiro.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_kiro.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_kiro.item(i).getFirstChild().getNodeValue();
                    if(value.selected.compareTo("1")==0) {
                        if (finish_kiro.compareTo("") == 0) {
                            finish_kiro += value.data;
                        } else {
                            finish_kiro += "kg ~ " + value.data + "kg";
                        }
                    }
                    filteritem_t6.value_test.add(value);
                }
            }
            filteritem_t6.name = SFI.getElementsByTagName("FilterItem").item(6).getAttributes().getNamedItem("name").getNodeValue();
            filterItem_test.add(6, filteritem_t6);

            //상의
            finish_top = "";
            // Top category: four of nine values are selected (SFV_TOP_SWEATER, SFV_TOP_COAT,
            // SFV_TOP_BLOUS, SFV_TOP_ONEP), giving four names joined by three ", " separators.
            filteritem_t7 = new FilterItem_test();
            for (i = 0; i < Values_top.getLength(); i++) {
                strNodeName = Values_top.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_top.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_top.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_top.item(i).getFirstChild().getNodeValue();
                    if(value.selected.compareTo("1")==0) {
                        if (finish_top.compareTo("") == 0) {
                            finish_top += value.data;
                        } else {
                            finish_top += ", " + value.data;
                        }
                    }
                    filteritem_t7.value_test.add(value);
                }
            }
            filteritem_t7.name = SFI.getElementsByTagName("FilterItem").item(7).getAttributes().getNamedItem("name").getNodeValue();
            filterItem_test.add(7, filteritem_t7);

            //하의
            finish_bottom = "";
            // Bottom category: four of five values are selected, so finish_bottom holds four names
            // in document order.
            filteritem_t8 = new FilterItem_test();
            for (i = 0; i < Values_bottom.getLength(); i++) {
                strNodeName = Values_bottom.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_bottom.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_bottom.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_bottom.item(i).getFirstChild().getNodeValue();
                    if(value.selected.compareTo("1")==0) {
                        if (finish_bottom.compareTo("") == 0) {
                            finish_bottom += value.data;
                        } else {
                            finish_bottom += ", " + value.data;
                        }
                    }
                    filteritem_t8.value_test.add(value);
                }
            }
            filteritem_t8.name = SFI.getElementsByTagName("FilterItem").item(8).getAttributes().getNamedItem("name").getNodeValue();
            filterItem_test.add(8, filteritem_t8);

            //신발
            finish_shoes = "";
            // Shoe size range: 230 and 245 are both selected, giving "230mm ~ 245mm".
            filteritem_t9 = new FilterItem_test();
            for (i = 0; i < Values_shoes.getLength(); i++) {
                strNodeName = Values_shoes.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_shoes.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_shoes.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_shoes.item(i).getFirstChild().getNodeValue();
                    if(value.selected.compareTo("1")==0) {
                        if (finish_shoes.compareTo("") == 0) {
                            finish_shoes += value.data;
                        } else {
                            finish_shoes += "mm ~ " + value.data + "mm";
                        }
                    }
                    filteritem_t9.value_test.add(value);
                }
            }
            filteritem_t9.name = SFI.getElementsByTagName("FilterItem").item(9).getAttributes().getNamedItem("name").getNodeValue();
            filterItem_test.add(9, filteritem_t9);

            //악세사리
            finish_acce = "";
            // Accessory category: SFV_ACC_BAG and SFV_ACC_SHOES are selected, so the string joins
            // those two names.
            filteritem_t10 = new FilterItem_test();
            for (i = 0; i < Values_acce.getLength(); i++) {
                strNodeName = Values_acce.item(i).getNodeName();
                if (strNodeName.toUpperCase().compareTo("VALUE") == 0) {
                    Value_test value = new Value_test();
                    value.code = Values_acce.item(i).getAttributes().getNamedItem("code").getNodeValue();
                    value.selected = Values_acce.item(i).getAttributes().getNamedItem("selected").getNodeValue();
                    value.data = Values_acce.item(i).getFirstChild().getNodeValue();
                    if(value.selected.compareTo("1")==0) {
                        if (finish_acce.compareTo("") == 0) {
                            finish_acce += value.data;
                        } else {
                            finish_acce += ", " + value.data;
                        }
                    }
                    filteritem_t10.value_test.add(value);
                }
            }
            filteritem_t10.name = SFI.getElementsByTagName("FilterItem").item(10).getAttributes().getNamedItem("name").getNodeValue();
            // After this last add, filterItem_test holds eleven entries on a first call. Calling
            // bind2 again inserts the new items before the old ones, just as bind does.
            filterItem_test.add(10, filteritem_t10);

        }catch(Exception e){}
    }

    public void update(){

    }
}
