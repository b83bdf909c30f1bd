// Stand-in for the ad SDK's TaskBuilder (com.qq.e.comm.plugin.task.TaskBuilder): builds the device-info upload task with the user agent the SDK already holds
package com.qq.e.comm.plugin.task;

import android.content.Context;

import com.qq.e.comm.plugin.config.ConfigManager;

public class TaskBuilder {
    public TaskBuilder(Context context) {
    }

    public ResponseTask build() {
        return new ResponseTask(ConfigManager.getInstance().getDeviceStatus().getUserAgent());
    }
}

