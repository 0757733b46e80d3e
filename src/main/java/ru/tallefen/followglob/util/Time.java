/*
 * Formats the current UTC time as a query-string fragment, with ':' and '/' percent-encoded as %3A
 * and %2F.
 */
package ru.tallefen.followglob.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Time {
    public static String GetUTCparsedTimeAsString() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH mm ss dd MM yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        String[] ar = sdf.format(new Date()).split(" ");

        // At 14:05:09 UTC the time part is UT=14%3A05%3A09.
        return "UT=" + ar[0] + "%3A" + ar[1] + "%3A" + ar[2]
                + "&DATE=" + ar[3] + "%2F" + ar[4] + "%2F" + ar[5];
    }
}
