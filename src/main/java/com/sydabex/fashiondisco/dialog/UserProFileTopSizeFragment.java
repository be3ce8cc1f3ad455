package com.sydabex.fashiondisco.dialog;

/**
 * Top size picker for the profile: XS..XXL, starting at M.
 */
public class UserProFileTopSizeFragment extends UserProFileSizeFragment {
    public UserProFileTopSizeFragment() {
        super("상의 사이즈", new String[]{"XS", "S", "M", "L", "XL", "XXL"}, "", 2);
    }
}
