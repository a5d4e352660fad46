/*
 * One screenshot, holding only the preview field.
 */
package com.garnorio.lionbarsdk.vo;

/**
 * 游戏截图
 */
public class ScreenshotVo {
	public String preview;
}
