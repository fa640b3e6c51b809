/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.view;

import android.content.Context;
import android.view.View;

public class VideoView extends View {
    private int currentPosition;

    public VideoView(Context context) {
        super(context);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
