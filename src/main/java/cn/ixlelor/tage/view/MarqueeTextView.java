/*
 * Subclasses TextView only to change the focus query. The three constructors pass their arguments
 * straight to TextView, so inflation from layouts and styles works as it does for a plain
 * TextView.
 */
package cn.ixlelor.tage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：始终视为获得焦点，ellipsize="marquee" 才会滚动
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // Answers true whatever the real focus state is, so any code that asks this view whether
        // it is focused is told yes.
        return true;
    }
}
