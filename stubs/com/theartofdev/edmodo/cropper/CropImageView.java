/*
 * Stand-in for android-image-cropper's CropImageView, which no registry here serves: only the
 * guidelines setting that the app passes to the crop screen.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    /**
     * The library's enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        ON
    }
}
