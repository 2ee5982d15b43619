package com.zalvodex.frame.app;

public class AppConfig {
    public static String version = "BB_1.0.0.00_A_CN";
    public static String partnerId = "1000";
    public static String channel = "CN";

    static {
        version = "BB_1.0.0.00_A_CN";
        // the channel is the last "_"-separated part of the version
        if (null != version) {
            try {
                String[] vArray = version.split("_");
                if (null != vArray) {
                    if (vArray.length > 0) {
                        int index = vArray.length - 1;
                        channel = vArray[index];
                    }
                }
            } catch (Exception ex) {

            }
        }
    }
}
