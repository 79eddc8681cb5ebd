/*
 * Gson target for selectCategoryByPid items, with name and content text.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 规则
 */
public class Rule {
    public long id;
    public String name;
    public String content;
}
