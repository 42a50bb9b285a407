package com.syvenia.gamesdk;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ym_circle_ground = 0x7f070071;
        public static final int ym_input_down = 0x7f070072;
        public static final int ym_line_bg = 0x7f070073;
        public static final int ym_logo =0x7f070074;
        public static final int ym_normal_btn_bg =0x7f070075;
        public static final int ym_view_circular_bg =0x7f070076;


        private drawable() {}
    }

    public static final class layout {
        public static final int ym_account_list=0x7f0a0045;
        public static final int ym_activity_main=0x7f0a0046;
        public static final int ym_autologin_view=0x7f0a0047;
        public static final int ym_bind_phone_view=0x7f0a0048;
        public static final int ym_customer_view=0x7f0a0049;
        public static final int ym_entrance_view=0x7f0a004a;
        public static final int ym_login_activity=0x7f0a004b;
        public static final int ym_login_view=0x7f0a004c;
        public static final int ym_mobile_register_view=0x7f0a004d;
        public static final int ym_normal_register_view=0x7f0a004e;
        public static final int ym_normal_resetpwd_view=0x7f0a004f;
        public static final int ym_phone_findpwd_view=0x7f0a0050;
        public static final int ym_protocal_view=0x7f0a0051;
        public static final int ym_webpay_view=0x7f0a0052;

        private layout() {}
    }

    public static final class id {
        public static final int btn_choose_role=0x7f080025;
        public static final int btn_login=0x7f080026;
        public static final int btn_logout=0x7f080028;
        public static final int btn_make_order=0x7f080029;
        public static final int ym_account_delete=0x7f0800e2;
        public static final int ym_account_name=0x7f0800e3;
        public static final int ym_autologin_cancle_btn=0x7f0800e4;
        public static final int ym_autologin_label_layout=0x7f0800e5;
        public static final int ym_autologin_label_left=0x7f0800e6;
        public static final int ym_autologin_number=0x7f0800e7;
        public static final int ym_autologin_title=0x7f0800e8;
        public static final int ym_bindphone_cancle=0x7f0800e9;
        public static final int ym_bindphone_code_edit=0x7f0800ea;
        public static final int ym_bindphone_code_layout=0x7f0800eb;
        public static final int ym_bindphone_code_line=0x7f0800ec;
        public static final int ym_bindphone_getcode=0x7f0800ed;
        public static final int ym_bindphone_phone_edit=0x7f0800ee;
        public static final int ym_bindphone_phone_line=0x7f0800ef;
        public static final int ym_bindphone_suce=0x7f0800f0;
        public static final int ym_bindphone_title=0x7f0800f1;
        public static final int ym_bindphone_user_layout=0x7f0800f2;
        public static final int ym_customer_close_btn=0x7f0800f3;
        public static final int ym_customer_label=0x7f0800f4;
        public static final int ym_customer_label_left=0x7f0800f5;
        public static final int ym_customer_qq=0x7f0800f6;
        public static final int ym_customer_tip=0x7f0800f7;
        public static final int ym_customer_titile=0x7f0800f8;
        public static final int ym_entrance_customer_tip=0x7f0800f9;
        public static final int ym_entrance_login=0x7f0800fa;
        public static final int ym_entrance_logolayout=0x7f0800fb;
        public static final int ym_entrance_quicklogin=0x7f0800fc;
        public static final int ym_entrance_quickregister=0x7f0800fd;
        public static final int ym_entrane_logo=0x7f0800fe;
        public static final int ym_login_btn_back=0x7f0800ff;
        public static final int ym_login_commit_btn=0x7f080100;
        public static final int ym_login_down_img=0x7f080101;
        public static final int ym_login_findpwdbtn=0x7f080102;
        public static final int ym_login_popwindow=0x7f080103;
        public static final int ym_login_pwd_down=0x7f080104;
        public static final int ym_login_pwd_edit=0x7f080105;
        public static final int ym_login_pwd_layout=0x7f080106;
        public static final int ym_login_pwd_line=0x7f080107;
        public static final int ym_login_registerbtn=0x7f080108;
        public static final int ym_login_suer_line=0x7f080109;
        public static final int ym_login_title=0x7f08010a;
        public static final int ym_login_user_down=0x7f08010b;
        public static final int ym_login_user_edit=0x7f08010c;
        public static final int ym_login_user_layout=0x7f08010d;
        public static final int ym_mbileregiser_code_edit=0x7f08010e;
        public static final int ym_mbileregiser_pwd_edit=0x7f08010f;
        public static final int ym_mobilefind__title=0x7f080110;
        public static final int ym_mobilefind_btn_back=0x7f080111;
        public static final int ym_mobilefind_code_edit=0x7f080112;
        public static final int ym_mobilefind_code_layout=0x7f080113;
        public static final int ym_mobilefind_code_line=0x7f080114;
        public static final int ym_mobilefind_commit=0x7f080115;
        public static final int ym_mobilefind_customer=0x7f080116;
        public static final int ym_mobilefind_getcode=0x7f080117;
        public static final int ym_mobilefind_newpwd_down=0x7f080118;
        public static final int ym_mobilefind_newpwd_edit=0x7f080119;
        public static final int ym_mobilefind_newpwd_layout=0x7f08011a;
        public static final int ym_mobilefind_newpwd_line=0x7f08011b;
        public static final int ym_mobilefind_phone_edit=0x7f08011c;
        public static final int ym_mobilefind_phone_layout=0x7f08011d;
        public static final int ym_mobilefind_phone_line=0x7f08011e;
        public static final int ym_mobilefind_to_normal=0x7f08011f;
        public static final int ym_mobilefind_user_edit=0x7f080120;
        public static final int ym_mobilefind_user_layout=0x7f080121;
        public static final int ym_mobilefind_user_line=0x7f080122;
        public static final int ym_mobileregiser_pwd_edit=0x7f080123;
        public static final int ym_mobileregister_code_layout=0x7f080124;
        public static final int ym_mobileregister_code_line=0x7f080125;
        public static final int ym_mobileregister_commit=0x7f080126;
        public static final int ym_mobileregister_getcode=0x7f080127;
        public static final int ym_mobileregister_phone_edit=0x7f080128;
        public static final int ym_mobileregister_protocal_bg=0x7f080129;
        public static final int ym_mobileregister_protocal_layout=0x7f08012a;
        public static final int ym_mobileregister_protocal_sign=0x7f08012b;
        public static final int ym_mobileregister_protocal_tipsart=0x7f08012c;
        public static final int ym_mobileregister_protocal_tipsend=0x7f08012d;
        public static final int ym_mobileregister_pwd_down=0x7f08012e;
        public static final int ym_mobileregister_pwd_layout=0x7f08012f;
        public static final int ym_mobileregister_pwd_line=0x7f080130;
        public static final int ym_mobileregister_title=0x7f080131;
        public static final int ym_mobileregister_tologin=0x7f080132;
        public static final int ym_mobileregister_tonormal=0x7f080133;
        public static final int ym_mobileregister_user_layout=0x7f080134;
        public static final int ym_mobileresigter_btn_back=0x7f080135;
        public static final int ym_mobilerregister_phone_line=0x7f080136;
        public static final int ym_normalfind_btn_back=0x7f080137;
        public static final int ym_normalfind_commit=0x7f080138;
        public static final int ym_normalfind_customer=0x7f080139;
        public static final int ym_normalfind_newpwd_down=0x7f08013a;
        public static final int ym_normalfind_newpwd_edit=0x7f08013b;
        public static final int ym_normalfind_newpwd_layout=0x7f08013c;
        public static final int ym_normalfind_newpwd_line=0x7f08013d;
        public static final int ym_normalfind_oldpwd_edit=0x7f08013e;
        public static final int ym_normalfind_oldpwd_layout=0x7f08013f;
        public static final int ym_normalfind_oldpwd_line=0x7f080140;
        public static final int ym_normalfind_title=0x7f080141;
        public static final int ym_normalfind_to_mobile=0x7f080142;
        public static final int ym_normalfind_user_edit=0x7f080143;
        public static final int ym_normalfind_user_layout=0x7f080144;
        public static final int ym_normalfind_user_line=0x7f080145;
        public static final int ym_normalregister_back=0x7f080146;
        public static final int ym_normalregister_commit=0x7f080147;
        public static final int ym_normalregister_protocal_bg=0x7f080148;
        public static final int ym_normalregister_protocal_layout=0x7f080149;
        public static final int ym_normalregister_protocal_sign=0x7f08014a;
        public static final int ym_normalregister_protocal_tipsart=0x7f08014b;
        public static final int ym_normalregister_protocal_tipsend=0x7f08014c;
        public static final int ym_normalregister_pwd_down=0x7f08014d;
        public static final int ym_normalregister_pwd_edit=0x7f08014e;
        public static final int ym_normalregister_pwd_layout=0x7f08014f;
        public static final int ym_normalregister_pwd_line=0x7f080150;
        public static final int ym_normalregister_title=0x7f080151;
        public static final int ym_normalregister_tologin=0x7f080152;
        public static final int ym_normalregister_tomobile=0x7f080153;
        public static final int ym_normalregister_user_edit=0x7f080154;
        public static final int ym_normalregister_user_layout=0x7f080155;
        public static final int ym_normalregister_user_line=0x7f080156;
        public static final int ym_pay_webview=0x7f080157;
        public static final int ym_protocal_close=0x7f080158;
        public static final int ym_protocal_webview=0x7f080159;
        public static final int ym_ympay_close_btn=0x7f08015a;

        private id() {}
    }

    public static final class string {
        public static final int app_name=0x7f0b0020;
        public static final int hours_ago=0x7f0b0026;
        public static final int just_now=0x7f0b0027;
        public static final int minutes_ago=0x7f0b002b;
        public static final int ym_autologin_cancle=0x7f0b003d;
        public static final int ym_autologin_label_start=0x7f0b003e;
        public static final int ym_autologin_title=0x7f0b003f;
        public static final int ym_back_btn_text=0x7f0b0040;
        public static final int ym_bindphone_code_hint=0x7f0b0041;
        public static final int ym_bindphone_titile=0x7f0b0042;
        public static final int ym_bindphone_user_hint=0x7f0b0043;
        public static final int ym_cancle_text=0x7f0b0044;
        public static final int ym_close_text=0x7f0b0045;
        public static final int ym_customer_btn_tip=0x7f0b0046;
        public static final int ym_customer_label_qq=0x7f0b0047;
        public static final int ym_customer_label_start=0x7f0b0048;
        public static final int ym_customer_tip=0x7f0b0049;
        public static final int ym_customer_title=0x7f0b004a;
        public static final int ym_delete_account_btn=0x7f0b004b;
        public static final int ym_entrance_btn_login=0x7f0b004c;
        public static final int ym_entrance_btn_quicklogin=0x7f0b004d;
        public static final int ym_entrance_btn_quickregister=0x7f0b004e;
        public static final int ym_entrance_logo_tip=0x7f0b004f;
        public static final int ym_hide_pwd_btn=0x7f0b0050;
        public static final int ym_hide_users_btn=0x7f0b0051;
        public static final int ym_login_btn_forgetpwd=0x7f0b0052;
        public static final int ym_login_btn_login=0x7f0b0053;
        public static final int ym_login_btn_regist=0x7f0b0054;
        public static final int ym_login_pwd_hint=0x7f0b0055;
        public static final int ym_login_titile=0x7f0b0056;
        public static final int ym_login_user_hint=0x7f0b0057;
        public static final int ym_mobile_backtologin=0x7f0b0058;
        public static final int ym_mobile_findpwd_code_hint=0x7f0b0059;
        public static final int ym_mobile_findpwd_commit=0x7f0b005a;
        public static final int ym_mobile_findpwd_phone_hint=0x7f0b005b;
        public static final int ym_mobile_findpwd_titile=0x7f0b005c;
        public static final int ym_mobile_findpwd_tonormal=0x7f0b005d;
        public static final int ym_mobile_findpwd_user_hint=0x7f0b005e;
        public static final int ym_mobile_getcode_btn=0x7f0b005f;
        public static final int ym_mobile_register_code_hint=0x7f0b0060;
        public static final int ym_mobile_register_commit=0x7f0b0061;
        public static final int ym_mobile_register_phone_hint=0x7f0b0062;
        public static final int ym_mobile_register_pwd_hint=0x7f0b0063;
        public static final int ym_mobile_register_titile=0x7f0b0064;
        public static final int ym_mobile_resetpwd_newpwd_commit=0x7f0b0065;
        public static final int ym_mobile_resetpwd_newpwd_hint=0x7f0b0066;
        public static final int ym_mobile_resetpwd_title=0x7f0b0067;
        public static final int ym_mobile_tonormal_register=0x7f0b0068;
        public static final int ym_normal_backtologin=0x7f0b0069;
        public static final int ym_normal_findowd_tomobile=0x7f0b006a;
        public static final int ym_normal_findpwd_commit=0x7f0b006b;
        public static final int ym_normal_findpwd_newpwd_hint=0x7f0b006c;
        public static final int ym_normal_findpwd_oldpwd_hint=0x7f0b006d;
        public static final int ym_normal_findpwd_titile=0x7f0b006e;
        public static final int ym_normal_findpwd_user_hint=0x7f0b006f;
        public static final int ym_normal_register_commit=0x7f0b0070;
        public static final int ym_normal_register_pwd_hint=0x7f0b0071;
        public static final int ym_normal_register_titile=0x7f0b0072;
        public static final int ym_normal_register_user_hint=0x7f0b0073;
        public static final int ym_normal_tomobile_register=0x7f0b0074;
        public static final int ym_protocal_agree_btn=0x7f0b0075;
        public static final int ym_protocal_bg=0x7f0b0076;
        public static final int ym_protocal_tip_end=0x7f0b0077;
        public static final int ym_protocal_tip_pre=0x7f0b0078;
        public static final int ym_show_pwd_btn=0x7f0b0079;
        public static final int ym_show_users_btn=0x7f0b007a;
        public static final int ym_sure_text=0x7f0b007b;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f0c0006;
        public static final int AppTheme=0x7f0c0007;
        public static final int ym_loginbg_dialog=0x7f0c0180;

        private style() {}
    }

    public static final class dimen {
        public static final int ym_account_delete_size=0x7f06009f;
        public static final int ym_account_list_size=0x7f0600a0;
        public static final int ym_autologin_label_size=0x7f0600a1;
        public static final int ym_back_text_size=0x7f0600a2;
        public static final int ym_custom_tip_size=0x7f0600a3;
        public static final int ym_customer_label_size=0x7f0600a4;
        public static final int ym_edit_text_size=0x7f0600a5;
        public static final int ym_entrance_btn_size=0x7f0600a6;
        public static final int ym_entrance_textsize=0x7f0600a7;
        public static final int ym_exit_right_btn_size=0x7f0600a8;
        public static final int ym_login_extra_btn_size=0x7f0600a9;
        public static final int ym_normalbtn_size=0x7f0600aa;
        public static final int ym_protocal_bgsize=0x7f0600ab;
        public static final int ym_protocal_selectsize=0x7f0600ac;
        public static final int ym_protocal_textsize=0x7f0600ad;
        public static final int ym_titile_size=0x7f0600ae;

        private dimen() {}
    }

    public static final class color {
        public static final int ym_autologin_labelcolor=0x7f050067;
        public static final int ym_back_tbn_color=0x7f050068;
        public static final int ym_btn_bg_color=0x7f050069;
        public static final int ym_btn_ext_color=0x7f05006a;
        public static final int ym_customer_labelcolor=0x7f05006b;
        public static final int ym_editor_right_btn_color=0x7f05006c;
        public static final int ym_exit_text_color=0x7f05006d;
        public static final int ym_extra_btn_color=0x7f05006e;
        public static final int ym_line_color=0x7f05006f;
        public static final int ym_normal_title_color=0x7f050070;
        public static final int ym_pay_label_bgcolor=0x7f050071;
        public static final int ym_protocal_normalcolor=0x7f050072;
        public static final int ym_protocal_selectcolor=0x7f050073;
        public static final int ym_tip_text_color=0x7f050074;
        public static final int ym_userlist_color=0x7f050075;

        private color() {}
    }
}
