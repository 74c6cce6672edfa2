/*
 * Base server address and log-data path, concatenated by the request builder.
 */
package com.cloud.datagrinchsdk.utils.networkutils;

public class ServiceConstants {
    public static String SERVER_URL = "https://dev-server.example/";
    public static final String NEW_LOGDATA_URL = "dataGrinch/mobile/logdevicedata";
}
