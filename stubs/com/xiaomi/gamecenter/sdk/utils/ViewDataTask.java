/*
 * Stand-in for the game platform SDK's view report task (utils.ViewDataTask): hands a view event to the data SDK.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

public class ViewDataTask extends PageDataTask {

    public ViewDataTask(String pageName, String pageId, String eventName, String eventId, String clickableId,
                        String clickableName, String showType, List<ItemBean> items) {
        super("view", pageName, pageId, eventName, eventId, clickableId, clickableName, showType, items);
    }
}
