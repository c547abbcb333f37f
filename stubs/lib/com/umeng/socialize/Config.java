// Stand-in for Umeng share com.umeng.socialize.Config: only the flags ShareUtils sets.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
    public static boolean isJumptoAppStore;
}
