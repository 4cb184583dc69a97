// Stand-in for the Xposed framework's XC_LoadPackage, which no package registry here serves.
// The framework hands its LoadPackageParam to a module; this app only names the type.
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {
    /**
     * Empty here; Xposed's LoadPackageParam carries packageName, classLoader and more.
     */
    public static final class LoadPackageParam {
    }
}
