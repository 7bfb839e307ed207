package cn.ixlelor.picker.model;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One image of the MediaStore, or the camera tile when id is ITEM_ID_CAPTURE.
 */
public class Picture {
    public static final long ITEM_ID_CAPTURE = -1;

    private long id;
    private String path;

    public Picture(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public Uri buildContentUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public String getPath() {
        return path;
    }
}
