/*
 * Bundles the Xposed load-package parameter with the target app's class loaders, context,
 * application info, process name and package name into one mutable holder whose public fields
 * callers set directly.
 */
package louis.xposed.plugin.inteface;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

import androidx.annotation.Keep;

@Keep
public final class MyLoadPackageParam {

    /**
     * 原始的LoadPackageParam
     */
    @Keep
    public XC_LoadPackage.LoadPackageParam loadPackageParam;

    /**
     * 这是个apk的classLoader
     */
    @Keep
    public ClassLoader apkClassLoader;

    /**
     * Xposed的ClassLoader
     */
    @Keep
    public ClassLoader XposedClassLoader;

    @Keep
    public Context context;

    @Keep
    public ApplicationInfo appInfo;

    @Keep
    public String processName;

    @Keep
    public String packageName;

    @Keep
    public boolean isFirstApplication;

}
