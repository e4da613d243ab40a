package com.example.chys;

public final class R {

    public static final class color {
        public static int black = 2131034114;
        public static int purple_200 = 2131034130;
        public static int purple_500 = 2131034131;
        public static int purple_700 = 2131034132;
        public static int teal_200 = 2131034133;
        public static int teal_700 = 2131034134;
        public static int white = 2131034137;

        private color() {
        }
    }

    public static final class drawable {
        public static int baseline_calendar_month_24 = 2131165187;
        public static int ic_launcher_background = 2131165215;
        public static int ic_launcher_foreground = 2131165216;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_round = 2131427329;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131558401;
        public static int cansel_caption = 2131558415;
        public static int car_model_caption = 2131558416;
        public static int car_number_caption = 2131558417;
        public static int category_caption = 2131558418;
        public static int competitor_name_caption = 2131558440;
        public static int copy_to_clipboard_toast = 2131558441;
        public static int create_caption = 2131558442;
        public static int event_date_caption = 2131558479;
        public static int login_action_caption = 2131558492;
        public static int login_caption = 2131558493;
        public static int password_caption = 2131558499;
        public static int race_management = 2131558537;
        public static int race_name_caption = 2131558500;
        public static int register_caption = 2131558503;
        public static int registration_auto_close_on_count = 2131558504;
        public static int registration_auto_close_on_time = 2131558505;
        public static int registration_categories_caption = 2131558506;
        public static int registration_opened_caption = 2131558507;
        public static int server_url = 2131558510;
        public static int title_activity_create_race = 2131558529;
        public static int title_activity_gps_chrono = 2131558530;
        public static int title_activity_manual_chrono = 2131558531;
        public static int title_activity_select_line = 2131558532;
        public static int update_caption = 2131558535;
        public static int user_name_caption = 2131558536;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_CHYS = 2131623944;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131755008;
        public static int data_extraction_rules = 2131755009;
        public static int network_security_config = 2131755010;
        public static int nfc_tech_filter = 2131755011;

        private xml() {
        }
    }

    private R() {
    }
}
