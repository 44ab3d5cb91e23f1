/*
 * Checks how AndroidLogger fills "{}" marks, reading the output back from Robolectric's ShadowLog
 * under the logger's tag. Arguments fill marks from left to right, marks without an argument stay
 * as written, and arguments without a mark are dropped.
 */
package org.pridevik.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import sr.rs.tors.tool.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AndroidLoggerTest {

    @Test
    public void fillsMarksInOrderAndKeepsTheRest() {
        AndroidLogger logger = new AndroidLogger("guide");
        logger.infoFormatted("loaded {} items", 12);
        logger.errorFormatted("{} of {} failed {}", 1, "3");
        logger.debugFormatted("no marks", "x");
        assertEquals("loaded 12 items", ShadowLog.getLogsForTag("guide").get(0).msg);
        assertEquals("1 of 3 failed {}", ShadowLog.getLogsForTag("guide").get(1).msg);
        assertEquals("no marks", ShadowLog.getLogsForTag("guide").get(2).msg);
    }
}
