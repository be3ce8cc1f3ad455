/*
 * Swaps fragments inside a container view. Each transaction is added to the back stack, so Back
 * restores the previous fragment. When no tag is given, the fragment's class name is used as the
 * tag.
 */
package com.sydabex.fashiondisco.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentReplaceHelper {
    public static void ReplaceFragment(FragmentManager pFm, Fragment pTargetFragment, int pTargetContainer){
        String pTag = pTargetFragment.getClass().getName();
        ReplaceFragment(pFm, pTargetFragment, pTargetContainer, pTag);
    }

    public static void ReplaceFragment(FragmentManager pFm, Fragment pTargetFragment, int pTargetContainer, String pTag){
        FragmentTransaction fragmentTransaction = pFm.beginTransaction();
        // If the manager already holds a fragment under this tag, that existing instance is reused
        // and the passed one is ignored.
        Fragment fragment = pFm.findFragmentByTag(pTag);
        if(fragment == null){
            fragment = pTargetFragment;
        }
        fragmentTransaction.replace(pTargetContainer, fragment, pTag).addToBackStack(null).commit();
    }

    public static void AddFragment(FragmentManager pFm, Fragment pTargetFragment, int pTargetContainer){
        String pTag = pTargetFragment.getClass().getName();
        FragmentTransaction fragmentTransaction = pFm.beginTransaction();
        // Unlike ReplaceFragment, this never looks up an existing instance, so the given instance
        // is always the one placed in the container.
        fragmentTransaction.replace(pTargetContainer, pTargetFragment, pTag).addToBackStack(null).commit();
    }
}
