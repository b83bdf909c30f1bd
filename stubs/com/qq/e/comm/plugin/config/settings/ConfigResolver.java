// Stand-in for the ad SDK's ConfigResolver (com.qq.e.comm.plugin.config.settings.ConfigResolver): reads the settings given to ConfigManager.init; a missing key gives the caller's default
package com.qq.e.comm.plugin.config.settings;

import org.json.JSONObject;

public class ConfigResolver extends com.qq.e.comm.plugin.context.resolver.ConfigResolver {
    public ConfigResolver(JSONObject json) {
        super(json);
    }
}

