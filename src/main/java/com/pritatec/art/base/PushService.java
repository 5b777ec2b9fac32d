/*
 * JPush common service subclass that adds no behaviour of its own.
 */
package com.pritatec.art.base;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
