/*
 * Empty subclass of the JPush JCommonService; all of its behaviour comes from the SDK.
 */
package com.bratanor.xst.service;

import cn.jpush.android.service.JCommonService;

public class JiGuangService extends JCommonService {
}
