/*
 * Immutable value pairing three int values (icon, name, desc) with the Pay object for one payment
 * option. The constructor sets every field once, and the getters and toString only read them.
 */
package com.sdk.mainland.model.entity;

import com.sdk.official.base.core.Pay;

public class PayMethod {

    private final int icon;
    private final int name;
    private final int desc;
    private final Pay pay;

    public PayMethod(int icon, int name, int desc, Pay pay) {
        this.icon = icon;
        this.name = name;
        this.desc = desc;
        this.pay = pay;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public Pay getPay() {
        return pay;
    }

    public int getDesc() {
        return desc;
    }

    /**
     * Prints the three ints as raw numbers and takes the Pay part from that object's own toString.
     */
    @Override
    public String toString() {
        return "PayMethod{" +
                "icon=" + icon +
                ", name=" + name +
                ", desc=" + desc +
                ", pay=" + pay +
                '}';
    }
}
