/*
 * An overlay that stacks a loading indicator and a failure panel and shows either one of them or
 * neither. Both children are inflated and added in onFinishInflate, and the view starts in the
 * loading state. Callers switch states with loadStart, loadFailure and loadSucceed. The retry
 * button returns the view to loading and then calls the registered ReLoadListener.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garnorio.lionbarsdk.utils.Tools;

/**
 * 加载中与加载失败切换的loading框
 */
public class MarketCarryLoadingView extends FrameLayout implements
		View.OnClickListener {

	/**
	 * 与外界交互的接口
	 */
	public interface ReLoadListener {
		void reLoad();
	}

	/**
	 * 加载的menu
	 */
	private View loadView;
	/**
	 * 加载失败的menu
	 */
	private View errorView;
	/**
	 * 重新加载按钮
	 */
	private View btnRetry;
	/**
	 * 重新加载
	 */
	private ReLoadListener mReLoadListener;

	public MarketCarryLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 绘制View

		LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
		loadView = mLayoutInflater.inflate(Tools.getLayoutIdByName(
				getContext(), "lion_loading_indicator"), this, false);
		errorView = mLayoutInflater.inflate(Tools.getLayoutIdByName(
				getContext(), "lion_loading_failure"), this, false);

		btnRetry = errorView.findViewById(Tools.getIdByName(getContext(),
				"lion_error_retrybtn"));

		// The retry button is optional. Without it, the failure state can only be left through a
		// direct call.
		if (btnRetry != null) {
			btnRetry.setOnClickListener(this);
		}

		addView(loadView);
		addView(errorView);

		// After inflation the loading indicator is visible and the error panel is hidden.
		loadStart();
	}

	@Override
	public void onClick(View v) {
		if (v == btnRetry) {
			// The view switches to loading before reLoad runs. A failure reported from inside
			// reLoad therefore lands in the correct state.
			loadStart();
			if (mReLoadListener != null) {
				mReLoadListener.reLoad();
			}
		}
	}

	/**
	 * 加载失败
	 */
	public void loadFailure() {
		// Failure is applied only while the loading indicator shows, so a late failure after
		// loadSucceed is ignored.
		if (loadView.getVisibility() == View.VISIBLE) {
			loadView.setVisibility(View.INVISIBLE);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载成功
	 */
	public void loadSucceed() {
		// Both panels become INVISIBLE, not GONE. This view itself stays as it is.
		loadView.setVisibility(View.INVISIBLE);
		errorView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 开始加数据
	 */
	public void loadStart() {
		loadView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.INVISIBLE);
	}

	public void setReloadListener(ReLoadListener mReLoadListener) {
		this.mReLoadListener = mReLoadListener;
	}

}
