package com.example.moduleanall;

public final class R {

    public static final class attr {
        public static final int font = 2130771983;
        public static final int fontProviderAuthority = 2130771976;
        public static final int fontProviderCerts = 2130771979;
        public static final int fontProviderFetchStrategy = 2130771980;
        public static final int fontProviderFetchTimeout = 2130771981;
        public static final int fontProviderPackage = 2130771977;
        public static final int fontProviderQuery = 2130771978;
        public static final int fontStyle = 2130771982;
        public static final int fontWeight = 2130771984;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131165184;
    }

    public static final class color {
        public static final int colorAccent = 2131361803;
        public static final int colorPrimary = 2131361804;
        public static final int colorPrimaryDark = 2131361805;
        public static final int notification_action_color_filter = 2131361792;
        public static final int notification_icon_bg_color = 2131361806;
        public static final int notification_material_background_media_default_color = 2131361807;
        public static final int primary_text_default_material_dark = 2131361808;
        public static final int ripple_material_light = 2131361809;
        public static final int secondary_text_default_material_dark = 2131361810;
        public static final int secondary_text_default_material_light = 2131361811;
        public static final int white = 2131361812;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131296268;
        public static final int compat_button_inset_vertical_material = 2131296269;
        public static final int compat_button_padding_horizontal_material = 2131296270;
        public static final int compat_button_padding_vertical_material = 2131296271;
        public static final int compat_control_corner_material = 2131296272;
        public static final int notification_action_icon_size = 2131296279;
        public static final int notification_action_text_size = 2131296280;
        public static final int notification_big_circle_margin = 2131296281;
        public static final int notification_content_margin_start = 2131296257;
        public static final int notification_large_icon_height = 2131296282;
        public static final int notification_large_icon_width = 2131296283;
        public static final int notification_main_column_padding_top = 2131296258;
        public static final int notification_media_narrow_margin = 2131296259;
        public static final int notification_right_icon_size = 2131296284;
        public static final int notification_right_side_padding_top = 2131296256;
        public static final int notification_small_icon_background_padding = 2131296285;
        public static final int notification_small_icon_size_as_large = 2131296286;
        public static final int notification_subtext_size = 2131296287;
        public static final int notification_top_pad = 2131296288;
        public static final int notification_top_pad_large_text = 2131296289;
    }

    public static final class drawable {
        public static final int image_back = 2130837539;
        public static final int notification_action_background = 2130837605;
        public static final int notification_bg = 2130837606;
        public static final int notification_bg_low = 2130837607;
        public static final int notification_bg_low_normal = 2130837608;
        public static final int notification_bg_low_pressed = 2130837609;
        public static final int notification_bg_normal = 2130837610;
        public static final int notification_bg_normal_pressed = 2130837611;
        public static final int notification_icon_background = 2130837612;
        public static final int notification_template_icon_bg = 2130837633;
        public static final int notification_template_icon_low_bg = 2130837634;
        public static final int notification_tile_bg = 2130837613;
        public static final int notify_panel_notification_icon_bg = 2130837614;
    }

    public static final class id {
        public static final int action0 = 2131427566;
        public static final int action_container = 2131427563;
        public static final int action_divider = 2131427570;
        public static final int action_image = 2131427564;
        public static final int action_text = 2131427565;
        public static final int actions = 2131427579;
        public static final int async = 2131427344;
        public static final int blocking = 2131427345;
        public static final int cancel_action = 2131427567;
        public static final int chronometer = 2131427575;
        public static final int end_padder = 2131427581;
        public static final int forever = 2131427346;
        public static final int icon = 2131427390;
        public static final int icon_group = 2131427580;
        public static final int info = 2131427576;
        public static final int italic = 2131427347;
        public static final int iv_back = 2131427356;
        public static final int layout_back = 2131427366;
        public static final int layout_top = 2131427365;
        public static final int line1 = 2131427338;
        public static final int line3 = 2131427339;
        public static final int media_actions = 2131427569;
        public static final int normal = 2131427348;
        public static final int notification_background = 2131427577;
        public static final int notification_main_column = 2131427572;
        public static final int notification_main_column_container = 2131427571;
        public static final int pb_loading = 2131427368;
        public static final int right_icon = 2131427578;
        public static final int right_side = 2131427573;
        public static final int status_bar_latest_event_content = 2131427568;
        public static final int text = 2131427340;
        public static final int text2 = 2131427341;
        public static final int time = 2131427574;
        public static final int title = 2131427342;
        public static final int video = 2131427367;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492864;
        public static final int status_bar_notification_info_maxnum = 2131492865;
    }

    public static final class layout {
        public static final int activity_video = 2130903047;
        public static final int notification_action = 2130903103;
        public static final int notification_action_tombstone = 2130903104;
        public static final int notification_media_action = 2130903105;
        public static final int notification_media_cancel_action = 2130903106;
        public static final int notification_template_big_media = 2130903107;
        public static final int notification_template_big_media_custom = 2130903108;
        public static final int notification_template_big_media_narrow = 2130903109;
        public static final int notification_template_big_media_narrow_custom = 2130903110;
        public static final int notification_template_custom_big = 2130903111;
        public static final int notification_template_icon_group = 2130903112;
        public static final int notification_template_lines_media = 2130903113;
        public static final int notification_template_media = 2130903114;
        public static final int notification_template_media_custom = 2130903115;
        public static final int notification_template_part_chronometer = 2130903116;
        public static final int notification_template_part_time = 2130903117;
    }

    public static final class string {
        public static final int app_name = 2131099649;
        public static final int status_bar_notification_info_overflow = 2131099648;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131230721;
        public static final int TextAppearance_Compat_Notification_Info = 2131230722;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131230723;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131230733;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131230734;
        public static final int TextAppearance_Compat_Notification_Media = 2131230724;
        public static final int TextAppearance_Compat_Notification_Time = 2131230725;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131230726;
        public static final int TextAppearance_Compat_Notification_Title = 2131230727;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131230728;
        public static final int Widget_Compat_NotificationActionContainer = 2131230729;
        public static final int Widget_Compat_NotificationActionText = 2131230730;
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = {R.attr.fontStyle, R.attr.font, R.attr.fontWeight};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
