/*
 * Holds shared, mutable product code and key strings, empty until assigned.
 */
package com.syvador.qg_sdk;

public class SLQGAppData {

    public static String QG_PRODUCT_CODE = "";
    public static String QG_PRODUCT_KEY = "";

}
