/*
 * Resolves app resources through one static Context, taken from BaseApplication when the class
 * loads and replaceable with setContext. The name-based lookups pass a resource type and the app's
 * package to getIdentifier, which returns 0 when no such resource exists. The other methods load
 * colors, drawables, dimensions, strings and theme attributes, choosing the API-level-appropriate
 * call where the framework method changed.
 */
package com.lorvorio.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ResourceUtils {

    /**
     * Read once during class initialization. If the application instance is not set yet, this
     * stays null until setContext is called.
     */
    private static Context appContext = com.lorvorio.app.comm.base.BaseApplication.getInstance();//公共基类处初始化

    /**
     * getColorId("unknown") returns 0, the same value as for every lookup below that finds
     * nothing.
     */
    public static int getColorId(String idName) {
        return appContext.getResources().getIdentifier(idName, "color", appContext.getPackageName());
    }

    public static int getDrawableId(String idName) {
        return appContext.getResources().getIdentifier(idName, "drawable", appContext.getPackageName());
    }

    public static int getStringId(String idName) {
        return appContext.getResources().getIdentifier(idName, "string", appContext.getPackageName());
    }

    public static int getArrayId(String idName) {
        return appContext.getResources().getIdentifier(idName, "array", appContext.getPackageName());
    }

    public static Animation getAnimation(@AnimRes int resId) {
        return AnimationUtils.loadAnimation(appContext, resId);
    }

    public static int getIdId(String idName) {
        return appContext.getResources().getIdentifier(idName, "id", appContext.getPackageName());
    }

    public static int getStyleId(String idName) {
        return appContext.getResources().getIdentifier(idName, "style", appContext.getPackageName());
    }

    public static int getMipmapId(String idName) {
        return appContext.getResources().getIdentifier(idName, "mipmap", appContext.getPackageName());
    }

    public static int getLayoutId(String idName) {
        return appContext.getResources().getIdentifier(idName, "layout", appContext.getPackageName());
    }

    public static float getDimen(@DimenRes int resId) {
        return getDimen(resId, appContext);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and makes any nonzero size at least 1, so 0.3px
     * comes back as 1.0.
     */
    public static float getDimen(@DimenRes int resId, Context context) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * With resolveRefs true, references are followed. resourceId stays 0 when the attribute is
     * missing or resolves to a literal value.
     */
    public static int getThemeAttrResourceId(@AttrRes int attrId) {
        TypedValue typedValue = new TypedValue();
        appContext.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getColor(@ColorRes int resId, Context context) {
        // API 23 and later resolve the color against the context's theme. Older versions use the
        // theme-less Resources call.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return context.getColor(resId);
        } else {
            return context.getResources().getColor(resId);
        }
    }

    public static int getColor(@ColorRes int resId) {
        return getColor(resId, appContext);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= 21) {
            drawable = appContext.getResources().getDrawable(resId, appContext.getTheme());
        } else {
            drawable = appContext.getResources().getDrawable(resId);
        }

        // Bounds are set to the drawable's minimum size so it can be drawn as is, for example with
        // setCompoundDrawables, which needs bounds.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        return drawable;
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    /**
     * The new context serves every later call, including the toast strings that ToastUtils loads
     * through getString.
     */
    public static void setContext(Context appContext) {
        ResourceUtils.appContext = appContext;
    }

    public static String getString(@StringRes int resId) {
        return appContext.getString(resId);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return appContext.getResources().getStringArray(resId);
    }
}
