// Stand-in for the maker's promotion library: the channel this build is for.
package com.cmplay.internalpush;

public class CMPPromotionUtils {

    public static String getChanel() {
        return "sisanjj";
    }
}
