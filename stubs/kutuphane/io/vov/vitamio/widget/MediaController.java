package io.vov.vitamio.widget;

import android.content.Context;

/**
 * Stand-in for Vitamio's media controller: Android's own controller.
 */
public class MediaController extends android.widget.MediaController {

    public MediaController(Context context) {
        super(context);
    }
}
