package com.maxkeppeler.sheets.core;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int scd_dynamic_content_max_height = 2131099670;

        public static int scd_large_100 = 2131099671;

        public static int scd_large_125 = 2131099672;

        public static int scd_large_150 = 2131099673;

        public static int scd_large_175 = 2131099674;

        public static int scd_large_200 = 2131099675;

        public static int scd_large_225 = 2131099676;

        public static int scd_large_250 = 2131099677;

        public static int scd_large_400 = 2131099678;

        public static int scd_normal_100 = 2131099679;

        public static int scd_normal_125 = 2131099680;

        public static int scd_normal_150 = 2131099681;

        public static int scd_normal_175 = 2131099682;

        public static int scd_size_100 = 2131099683;

        public static int scd_size_125 = 2131099684;

        public static int scd_size_150 = 2131099685;

        public static int scd_size_175 = 2131099686;

        public static int scd_size_200 = 2131099687;

        public static int scd_size_225 = 2131099688;

        public static int scd_size_250 = 2131099689;

        public static int scd_size_275 = 2131099690;

        public static int scd_size_300 = 2131099691;

        public static int scd_size_325 = 2131099692;

        public static int scd_size_350 = 2131099693;

        public static int scd_size_50 = 2131099694;

        public static int scd_small_100 = 2131099695;

        public static int scd_small_125 = 2131099696;

        public static int scd_small_150 = 2131099697;

        public static int scd_small_25 = 2131099698;

        public static int scd_small_50 = 2131099699;

        public static int scd_small_75 = 2131099700;

        private dimen() {
        }
    }

    public static final class string {
        public static int cancel = 2131558414;

        public static int ok = 2131558497;

        private string() {
        }
    }
}
