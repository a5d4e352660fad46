/*
 * A text block that can collapse to a set number of lines and expand to show all of them.
 * setDefaultLines sets the collapsed line limit. setText shows the arrow and enables clicks when
 * the text has more lines than that limit. Each click switches between the limit and the full line
 * count. Child views are bound in onFinishInflate, so both setters need an inflated view, and the
 * lines must be set before the text.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.lionbarsdk.utils.Tools;

/**
 * 用于展开和收放文本内容的自定义控件
 */
public class UnfoldTextView extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * 内容
	 */
	private TextView content;
	/**
	 * 是否展开
	 */
	private boolean isExtension = false;
	/**
	 * 图片内容
	 */
	private ImageView mExtensionArrow;
	/**
	 * 默认的展示行数
	 */
	private int defaultLines;

	public UnfoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = (TextView) findViewById(Tools.getIdByName(getContext(), "content"));
		mExtensionArrow = (ImageView) findViewById(Tools.getIdByName(getContext(), "arrow"));
	}

	/**
	 * 设置默认行数
	 */
	public void setDefaultLines(int lines) {
		defaultLines = lines;
		content.setMaxLines(lines);
	}

	/**
	 * 设置文本信息
	 */
	public void setText(String text) {
		content.setText(text);
		// For example, with defaultLines 4 and a text of 6 lines, the arrow appears and clicking
		// becomes possible.
		if (content.getLineCount() > defaultLines) {
			mExtensionArrow.setVisibility(VISIBLE);
			setOnClickListener(this);
		} else {
			mExtensionArrow.setVisibility(GONE);
		}
	}

	/**
	 * 点击，扩展和收放内容体
	 */
	@Override
	public void onClick(View v) {
		if (isExtension) {
			content.setMaxLines(defaultLines);
			isExtension = false;
			mExtensionArrow.setImageResource(Tools.getDrawableIdByName(
					getContext(), "lion_detail_zhankai_icon"));
		} else {
			// Expanding sets the limit to the current line count, so the full text shows.
			content.setMaxLines(content.getLineCount());
			isExtension = true;
			mExtensionArrow.setImageResource(Tools.getDrawableIdByName(
					getContext(), "lion_detail_expand_icon"));
		}
	}
}
