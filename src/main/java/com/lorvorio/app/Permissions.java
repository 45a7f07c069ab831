package com.lorvorio.app;

/**
 * Description：Permission
 */
public final class Permissions {

    /**
     * Each name carries the com.lorvorio.app prefix, so renaming the package means editing these
     * strings.
     */
    public static final class PermissionNames {
        public static final String C2D_MESSAGE_PERMISSION = "com.lorvorio.app.permission.C2D_MESSAGE";
        public static final String MESSAGE_PERMISSION = "com.lorvorio.app.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.lorvorio.app.permission.MIPUSH_RECEIVE";
    }


}
