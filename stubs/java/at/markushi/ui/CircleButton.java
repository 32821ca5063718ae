/*
 * Stand-in for CircleButton (the library is not served here): an image view drawn on a circle in
 * the colour that setColor gives, with a grey rim so that a white circle shows on white.
 */
package at.markushi.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setStroke(2, Color.GRAY);
        setBackgroundDrawable(circle);
    }
}
