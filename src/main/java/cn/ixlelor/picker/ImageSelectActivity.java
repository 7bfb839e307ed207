/*
 * Builds an image grid from a MediaStore query in onCreate, with an optional camera tile in front,
 * and gives one SelectedUriCollection to every grid cell and to the result step. compressResult
 * turns each chosen URI into a file path: file URIs from the camera are used directly, and content
 * URIs are matched against the loaded list. The camera path runs showCameraAction, then
 * onActivityResult, which adds the new file and finishes at once with everything chosen so far.
 */
package cn.ixlelor.picker;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.ixlelor.picker.control.SelectedUriCollection;
import cn.ixlelor.picker.engine.LoadEngine;
import cn.ixlelor.picker.model.Picture;
import cn.ixlelor.picker.widget.GridViewItemRelativeLayout;
import cn.ixlelor.tage.R;
import cn.ixlelor.tage.base.BaseActivity;
import cn.ixlelor.tage.component.NavigationBar;

/**
 * Grid of the device's images (camera tile first when enabled). The confirm button, a single
 * choice or a camera capture finishes with the chosen file paths under EXTRA_RESULT_SELECTION.
 */
public class ImageSelectActivity extends BaseActivity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    /**
     * Maximum number of choices; defaults to 1, which the collection treats as single choice.
     */
    static final String EXTRA_COUNT = "extra_count";
    static final String EXTRA_ENABLE_CAMERA = "extra_enable_camera";
    static final String EXTRA_ENGINE = "extra_engine";
    private static final int REQUEST_CAPTURE = 1;

    /**
     * When present, the camera tile sits at index 0, so grid positions map directly to this list.
     */
    private List<Picture> pictures = new ArrayList<>();
    private SelectedUriCollection mCollection;
    /**
     * Target of the pending capture; set in showCameraAction and checked when the camera returns.
     */
    private File captureFile;

    @Override
    protected int provideContentViewId() {
        return R.layout.picker_activity_image_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine is null when the caller never set one, because the extra was put as null.
        mCollection = new SelectedUriCollection(getIntent().getIntExtra(EXTRA_COUNT, 1),
                (LoadEngine) getIntent().getSerializableExtra(EXTRA_ENGINE));
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        navigationBar.setNaviTitle(R.string.picker_title);
        navigationBar.setRightText(getString(R.string.picker_confirm));

        // The camera tile has no path; its id alone marks it as the capture item.
        if (getIntent().getBooleanExtra(EXTRA_ENABLE_CAMERA, false))
            pictures.add(new Picture(Picture.ITEM_ID_CAPTURE, null));
        // 最新的图片排在前面
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            // Column 0 is _ID and column 1 is DATA, matching the order of the projection above.
            while (cursor.moveToNext())
                pictures.add(new Picture(cursor.getLong(0), cursor.getString(1)));
            // Closed once every row has been copied into pictures.
            cursor.close();
        }
        ((GridView) findViewById(R.id.grid_picture)).setAdapter(new PictureAdapter());
    }

    @Override
    public void navigationRight() {
        // Confirm finishes with the current selection, which may be empty.
        compressResult();
    }

    public void showCameraAction() {
        // The millisecond timestamp gives each capture a fresh name in the app's own pictures
        // directory on external storage.
        captureFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        // The FileProvider authority is the package name plus ".fileprovider" and has to match a
        // provider declared for this app.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 相机经 FileProvider 写入该文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile));
        // REQUEST_CAPTURE lets onActivityResult recognise this return.
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍好的照片加入已选，随已选一起返回
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && captureFile.exists()) {
            // Stored as a file URI so compressResult takes its path directly instead of searching
            // the MediaStore list; the exists check skips a success result that left no file.
            mCollection.add(Uri.fromFile(captureFile));
            // A capture finishes the activity immediately, even when more choices are allowed.
            compressResult();
        }
    }

    /**
     * Finishes with the paths of the chosen images: a capture is a file URI, a MediaStore image
     * takes its path from the loaded list.
     */
    public void compressResult() {
        // Paths follow the order in which URIs were added to the collection.
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : mCollection.asList()) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            for (Picture picture : pictures) {
                if (uri.equals(picture.buildContentUri())) paths.add(picture.getPath());
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT_SELECTION, paths);
        // RESULT_OK is set even when paths is empty.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Binds each grid position to the Picture at the same index; the GridView recycles cells.
     */
    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Picture getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because this class changes pictures only in onCreate.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewItemRelativeLayout item = (GridViewItemRelativeLayout) convertView;
            // The image views and the shared collection are handed over only when a cell is first
            // inflated; a recycled cell keeps them.
            if (item == null) {
                item = (GridViewItemRelativeLayout) getLayoutInflater().inflate(R.layout.picker_item_picture, parent, false);
                item.setImageView((ImageView) item.findViewById(R.id.img_picture),
                        (ImageView) item.findViewById(R.id.img_check), mCollection);
            }
            // Runs for new and recycled cells alike, so a reused cell shows the picture at its new
            // position.
            item.setItem(getItem(position));
            return item;
        }
    }
}
