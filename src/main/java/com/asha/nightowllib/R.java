package com.asha.nightowllib;

public final class R {

    public static final class attr {
        public static final int night_additionThemeDay=0x7f040150;
        public static final int night_additionThemeNight=0x7f040151;
        public static final int night_alpha=0x7f040152;
        public static final int night_background=0x7f040153;
        public static final int night_colorAccent=0x7f040154;
        public static final int night_colorPrimary=0x7f040155;
        public static final int night_colorPrimaryDark=0x7f040156;
        public static final int night_divider=0x7f040157;
        public static final int night_listSelector=0x7f040158;
        public static final int night_navigationBarColor=0x7f040159;
        public static final int night_src=0x7f04015a;
        public static final int night_statusBarColor=0x7f04015b;
        public static final int night_textColor=0x7f04015c;
        public static final int night_textColorHint=0x7f04015d;
    }
    public static final class string {
        public static final int app_name=0x7f0e0028;
    }

    public static final class styleable {
        public static final int NightOwl_ImageView_night_src=0;
        public static final int NightOwl_ListView_night_divider=0;
        public static final int NightOwl_ListView_night_listSelector=1;
        public static final int NightOwl_TextView_night_textColor=0;
        public static final int NightOwl_TextView_night_textColorHint=1;
        public static final int NightOwl_Theme_night_additionThemeDay=0;
        public static final int NightOwl_Theme_night_additionThemeNight=1;
        public static final int NightOwl_Theme_night_colorAccent=2;
        public static final int NightOwl_Theme_night_colorPrimary=3;
        public static final int NightOwl_Theme_night_colorPrimaryDark=4;
        public static final int NightOwl_Theme_night_navigationBarColor=5;
        public static final int NightOwl_Theme_night_statusBarColor=6;
        public static final int NightOwl_View_night_alpha=0;
        public static final int NightOwl_View_night_background=1;
        public static final int[] NightOwl_ImageView={0x7f04015a};
        public static final int[] NightOwl_ListView={0x7f040157,0x7f040158};
        public static final int[] NightOwl_TextView={0x7f04015c,0x7f04015d};
        public static final int[] NightOwl_Theme={0x7f040150,0x7f040151,0x7f040154,0x7f040155,0x7f040156,0x7f040159,0x7f04015b};
        public static final int[] NightOwl_View={0x7f040152,0x7f040153};
    }
}
