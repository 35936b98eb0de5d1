package com.ll.survey.ui.base;

import static org.junit.Assert.*;

import org.junit.Test;

public class DateUtilTest {

    /** The server's ISO dates (UTC, with milliseconds) parse to the exact instant; others give null. */
    @Test
    public void parsesServerIsoDates() {
        assertEquals(1600430053933L, DateUtil.parseIsoDate("2020-09-18T11:54:13.933Z").getTime());
        assertNull(DateUtil.parseIsoDate("2020-09-18T11:54:13Z"));
        assertNull(DateUtil.parseIsoDate("18/09/2020"));
    }
}
