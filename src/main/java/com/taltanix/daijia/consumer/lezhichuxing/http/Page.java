/*
 * Envelope for paged lists such as queryRentOrders, queryRentCar and queryRentShops.
 */
package com.taltanix.daijia.consumer.lezhichuxing.http;

import java.util.List;

/**
 * 分页结果：本页的数据和总条数。
 */
public class Page<T> {
    public long total;
    public List<T> rows;
}
