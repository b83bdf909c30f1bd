/*
 * Stand-in for the game platform SDK's report tasks' common part: builds a page event of one kind from what
 * ReportData was given and hands it to the data SDK.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

abstract class PageDataTask implements Runnable {
    private final String type;
    private final PageBean page;
    private final List<ItemBean> items;

    PageDataTask(String type, String pageName, String pageId, String eventName, String eventId, String clickableId,
                 String clickableName, String showType, List<ItemBean> items) {
        this.type = type;
        this.page = new PageBean(pageName, pageId, eventName, eventId, clickableId, clickableName, showType);
        this.items = items;
    }

    @Override
    public void run() {
        ReportData.pb = page;
        EventBean event = new EventBean(type, page, items);
        ReportData.eb = event;
        DataSDK.track(event);
    }
}
