// Stands in for ShapeView (not served here): a plain AppCompatButton.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * A button; its look comes from the layout's android: attributes.
 */
public class ShapeButton extends AppCompatButton {

    public ShapeButton(Context context) {
        super(context);
    }

    public ShapeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
