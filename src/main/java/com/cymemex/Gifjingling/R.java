package com.cymemex.Gifjingling;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int composer_button=0x7f020000;
        public static final int cunqu=0x7f020001;
        public static final int fan=0x7f020002;
        public static final int fen=0x7f020003;
        public static final int file=0x7f020004;
        public static final int folder=0x7f020005;
        public static final int fs=0x7f020006;
        public static final int gv_item_default=0x7f020007;
        public static final int gv_item_focus=0x7f020008;
        public static final int gv_item_selector=0x7f020009;
        public static final int he=0x7f02000a;
        public static final int hebing=0x7f02000b;
        public static final int help=0x7f02000c;
        public static final int home_btn_bg_d=0x7f02000d;
        public static final int home_btn_bg_n=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int info=0x7f020010;
        public static final int logo01=0x7f020011;
        public static final int logo02=0x7f020012;
        public static final int media=0x7f020013;
        public static final int nox=0x7f020014;
        public static final int qingkong=0x7f020015;
        public static final int que=0x7f020016;
        public static final int quit=0x7f020017;
        public static final int quxiaox=0x7f020018;
        public static final int radio_bg=0x7f020019;
        public static final int scroll_bar=0x7f02001a;
        public static final int tianjia=0x7f02001b;
        public static final int yanchi=0x7f02001c;
        public static final int yulan=0x7f02001d;
    }
    public static final class id {
        public static final int EditText01=0x7f060024;
        public static final int EditText02=0x7f060025;
        public static final int ImageView199=0x7f06000f;
        public static final int RelativeLayout01=0x7f060013;
        public static final int RelativeLayout_Item=0x7f06000b;
        public static final int b2=0x7f06002b;
        public static final int b3=0x7f06002c;
        public static final int btn_popup_close=0x7f060028;
        public static final int button1=0x7f060006;
        public static final int button2=0x7f060007;
        public static final int cb=0x7f060015;
        public static final int fan=0x7f060003;
        public static final int gifView=0x7f060026;
        public static final int gv=0x7f06001d;
        public static final int help=0x7f06001b;
        public static final int icon=0x7f060010;
        public static final int image=0x7f060014;
        public static final int info=0x7f06001a;
        public static final int ivCamera=0x7f06001e;
        public static final int ivComposer=0x7f060018;
        public static final int ivMusic=0x7f060021;
        public static final int ivPlace=0x7f060020;
        public static final int ivSleep=0x7f060023;
        public static final int ivThought=0x7f060022;
        public static final int ivWith=0x7f06001f;
        public static final int ivshow=0x7f06000c;
        public static final int jing=0x7f060019;
        public static final int list=0x7f060005;
        public static final int mButton01=0x7f06000d;
        public static final int mButton02=0x7f06000e;
        public static final int main=0x7f060017;
        public static final int main_tab=0x7f060001;
        public static final int main_tab_banner=0x7f060000;
        public static final int main_tab_container=0x7f060004;
        public static final int path=0x7f06000a;
        public static final int person_form=0x7f06002a;
        public static final int person_popup_head=0x7f060029;
        public static final int popup_top_bar=0x7f060027;
        public static final int qing=0x7f060002;
        public static final int que=0x7f060009;
        public static final int quit=0x7f06001c;
        public static final int sh=0x7f060008;
        public static final int size=0x7f060012;
        public static final int text=0x7f060011;
        public static final int title=0x7f060016;
    }
    public static final class layout {
        public static final int bak=0x7f030000;
        public static final int bak2=0x7f030001;
        public static final int file=0x7f030002;
        public static final int file2=0x7f030003;
        public static final int image_item=0x7f030004;
        public static final int imge=0x7f030005;
        public static final int line=0x7f030006;
        public static final int list=0x7f030007;
        public static final int list_items=0x7f030008;
        public static final int main=0x7f030009;
        public static final int main1=0x7f03000a;
        public static final int main2=0x7f03000b;
        public static final int main3=0x7f03000c;
        public static final int piay=0x7f03000d;
        public static final int popmain1=0x7f03000e;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
    public static final class style {
        public static final int tab_style=0x7f050000;
    }
}
