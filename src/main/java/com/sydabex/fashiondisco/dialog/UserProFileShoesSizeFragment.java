package com.sydabex.fashiondisco.dialog;

/**
 * Shoe size picker for the profile: 220..290 mm in steps of 5, starting at 250.
 */
public class UserProFileShoesSizeFragment extends UserProFileSizeFragment {
    public UserProFileShoesSizeFragment() {
        super("신발 사이즈", range(220, 290, 5), "mm", 6);
    }
}
