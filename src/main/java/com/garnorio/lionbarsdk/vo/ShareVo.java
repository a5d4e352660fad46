/*
 * The two strings the share menu puts in the chooser's subject and text.
 */
package com.garnorio.lionbarsdk.vo;

/**
 * 分享的标题和内容
 */
public class ShareVo {
	public String title;
	public String content;
}
