package com.example.idcardwallet.Constants;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * State shared by the screens, and the permission checks they make before reading photos or
 * opening the camera.
 */
public class Constant {
    public static String cardName, subCardName, firstPassword;
    public static String moreAppUrl = "https://play.google.com/store/apps";
    public static boolean isUpdate = false;
    public static boolean isNull = false;
    public static boolean isForgetScreen = false;
    public static boolean isSecondScreen = false;
    /**
     * True until the first PIN entry is taken: on the first launch no PIN is stored and the keypad
     * reacts only in this step.
     */
    public static boolean isFirstScreen = true;
    public static boolean isChangePassword = false;
    public static boolean isChangeQuestion = false;
    public static boolean isRatedDialogOpen = false;

    /**
     * Each check returns true when the permission is held; otherwise it asks for it with the request
     * code the screens' onRequestPermissionsResult expects and returns false.
     */
    public static boolean isWriteStoragePermissionGranted(Activity activity) {
        return isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
    }

    public static boolean isReadStoragePermissionGranted(Activity activity) {
        return isPermissionGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 3);
    }

    public static boolean isCameraPermissionGranted(Activity activity) {
        return isPermissionGranted(activity, Manifest.permission.CAMERA, 4);
    }

    private static boolean isPermissionGranted(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
