package com.dravelin.hsfacedetector;

public final class R {
    private R() {}

    public static final class color {
        public static final int bottomViewColor=2131034156;
        public static final int colorAccent=2131034174;
        public static final int colorPrimary=2131034176;
        public static final int colorPrimaryDark=2131034177;
        public static final int navTitleColor=2131034310;
        public static final int navViewColor=2131034311;
        public static final int progressLoopingColor=2131034332;
        public static final int progressNormalColor=2131034333;
        public static final int remindTextColor=2131034337;
        public static final int toastTextColor=2131034384;
        public static final int viewBgColor=2131034408;

        private color() {}
    }

    public static final class dimen {
        public static final int buttonTextSize=2131099733;
        public static final int contentTextSize=2131099744;
        public static final int navTitleSize=2131099975;
        public static final int recordRemindTextSize=2131099995;
        public static final int remindTextSize=2131099996;
        public static final int timeTextSize=2131100049;
        public static final int toastTextSize=2131100055;

        private dimen() {}
    }

    public static final class drawable {
        public static final int htjc_anim_livedetect_flickering=2131165485;
        public static final int htjc_anim_livedetect_succeed=2131165486;
        public static final int htjc_blink_close=2131165487;
        public static final int htjc_dark=2131165488;
        public static final int htjc_down=2131165489;
        public static final int htjc_fail=2131165490;
        public static final int htjc_fail_face=2131165491;
        public static final int htjc_hazy_blue=2131165492;
        public static final int htjc_hazy_face=2131165493;
        public static final int htjc_img_succeed_0=2131165494;
        public static final int htjc_img_succeed_1=2131165495;
        public static final int htjc_img_succeed_2=2131165496;
        public static final int htjc_img_succeed_3=2131165497;
        public static final int htjc_img_succeed_4=2131165498;
        public static final int htjc_img_succeed_5=2131165499;
        public static final int htjc_left=2131165500;
        public static final int htjc_line2=2131165501;
        public static final int htjc_miaodaianimblink=2131165502;
        public static final int htjc_miaodaianimgaze=2131165503;
        public static final int htjc_miaodaianimleft=2131165504;
        public static final int htjc_miaodaianimnod=2131165505;
        public static final int htjc_miaodaianimopenmouth=2131165506;
        public static final int htjc_miaodaianimright=2131165507;
        public static final int htjc_miaodaianimshake=2131165508;
        public static final int htjc_normal=2131165509;
        public static final int htjc_notice=2131165510;
        public static final int htjc_openmouth_open=2131165511;
        public static final int htjc_play_btn=2131165512;
        public static final int htjc_right=2131165513;
        public static final int htjc_title_quit=2131165514;
        public static final int htjc_title_return=2131165515;
        public static final int htjc_up=2131165516;

        private drawable() {}
    }

    public static final class id {
        public static final int htjc_action_anim=2131231120;
        public static final int htjc_bar_content=2131231121;
        public static final int htjc_bar_title=2131231122;
        public static final int htjc_iv_guider=2131231123;
        public static final int htjc_iv_return=2131231124;
        public static final int htjc_iv_succeed=2131231125;
        public static final int htjc_mask_container=2131231126;
        public static final int htjc_progress_bar=2131231127;
        public static final int htjc_sfv_preview=2131231128;
        public static final int htjc_tv_remind=2131231129;
        public static final int htjc_tv_tip=2131231130;

        private id() {}
    }

    public static final class layout {
        public static final int activity_livedetect=2131427376;

        private layout() {}
    }

    public static final class raw {
        public static final int htjc_blink=2131623951;
        public static final int htjc_facein=2131623952;
        public static final int htjc_fail=2131623953;
        public static final int htjc_gaze=2131623954;
        public static final int htjc_nextone=2131623955;
        public static final int htjc_nod=2131623956;
        public static final int htjc_openmouth=2131623957;
        public static final int htjc_pass=2131623958;
        public static final int htjc_ready=2131623959;
        public static final int htjc_shake=2131623960;
        public static final int htjc_timeout=2131623961;

        private raw() {}
    }

    public static final class string {
        public static final int betaLicenseText=2131689523;
        public static final int blinkEyeText=2131689536;
        public static final int eyeOcclusionText=2131689667;
        public static final int faceBlurText=2131689670;
        public static final int faceCloseText=2131689671;
        public static final int faceDiscontinuousText=2131689672;
        public static final int faceFarText=2131689673;
        public static final int faceGuideText=2131689674;
        public static final int faceLightText=2131689675;
        public static final int faceMaskText=2131689676;
        public static final int faceMultiText=2131689677;
        public static final int faceNullText=2131689678;
        public static final int faceOutsideText=2131689679;
        public static final int faceYawText=2131689680;
        public static final int goodNextText=2131689685;
        public static final int jna_library_appname=2131689744;
        public static final int keepStillText=2131689746;
        public static final int liveDetectText=2131689747;
        public static final int liveTitleText=2131689748;
        public static final int mouthOcclusionText=2131689779;
        public static final int nodHeadText=2131689811;
        public static final int noseOcclusionText=2131689812;
        public static final int openMouthText=2131689817;
        public static final int phoneVerticalText=2131689834;
        public static final int shakeHeadText=2131689920;
        public static final int titleReturn=2131689985;

        private string() {}
    }

}
