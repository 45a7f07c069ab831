/*
 * Checks whether the app holds given permissions by asking the PackageManager about the app's own
 * package, and asks the system for any that are missing, from either an Activity or a Fragment.
 * Each request method first filters its list down to the permissions not yet granted, using the
 * check methods below. It calls the system only when at least one permission remains. Every
 * request uses REQUEST_CODE, so the result callback of the activity or fragment receives 123
 * whichever method asked.
 */
package com.lorvorio.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Shared by all three request methods, so a result handler cannot tell those requests apart by
     * code alone.
     */
    public static final int REQUEST_CODE = 123;

    /**
     * Below API 23 this does nothing. Otherwise it gathers whichever of read storage, write
     * storage, fine location and phone state are not yet granted.
     */
    public static void requestDefaultPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> perms = new ArrayList<>();

            if (!hasStoragePermission(activity)) {
                perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!hasWriteStoragePermission(activity)) {
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!hasFineLocationPermission(activity)) {
                perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (!hasPhoneStatePermission(activity)) {
                perms.add(Manifest.permission.READ_PHONE_STATE);
            }

            // The system is asked only when something is missing, so a fully granted app shows no
            // request.
            if (perms.size() > 0) {
                ActivityCompat.requestPermissions(activity, perms.toArray(new String[perms.size()]), REQUEST_CODE);
            }
        }
    }

    /**
     * Below API 16 no permission is added to the list, so nothing is requested.
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        List<String> perms = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    perms.add(permission);
                }
            }
        }

        if (perms.size() > 0) {
            ActivityCompat.requestPermissions(activity, perms.toArray(new String[perms.size()]), REQUEST_CODE);
        }
    }

    /**
     * The fragment must be attached, since hasPermission dereferences the activity returned by
     * getActivity.
     */
    public static void requestFragmentPermissions(Fragment fragment, String... permissions) {
        List<String> perms = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(fragment.getActivity(), permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    perms.add(permission);
                }
            }
        }
        if (perms.size() > 0) {
            // Asking through the fragment sends the result to the fragment's own callback instead
            // of the activity's.
            fragment.requestPermissions(perms.toArray(new String[perms.size()]), REQUEST_CODE);
        }
    }

    /**
     * Below API 16 every permission counts as granted. Otherwise the PackageManager result must
     * equal PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || activity.getPackageManager()
                .checkPermission(permission, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || context.getPackageManager()
                .checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || context.getPackageManager()
                .checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unlike the storage checks, this and the next two query the PackageManager on every API
     * level.
     */
    public static boolean hasFineLocationPermission(Context context) {
        return context.getPackageManager()
                .checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return context.getPackageManager()
                .checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return context.getPackageManager()
                .checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
