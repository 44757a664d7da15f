/*
 * Gives the current time as a minute-precision date string or as whole Unix seconds.
 */
package com.cyrivex.sdk.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeProvider {

    public String getFormattedCurrentDate() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date());
    }

    public long getCurrentTime() {
        // Integer division drops the milliseconds, so 1999 ms gives 1.
        return (System.currentTimeMillis()) / 1000;
    }

    public String getFormattedCurrentTime() {
        return "" + getCurrentTime();
    }

}
