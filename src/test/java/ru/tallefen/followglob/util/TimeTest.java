/*
 * Checks that Time.GetUTCparsedTimeAsString gives a URL-encoded query holding the current UTC time
 * and date, which must fall between the clock readings taken just before and just after the call.
 */
package ru.tallefen.followglob.util;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import static org.junit.Assert.assertTrue;

public class TimeTest {

    @Test
    public void theQueryCarriesTheUtcTimeAndDateEncoded() throws Exception {
        // Rounding down to whole seconds matches the query's precision: 12345678 ms becomes
        // 12345000, so a query made within the same second is not judged early.
        long before = System.currentTimeMillis() / 1000 * 1000;
        String query = Time.GetUTCparsedTimeAsString();
        long after = System.currentTimeMillis();
        assertTrue(query, query.matches("UT=\\d\\d%3A\\d\\d%3A\\d\\d&DATE=\\d\\d%2F\\d\\d%2F\\d{4}"));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String decoded = query.replace("UT=", "").replace("&DATE=", " ").replace("%3A", ":").replace("%2F", "/");
        long sent = format.parse(decoded).getTime();
        assertTrue(decoded, sent >= before && sent <= after);
    }
}
