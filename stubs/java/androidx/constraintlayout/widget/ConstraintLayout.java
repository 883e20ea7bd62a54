// Small replacement for androidx.constraintlayout's ConstraintLayout (an AAR not served here): a
// plain layout that stacks its children, with the constructors layout inflation calls.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout
{
    public ConstraintLayout(Context context)
    {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
