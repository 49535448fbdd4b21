package com.evvaria.vasanth;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int android_button = 2130837504;
        public static final int android_focused = 2130837505;
        public static final int android_normal = 2130837506;
        public static final int android_pressed = 2130837507;
        public static final int arrow_listview = 2130837508;
        public static final int backbitmap = 2130837509;
        public static final int background = 2130837510;
        public static final int banner_adv = 2130837511;
        public static final int bg_footer = 2130837512;
        public static final int bg_header = 2130837513;
        public static final int btn_facebook = 2130837514;
        public static final int divline_listveiw = 2130837515;
        public static final int gridview = 2130837516;
        public static final int header = 2130837517;
        public static final int icon = 2130837518;
        public static final int icon_1 = 2130837519;
        public static final int icon_10 = 2130837520;
        public static final int icon_2 = 2130837521;
        public static final int icon_3 = 2130837522;
        public static final int icon_4 = 2130837523;
        public static final int icon_5 = 2130837524;
        public static final int icon_6 = 2130837525;
        public static final int icon_7 = 2130837526;
        public static final int icon_8 = 2130837527;
        public static final int icon_9 = 2130837528;
        public static final int icon_livetv = 2130837529;
        public static final int icon_livetv_listview = 2130837530;
        public static final int icon_livetv_selected = 2130837531;
        public static final int icon_livetv_unselect = 2130837532;
        public static final int icon_movie_listview = 2130837533;
        public static final int icon_movie_selectec = 2130837534;
        public static final int icon_movie_unselect = 2130837535;
        public static final int icon_movies = 2130837536;
        public static final int icon_music = 2130837537;
        public static final int icon_music_listview = 2130837538;
        public static final int icon_music_selected = 2130837539;
        public static final int icon_music_unselect = 2130837540;
        public static final int icon_news = 2130837541;
        public static final int icon_news_listview = 2130837542;
        public static final int icon_play = 2130837543;
        public static final int icon_schedule = 2130837544;
        public static final int icon_schedule_listview = 2130837545;
        public static final int icon_schedule_selected = 2130837546;
        public static final int icon_schedule_unselect = 2130837547;
        public static final int icon_video = 2130837548;
        public static final int icon_video_listvie = 2130837549;
        public static final int icon_video_listview = 2130837550;
        public static final int listview = 2130837551;
        public static final int logo = 2130837552;
        public static final int placeholder_movie = 2130837553;
        public static final int placeholder_music = 2130837554;
        public static final int placeholder_news = 2130837555;
        public static final int placeholder_schedule = 2130837556;
        public static final int placeholder_video = 2130837557;
        public static final int plsceholder_scheduler = 2130837558;
        public static final int poster10_listview = 2130837559;
        public static final int poster1_listview = 2130837560;
        public static final int poster2_listview = 2130837561;
        public static final int poster3_listview = 2130837562;
        public static final int poster4_listview = 2130837563;
        public static final int poster5_listview = 2130837564;
        public static final int poster6_listview = 2130837565;
        public static final int poster7_listview = 2130837566;
        public static final int poster8_listview = 2130837567;
        public static final int poster9_listview = 2130837568;
        public static final int poster_bg = 2130837569;
        public static final int selected_mag = 2130837570;
        public static final int shadow = 2130837571;
        public static final int shadow1 = 2130837572;
        public static final int splash = 2130837573;
        public static final int splashscreen = 2130837574;
    }

    public static final class id {
        public static final int GridItem = 2131230720;
        public static final int arrowIcon = 2131230740;
        public static final int bannerAd = 2131230730;
        public static final int btnURLChecker = 2131230727;
        public static final int btnViewToggle = 2131230729;
        public static final int firstLine = 2131230738;
        public static final int gridViewContainer = 2131230732;
        public static final int grid_item_image = 2131230721;
        public static final int headerBackground = 2131230726;
        public static final int headerContainer = 2131230725;
        public static final int headerLogo = 2131230728;
        public static final int icon = 2131230737;
        public static final int imgFacebook = 2131230752;
        public static final int imgNumber = 2131230746;
        public static final int imgPlaybutton = 2131230745;
        public static final int imgPoster = 2131230743;
        public static final int imgPosterback = 2131230744;
        public static final int imgSplash = 2131230762;
        public static final int listView = 2131230736;
        public static final int mainBackground = 2131230724;
        public static final int mainLayout = 2131230723;
        public static final int mediaDetailHeaderTitle = 2131230741;
        public static final int mnuSettings = 2131230766;
        public static final int movieHeaderTitle = 2131230753;
        public static final int movieListView = 2131230754;
        public static final int musicHeaderTitle = 2131230755;
        public static final int musicListView = 2131230756;
        public static final int newsHeaderTitle = 2131230757;
        public static final int newsListView = 2131230758;
        public static final int pScheduleHeaderTitle = 2131230759;
        public static final int posterLayout = 2131230742;
        public static final int programDateListView = 2131230761;
        public static final int programListView = 2131230760;
        public static final int row1 = 2131230733;
        public static final int row2 = 2131230734;
        public static final int row3 = 2131230735;
        public static final int secondLine = 2131230739;
        public static final int txtAlbum = 2131230748;
        public static final int txtDescription = 2131230750;
        public static final int txtDirector = 2131230751;
        public static final int txtMusicDirector = 2131230749;
        public static final int txtSongName = 2131230747;
        public static final int vFlipper = 2131230731;
        public static final int video = 2131230765;
        public static final int videoHeaderTitle = 2131230763;
        public static final int videoListView = 2131230764;
        public static final int webViewControl = 2131230722;
    }

    public static final class layout {
        public static final int griditem = 2130903040;
        public static final int livetv = 2130903041;
        public static final int main = 2130903042;
        public static final int mainlistitem = 2130903043;
        public static final int mediadetail = 2130903044;
        public static final int movie = 2130903045;
        public static final int music = 2130903046;
        public static final int news = 2130903047;
        public static final int programschedule = 2130903048;
        public static final int programscheduledate = 2130903049;
        public static final int splash = 2130903050;
        public static final int video = 2130903051;
        public static final int videoplayer = 2130903052;
    }

    public static final class menu {
        public static final int menu = 2131165184;
    }

    public static final class string {
        public static final int app_name = 2130968577;
        public static final int destURL = 2130968583;
        public static final int hello = 2130968576;
        public static final int homeHeaderTitle = 2130968578;
        public static final int liveTvHeaderTitle = 2130968582;
        public static final int movieHeaderTitle = 2130968581;
        public static final int musicHeaderTitle = 2130968580;
        public static final int noschedulemessage = 2130968585;
        public static final int scheduleHeaderTitle = 2130968579;
        public static final int streamURL = 2130968584;
    }

    public static final class style {
        public static final int gridicon = 2131099656;
        public static final int headerText = 2131099652;
        public static final int listDescription = 2131099649;
        public static final int listDescriptionSelected = 2131099651;
        public static final int listTitle = 2131099648;
        public static final int listTitleSelected = 2131099650;
        public static final int mediaDetailDescriptionText = 2131099655;
        public static final int mediaDetailNameText = 2131099653;
        public static final int mediaDetailSecondRowText = 2131099654;
    }

    public static final class array {
        public static final int mainlist_array = 2131034112;
    }
}
