/*
 * Drives a pick or capture followed by a square crop: pickPhoto or takePhoto starts an activity,
 * and the host's onActivityResult passes every result to getCropImgPath, which starts the crop
 * after the first step and returns the cropped path after the second. The request codes tie each
 * result to its step, and the two fixed files carry the images between steps. getFileBitMap,
 * takeScreenShot and savePic are separate image helpers.
 */
package cn.ixlelor.tage.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import cn.ixlelor.tage.I66BikeApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选图、拍照、裁剪，以及截屏和保存图片。Files live in the app's external pictures folder under
 * fixed names, so a result still finds them after the activity was recreated.
 */
public class PhotoUtils {
    /**
     * This is evaluated when the class loads, so the application instance must exist by then.
     */
    public static final String PICTURE_PATH = I66BikeApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();

    /**
     * The host activity must not use these codes for its own requests.
     */
    private static final int REQUEST_PICK = 2001;
    private static final int REQUEST_TAKE = 2002;
    private static final int REQUEST_CROP = 2003;

    private Activity activity;
    /**
     * Because the names are fixed, each new photo or crop overwrites the previous one.
     */
    private File photoFile = new File(PICTURE_PATH, "photo.jpg");
    private File cropFile = new File(PICTURE_PATH, "crop.jpg");

    public PhotoUtils(Activity activity) {
        this.activity = activity;
    }

    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri());
        activity.startActivityForResult(intent, REQUEST_TAKE);
    }

    /**
     * 相机经 FileProvider 写入拍照文件，裁剪也从这里读
     */
    private Uri photoUri() {
        // The authority must match a FileProvider declared for the package, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
    }

    /**
     * A picked or taken photo goes on to the crop screen and null is returned; the finished crop
     * returns the cropped file's path. Any other request gives null.
     */
    public String getCropImgPath(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, capture or crop ends the flow with null.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        switch (requestCode) {
            case REQUEST_PICK:
                crop(data.getData());
                break;
            case REQUEST_TAKE:
                // The capture was written to photoFile through EXTRA_OUTPUT, so its Uri is rebuilt
                // rather than read from data.
                crop(photoUri());
                break;
            case REQUEST_CROP:
                return cropFile.getAbsolutePath();
        }
        return null;
    }

    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop activity read the content Uri it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // The crop is written to cropFile instead of coming back as a bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Decodes the file sampled down so that its shorter side stays near the given dimension (not
     * below it).
     */
    public Bitmap getFileBitMap(String path, int dimenId) {
        int size = activity.getResources().getDimensionPixelSize(dimenId);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000x3000 file with size 300 gives 3000 / 300 = 10, the decoder rounds that
        // down to 8, and it returns 500x375. A file smaller than size gives 1 and decodes at full
        // size.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The whole window as drawn now.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The window must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void savePic(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Saves as JPEG at quality 90; an IOException is only printed and is not passed on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
