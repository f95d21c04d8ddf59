/*
 * Produces a readable local path for a picked Uri and copies bundled assets to disk. File Uris
 * return their own path. Content Uris are either resolved through the legacy _data column
 * (getFileAbsolutePath) or streamed into an upload folder in app storage (uriToFileApiQ), and
 * getFileAbsolutePath falls back to that copy. displayName supplies the copy's name, and copy does
 * all the streaming.
 */
package com.prividor.schoolrunning.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转本地文件路径、复制 assets 文件
 */
public class FileUtil {

    /**
     * Android 10 及以上：content Uri 的内容复制到应用私有目录后返回路径；file Uri 直接返回路径；失败返回 ""
     */
    public static String uriToFileApiQ(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // A file Uri already names a local file, so nothing is copied.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = displayName(context, uri);
        // External app storage is tried first, and the internal files directory is used when it is
        // unavailable.
        File dir = context.getExternalFilesDir("upload");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "upload");
        }
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        // Keeps only the last path segment of the provider's name, so the copy lands directly in
        // the upload folder; a later pick with the same name replaces the earlier copy.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null for a provider, and that is treated as failure.
            if (in == null) {
                return "";
            }
            copy(in, out);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * Android 10 以下：file Uri 的路径或媒体库记录的路径；查不到时复制成本地文件
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // _data is the legacy media column that holds a file path; providers without it may throw,
        // which is caught below, or return no usable row.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                // The path is used only if that file exists on disk; otherwise the content is
                // copied.
                if (index >= 0 && cursor.getString(index) != null && new File(cursor.getString(index)).exists()) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // no _data column: fall back to a copy
        }
        return uriToFileApiQ(context, uri);
    }

    /** 把 assets 中的文件复制到目标路径（已存在时不复制） */
    public static void CopyAssets(Context context, String assetName, String destPath) {
        File dest = new File(destPath);
        // An existing destination is never overwritten, so a changed asset is not copied again
        // while the old file remains.
        if (dest.exists()) {
            return;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
        } catch (IOException e) {
            // The partial file is deleted after a failure, so the exists check does not skip the
            // next attempt.
            e.printStackTrace();
            //noinspection ResultOfMethodCallIgnored
            dest.delete();
        }
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // provider without a display name
        }
        String last = uri.getLastPathSegment();
        // The fallback name is "file_" plus the current millis plus the last segment's extension:
        // segment "a.pdf" gives "file_<millis>.pdf", and a segment without a dot gives no
        // extension.
        return "file_" + System.currentTimeMillis() + (last != null && last.contains(".") ? last.substring(last.lastIndexOf('.')) : "");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // 8 KB buffer; the streams stay open here and are closed by the callers'
        // try-with-resources.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
