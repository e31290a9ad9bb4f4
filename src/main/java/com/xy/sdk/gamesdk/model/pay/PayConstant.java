/*
 * Shared payment constants: result codes, string keys naming the pay channel and its data, and
 * integer flags used as handler message markers.
 */
package com.xy.sdk.gamesdk.model.pay;

public class PayConstant {

    /**
     * Result codes run from 0 to 3, meaning failed, success, cancelled and jump.
     */
    public static final int CODE_PAY_FAILD = 0 ;

    public static final int CODE_PAY_SUCCESS = 1 ;

    public static final int CODE_PAY_CANCLE = 2 ;

    public static final int CODE_PAY_JUMP = 3;

    /*支付方式*/
    public static final String PAY_TYPE = "pay_type" ;

    public static final String PAY_WX_WFT = "pay_wx_wft" ;

    public static final String PAY_ALIPAY_WFT = "pay_alipay_wft" ;

    public static final String PAY_UPOMP = "pay_upomp" ;

    public static final String PAY_DATA_STRING = "pay_data_string" ;

    /*各个支付方式在handler中的标志*/
    public static final int PAY_CODE_ALIPAY_WFT = 3 ;

    /**
     * These handler flags reuse values from other groups here: 3 equals CODE_PAY_JUMP, and 1
     * equals SDK_PAY_FLAG. A single switch must therefore not mix the groups.
     */
    public static final int PAY_CODE_WX_WFT = 2 ;

    public static final int PAY_CODE_UPOMP = 1 ;

    /**
     * SDK支付
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * SDK支付调用查询
     */
    public static final int SDK_CHECK_FLAG = 2;
}
