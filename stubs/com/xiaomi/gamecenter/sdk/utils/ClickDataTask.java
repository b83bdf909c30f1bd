/*
 * Stand-in for the game platform SDK's click report task (utils.ClickDataTask): hands a click event to the data SDK.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

public class ClickDataTask extends PageDataTask {

    public ClickDataTask(String pageName, String pageId, String eventName, String eventId, String clickableId,
                        String clickableName, String showType, List<ItemBean> items) {
        super("click", pageName, pageId, eventName, eventId, clickableId, clickableName, showType, items);
    }
}
