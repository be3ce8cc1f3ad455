package com.sydabex.fashiondisco.dialog;

/**
 * Weight picker for the profile: 30..150 kg, starting at 50.
 */
public class UserProFileWeightFragment extends UserProFileSizeFragment {
    public UserProFileWeightFragment() {
        super("체중", range(30, 150, 1), "kg", 20);
    }
}
