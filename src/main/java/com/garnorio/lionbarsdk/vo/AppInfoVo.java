/*
 * Data for one game: raw values as received plus two display strings. Field names must match the
 * JSON keys, so they keep their underscores.
 */
package com.garnorio.lionbarsdk.vo;

import java.util.List;

/**
 * 游戏信息，Gson按接口JSON的字段名填充
 */
public class AppInfoVo {
	public String title;
	public String icon;
	public String cover;
	/**
	 * 详情接口的url
	 */
	public String url;
	/**
	 * 安装包的下载url
	 */
	public String download;
	public String category_name;
	public String version_name;
	/**
	 * 安装包大小(字节)
	 */
	public long download_size;
	/**
	 * Raw download total, kept apart from its formatted string below.
	 */
	public long download_count;
	/**
	 * 发布时间(秒)
	 */
	public long released_datetime;
	public String summary;
	public String description;
	public String whatsnew;
	public List<ScreenshotVo> screenshots;
	/**
	 * 格式化后的大小和下载次数，由AppItemView填写
	 */
	public String download_size_final;
	public String download_count_final;
}
