package com.garnorio.lionbarsdk;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int bpush_gray_logo=0x7f020000;
        public static final int bpush_list_item_bg=0x7f020001;
        public static final int bpush_message_prompt=0x7f020002;
        public static final int bpush_return_btn=0x7f020003;
        public static final int bpush_top_bg=0x7f020004;
        public static final int lion_bar_sdk_general_item_arrow=0x7f020006;
        public static final int lion_bar_sdk_general_loading_error=0x7f020007;
        public static final int lion_bar_sdk_general_nopic=0x7f020008;
        public static final int lion_bar_sdk_icon=0x7f020009;
        public static final int lion_bar_sdk_icon_bbs=0x7f02000a;
        public static final int lion_bar_sdk_icon_cloud=0x7f02000b;
        public static final int lion_bar_sdk_icon_home=0x7f02000c;
        public static final int lion_bar_sdk_icon_news=0x7f02000d;
        public static final int lion_bar_sdk_icon_share=0x7f02000e;
        public static final int lion_bar_sdk_icon_tool=0x7f02000f;
        public static final int lion_bar_sdk_icon_unlock=0x7f020010;
        public static final int lion_bar_sdk_menu_bg=0x7f020011;
        public static final int lion_bar_sdk_menu_bg_d=0x7f020012;
        public static final int lion_bar_sdk_menu_bg_p=0x7f020013;
        public static final int lion_bar_sdk_menu_bg_prot=0x7f020014;
        public static final int lion_bar_sdk_menu_btn_normal=0x7f020015;
        public static final int lion_bar_sdk_menu_btn_normal_prot=0x7f020016;
        public static final int lion_bar_sdk_menu_unfold=0x7f020017;
        public static final int lion_bar_sdk_menu_unfold_prot=0x7f020018;
        public static final int lion_bottombar_background=0x7f020019;
        public static final int lion_detail_download_icon2=0x7f02001a;
        public static final int lion_detail_expand_icon=0x7f02001b;
        public static final int lion_detail_zhankai_icon=0x7f02001c;
        public static final int lion_general_loading_bg=0x7f02001d;
        public static final int lion_loading_rotate=0x7f02001e;
        public static final int lion_loading_txt=0x7f02001f;
        public static final int lion_network_retry=0x7f020020;
        public static final int lion_progress_iamge_white=0x7f020021;
        public static final int lion_push_game_title_bg=0x7f020022;
        public static final int lion_retry_pressed=0x7f020023;
        public static final int lion_retry_unpressed=0x7f020024;
        public static final int lion_sdk_back_head_tar_selector=0x7f020025;
        public static final int lion_sdk_banner_bg=0x7f020026;
        public static final int lion_sdk_btn_down=0x7f020027;
        public static final int lion_sdk_btn_item_d=0x7f020028;
        public static final int lion_sdk_btn_item_p=0x7f020029;
        public static final int lion_sdk_btn_up=0x7f02002a;
        public static final int lion_sdk_downloadcc=0x7f02002b;
        public static final int lion_sdk_push_game_downloadbar=0x7f02002c;
        public static final int lion_sdk_push_game_downloadicon=0x7f02002d;
        public static final int lion_sdk_splash_nopic=0x7f02002e;
        public static final int simple_notification_icon=0x7f02002f;
        public static final int topbar_background=0x7f020030;
    }
    public static final class id {
        public static final int LionDetailAppInfo=0x7f080014;
        public static final int action_settings=0x7f080039;
        public static final int app_name=0x7f080033;
        public static final int arrow=0x7f08001d;
        public static final int back=0x7f080031;
        public static final int bpush_download_icon=0x7f080000;
        public static final int bpush_download_progress=0x7f080004;
        public static final int bpush_media_list_from_text=0x7f08000a;
        public static final int bpush_media_list_img=0x7f080008;
        public static final int bpush_media_list_return_btn=0x7f080005;
        public static final int bpush_media_list_time_text=0x7f08000b;
        public static final int bpush_media_list_title=0x7f080009;
        public static final int bpush_media_none_layout=0x7f080006;
        public static final int bpush_progress_percent=0x7f080001;
        public static final int bpush_progress_text=0x7f080003;
        public static final int bpush_progress_title=0x7f080002;
        public static final int bpush_type_listview=0x7f080007;
        public static final int content=0x7f08001c;
        public static final int detail_apk_size=0x7f080017;
        public static final int detail_category=0x7f080016;
        public static final int detail_download=0x7f080018;
        public static final int detail_downloadorretry_tv=0x7f080030;
        public static final int detail_language=0x7f080019;
        public static final int detail_time=0x7f08001a;
        public static final int detail_versions=0x7f080015;
        public static final int icon=0x7f080032;
        public static final int img_ad=0x7f08000c;
        public static final int lion_app_description=0x7f08000f;
        public static final int lion_app_title=0x7f08000e;
        public static final int lion_bar_sdk_barLayout=0x7f080011;
        public static final int lion_bar_sdk_home_btn=0x7f080013;
        public static final int lion_bar_sdk_menu_box=0x7f080012;
        public static final int lion_detail_download_btn=0x7f08002f;
        public static final int lion_error_retrybtn=0x7f080021;
        public static final int lion_icon=0x7f08000d;
        public static final int lion_loading_indicator=0x7f080022;
        public static final int lion_network_error_layout=0x7f080020;
        public static final int lion_progress=0x7f080024;
        public static final int lion_progress_layout=0x7f080023;
        public static final int lion_sdk_MarketCarryLoadingView=0x7f080026;
        public static final int lion_sdk_list_view=0x7f080027;
        public static final int lion_sdk_push_download_cc=0x7f080028;
        public static final int lion_user_instruction=0x7f080010;
        public static final int main_titlebar=0x7f080025;
        public static final int notification_icon=0x7f080035;
        public static final int notification_text=0x7f080037;
        public static final int notification_time=0x7f080038;
        public static final int notification_title=0x7f080036;
        public static final int referral_box=0x7f08001e;
        public static final int referral_content=0x7f08002c;
        public static final int screen=0x7f080034;
        public static final int sdk_push_game_arrow=0x7f08002e;
        public static final int sdk_push_game_box=0x7f08002a;
        public static final int small_remind_box=0x7f08001b;
        public static final int small_remind_content=0x7f08002b;
        public static final int tv_ad=0x7f080029;
        public static final int update_content=0x7f08002d;
        public static final int update_content_box=0x7f08001f;
    }
    public static final class layout {
        public static final int bpush_download_progress=0x7f030001;
        public static final int bpush_media_list=0x7f030002;
        public static final int bpush_media_list_item=0x7f030003;
        public static final int item_detail_screen=0x7f030004;
        public static final int lion_app_list_item=0x7f030005;
        public static final int lion_bar_sdk_bar_layout=0x7f030006;
        public static final int lion_detail_app_info=0x7f030007;
        public static final int lion_loading_failure=0x7f030008;
        public static final int lion_loading_indicator=0x7f030009;
        public static final int lion_push_game_list=0x7f03000a;
        public static final int lion_push_game_list_item=0x7f03000b;
        public static final int lion_recommend_detail=0x7f03000c;
        public static final int lion_recommend_list=0x7f03000d;
        public static final int notification_custom_builder=0x7f03000e;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
