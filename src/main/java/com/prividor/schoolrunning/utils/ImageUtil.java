/*
 * Builds Intents for taking a photo, picking images, and picking Word or PDF files, and turns the
 * activity result back into Uris. takeBigPicture puts its target Uri into EXTRA_OUTPUT of the
 * Intent it returns. retrievePath reads Uris from the result data and, when there are none, from
 * that same Intent passed as source. scanFile adds a saved file to the media store.
 */
package com.prividor.schoolrunning.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照、选图、选文件的 Intent，以及从返回结果中取出 Uri
 */
public class ImageUtil {
    /**
     * Must match a FileProvider declared under this authority; otherwise getUriForFile throws.
     */
    public static final String AUTHORITY = "com.prividor.schoolrunning.fileProvider";

    /** 拍照：照片写入应用图片目录下的新文件（Intent 的 EXTRA_OUTPUT） */
    public static Intent takeBigPicture(Activity activity) {
        // Falls back to internal files when external app storage is unavailable; either directory
        // must be covered by the provider's configured paths.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        // The name has one-second resolution, so two captures in the same second target the same
        // file.
        File file = new File(dir, "IMG_" + CommonUtils.DATE_FORMAT.format(System.currentTimeMillis()) + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo to the content Uri and read it back.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** 从相册选图片 */
    public static Intent choosePicture(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With multiple set to true, the selection comes back as ClipData rather than a single
        // data Uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        // A null title leaves the chooser's title to the system.
        return Intent.createChooser(intent, null);
    }

    /** 选择文件（doc、docx、pdf） */
    public static Intent chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/pdf"});
        return Intent.createChooser(intent, null);
    }

    /**
     * 结果中的 Uri：选择结果（data 的 Uri 或多选的 ClipData），否则拍照时 source 的 EXTRA_OUTPUT；都没有时为空数组
     */
    public static Uri[] retrievePath(Context context, Intent source, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // ClipData takes precedence over getData: e.g. three chosen images give three
                // Uris, and items without a Uri are skipped.
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // When the result carries no Uri, as in the camera case, the EXTRA_OUTPUT of the original
        // Intent is used, so pass the Intent from takeBigPicture as source.
        if (uris.isEmpty() && source != null) {
            Uri output = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                uris.add(output);
            }
        }
        return uris.toArray(new Uri[0]);
    }

    /** 通知媒体库扫描新文件 */
    public static void scanFile(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        // No MIME type and no completion callback are given, so the scan runs in the background
        // and its result is not observed.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
