/*
 * Stand-in for the maker's OCR library: one recognised text with its box and confidence.
 */
package com.xiaoyi.pdocrlibrary;

public class OCRResultBean {
    private final String text;
    private final float confidence;
    private final int left, top, width, height;

    public OCRResultBean(String text, float confidence, int left, int top, int width, int height) {
        this.text = text;
        this.confidence = confidence;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
