/*
 * Holds three public-key pins, each the text sha256/ followed by a Base64 digest, plus a mutable
 * application name.
 */
package app.config;

// 证书公钥固定（pin）值与应用名
public abstract class PinConfig {
    public static final String[] certificatePins = new String[]{
            "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=",
            "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=",
            "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY="};
    public static String appName = "ConvoApp";
}
