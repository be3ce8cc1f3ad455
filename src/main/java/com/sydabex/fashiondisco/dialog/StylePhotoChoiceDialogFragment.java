/*
 * Lets the user pick a style photo from the gallery or take one with the camera, then hands the
 * photo's URI on according to the mode read in onCreate. A click starts an external activity
 * through startPicker, and the result comes back to onActivityResult. That method turns the result
 * into a URI string, either from the returned data URI or by saving the camera bitmap to
 * MediaStore, hands it on, and then dismisses. onDismiss forwards to the listener the caller set,
 * which is the point at which a "change" caller can read changePhoto.
 */
package com.sydabex.fashiondisco.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.AddStyleFragment;
import com.sydabex.fashiondisco.R;

/**
 * Picks the photo of a style, from the gallery or the camera. In mode "change" the photo's URI
 * goes to changePhoto (null when nothing was picked) and the dialog closes; with no mode the
 * photo opens AddStyleFragment for a new style.
 */
public class StylePhotoChoiceDialogFragment extends DialogFragment {

    /**
     * Argument keys: param1 carries the mode and is read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These let onActivityResult tell the two pickers apart; only REQUEST_CAMERA allows the
     * fallback that reads a bitmap from the extras.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * Stays null when no arguments were set, and null takes the new-style path in
     * onActivityResult.
     */
    private String mMode;

    /**
     * Set only in "change" mode and only after a successful pick, so it stays null when the user
     * cancels or the pick fails.
     */
    public String changePhoto;

    public StylePhotoChoiceDialogFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is the mode: "change" makes the result go to changePhoto, and any other value,
     * including null, opens AddStyleFragment.
     */
    public static StylePhotoChoiceDialogFragment newInstance(String param1, String param2) {
        StylePhotoChoiceDialogFragment fragment = new StylePhotoChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMode = getArguments().getString(ARG_PARAM1);
        }
        // setStyle must run here, before the dialog is created, to remove the title bar; theme 0
        // keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_style_photo_choice, container, false);

        TextView tvGallery = (TextView) v.findViewById(R.id.tvGallery);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startPicker(intent, REQUEST_GALLERY);
            }
        });

        TextView tvCamera = (TextView) v.findViewById(R.id.tvCamera);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPicker(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });

        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }

    /**
     * If no installed app handles the intent, ActivityNotFoundException is caught and a toast is
     * shown, and the dialog stays open so the other source can be tried.
     */
    private void startPicker(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "사진을 가져올 수 있는 앱이 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no data returns silently and leaves the dialog open, with
        // no toast.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        String uri = null;
        // A data URI is used first, and this applies to the camera too when it returns one; the
        // bitmap extra is only a fallback.
        if (data.getData() != null) {
            uri = data.getData().toString();
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without EXTRA_OUTPUT the camera returns only a small bitmap: store it to get a URI.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo != null) {
                // Current time in milliseconds, so each saved image gets its own title.
                String date = String.valueOf(System.currentTimeMillis());
                // insertImage returns the new image's content URI as a string, or null when the
                // insert fails; null falls through to the failure toast below.
                uri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), photo, "FashionDisco_Style_" + date, "FashionDisco");
            }
        }
        // Reached when there was neither a data URI nor a usable camera bitmap; the dialog stays
        // open.
        if (uri == null) {
            Toast.makeText(getActivity(), "사진을 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The mode is compared as "change".equals(mMode), so a null mode takes the else branch
        // instead of throwing.
        if ("change".equals(mMode)) {
            changePhoto = uri;
        } else {
            AddStyleFragment addStyleDialog = AddStyleFragment.newInstance(uri, "");
            // Shown on the activity's fragment manager rather than this fragment's child manager,
            // so it stays up after this dialog dismisses on the next line.
            addStyleDialog.show(getActivity().getSupportFragmentManager(), "addStyleDialog");
        }
        // Dismissing runs onDismiss, which passes control to the caller's listener after
        // changePhoto has been set.
        dismiss();
    }

    /**
     * Optional; when it is null, dismissal reaches only the superclass.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, so the dialog is already torn down when the listener sees the
        // dismissal.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
