/*
 * Shows one app as a list row with an icon, a title and a one-line summary of category, size and
 * download count. The child views are found by resource name in onFinishInflate, so setData only
 * works on a row that has been inflated from a layout. setData writes the formatted size and count
 * back into the data object, which lets a later bind of the same object skip the formatting. The
 * icon loads through the shared ImageLoader singleton, using options that cache in memory and on
 * disk.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * app item 列表
 * 
 */
public class AppItemView extends RelativeLayout
{

    /**
     * 图标
     */
    private ImageView icon;
    /**
     * 标题
     */
    private TextView  name;
    /**
     * 简短描述
     */
    private TextView  description;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Every displayImage call from this row uses these options: cache in memory and on disk, and
     * decode as ARGB_8888.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

    public AppItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Ids are resolved from name strings at runtime, so these names must match ids in the
        // layout.
        icon = (ImageView) findViewById(Tools.getIdByName(getContext(), "lion_icon"));
        name = (TextView) findViewById(Tools.getIdByName(getContext(), "lion_app_title"));
        description = (TextView) findViewById(Tools.getIdByName(getContext(), "lion_app_description"));
    }

    /**
     * 绑定数据
     * @param data
     */
    public void setData(AppInfoVo data)
    {
        // The raw values are formatted only when no cached text exists, meaning null or empty. The
        // result is stored back into data, so later binds of the same object reuse it.
        data.download_size_final = (data.download_size_final == null || data.download_size_final.equals("")) ? Tools.getSuitableSize(data.download_size) : data.download_size_final;
        data.download_count_final = (data.download_count_final == null || data.download_count_final.equals("")) ? Tools.getSuitableCount(data.download_count) : data.download_count_final;

        name.setText(data.title);
        // Produces text of the form "category | size | count", with the three parts separated by "
        // | ".
        description.setText(data.category_name + " | " + data.download_size_final + " | " + data.download_count_final);
        imageLoader.displayImage(data.icon, icon, options);
    }

}
