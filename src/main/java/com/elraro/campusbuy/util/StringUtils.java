/*
 * Null-tolerant string helpers: blank means null, empty or only whitespace, and both other helpers
 * fall back on that test.
 */
package com.elraro.campusbuy.util;

public class StringUtils {

    // 字符串转换为整数, 为空或无法转换时返回0
    public static int string2Integer(String numStr) {
        if (isBlank(numStr)) return 0;
        try {
            // Input that is not a number, such as "12a", or that is out of int range returns 0,
            // the same as blank input.
            return Integer.parseInt(numStr);
        } catch (Exception e) {
            return 0;
        }
    }

    // 字符串是否为空
    public static boolean isBlank(String str) {
        return "".equals(str) || str == null || str.trim().length() == 0;
    }

    // 如果字符串为空, 则返回默认值
    public static String valueOrDefault(String val, String def) {
        return isBlank(val) ? def : val;
    }

}
