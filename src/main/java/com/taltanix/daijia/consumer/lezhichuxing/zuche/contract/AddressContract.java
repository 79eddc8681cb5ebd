/*
 * Declares the nested CSCModel interface, with no methods.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

public interface AddressContract {
    interface CSCModel {
    }
}
