/*
 * Rule-list model with no arguments, emitting an unwrapped List<Rule>.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.Rule;

import java.util.List;

import rx.Observable;

public interface RuleContract {
    interface RuleModel {
        Observable<List<Rule>> queryRules();
    }
}
