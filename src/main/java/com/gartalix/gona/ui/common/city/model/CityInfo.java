package com.gartalix.gona.ui.common.city.model;

import java.io.Serializable;

/**
 * One city of assets/city.json: spell is the upper-case pinyin that the A-Z index and the sort use,
 * pinyin the lower-case one, abbr the initials; hot cities fill the grid in ascending order.
 */
public class CityInfo implements Serializable {
    public String name;
    public String spell;
    public String pinyin;
    public String abbr;
    public boolean hot;
    public int order;

    public String getName() {
        return name;
    }

    public String getSpell() {
        return spell;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getAbbr() {
        return abbr;
    }

    public boolean isHot() {
        return hot;
    }

    public int getOrder() {
        return order;
    }
}
