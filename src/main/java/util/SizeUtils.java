package util;

import utils.DisplayUtils;

public class SizeUtils {

    /**
     * Images are decoded no larger than the screen is wide, the widest the stage can be.
     */
    public static int getMaxImageSize() {
        return DisplayUtils.getScreenWidth();
    }
}
