/*
 * Lays out a string as a horizontal row of one-character TextViews so that each character can be
 * rotated on its own. Colour and size must be set before setText, because only setText rebuilds
 * the children. setRotation acts only once children exist, and setText reapplies the stored angle
 * to each row it builds.
 */
package com.xy.domes.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RotateTextView extends LinearLayout {

    public RotateTextView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        this.context = context;
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        this.context = context;
    }

    private String text;
    private int color;
    private int size;
    private Context context;

    public void setText(String text) {
        this.text = text;
        addText();
    }

    /**
     * Drops all previous children first, so repeated setText calls replace the row. color 0 gives
     * transparent text, size 0 keeps the TextView default, and rotation -99 means no rotation has
     * been stored yet.
     */
    private void addText() {
        removeAllViews();
        if (text == null)
            return;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            TextView textView = new TextView(context);
            textView.setTextColor(color);
            textView.setText(text.substring(i, i + 1));
            if (size > 0)
                textView.setTextSize(size);
            if (rotation != -99)
                textView.setRotation(rotation);
            addView(textView);
        }
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public void setTextSize(int size) {
        this.size = size;
    }

    /**
     * -99 marks "not set"; setRotation only stores 0 or a value in (180, 360], so the two never
     * collide.
     */
    private float rotation = -99;

    @Override
    public void setRotation(float rotation) {
        // With no characters yet nothing is stored, so setText must come before setRotation.
        if (getChildCount() == 0) {
            return;
        }
        float temp_rotation = rotation;
        // Java % keeps the sign of the dividend, so adding 360 and taking % again maps any angle
        // into [0, 360): -90 becomes 270 and 450 becomes 90.
        temp_rotation = temp_rotation % 360;
        temp_rotation = temp_rotation + 360;
        temp_rotation = temp_rotation % 360;
        setVisibility(GONE);

        // Angles in (0, 180] turn the whole row by 180 and add 180 to each character, so 90 gives
        // row 180 and characters 270. Other angles leave the row at 0 and rotate only the
        // characters.
        if (temp_rotation > 0 && temp_rotation <= 180) {
            super.setRotation(180);
            temp_rotation = temp_rotation + 180;
        } else {
            super.setRotation(0);
        }

        setVisibility(VISIBLE);

        this.rotation = temp_rotation;
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setRotation(temp_rotation);
        }
    }
}
