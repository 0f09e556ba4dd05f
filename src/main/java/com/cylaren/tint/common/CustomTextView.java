package com.cylaren.tint.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import app.resources.StyleIds;

import app.ui.TypefaceCache;

/**
 * Custom TextView class to Change Default Font Family.
 *
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet) {
        // Index 0 is the font name; it is null when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, StyleIds.customTextView);
        String fontName = ta.getString(0);
        loadTypeface(context, fontName);
        ta.recycle();
    }

    /**
     * Loads a font by name and assigns it to the text view.
     *
     * @param context  Application context
     * @param fontName Font name
     */
    public boolean loadTypeface(Context context, String fontName) {
        try {
            setTypeface(TypefaceCache.getTypeface(fontName, context));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
