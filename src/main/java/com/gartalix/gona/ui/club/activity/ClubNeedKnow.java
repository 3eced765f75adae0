/*
 * Serializable holder of one activity notice: a title and a further description, both public
 * strings that may be null.
 */
package com.gartalix.gona.ui.club.activity;

import java.io.Serializable;

/**
 * 俱乐部 重要注意事项 或 需要知道
 */
public class ClubNeedKnow implements Serializable{

    /** 活动注意事项标题 **/
    public String activityTitle;
    /** 活动注意事项附加描述 **/
    public String activityDec;

    @Override
    public String toString() {
        // Lists both fields in quotes, printing null for unset ones.
        return "ClubNeedKnow{" +
                "activityTitle='" + activityTitle + '\'' +
                ", avtivityDec='" + activityDec + '\'' +
                '}';
    }
}
