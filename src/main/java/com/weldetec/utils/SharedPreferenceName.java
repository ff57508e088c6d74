/*
 * Names the SharedPreferences files that callers pass as sharedPreferenceName. Each constant
 * selects a separate store.
 */
package com.weldetec.utils;

public class SharedPreferenceName {

    public  static  final String SHARED_PREF = "ah_firebase";
    public  static  final String SHARED_LANG = "LocalLanguage";
    public  static  final String SHARED_USER = "User";
    public  static  final String SHRED_B2B_ADMINISTRATOR = "B2B-Administrator";
    public  static  final String SHRED_B2B_USER = "B2B-User";
}
