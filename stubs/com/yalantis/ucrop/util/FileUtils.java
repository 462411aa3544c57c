package com.yalantis.ucrop.util;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for uCrop's FileUtils: the crop result is always a file: Uri, so its path is the
 * file's path.
 */
public class FileUtils {
    public static String getPath(Context context, Uri uri) {
        return uri.getPath();
    }
}
