package com.yw.Sea;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fzl.quickgame";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "快游七";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.2";
}
