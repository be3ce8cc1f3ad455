package com.sydabex.fashiondisco.dialog;

/**
 * Bottom (waist) size picker for the profile: 24..36 inches, starting at 28.
 */
public class UserProFileBottomSizeFragment extends UserProFileSizeFragment {
    public UserProFileBottomSizeFragment() {
        super("하의 사이즈 (허리)", range(24, 36, 1), "인치", 4);
    }
}
