/*
 * Carries an order's type code, written through setType.
 */
package com.taltanix.daijia.consumer.lezhichuxing.data;

/**
 * 订单（由 findOne 的应答解析而来）。
 */
public class ShenBuOrder {
    private int type;          //0 代驾 1 专车 2 货运 3 跑腿

    public void setType(int type) {
        this.type = type;
    }
}
