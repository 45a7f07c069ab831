// Stand-in for the unserved Baidu OCR SDK: what to recognise (the photo of one side of an ID card).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    /**
     * These three setters ignore their arguments in this stub, so the card side, direction
     * detection and image quality never reach recognizeIDCard.
     */
    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}
