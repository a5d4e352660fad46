/*
 * A draggable bar with a home button that slides a menu box open and shut, plus menu entries that
 * are told apart by their string tags. The constructor builds a LionBarManage, loads the config
 * through it, and registers push when the config holds a key. Attaching to a window and detaching
 * from it report "open" and "close" statistics. The home button's tag selects horizontal or
 * vertical sliding. ExpandAnimation resizes menu_box's width or height on every frame. Whether the
 * menu is open is read from that current size: a size of 0 means closed.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garnorio.lionbarsdk.LionBarManage;
import com.garnorio.lionbarsdk.app.RecommendListActivity;
import com.garnorio.lionbarsdk.utils.Constants;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.vo.ConfigVo;

/**
 * 补充说明：
 * 
 * 此控件就是用来显示那条狮吧bar<br />
 * 如果要使用此控件，只需要将此控件的路径写在布局文件中
 */
public class BarLayout extends DragLinearLayout implements View.OnClickListener
{
    /**
     * 主页按钮
     */
    private ImageButton    home_btn;
    /**
     * 功能按钮扩展框
     */
    private LinearLayout   menu_box;

    /**
     * These are the open sizes in dip for the horizontal and vertical menu. They are converted to
     * pixels on the first home click.
     */
    private final int      menu_box_land_max_dip = 248;
    private final int      menu_box_prot_max_dip = 260;
    /**
     * A value of 0 means the size has not yet been converted. onClick fills the field in once and
     * then reuses it.
     */
    private int            menu_box_land_max_px;
    private int            menu_box_prot_max_px;

    private LionBarManage  mLionBarManage;
    private ConfigVo       mConfigVo;

    public BarLayout(Context context)
    {
        this(context, null);
    }

    public BarLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The order matters here. The manager must exist before getConfigInfo and initBaiduPush
        // use it, and mConfigVo must be loaded before initBaiduPush reads its key.
        mLionBarManage = new LionBarManage();
        mConfigVo = getConfigInfo();
        initBaiduPush();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        home_btn = (ImageButton) findViewById(Tools.getIdByName(getContext(), "lion_bar_sdk_home_btn"));
        menu_box = (LinearLayout) findViewById(Tools.getIdByName(getContext(), "lion_bar_sdk_menu_box"));
        // Every direct child of menu_box shares this listener, and onClick tells the children
        // apart by their tags.
        home_btn.setOnClickListener(this);
        final int len = menu_box.getChildCount();
        for (int i = 0; i < len; i++)
        {
            menu_box.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * 主点击事件<br>
     * 1.home_btn:展开menu_box内容<br>
     * 2.menu_box:功能选项
     */
    @Override
    public void onClick(View v)
    {
        if (v == home_btn)
        {
            System.out.println("menu_box" + menu_box.getHeight());
            // The dip-to-pixel conversion is cached after the first click, so later clicks skip
            // it.
            menu_box_land_max_px = (menu_box_land_max_px == 0) ? Tools.dip2px(getContext(), menu_box_land_max_dip) : menu_box_land_max_px;
            menu_box_prot_max_px = (menu_box_prot_max_px == 0) ? Tools.dip2px(getContext(), menu_box_prot_max_dip) : menu_box_prot_max_px;
            // home_btn must carry a String tag from the layout. The value "land" selects
            // horizontal sliding, and any other value selects vertical sliding.
            if (((String) home_btn.getTag()).equals("land"))
            {
                playLandAnimation();
            } else
            {
                playProtAnimation();
            }
        } else
        {
            // Children with no tag, or with a tag not listed below, do nothing when clicked.
            Object tag = v.getTag();
            if (tag != null)
            {
                String tagName = (String) tag;
                if (tagName.equals("share"))
                {
                    share();
                } else if (tagName.equals("bbs"))
                {
                    toBBs();
                } else if (tagName.equals("ccpaly_apk"))
                {
                    downLoadCCplayApk();
                } else if (tagName.equals("unlock_game"))
                {
                    toUnlockGame();
                }
            }
        }

    }

    /**
     * 分享
     */
    private void share()
    {
        // Sharing is skipped when no config or no share section was loaded.
        if (mConfigVo != null && mConfigVo.shareVo != null)
        {
            mLionBarManage.share(getContext(), mConfigVo.shareVo.title, mConfigVo.shareVo.content, null);
        }
    }

    /**
     * 转到BBS
     */
    private void toBBs()
    {
        mLionBarManage.openBrowser(getContext(), Constants.BBS_URL);
    }

    /**
     * 下载游戏平台
     */
    private void downLoadCCplayApk()
    {
        mLionBarManage.startDownload(getContext(), "星游中心", "星游中心平台", Constants.CCPLAY_APK_URL, "星游中心平台已开始下载");
    }

    /**
     * 解锁推广游戏
     */
    private void toUnlockGame()
    {
        getContext().startActivity(new Intent(getContext(), RecommendListActivity.class));
    }
    
    /**
     * 初始化百度推送的appkey
     */
    private void initBaiduPush()
    {
        // Push is registered only when the config holds a non-empty key.
        if (mConfigVo != null && mConfigVo.baiduPushApiKey != null && !mConfigVo.baiduPushApiKey.equals(""))
        {
            mLionBarManage.initBaiduPush(getContext(), mConfigVo.baiduPushApiKey);
        }
    }

    /**
     * 获取配置信息
     * @return
     */
    private ConfigVo getConfigInfo()
    {
        return mLionBarManage.getConfig(getContext());
    }
    
    /**
     * 统计
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Each attach sends "open" and each detach sends "close", so every open is paired with a
        // close.
        mLionBarManage.statistics(getContext(), "open");
    }
    
    /**
     * 统计
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        mLionBarManage.statistics(getContext(), "close");
    }

    /**
     * 展开和关闭收索狮吧的控制方法:左右水平
     */
    private void playLandAnimation()
    {
        int startSpace, endSpace;
        // A width of 0 means the menu is closed, so it opens from 0 to the maximum. Any other
        // width, even partway through an animation, counts as open, and closing starts from the
        // full maximum. For example, a maximum of 496 px animates 0 to 496 when opening and 496 to
        // 0 when closing.
        if (menu_box.getWidth() == 0)
        {
            startSpace = 0;
            endSpace = menu_box_land_max_px;
            // The icon changes at once, before the animation starts.
            home_btn.setImageResource(Tools.getDrawableIdByName(getContext(), "lion_bar_sdk_menu_unfold"));
        } else
        {
            startSpace = menu_box_land_max_px;
            endSpace = 0;
            home_btn.setImageResource(Tools.getDrawableIdByName(getContext(), "lion_bar_sdk_menu_btn_normal"));
        }
        ExpandAnimation mExpandAnimation = new ExpandAnimation(startSpace, endSpace, "land");
        mExpandAnimation.setDuration(150);
        mExpandAnimation.setInterpolator(new AccelerateInterpolator());
        // The animation runs on the bar itself. Its only effect is the change it makes to
        // menu_box's layout params on each frame.
        startAnimation(mExpandAnimation);
    }

    /**
     * 展开和关闭收索狮吧的控制方法:上下垂直
     */
    private void playProtAnimation()
    {
        int startSpace, endSpace;
        // This is the vertical version of the same toggle, and it tests height instead of width.
        if (menu_box.getHeight() == 0)
        {
            startSpace = 0;
            endSpace = menu_box_prot_max_px;// 给一个最大长度（和menu_box中自己本身的长度是一一对应）
            home_btn.setImageResource(Tools.getDrawableIdByName(getContext(), "lion_bar_sdk_menu_unfold_prot"));
        } else
        {
            startSpace = menu_box_prot_max_px;// 给一个最大长度（和menu_box中自己本身的长度是一一对应）
            endSpace = 0;
            home_btn.setImageResource(Tools.getDrawableIdByName(getContext(), "lion_bar_sdk_menu_btn_normal"));
        }
        ExpandAnimation mExpandAnimation = new ExpandAnimation(startSpace, endSpace, "prot");
        mExpandAnimation.setDuration(150);
        mExpandAnimation.setInterpolator(new AccelerateInterpolator());
        startAnimation(mExpandAnimation);
    }

    /**
     * Animates menu_box's size by setting its width for "land" or its height for anything else,
     * from startSpace to startSpace plus totalMoveSpace. A negative total shrinks the box.
     */
    private class ExpandAnimation extends Animation
    {
        private final int    startSpace;
        private final int    totalMoveSpace;                              // 总共要移动的距离
        private int          currentMoveSpace;                            // 当前移动的距离
        private String moveType;                                    // 选择移动的动画类型(land和prot,分别对应水平和垂直)

        public ExpandAnimation(int startSpace, int endSpace, String moveType)
        {
            this.startSpace = startSpace;
            this.moveType = moveType;
            // 这两个值是固定不变的。
            totalMoveSpace = endSpace - startSpace;

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            // 当前的高度 = 初始高度 + （总高度 * 当前的动画进度）;
            currentMoveSpace = (int) (startSpace + (totalMoveSpace * interpolatedTime));

            // This cast requires menu_box to sit directly inside a LinearLayout.
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) menu_box.getLayoutParams();
            if (moveType.equals("land"))
            {
                layoutParam.width = currentMoveSpace;
            } else
            {
                layoutParam.height = currentMoveSpace;
            }
            // setLayoutParams is called again on every frame so the new size triggers a relayout.
            menu_box.setLayoutParams(layoutParam);

        }

        /**
         * 动画有一个快照机制，为了性能的优化。
         * 该方法用于判定当前的动画，是否需要重新绘制布局，如果设置为true,动画将会重新绘制布局。
         */
        @Override
        public boolean willChangeBounds()
        {
            return true;
        }

    }
}
