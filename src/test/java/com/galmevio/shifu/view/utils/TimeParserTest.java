/*
 * Checks TimeParser's formatting and parsing with the JVM default time zone set to UTC before each
 * test and restored after it, so results don't depend on the machine's zone and later tests keep
 * their own.
 */
package com.galmevio.shifu.view.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The times and dates that IikoDataRepository sends with an order and a customer. */
@RunWith(RobolectricTestRunner.class)
public class TimeParserTest {

    private TimeZone zone;

    @Before
    public void setZone() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void deliveryTimeIsSentAsDateAndMinutes() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the fields taken from the current time, milliseconds included, so
        // only the values set next count; the expected text then leaves out the 42 seconds.
        calendar.clear();
        calendar.set(2021, Calendar.MARCH, 5, 18, 7, 42);

        assertEquals("2021-03-05 18:07", TimeParser.convertTime(calendar.getTimeInMillis()));
    }

    @Test
    public void todaysTimeOfDayRoundTrips() {
        assertEquals("09:30", TimeParser.getDate(TimeParser.getCurrentTimeStamp("09:30")));
    }

    @Test
    public void birthdayIsTurnedAroundAndBadInputGivesNull() {
        assertEquals("2021-03-05", TimeParser.parseDateFormat("05.03.2021"));
        // Slash-separated input that isn't in day.month.year form gives null instead of throwing.
        assertNull(TimeParser.parseDateFormat("2021/03/05"));
    }
}
