// Stands in for the Huawei scan kit (com.huawei.hms.ml.scan.HmsScan): a decoded code and the
// code-type constants.
package com.huawei.hms.ml.scan;

public class HmsScan {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int CODE128_SCAN_TYPE = 64;

    public final String originalValue;
    public final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public String showResult() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
