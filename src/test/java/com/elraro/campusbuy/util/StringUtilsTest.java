/*
 * Pins the string helpers: isBlank is true for null, empty and whitespace-only text;
 * valueOrDefault returns the fallback for such text and otherwise the value; string2Integer gives
 * 0 for null, blank, decimal and out-of-range input.
 */
package com.elraro.campusbuy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void blankValuesFallBack() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(""));
        assertTrue(StringUtils.isBlank(" \t"));
        // Surrounding spaces do not make text with a letter in it blank.
        assertFalse(StringUtils.isBlank(" a "));
        assertEquals("选择区域", StringUtils.valueOrDefault(null, "选择区域"));
        assertEquals("选择区域", StringUtils.valueOrDefault("  ", "选择区域"));
        assertEquals("东校区", StringUtils.valueOrDefault("东校区", "选择区域"));
    }

    @Test
    public void numbersParseOrGiveZero() {
        assertEquals(12, StringUtils.string2Integer("12"));
        assertEquals(-3, StringUtils.string2Integer("-3"));
        assertEquals(0, StringUtils.string2Integer(null));
        assertEquals(0, StringUtils.string2Integer(" "));
        assertEquals(0, StringUtils.string2Integer("1.5"));
        // Eleven digits are beyond int range, so overflow also gives 0 rather than a wrapped
        // value.
        assertEquals(0, StringUtils.string2Integer("99999999999"));
    }
}
