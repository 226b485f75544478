// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.ExceptionCallBack: told when a
// device connection breaks.
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
