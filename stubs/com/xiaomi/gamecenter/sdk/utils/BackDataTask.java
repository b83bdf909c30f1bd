/*
 * Stand-in for the game platform SDK's back report task (utils.BackDataTask): hands a back event to the data SDK.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

public class BackDataTask extends PageDataTask {

    public BackDataTask(String pageName, String pageId, String eventName, String eventId, String clickableId,
                        String clickableName, String showType, List<ItemBean> items) {
        super("back", pageName, pageId, eventName, eventId, clickableId, clickableName, showType, items);
    }
}
