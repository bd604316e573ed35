// Stands in for ShapeView (not served here): a plain AppCompatEditText.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * A input field; its look comes from the layout's android: attributes.
 */
public class ShapeEditText extends AppCompatEditText {

    public ShapeEditText(Context context) {
        super(context);
    }

    public ShapeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
