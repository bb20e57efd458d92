// Stands in for EasyPhotos (library not served): the album is the system picker (ACTION_GET_CONTENT), the
// camera the system camera (its returned bitmap); the result is copied into a cache file for Photo.path.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EasyPhotos {
    /**
     * Unlike EasyPhotos, whose own album can offer a camera entry and GIFs and draws thumbnails
     * through the engine, this stub ignores isShowCamera, isShowGif and engine and opens the
     * system picker instead.
     */
    public static Builder createAlbum(FragmentActivity activity, boolean isShowCamera, boolean isShowGif, ImageEngine engine) {
        return new Builder(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    public static Builder createCamera(FragmentActivity activity, boolean useSystemCamera) {
        return new Builder(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final Intent intent;

        Builder(FragmentActivity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        public Builder setFileProviderAuthority(String authority) {
            return this;
        }

        /**
         * The count is ignored here: the system picker hands back one image, while EasyPhotos lets
         * the user choose up to count photos.
         */
        public Builder setCount(int count) {
            return this;
        }

        public Builder setPuzzleMenu(boolean show) {
            return this;
        }

        public void start(SelectCallback callback) {
            PickFragment fragment = new PickFragment();
            fragment.intent = intent;
            fragment.callback = callback;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "EasyPhotos").commitNow();
        }
    }

    public static class PickFragment extends Fragment {
        Intent intent;
        SelectCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) startActivityForResult(intent, 43);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            String path = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                File file = new File(requireContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } else if (data.getData() != null) {
                        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        }
                    }
                    path = file.length() > 0 ? file.getPath() : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (callback != null) {
                if (path != null) {
                    ArrayList<Photo> photos = new ArrayList<>();
                    photos.add(new Photo(path));
                    // isOriginal is always false in this stub.
                    callback.onResult(photos, false);
                } else {
                    callback.onCancel();
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
