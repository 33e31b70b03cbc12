package com.sdk.platform.core.function;

/**
 * 公告信息查询参数 | 用于控制公告信息查询的功能
 */
public interface PlacardFun {

    // 存储公告信息通过MD5值来进行判断是否变化过
    String KEY_PLACARD_MD5 = "PLACARD_MD5";


    /**
     * 查询公告是否存在, 用于判断是否需要调用list方法
     *
     * @return isAvailable
     */
    boolean available();

    /**
     * 判断公告是否有更新
     *
     * @return isNewVersion
     */
    boolean updated();

    /**
     * 查询公告信息(原始)数据, 用于公告列表显示
     */
    void list();

}
