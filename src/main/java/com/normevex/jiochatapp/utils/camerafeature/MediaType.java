/*
 * Integer codes that tell video (0) apart from photo (1) media.
 */
package com.normevex.jiochatapp.utils.camerafeature;

public class MediaType {
    public static final int VIDEO = 0x00;
    public static final int PHOTO = 0x01;

}
