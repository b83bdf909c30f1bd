/*
 * Stand-in for the game platform's data SDK page record (datasdk.bean.PageBean): the page, event and clicked
 * element an event is about.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
    public final String pageName;
    public final String pageId;
    public final String eventName;
    public final String eventId;
    public final String clickableId;
    public final String clickableName;
    public final String showType;

    public PageBean(String pageName, String pageId, String eventName, String eventId, String clickableId,
                    String clickableName, String showType) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.eventName = eventName;
        this.eventId = eventId;
        this.clickableId = clickableId;
        this.clickableName = clickableName;
        this.showType = showType;
    }
}
