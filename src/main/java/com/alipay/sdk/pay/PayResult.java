/*
 * Splits the raw payment result, written as key={value};key={value}, into its resultStatus and
 * result parts. The constructor calls getValue once per key and leaves both fields as "" for null
 * or empty input.
 */
package com.alipay.sdk.pay;

/**
 * 解析支付宝的支付结果: resultStatus={..};memo={..};result={..}
 * resultStatus 9000 表示成功, 8000 表示结果确认中, 其他表示失败.
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) return;
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    // 取 key={...} 花括号里的内容, 没有这一项时返回 ""
    private static String getValue(String content, String key) {
        // Example: for "resultStatus={9000};result={ok}" and key resultStatus, start is 14 and the
        // first "};" is at 18, which gives "9000".
        String prefix = key + "={";
        int start;
        if (content.startsWith(prefix)) {
            start = prefix.length();
        } else {
            // Searching with the leading semicolon matches the key only at the start of an item.
            int i = content.indexOf(";" + prefix);
            if (i < 0) return "";
            start = i + 1 + prefix.length();
        }
        int end = content.indexOf("};", start);
        // The last item has no "};" after it, so its brace is searched from the end. If there is
        // no brace at all, end < start and the rest of the string is returned.
        if (end < 0) end = content.lastIndexOf('}');
        return end < start ? content.substring(start) : content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
