/*
 * Carries one row of the bind table: identifiers, a name, a sort key, a timestamp text, the bound
 * action and its optional detail. BindBeanSqlUtil builds it from a cursor and reads it back
 * through the getters when inserting.
 */
package com.rensalia.sdgesture.Bean;

import com.rensalia.sdgesture.BallSDK.ActionEnum;

/**
 * One binding of an action to a gesture.
 */
public class BindBean {
    /**
     * The row id assigned by SQLite. add ignores it, so a new bean may carry any value, and no
     * getter exposes it.
     */
    private Long id;
    private String bindID;
    private String type;
    private String bindName;
    private int sort;
    private String time;
    private ActionEnum actionEnum;
    private DetailBean detailBean;

    public BindBean(Long id, String bindID, String type, String bindName, int sort, String time, ActionEnum actionEnum, DetailBean detailBean) {
        this.id = id;
        this.bindID = bindID;
        this.type = type;
        this.bindName = bindName;
        this.sort = sort;
        this.time = time;
        this.actionEnum = actionEnum;
        this.detailBean = detailBean;
    }

    public String getBindID() {
        return bindID;
    }

    public String getType() {
        return type;
    }

    public String getBindName() {
        return bindName;
    }

    public int getSort() {
        return sort;
    }

    public String getTime() {
        return time;
    }

    public ActionEnum getActionEnum() {
        return actionEnum;
    }

    public DetailBean getDetailBean() {
        return detailBean;
    }
}
