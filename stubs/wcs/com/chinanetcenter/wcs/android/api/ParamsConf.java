// Stand-in for the WCS upload SDK's com.chinanetcenter.wcs.android.api.ParamsConf: the name the file
// is stored under (keyName) and its file name.
package com.chinanetcenter.wcs.android.api;

public class ParamsConf {
    public String fileName;
    public String keyName;
}
