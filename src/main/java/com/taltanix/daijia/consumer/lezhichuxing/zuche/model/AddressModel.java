/*
 * Empty implementation of AddressContract.CSCModel; it adds no members or behaviour.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.AddressContract;

public class AddressModel implements AddressContract.CSCModel {
}
