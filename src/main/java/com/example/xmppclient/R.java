package com.example.xmppclient;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int accent_green = 2131034137;
        public static int away_status = 2131034142;
        public static int background_light = 2131034145;
        public static int black = 2131034148;
        public static int busy_status = 2131034155;
        public static int message_bubble_received = 2131034808;
        public static int message_bubble_sent = 2131034809;
        public static int offline_status = 2131034867;
        public static int online_status = 2131034868;
        public static int primary_blue = 2131034869;
        public static int primary_blue_dark = 2131034870;
        public static int purple_200 = 2131034879;
        public static int purple_500 = 2131034880;
        public static int purple_700 = 2131034881;
        public static int teal_200 = 2131034894;
        public static int teal_700 = 2131034895;
        public static int text_primary = 2131034896;
        public static int text_secondary = 2131034897;
        public static int white = 2131034900;
    }

    public static final class drawable {
        private drawable() {}

        public static int avatar_background = 2131165303;
        public static int ic_add = 2131165319;
        public static int ic_chat = 2131165327;
        public static int ic_check = 2131165328;
        public static int ic_contacts = 2131165331;
        public static int ic_conversations = 2131165332;
        public static int ic_logout = 2131165334;
        public static int ic_send = 2131165343;
        public static int ic_settings = 2131165344;
        public static int message_input_background = 2131165366;
        public static int status_indicator = 2131165418;
    }

    public static final class id {
        private id() {}

        public static int action_logout = 2131230782;
        public static int action_settings = 2131230788;
        public static int bottomNavigation = 2131230817;
        public static int btnAdd = 2131230822;
        public static int btnCancel = 2131230823;
        public static int btnDebug = 2131230824;
        public static int btnLogin = 2131230825;
        public static int btnSend = 2131230826;
        public static int btnTestNetwork = 2131230827;
        public static int emptyStateChat = 2131230906;
        public static int emptyStateContacts = 2131230907;
        public static int emptyStateConversations = 2131230908;
        public static int etContactJid = 2131230913;
        public static int etContactName = 2131230914;
        public static int etMessage = 2131230915;
        public static int etPassword = 2131230916;
        public static int etPort = 2131230917;
        public static int etServer = 2131230918;
        public static int etUsername = 2131230919;
        public static int fabAddContact = 2131230923;
        public static int ivDeliveryStatus = 2131230971;
        public static int layoutMessageInput = 2131230976;
        public static int nav_contacts = 2131231047;
        public static int nav_conversations = 2131231049;
        public static int presenceIndicator = 2131231106;
        public static int progressBar = 2131231108;
        public static int recyclerViewContacts = 2131231114;
        public static int recyclerViewConversations = 2131231115;
        public static int recyclerViewMessages = 2131231116;
        public static int statusIndicator = 2131231184;
        public static int toolbar = 2131231226;
        public static int tvAvatar = 2131231238;
        public static int tvContactAvatar = 2131231239;
        public static int tvContactJid = 2131231240;
        public static int tvContactName = 2131231241;
        public static int tvLastMessage = 2131231242;
        public static int tvMessageBody = 2131231243;
        public static int tvPresenceStatus = 2131231244;
        public static int tvStatus = 2131231245;
        public static int tvStatusMessage = 2131231246;
        public static int tvTimestamp = 2131231247;
        public static int tvTitle = 2131231248;
        public static int unreadIndicator = 2131231252;
        public static int viewPager = 2131231256;
    }

    public static final class layout {
        private layout() {}

        public static int activity_chat = 2131427356;
        public static int activity_login = 2131427357;
        public static int activity_main = 2131427358;
        public static int dialog_add_contact = 2131427375;
        public static int fragment_contacts = 2131427376;
        public static int fragment_conversations = 2131427377;
        public static int item_contact = 2131427380;
        public static int item_conversation = 2131427381;
        public static int item_message_received = 2131427382;
        public static int item_message_sent = 2131427383;
    }

    public static final class menu {
        private menu() {}

        public static int bottom_navigation = 2131558400;
        public static int main_menu = 2131558401;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }

    public static final class string {
        private string() {}

        public static int add = 2131755035;
        public static int add_contact = 2131755036;
        public static int add_contact_title = 2131755037;
        public static int app_name = 2131755039;
        public static int away = 2131755041;
        public static int busy = 2131755048;
        public static int cancel = 2131755056;
        public static int connecting = 2131755061;
        public static int connection_failed = 2131755062;
        public static int contact_add_failed = 2131755063;
        public static int contact_added = 2131755064;
        public static int contact_jid_hint = 2131755065;
        public static int contact_name_hint = 2131755066;
        public static int contacts = 2131755067;
        public static int conversations = 2131755068;
        public static int error = 2131755070;
        public static int loading = 2131755079;
        public static int login_button = 2131755080;
        public static int login_failed = 2131755081;
        public static int login_title = 2131755082;
        public static int logout = 2131755083;
        public static int message_failed = 2131755122;
        public static int message_sent = 2131755123;
        public static int no_contacts = 2131755188;
        public static int no_conversations = 2131755189;
        public static int offline = 2131755190;
        public static int ok = 2131755191;
        public static int online = 2131755192;
        public static int password_hint = 2131755193;
        public static int port_hint = 2131755199;
        public static int retry = 2131755200;
        public static int send = 2131755205;
        public static int server_hint = 2131755206;
        public static int settings = 2131755207;
        public static int type_message = 2131755211;
        public static int username_hint = 2131755212;
    }

    public static final class style {
        private style() {}

        public static int Theme_XMPPClient = 2131821169;
        public static int Theme_XMPPClient_AppBarOverlay = 2131821170;
        public static int Theme_XMPPClient_NoActionBar = 2131821171;
        public static int Theme_XMPPClient_PopupOverlay = 2131821172;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951618;
    }
}
