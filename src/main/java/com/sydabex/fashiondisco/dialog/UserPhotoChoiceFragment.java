/*
 * Takes a profile photo from the gallery or the camera, copies it into a new file in the app's
 * private files directory, and passes that file's URI to the profile screen below it. A click goes
 * through startForResult, and onActivityResult writes either the picked content stream or the
 * camera thumbnail, as JPEG, to the file. Only when the write succeeds does sendPhoto replace the
 * profile screen with a new instance that carries the URI, and it dismisses this dialog after
 * that.
 */
package com.sydabex.fashiondisco.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fashiondisco.R;
import com.sydabex.fashiondisco.UserProFileDialogFragment;
import com.sydabex.fashiondisco.UserProFileFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 프로필 사진 선택 (앨범 또는 카메라). 고른 사진은 앱 저장소에 복사해 그 URI 를
 * 이 다이얼로그를 연 프로필 화면에 넘긴다: 프로필 수정 다이얼로그("editDialog")가 있으면
 * UserProFileDialogFragment.newInstance(uri, ""), 아니면 R.id.container 의
 * UserProFileFragment.newInstance(uri, kind) 로 다시 연다.
 */
public class UserPhotoChoiceFragment extends DialogFragment {

    /**
     * Package-visible request codes; onActivityResult only acts on a result that matches one of
     * them together with the kind of data that source returns.
     */
    static final int REQUEST_GALLERY = 1;
    static final int REQUEST_CAMERA = 2;

    public UserPhotoChoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_photo_choice, container, false);

        // A transparent window background leaves only the layout's own background visible.
        // requestFeature works here because the dialog's content view is set only after
        // onCreateView returns.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView tvGallery = (TextView) v.findViewById(R.id.tvGallery);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startForResult(intent, REQUEST_GALLERY);
            }
        });

        TextView tvCamera = (TextView) v.findViewById(R.id.tvCamera);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });

        TextView tvClose = (TextView) v.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }

    /**
     * A missing handler app gives a toast instead of a crash, and the dialog stays open.
     */
    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "사진을 가져올 앱이 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns with no toast, so the user can choose again.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        // A millisecond timestamp in the name gives each pick its own file, so the new URI is
        // never the same as the previous photo's.
        File file = new File(getActivity().getFilesDir(), "profile_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
                out.close();
            } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                // EXTRA_OUTPUT 없이 찍으면 카메라는 작은 사진을 "data" 로 돌려준다
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                // Writes the camera thumbnail as a JPEG at quality 90.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else {
                // This covers a gallery result without a URI, a camera result without a bitmap,
                // and an unknown request code; it returns with no toast and no profile change.
                return;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "사진을 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The file URI points into private storage, so only this app reads it back.
        sendPhoto(Uri.fromFile(file).toString());
    }

    private void sendPhoto(String photoUri) {
        FragmentManager fm = getActivity().getSupportFragmentManager();

        // "editDialog" is the tag under which the profile edit dialog is shown; the instanceof
        // check also rules out null.
        Fragment editDialog = fm.findFragmentByTag("editDialog");
        if (editDialog instanceof UserProFileDialogFragment) {
            // FashionActivity 의 프로필 수정
            ((UserProFileDialogFragment) editDialog).dismiss();
            UserProFileDialogFragment.newInstance(photoUri, "").show(fm, "editDialog");
        } else {
            // MainActivity 의 가입 후 프로필 입력: "Kind" 는 그대로 넘긴다
            Fragment profile = fm.findFragmentById(R.id.container);
            // Falls back to 0 when the container holds no UserProFileFragment or that fragment has
            // no arguments.
            int kind = 0;
            if (profile instanceof UserProFileFragment && profile.getArguments() != null)
                kind = profile.getArguments().getInt("param2");
            // The replacement uses the class name as its tag, and commit queues the change to run
            // after this method returns.
            fm.beginTransaction()
                    .replace(R.id.container, UserProFileFragment.newInstance(photoUri, kind), UserProFileFragment.class.getName())
                    .commit();
        }
        // Dismissed only after the profile screen has been handed the URI, on both paths.
        dismiss();
    }
}
