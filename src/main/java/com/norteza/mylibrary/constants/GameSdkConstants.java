/*
 * Global mutable switches for the screen orientation flag and the log mode.
 */
package com.norteza.mylibrary.constants;

public class GameSdkConstants {

    //是否竖屏
    public static boolean isPORTRAIT = false;

    //日志模式，默认 release
    public static Mode mode = Mode.release;
}
