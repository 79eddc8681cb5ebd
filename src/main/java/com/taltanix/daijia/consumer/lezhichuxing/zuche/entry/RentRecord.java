/*
 * Gson target for each queryRegulationsRecords item.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 违章记录，fine 为罚款
 */
public class RentRecord {
    public long id;
    public String content;
    public double fine;
}
