/*
 * Pulls the resultStatus value out of the Alipay result string. parse must be called before
 * getResultStatus, which otherwise returns null; it also stays null when the input is null or has
 * no matching part.
 */
package com.pelverix.dingdong.request;

/**
 * Reads resultStatus={..};memo={..};result={..} as PayTask.pay returns it.
 */
public class AlipayResultParser {
    private final String rawResult;
    private String resultStatus;

    public AlipayResultParser(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (rawResult == null) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                // Strips the prefix and the closing brace, so the part "resultStatus={abc}" yields
                // "abc"; if several parts match, the last one wins.
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
