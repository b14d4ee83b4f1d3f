package com.meldavik.app;

public final class R {

    private R() {
    }

    /**
     * 颜色。
     */
    public static final class color {

        public static int brand_bg = 2131034145;
        public static int brand_border = 2131034146;
        public static int brand_gold = 2131034147;
        public static int brand_overlay = 2131034148;
        public static int brand_primary = 2131034149;
        public static int brand_primary_dark = 2131034150;
        public static int brand_primary_soft = 2131034151;
        public static int brand_secondary = 2131034152;
        public static int brand_success = 2131034153;
        public static int brand_surface = 2131034154;
        public static int brand_surface_elevated = 2131034155;
        public static int brand_surface_soft = 2131034156;
        public static int bubble_ai = 2131034163;
        public static int bubble_user = 2131034164;
        public static int launcher_icon_bg = 2131034221;
        public static int text_hint = 2131034898;
        public static int text_primary = 2131034899;
        public static int text_secondary = 2131034900;
        public static int white = 2131034903;

        private color() {
        }
    }

    /**
     * 可绘制资源。
     */
    public static final class drawable {

        public static int banxing_logo = 2131165305;
        public static int bg_badge_female = 2131165306;
        public static int bg_badge_male = 2131165307;
        public static int bg_badge_neutral = 2131165308;
        public static int bg_badge_round = 2131165309;
        public static int bg_bubble_ai = 2131165310;
        public static int bg_bubble_user = 2131165311;
        public static int bg_card_boyfriend = 2131165312;
        public static int bg_card_girlfriend = 2131165313;
        public static int bg_card_neutral = 2131165314;
        public static int bg_chat_input_panel = 2131165315;
        public static int bg_chip_outline = 2131165316;
        public static int bg_home_hero = 2131165317;
        public static int bg_home_sheet = 2131165318;
        public static int bg_input = 2131165319;
        public static int bg_primary_button = 2131165320;
        public static int bg_screen = 2131165321;
        public static int bg_soft_chip = 2131165322;
        public static int ic_arrow_back = 2131165336;
        public static int ic_launcher_foreground = 2131165347;
        public static int ic_person = 2131165355;
        public static int ic_send = 2131165357;

        private drawable() {
        }
    }

    /**
     * 标识。
     */
    public static final class id {

        public static int btnCopyInviteCode = 2131230818;
        public static int btnCreateCharacter = 2131230819;
        public static int btnGenerate = 2131230820;
        public static int btnLogin = 2131230821;
        public static int btnLogout = 2131230822;
        public static int btnNovelize = 2131230823;
        public static int btnProfile = 2131230824;
        public static int btnRecharge = 2131230825;
        public static int btnRefresh = 2131230826;
        public static int btnRegister = 2131230827;
        public static int btnRewind = 2131230828;
        public static int btnRoleplay = 2131230829;
        public static int btnSave = 2131230830;
        public static int btnSend = 2131230831;
        public static int btnSendImage = 2131230832;
        public static int btnStartChat = 2131230833;
        public static int cbPublic = 2131230839;
        public static int chatHeader = 2131230848;
        public static int etConfirmPassword = 2131230918;
        public static int etIntro = 2131230919;
        public static int etInviteCode = 2131230920;
        public static int etMessage = 2131230921;
        public static int etName = 2131230922;
        public static int etNickname = 2131230923;
        public static int etNotes = 2131230924;
        public static int etOpeningLine = 2131230925;
        public static int etPassword = 2131230926;
        public static int etPersona = 2131230927;
        public static int etTags = 2131230928;
        public static int etUsername = 2131230929;
        public static int heroCard = 2131230959;
        public static int progressBar = 2131231107;
        public static int rbBoyfriend = 2131231112;
        public static int rbGirlfriend = 2131231113;
        public static int rgType = 2131231117;
        public static int rvCharacters = 2131231124;
        public static int rvCoinProducts = 2131231125;
        public static int rvMemberPlans = 2131231126;
        public static int rvMessages = 2131231127;
        public static int rvOrders = 2131231128;
        public static int swipeRefresh = 2131231190;
        public static int toolbar = 2131231226;
        public static int tvBadge = 2131231241;
        public static int tvCharacterBadge = 2131231242;
        public static int tvCharacterIntro = 2131231243;
        public static int tvCharacterMeta = 2131231244;
        public static int tvCharacterName = 2131231245;
        public static int tvCoins = 2131231246;
        public static int tvEmpty = 2131231247;
        public static int tvGoLogin = 2131231248;
        public static int tvGoRegister = 2131231249;
        public static int tvHeaderSubtitle = 2131231250;
        public static int tvHeaderTitle = 2131231251;
        public static int tvHeroSubtitle = 2131231252;
        public static int tvIntro = 2131231253;
        public static int tvInviteCode = 2131231254;
        public static int tvInviteTip = 2131231255;
        public static int tvMember = 2131231256;
        public static int tvMessage = 2131231257;
        public static int tvMeta = 2131231258;
        public static int tvName = 2131231259;
        public static int tvNickname = 2131231260;
        public static int tvOfficialTag = 2131231261;
        public static int tvOpeningLine = 2131231262;
        public static int tvPersona = 2131231263;
        public static int tvReplyCost = 2131231264;
        public static int tvRoleBadge = 2131231265;
        public static int tvSectionMeta = 2131231266;
        public static int tvStatus = 2131231267;
        public static int tvSubtitle = 2131231268;
        public static int tvTags = 2131231269;
        public static int tvTitle = 2131231270;
        public static int tvUsername = 2131231271;

        private id() {
        }
    }

    /**
     * 布局资源。
     */
    public static final class layout {

        public static int activity_character_detail = 2131427356;
        public static int activity_chat = 2131427357;
        public static int activity_create_character = 2131427358;
        public static int activity_home = 2131427359;
        public static int activity_launcher = 2131427360;
        public static int activity_login = 2131427361;
        public static int activity_profile = 2131427362;
        public static int activity_recharge = 2131427363;
        public static int activity_register = 2131427364;
        public static int item_character = 2131427383;
        public static int item_message_ai = 2131427384;
        public static int item_message_user = 2131427385;
        public static int item_recharge = 2131427386;

        private layout() {
        }
    }

    /**
     * Mipmap 资源。
     */
    public static final class mipmap {

        public static int banxing_logo = 2131558400;
        public static int ic_launcher = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    /**
     * 字符串。
     */
    public static final class string {

        public static int action_cancel = 2131689499;
        public static int action_chat_to_novel = 2131689500;
        public static int action_confirm = 2131689501;
        public static int action_copy_invite_code = 2131689502;
        public static int action_create_character = 2131689503;
        public static int action_generate_profile = 2131689504;
        public static int action_login = 2131689505;
        public static int action_logout = 2131689506;
        public static int action_profile = 2131689507;
        public static int action_recharge = 2131689508;
        public static int action_register = 2131689509;
        public static int action_retry = 2131689510;
        public static int action_rewind = 2131689511;
        public static int action_roleplay_instruction = 2131689512;
        public static int action_save_character = 2131689513;
        public static int action_send = 2131689514;
        public static int action_send_image = 2131689515;
        public static int action_start_chat = 2131689516;
        public static int action_view_orders = 2131689517;
        public static int app_name = 2131689519;
        public static int chat_hint = 2131689537;
        public static int desc_back = 2131689539;
        public static int desc_profile = 2131689540;
        public static int desc_send = 2131689541;
        public static int empty_characters = 2131689542;
        public static int empty_messages = 2131689543;
        public static int empty_recharge = 2131689544;
        public static int error_character_name_required = 2131689546;
        public static int error_character_persona_required = 2131689547;
        public static int error_confirm_password_required = 2131689548;
        public static int error_message_required = 2131689550;
        public static int error_network = 2131689551;
        public static int error_password_not_match = 2131689552;
        public static int error_password_required = 2131689553;
        public static int error_recharge_empty = 2131689554;
        public static int error_username_required = 2131689555;
        public static int hint_character_intro = 2131689560;
        public static int hint_character_name = 2131689561;
        public static int hint_character_notes = 2131689562;
        public static int hint_character_opening = 2131689563;
        public static int hint_character_persona = 2131689564;
        public static int hint_character_tags = 2131689565;
        public static int hint_confirm_password = 2131689566;
        public static int hint_invite_code = 2131689567;
        public static int hint_nickname = 2131689568;
        public static int hint_password = 2131689569;
        public static int hint_roleplay_theme = 2131689570;
        public static int hint_username = 2131689571;
        public static int home_subtitle = 2131689572;
        public static int home_title = 2131689573;
        public static int label_back = 2131689576;
        public static int label_boyfriend = 2131689577;
        public static int label_buy_coins = 2131689578;
        public static int label_buy_member = 2131689579;
        public static int label_character_visibility = 2131689580;
        public static int label_chat_intro_fallback = 2131689581;
        public static int label_chat_status_ready = 2131689582;
        public static int label_coin = 2131689583;
        public static int label_coin_product = 2131689584;
        public static int label_companion = 2131689585;
        public static int label_create_character = 2131689586;
        public static int label_create_character_desc = 2131689587;
        public static int label_custom = 2131689588;
        public static int label_enter_chat = 2131689589;
        public static int label_generate_scope = 2131689590;
        public static int label_generate_tip = 2131689591;
        public static int label_girlfriend = 2131689592;
        public static int label_guest = 2131689593;
        public static int label_home_hero_tip = 2131689594;
        public static int label_home_section_meta = 2131689595;
        public static int label_home_section_title = 2131689596;
        public static int label_image_sending = 2131689597;
        public static int label_invite_placeholder = 2131689598;
        public static int label_invite_tip = 2131689599;
        public static int label_invite_title = 2131689600;
        public static int label_login_link = 2131689601;
        public static int label_member = 2131689602;
        public static int label_member_plan = 2131689603;
        public static int label_message_sending = 2131689604;
        public static int label_novelizing = 2131689605;
        public static int label_official = 2131689606;
        public static int label_offline = 2131689607;
        public static int label_online = 2131689608;
        public static int label_opening_line = 2131689609;
        public static int label_order_history = 2131689610;
        public static int label_order_paid = 2131689611;
        public static int label_order_pending = 2131689612;
        public static int label_persona = 2131689613;
        public static int label_pick_image = 2131689614;
        public static int label_profile_nickname = 2131689615;
        public static int label_profile_status = 2131689616;
        public static int label_profile_username = 2131689617;
        public static int label_recharge_intro = 2131689618;
        public static int label_refreshing = 2131689619;
        public static int label_register_link = 2131689620;
        public static int label_rewinding = 2131689621;
        public static int label_role_female = 2131689622;
        public static int label_role_male = 2131689623;
        public static int label_role_neutral = 2131689624;
        public static int label_role_online = 2131689625;
        public static int label_roleplay_dialog_title = 2131689626;
        public static int label_roleplay_generating = 2131689627;
        public static int label_session_loading = 2131689628;
        public static int label_welcome = 2131689629;
        public static int loading = 2131689630;
        public static int login_subtitle = 2131689631;
        public static int login_title = 2131689632;
        public static int profile_coin_format = 2131689738;
        public static int profile_invite_code_format = 2131689739;
        public static int profile_member_format = 2131689740;
        public static int profile_reply_cost_format = 2131689741;
        public static int profile_status_format = 2131689742;
        public static int profile_title = 2131689743;
        public static int profile_username_format = 2131689744;
        public static int recharge_coin_format = 2131689745;
        public static int recharge_plan_format = 2131689746;
        public static int recharge_price_format = 2131689747;
        public static int recharge_title = 2131689748;
        public static int register_subtitle = 2131689749;
        public static int register_title = 2131689750;
        public static int toast_character_saved = 2131689758;
        public static int toast_image_pick_failed = 2131689759;
        public static int toast_invite_code_copied = 2131689760;
        public static int toast_recharge_success = 2131689761;
        public static int toast_register_success = 2131689762;
        public static int toast_rewind_empty = 2131689763;
        public static int toast_session_not_ready = 2131689764;

        private string() {
        }
    }

    /**
     * 样式。
     */
    public static final class style {

        public static int Theme_AiVirtualChat = 2131755531;
        public static int Widget_AiVirtualChat_Button = 2131755751;
        public static int Widget_AiVirtualChat_EditText = 2131755752;
        public static int Widget_AiVirtualChat_Toolbar = 2131755753;

        private style() {
        }
    }

    /**
     * Xml 资源。
     */
    public static final class xml {

        public static int network_security_config = 2131886080;

        private xml() {
        }
    }
}
