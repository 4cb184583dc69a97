package louis.xposed.plugin.inteface;

import androidx.annotation.Keep;

/**
 * Xposed插件入口 接口
 */

@Keep
public interface ILoadXposedPluginEntry {

    /**
     * load 入口
     */
    @Keep
    void main(MyLoadPackageParam myLoadPackageParam);


    /**
     * 是否需要删除此插件
     */
    @Keep
    boolean isDelete();


}
