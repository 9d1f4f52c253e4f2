/*
 * Names the gestures that can be drawn, pairing the text a recognized stroke must match with the
 * icon resource shown for it. Digits use their numeral and letters their uppercase letter.
 */
package com.rensalia.sdgesture.Ges;

import com.rensalia.sdgesture.R;

/**
 * The gestures that can be drawn; the name is what DoubleService matches the OCR text against.
 */
public enum GesEnum {
    C("C", R.drawable.ges_c),
    S("S", R.drawable.ges_s),
    W("W", R.drawable.ges_w),
    TWO("2", R.drawable.ges_two),
    SEVEN("7", R.drawable.ges_seven),
    THREE("3", R.drawable.ges_three);

    private final String name;
    private final int img;

    GesEnum(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
