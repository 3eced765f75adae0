// Stand-in for the AlignTextView library's AlignTextView: Android's TextView, without the justified
// line spacing.
package me.codeboy.android.aligntextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlignTextView extends TextView {
    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
