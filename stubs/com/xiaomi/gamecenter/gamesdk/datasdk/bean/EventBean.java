/*
 * Stand-in for the game platform's data SDK event record (datasdk.bean.EventBean): an event's kind, page and items.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

public class EventBean {
    public final String type;
    public final PageBean page;
    public final List<ItemBean> items;

    public EventBean(String type, PageBean page, List<ItemBean> items) {
        this.type = type;
        this.page = page;
        this.items = items;
    }
}
