// Stand-in for uCrop's com.yalantis.ucrop.UCrop: the result code and intent keys of a crop.
package com.yalantis.ucrop;

import android.app.Activity;

public class UCrop {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 95;

    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";

    /**
     * Only the constants are here; uCrop's UCrop also offers the UCrop.of(source, destination)
     * builder.
     */
    private UCrop() {
    }
}
