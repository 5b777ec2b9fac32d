/*
 * Integer codes, all distinct, so code that switches on them can tell each case apart.
 */
package com.pritatec.art.config;

public class RequestConfig {

    public final static int HUIYUANFAKA = 20;
    public final static int ADD_CALL_BACK = 21;
    public final static int VALID_DATE = 31;
    public final static int CHOOSE_PLACE = 32;
    public final static int QINGJIA = 33;
    public final static int VALID_TIME = 34;
    public final static int VALID_COURSE = 35;
    /**
     * Sits outside the 20s and 30s ranges used above.
     */
    public final static int STOPCARD = 77;

}
