/*
 * Holds the share text and the push service key read from the config.
 */
package com.garnorio.lionbarsdk.vo;

/**
 * 配置文件lion_sdk_config的内容
 */
public class ConfigVo {
	public ShareVo shareVo;
	public String baiduPushApiKey;
}
