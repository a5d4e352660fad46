/*
 * Fills a game's detail panel from an AppInfoVo. drawView formats five stat fields, using each
 * TextView's layout text as its format pattern. The type argument then decides the rest. The
 * unlock type puts the summary, description and what's-new text into collapsible UnfoldTextViews.
 * The push-game type puts them into plain TextViews and connects the arrow and download buttons,
 * which are found through the parent view. The last item drawn is kept, so a download click acts
 * on whichever item was drawn most recently.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.lionbarsdk.LionBarManage;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.vo.AppInfoVo;

/**
 * 自定义控件，用于显示游戏的详细信息<br />
 * 
 */
public class LionDetailAppInfo extends LinearLayout {

	/**
	 * 在详细页面显示推广游戏的列表
	 */
	public static final String VIEW_TYPE_PUSH_GAME = "view_type_push_game";
	/**
	 * 推荐的解锁游戏的类型
	 */
	public static final String VIEW_TYPE_UNLOCK = "view_type_unlock";

	/**
	 * The download listener reads this field when the button is clicked. Redrawing with another
	 * item therefore changes what a later click downloads.
	 */
	private AppInfoVo mAppInfoVo;

	public LionDetailAppInfo(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * 按显示类型填充游戏详细信息
	 * 
	 * @param result
	 */
	public void drawView(AppInfoVo result, String type) {
		mAppInfoVo = result;
		TextView detail_versions = (TextView) findViewById(Tools
				.getIdByName(getContext(), "detail_versions"));
		TextView detail_category = (TextView) findViewById(Tools
				.getIdByName(getContext(), "detail_category"));
		TextView detail_apk_size = (TextView) findViewById(Tools
				.getIdByName(getContext(), "detail_apk_size"));
		TextView detail_download = (TextView) findViewById(Tools
				.getIdByName(getContext(), "detail_download"));
		TextView detail_time = (TextView) findViewById(Tools.getIdByName(
				getContext(), "detail_time"));

		// Each TextView's text from the layout is the format pattern. It is kept in the view's tag,
		// so a second drawView on the same (recycled) view formats the new item's values.
		detail_versions.setText(String.format(pattern(detail_versions),
				result.version_name));
		detail_category.setText(String.format(pattern(detail_category),
				result.category_name));
		// The size and count go through the same Tools formatters that AppItemView uses.
		detail_apk_size.setText(String.format(pattern(detail_apk_size),
				Tools.getSuitableSize(result.download_size)));
		detail_download.setText(String.format(pattern(detail_download),
				Tools.getSuitableCount(result.download_count)));
		// Multiplying by the long literal 1000L does the arithmetic in long. A seconds value such
		// as 1,400,000,000 becomes 1,400,000,000,000 ms without int overflow.
		detail_time.setText(String.format(pattern(detail_time),
				Tools.formatTime(result.released_datetime * 1000L, true)));

		// type must not be null. Any value other than the two constants fills in only the stats
		// above.
		if (type.equals(VIEW_TYPE_UNLOCK)) {
			UnfoldTextView small_remind_box = (UnfoldTextView) findViewById(Tools.getIdByName(getContext(), "small_remind_box"));
			UnfoldTextView referral_box = (UnfoldTextView) findViewById(Tools.getIdByName(getContext(), "referral_box"));
			UnfoldTextView update_content_box = (UnfoldTextView) findViewById(Tools.getIdByName(getContext(), "update_content_box"));
			
			// setDefaultLines must come before setText, because setText compares the line count
			// with the default. The summary shows 2 lines, and the other two boxes show 4.
			small_remind_box.setDefaultLines(2);
			small_remind_box.setText(result.summary);
			
			referral_box.setDefaultLines(4);
			referral_box.setText(result.description);
			
			update_content_box.setDefaultLines(4);
			update_content_box.setText(result.whatsnew);
		} else if (type.equals(VIEW_TYPE_PUSH_GAME)) {
			TextView small_remind_content = (TextView) findViewById(Tools.getIdByName(getContext(), "small_remind_content"));
			TextView referral_content = (TextView) findViewById(Tools.getIdByName(getContext(), "referral_content"));
			TextView update_content = (TextView) findViewById(Tools.getIdByName(getContext(), "update_content"));
			small_remind_content.setText(result.summary);
			referral_content.setText(result.description);
			update_content.setText(result.whatsnew);
			// 显示推广游戏
			initPushGameListAction();
		}

	}

	/**
	 * 取控件的格式文字：第一次调用时从布局中的文字保存到tag
	 */
	private static String pattern(TextView view) {
		// The first call stores the layout text as the pattern, and later calls reuse the stored
		// text. The view's tag must therefore not be used for anything else.
		if (view.getTag() == null) {
			view.setTag(view.getText().toString());
		}
		return (String) view.getTag();
	}

	/**
	 * 推广游戏列表的展开收起和下载按钮事件
	 */
	private void initPushGameListAction() {
		((View) getParent()).findViewById(
				Tools.getIdByName(getContext(), "sdk_push_game_arrow"))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						View box = ((View) getParent()).findViewById(
								Tools.getIdByName(getContext(),
										"sdk_push_game_box"));
						// The box toggles between GONE and VISIBLE, and the arrow icon changes to
						// match. An INVISIBLE box counts as shown, so a click hides it with GONE.
						if (box.getVisibility() == GONE) {
							box.setVisibility(VISIBLE);
							((ImageView) v).setImageResource(Tools
									.getDrawableIdByName(getContext(),
											"lion_sdk_btn_up"));
						} else {
							box.setVisibility(GONE);
							((ImageView) v).setImageResource(Tools
									.getDrawableIdByName(getContext(),
											"lion_sdk_btn_down"));
						}
					}
				});

		((View) getParent()).findViewById(
				Tools.getIdByName(getContext(), "lion_detail_download_btn"))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The item's fields are read when the click happens, not when the listener
						// is set.
						new LionBarManage().startDownload(getContext(),
								mAppInfoVo.title, mAppInfoVo.summary,
								mAppInfoVo.download, mAppInfoVo.title + "已开始下载");
					}
				});
	}

}
