// Stand-in for the ad SDK's ConfigManager (com.qq.e.comm.plugin.manager.ConfigManager): the same reader as com.qq.e.comm.plugin.core.ConfigManager, under this package
package com.qq.e.comm.plugin.manager;

public class ConfigManager extends com.qq.e.comm.plugin.core.ConfigManager {
}
