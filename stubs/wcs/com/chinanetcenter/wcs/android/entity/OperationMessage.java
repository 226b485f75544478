// Stand-in for the WCS upload SDK's com.chinanetcenter.wcs.android.entity.OperationMessage: why an
// upload failed (HTTP status and message).
package com.chinanetcenter.wcs.android.entity;

public class OperationMessage {
    private final int status;
    private final String message;

    public OperationMessage(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
