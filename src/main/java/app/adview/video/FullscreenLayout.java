/*
 * Frame layout that, on each measure pass, sizes two of the activity's child views from the width
 * it is offered and then measures itself normally.
 */
package app.adview.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.video.ADGPlayerFullscreenActivity;
import com.socdm.d.adgeneration.video.utils.Dips;

public final class FullscreenLayout extends FrameLayout {

    public final ADGPlayerFullscreenActivity activity;

    public FullscreenLayout(ADGPlayerFullscreenActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int measuredLayoutSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // Both views get a width of 28.5% of the offered width and a height equal to that width
        // divided by 1.3125. For a 1080 px width, 1080 * 0.285 = 307.8 truncates to 307, and 307 /
        // 1.3125 = 233.9 truncates to 233.
        int endFrameSize = (int) (measuredLayoutSize * 0.285);
        int cloesOrSkipSize = (int) (endFrameSize / 1.3125);

        ViewGroup.LayoutParams endFrameLayoutParams = new LinearLayout.LayoutParams(endFrameSize, cloesOrSkipSize);
        LinearLayout.LayoutParams endFrameLayoutParams2 = (LinearLayout.LayoutParams) endFrameLayoutParams;
        endFrameLayoutParams2.rightMargin = (int) Dips.dipsToFloatPixels(20, ADGPlayerFullscreenActivity.a(activity));

        ADGPlayerFullscreenActivity.d(activity).setLayoutParams(endFrameLayoutParams2);

        ViewGroup.LayoutParams skipLayoutParams = new LinearLayout.LayoutParams(endFrameSize, cloesOrSkipSize);
        ADGPlayerFullscreenActivity.c(activity).setLayoutParams(skipLayoutParams);

        // Params are set before super.onMeasure, so the children are measured with the new sizes
        // in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
