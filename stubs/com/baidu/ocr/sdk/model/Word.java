// Stand-in for the unserved Baidu OCR SDK: one recognised text field.
package com.baidu.ocr.sdk.model;

public class Word {
    private String words = "";

    @Override
    public String toString() {
        // Always empty in this stub, because nothing sets words; the SDK's Word carries the
        // recognised text of its field.
        return words;
    }
}
