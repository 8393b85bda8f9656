package uistore.fieldsystem.bouningen_free1;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int base1=0x7f020000;
        public static final int base2=0x7f020001;
        public static final int base3=0x7f020002;
        public static final int base4=0x7f020003;
        public static final int bg1=0x7f020004;
        public static final int bg2=0x7f020005;
        public static final int bg3=0x7f020006;
        public static final int bg4=0x7f020007;
        public static final int bg5=0x7f020008;
        public static final int close=0x7f020009;
        public static final int flauncher=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int set_bg1=0x7f02000c;
        public static final int set_bg1_on=0x7f02000d;
        public static final int set_bg2=0x7f02000e;
        public static final int set_bg2_on=0x7f02000f;
        public static final int set_bg3=0x7f020010;
        public static final int set_bg3_on=0x7f020011;
        public static final int set_bg4=0x7f020012;
        public static final int set_bg4_on=0x7f020013;
        public static final int set_bg5=0x7f020014;
        public static final int set_bg5_on=0x7f020015;
        public static final int tapjoy=0x7f020016;
        public static final int tapjoy_act_btn_color_stateful=0x7f020017;
        public static final int thumbnail_for_list=0x7f020018;
        public static final int thumbs=0x7f020019;
        public static final int uistore=0x7f02001a;
    }
    public static final class id {
        public static final int bg1=0x7f060000;
        public static final int bg2=0x7f060001;
        public static final int bg3=0x7f060002;
        public static final int bg4=0x7f060003;
        public static final int bg5=0x7f060004;
        public static final int button_paid0=0x7f060009;
        public static final int button_tapjoy=0x7f060008;
        public static final int tapjoy_act_layout=0x7f060005;
        public static final int tj_TapjoyResult=0x7f060006;
        public static final int tj_nowTapjoyPoint=0x7f060007;
    }
    public static final class layout {
        public static final int flauncher=0x7f030000;
        public static final int main=0x7f030001;
        public static final int tapjoy=0x7f030002;
        public static final int tapjoy_act=0x7f030003;
        public static final int tapjoy_act_divider=0x7f030004;
        public static final int tapjoy_exp_act=0x7f030005;
        public static final int uistore=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int author=0x7f050002;
        public static final int bouaction1_summary=0x7f05003a;
        public static final int bouaction1_title=0x7f050039;
        public static final int bouaction2_summary=0x7f05003c;
        public static final int bouaction2_title=0x7f05003b;
        public static final int boucolor_summary=0x7f050037;
        public static final int boucolor_title=0x7f050036;
        public static final int category_action=0x7f050038;
        public static final int category_color=0x7f050035;
        public static final int category_flauncher=0x7f05000d;
        public static final int category_theme=0x7f050030;
        public static final int category_trial=0x7f050011;
        public static final int category_uistore=0x7f05000f;
        public static final int check_pick_summary=0x7f050032;
        public static final int check_pick_title=0x7f050031;
        public static final int description=0x7f050001;
        public static final int dogaction_summary=0x7f05003e;
        public static final int dogaction_title=0x7f05003d;
        public static final int flauncher=0x7f05000e;
        public static final int packDog_summary=0x7f050040;
        public static final int packDog_title=0x7f05003f;
        public static final int pickgallery_summary=0x7f050034;
        public static final int pickgallery_title=0x7f050033;
        public static final int settings=0x7f050005;
        public static final int settings_summary2_trial=0x7f050015;
        public static final int settings_summary_trial=0x7f050013;
        public static final int settings_title2_trial=0x7f050014;
        public static final int settings_title_trial=0x7f050012;
        public static final int shortcut=0x7f050008;
        public static final int shortcut_class=0x7f05000b;
        public static final int shortcut_package=0x7f05000c;
        public static final int shortcut_summary=0x7f05000a;
        public static final int shortcut_title=0x7f050009;
        public static final int tapjoy_act_caution=0x7f05002c;
        public static final int tapjoy_act_divider=0x7f05001c;
        public static final int tapjoy_act_exp=0x7f05002b;
        public static final int tapjoy_act_explanation=0x7f05002a;
        public static final int tapjoy_act_icon_description=0x7f050025;
        public static final int tapjoy_act_list0=0x7f050028;
        public static final int tapjoy_act_list0_point=0x7f050029;
        public static final int tapjoy_act_list_need=0x7f050026;
        public static final int tapjoy_act_notes=0x7f05002d;
        public static final int tapjoy_act_paidbtn=0x7f050027;
        public static final int tapjoy_act_point=0x7f050020;
        public static final int tapjoy_act_point_pre=0x7f05001f;
        public static final int tapjoy_act_result_false=0x7f05001d;
        public static final int tapjoy_act_tapjoy_explanation=0x7f05001e;
        public static final int tapjoy_act_top_exp=0x7f050023;
        public static final int tapjoy_act_top_exp_summary=0x7f050024;
        public static final int tapjoy_act_tpjbtn=0x7f050021;
        public static final int tapjoy_act_tpjbtn_explanation=0x7f050022;
        public static final int tapjoy_class=0x7f05001b;
        public static final int tapjoy_exp_act_explanation=0x7f05002f;
        public static final int tapjoy_exp_act_title=0x7f05002e;
        public static final int tapjoy_package=0x7f05001a;
        public static final int toast1=0x7f050006;
        public static final int toast2=0x7f050007;
        public static final int trial_message=0x7f050018;
        public static final int trial_title=0x7f050017;
        public static final int trial_url=0x7f050019;
        public static final int uistore=0x7f050010;
        public static final int uistore_trial=0x7f050016;
        public static final int wallpaper_name=0x7f050003;
        public static final int wallpaper_settings=0x7f050004;
    }
    public static final class xml {
        public static final int link=0x7f040000;
        public static final int link_tapjoy=0x7f040001;
        public static final int link_tr=0x7f040002;
        public static final int settings=0x7f040003;
        public static final int settings_tr=0x7f040004;
        public static final int wallpaper=0x7f040005;
    }
}
