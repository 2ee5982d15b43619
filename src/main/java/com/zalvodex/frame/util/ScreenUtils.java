/*
 * Reports screen density, screen size and status bar height in pixels, caching size values in
 * static fields so they are looked up once. Width and height are filled together by whichever
 * getter runs first, reading the application's resources through AppBootstrap. The status bar
 * height needs an Activity with a window. It is taken from the visible display frame, with a
 * reflection lookup of the platform dimension as a fallback.
 */
package com.zalvodex.frame.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.log.Logger;

public class ScreenUtils {

    private static float density = 0;
    /**
     * 屏幕宽.
     */
    private static int screenWidth = 0;
    /**
     * 屏幕高.
     */
    private static int screenHeight = 0;
    /**
     * Zero means not yet measured, so a measured height of 0 is measured again on every call.
     */
    static int statusBarHeight = 0;

    public static float getDensity() {
        if (density != 0) {
            return density;
        } else {
            Resources resources = AppBootstrap.application.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            return dm.density;
        }
    }

    /**
     * 获取屏幕除去状态栏高度.
     *
     * @param activity
     * @return
     */
    public static int getContentHeight(Activity activity) {
        // Subtracts only the status bar from the full display height.
        return getScreenHeight() - getStatusBarHeight(activity);
    }

    /**
     * 获取屏幕高.
     *
     * @return
     */
    public static int getScreenHeight() {
        // Zero means not cached; the first call also fills screenWidth, so getScreenWidth can skip
        // its lookup.
        if (screenHeight != 0) {
            return screenHeight;
        }
        // Values are cached for the life of the process, so after a rotation the first
        // orientation's size is still returned.
        DisplayMetrics displayMetrics = AppBootstrap.application.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Logger.warn("FFUtils", "display_width" + screenWidth + "display_height" + screenHeight);
        return screenHeight;
    }

    /**
     * 获取statebar的高度.
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        if (ScreenUtils.statusBarHeight != 0) {
            return ScreenUtils.statusBarHeight;
        }
        Rect rect = new Rect();
        View decorView = activity.getWindow().getDecorView();
        // rect.top is the top of the window's visible area, below the status bar; when it comes
        // back 0, the fallback below is used.
        decorView.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        if (statusBarHeight == 0) {
            Class<?> c = null;
            Object obj = null;
            java.lang.reflect.Field field = null;
            int x = 0;
            try {
                // Reads the resource id of the platform's status_bar_height dimension through the
                // internal R class, then converts it to pixels; any listed failure is printed and
                // leaves the height 0.
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        // Cached even when 0, which lets a later call try again.
        ScreenUtils.statusBarHeight = statusBarHeight;
        return statusBarHeight;
    }



    /**
     * 获取屏幕宽.
     *
     * @return
     */
    public static int getScreenWidth() {
        // Shares its cache with getScreenHeight; whichever getter runs first stores both values.
        if (screenWidth != 0) {
            return screenWidth;
        }
        DisplayMetrics displayMetrics = AppBootstrap.application.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        return screenWidth;
    }
}
