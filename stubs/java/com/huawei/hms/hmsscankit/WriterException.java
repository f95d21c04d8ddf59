// Stands in for the Huawei scan kit (com.huawei.hms.hmsscankit.WriterException), which no registry
// here serves: a code could not be generated.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
