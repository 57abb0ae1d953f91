/*
 * Static file helpers for status images: copying into a StatusDownloader folder under external
 * storage, deleting by path, and sharing through a FileProvider content URI.
 */
package com.selmetix.splitvideo.statusdownloader.mp3converter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Common {
    public static final File folder = new File(Environment.getExternalStorageDirectory(), "StatusDownloader");

    /**
     * Returns 2 without copying when a file of that name is already in the folder, 1 after a
     * successful copy, and 0 when the copy throws. A failed mkdirs is not checked; it surfaces as
     * that IOException.
     */
    public static int copyImage(File file) {
        File copy = new File(folder, file.getName());
        if (copy.exists()) {
            return 2;
        }
        folder.mkdirs();
        try {
            Files.copy(file.toPath(), copy.toPath());
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static void shareImageFile(Context context, String path, String title) {
        // The authority is the package name plus .provider, which must match the provider declared
        // for the app. The read grant lets the chosen app open the content URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
