/*
 * A list response: a count plus the results, typed by T.
 */
package com.garnorio.lionbarsdk.vo;

import java.util.List;

/**
 * 列表接口的返回
 */
public class ListVo<T> {
	public int count;
	public List<T> results;
}
