/*
 * Holds the app's shared constants: string keys for server API modules and actions, string codes
 * for user, document, notification, payment and sale types, and integer selectors for screens and
 * list behaviour. Every member is static, so callers read values straight from the class or a
 * nested group without creating an instance. The same value, such as 1 or "01", appears in several
 * groups, so a value has meaning only together with the group it is read from. DEBUG_COUNT,
 * IS_NON_A920_PRINTER and IS_SHOW_CART are not final, so any code can reassign them and every
 * later reader sees the new value.
 */
package com.zensatia.hongyangmbr.common.app;

/**
 * Carries no instance state; the groups below are nested static classes used only as namespaces
 * for related constants.
 */
public class AppConstants {

    //Debug constant
    public static int DEBUG_COUNT = 0;
    /**
     * Final, unlike DEBUG_COUNT above, which any class may overwrite at run time.
     */
    public static final String DEBUG_DEMO = "demo";

    // Api module
    public static final class ApiModule {
        /**
         * The three module names are distinct strings, so a module string maps back to one
         * constant here.
         */
        public static final String API_MODULE_SYSTEM = "system";
        public static final String API_MODULE_MASTER_DATA = "masterdata";
        public static final String API_MODULE_TRANSACTION = "transaction";
    }

    // Api action
    public static final class ApiAction {
        /**
         * Callers get the string value, not the field name, and the two often differ:
         * API_ACTION_VERIFY_TAC holds "member_login" and API_ACTION_DEDUCT_POINTS holds
         * "member_exchange". Search by value when looking for where a given action string is used.
         */
        public static final String API_ACTION_LOGIN = "login";
        public static final String API_ACTION_LOGIN_MERCHANT = "login_merchant";
        public static final String API_ACTION_SIGN_UP_USER = "member_register";

        public static final String API_ACTION_SEND_TAC = "member_get_code";
        public static final String API_ACTION_VERIFY_TAC = "member_login";
        public static final String API_ACTION_GET_USER_INFO = "get_member_info";
        public static final String API_ACTION_GET_POINTS_HISTORY = "get_member_point_detail";
        /**
         * Holds the same string as API_ACTION_GET_MERCHANT_STOCK_LIST, so the two cannot be told
         * apart by value, and editing one leaves the other unchanged.
         */
        public static final String API_ACTION_GET_PRODUCT_LIST = "get_listing";
        public static final String API_ACTION_GET_NOTIFICATIONS_LIST = "get_notification";
        public static final String API_ACTION_GET_NOTIFICATION_DETAIL = "get_notification_detail";
        public static final String API_ACTION_GET_POINTS_DETAIL = "member_point_transaction_detail";
        public static final String API_ACTION_GET_EXCHANGE_LIST = "get_exchange";
        public static final String API_ACTION_GET_STOCK_BALANCE = "check_stock_quantity";
        public static final String API_ACTION_SAVE_CART = "add_cart";
        public static final String API_ACTION_GET_CART_LIST = "get_cart_list";
        public static final String API_ACTION_UPDATE_CART = "update_cart";
        public static final String API_ACTION_DELETE_CART = "delete_cart";
        public static final String API_ACTION_CHECKOUT = "check_out";
        public static final String API_ACTION_GET_QR_PAYMENT = "generate_payment_code";

        public static final String API_ACTION_ADD_POINTS = "member_add_point";
        public static final String API_ACTION_DEDUCT_POINTS = "member_exchange";
        public static final String API_ACTION_ADD_CASH_VALUE = "member_add_cash";
        public static final String API_ACTION_DEDUCT_CASH_VALUE = "member_cash_deduct";
        /**
         * Renew, top-up and checkout each also have an entry in WebViewTitle; only the names link
         * them, so edit both groups if the name of either one changes.
         */
        public static final String API_ACTION_RENEW_MEMBERSHIP = "member_renew";
        public static final String API_ACTION_APPLY_VOUCHER = "apply_voucher";
        public static final String API_ACTION_REMOVE_VOUCHER = "remove_voucher";
        public static final String API_ACTION_UPDATE_USER_INFO = "member_update";
        public static final String API_ACTION_UPDATE_PROFILE_IMG = "member_update_profile_img";
        public static final String API_ACTION_READ_NOTIFICATION = "read_notification";
        public static final String API_ACTION_UPDATE_DEVICE_TOKEN = "update_device_token";

        public static final String API_ACTION_CHECK_VERSION = "checkversion";


        public static final String API_ACTION_ORDER_HISTORY = "get_payment";
        public static final String API_ACTION_RECEIVE_ORDER = "receive_order";
        public static final String API_ACTION_GET_TOP_UP_HISTORY = "member_topup_history";
        public static final String API_ACTION_GET_PAYMENT_SCRIPT = "get_payment_script";
        public static final String API_ACTION_TOP_UP = "get_member_topup_script";

        // merchant
        public static final String API_ACTION_MERCHANT_GET_POINTS_HISTORY = "point_history";
        public static final String API_ACTION_MERCHANT_GET_CASH_VALUE_HISTORY = "topup_history";

        /**
         * Equal to API_ACTION_GET_PRODUCT_LIST ("get_listing"); an equals check against either
         * constant matches both.
         */
        public static final String API_ACTION_GET_MERCHANT_STOCK_LIST = "get_listing";
        public static final String API_ACTION_UPDATE_STOCK_BALANCE = "update_stock";
        /**
         * Holds the same string as API_ACTION_GET_PRODUCT_INFO under "generic" below, so the
         * member-side and merchant-side lookups use one key.
         */
        public static final String API_ACTION_GET_MERCHANT_STOCK_DETAIL = "get_item_detail";
        public static final String API_ACTION_GET_LOCATION = "get_location";
        public static final String API_ACTION_GET_LOCATION_SLOT = "get_location_slot";
        public static final String API_ACTION_SAVE_SLOT = "save_slot";
        public static final String API_ACTION_UPDATE_SLOT = "update_slot";
        public static final String API_ACTION_GET_MERCHANT_ORDERS = "get_merchant_order";
        public static final String API_ACTION_GET_MERCHANT_ORDER_DETAIL = "get_order";
        public static final String API_ACTION_GET_LANDING = "get_landing";

        // generic
        public static final String API_ACTION_GET_PRODUCT_INFO = "get_item_detail";

    }

    // User type
    public static final class UserType {
        /**
         * Lower-case strings; equals is case-sensitive, so "Member" matches neither constant.
         */
        public static final String TYPE_USER_MEMBER = "member";
        public static final String TYPE_USER_MERCHANT = "merchant";
    }

    // Document type
    public static final class DocumentType {
        /**
         * "RC" here is also the received value in DocumentStatus, so a bare "RC" does not say
         * whether it is a type or a status.
         */
        public static final String TYPE_DOCUMENT_RECEIPT = "RC";
        public static final String TYPE_DOCUMENT_EXCHANGE = "EX";
    }

    // Notification type
    public static final class NotificationType {
        public static final String TYPE_NOTIFICATION_GENERAL = "1";
        public static final String TYPE_NOTIFICATION_PRODUCTS = "2";
    }

    // Document status
    public static final class DocumentStatus {
        /**
         * Status codes differ in length ("D" versus "CO"), so compare whole strings with equals.
         */
        public static final String STATUS_DOCUMENT_DRAFT = "D";
        public static final String STATUS_DOCUMENT_CONFIRMED = "CO";
        public static final String STATUS_DOCUMENT_RECEIVED = "RC";
        public static final String STATUS_DOCUMENT_FAILED = "F";
    }

    // Payment function
    public static final class PayFunction {
        public static final String SALE = "01";
        public static final String VOID = "02";
        public static final String INQUIRY = "03";
    }

    // Payment type
    public static final class PayType {
        /**
         * Reuses the codes "01" to "03" also held by PayFunction and PayCameraMode, so a code
         * alone does not reveal which of the three groups it came from.
         */
        public static final String CARD_PAYMENT = "01";
        public static final String QR_PAYMENT_B2C = "02";
        public static final String QR_PAYMENT_C2B = "03";
    }

    // Payment camera mode
    public static final class PayCameraMode {
        public static final String INTERNAL_DEVICE_FRONT = "01";
        public static final String INTERNAL_DEVICE_BACK = "02";
        public static final String EXTERNAL_DEVICE = "03";
    }

    // Payment response code
    public static final class PayResponseCode {
        /**
         * Only two response codes are named; any other string equals neither constant.
         */
        public static final String RESP_CODE_APPROVED = "00";
        public static final String RESP_CODE_PENDING = "99";
    }

    // Payment method
    public static final class PaymentMethod {
        /**
         * Values are upper case, and MY_DEBIT, UNION_PAY and GRAB_PAY drop the underscore in their
         * field names while VISA_MASTER keeps it, so never build a value from a field name.
         */
        public static final String CASH = "CASH";
        public static final String QR = "QR";
        public static final String CARD = "CARD";
        public static final String MY_DEBIT = "MYDEBIT";
        public static final String UNION_PAY = "UNIONPAY";
        public static final String VISA_MASTER = "VISA_MASTER";
        public static final String DINERS = "DINERS";
        public static final String CHEQUE = "CHEQUE";
        public static final String ALIPAY = "ALIPAY";
        public static final String BOOST = "BOOST";
        public static final String GRAB_PAY = "GRABPAY";
        public static final String NETS = "NETS";
        public static final String JCP = "JCP";
    }

    // Sale type
    public static final class SaleType {
        /**
         * Store is "2" and cart is "1", declared in reverse numeric order; these are strings, so
         * compare with equals rather than ==.
         */
        public static final String TYPE_PURCHASE_AT_STORE = "2";
        public static final String TYPE_PURCHASE_AT_CART = "1";
    }

    // Terms and conditions
    public static final String TERMS_CONDITIONS_URL = "https://shop.example/tnc.php";

    //WebView title
    public static final class WebViewTitle {
        /**
         * Like every int group in this class, numbering starts at 1 and runs without gaps, so an
         * unset int field, which defaults to 0, matches no constant.
         */
        public static final int TYPE_TOPUP = 1;
        public static final int TYPE_RENEW_MEMBERSHIP = 2;
        public static final int TYPE_CHECKOUT = 3;
    }

    // QR type
    public static final class QrType {
        /**
         * Overlaps WebViewTitle's 1 and 2; pass the group alongside the number wherever both kinds
         * can arrive.
         */
        public static final int TYPE_PRODUCT = 1;
        public static final int TYPE_ORDER = 2;
    }

    // Notification data type
    public static final class NotificationDataType {
        /**
         * Unlike NotificationType, which holds the strings "1" and "2", these are ints; a string
         * "1" must be parsed with Integer.parseInt before it equals TYPE_MEMBER_SUCCESS_PAYMENT.
         */
        public static final int TYPE_MEMBER_SUCCESS_PAYMENT = 1;
        public static final int TYPE_MERCHANT_SUCCESS_SCAN_PICKUP = 2;
        public static final int TYPE_NOTIFICATION_DETAIL = 3;
        public static final int TYPE_PRODUCT_LISTING = 4;
    }

    // History type
    public static final class HistoryType {
        public static final int TYPE_HISTORY_EXCHANGE = 1;
        public static final int TYPE_HISTORY_TOP_UP = 2;
    }

    // Dashboard Type
    public static final class DashboardType {
        /**
         * Points and cash value each take an add and a deduct code (1 and 2 for points, 3 and 4
         * for cash), with order detail as 5.
         */
        public static final int DASHBOARD_TYPE_ADD_POINTS = 1;
        public static final int DASHBOARD_TYPE_DEDUCT_POINTS = 2;
        public static final int DASHBOARD_TYPE_ADD_CASH_VALUE = 3;
        public static final int DASHBOARD_TYPE_DEDUCT_CASH_VALUE = 4;
        public static final int DASHBOARD_TYPE_ORDER_DETAIL = 5;
    }

    // Click type
    public static final class ClickType {
        /**
         * CLICK_TYPE_DEDUCT (1) and CLICK_TYPE_QTY_DEDUCT (4) are separate codes, so a handler for
         * one does not cover the other.
         */
        public static final int CLICK_TYPE_DEDUCT = 1;
        public static final int CLICK_TYPE_ADD_TO_CART = 2;
        public static final int CLICK_TYPE_REMOVE = 3;
        public static final int CLICK_TYPE_QTY_DEDUCT = 4;
        public static final int CLICK_TYPE_QTY_ADD = 5;
    }

    // Value type
    public static final class ValueType {
        /**
         * Values 1 to 4 also appear in CheckType, so a switch over these values must know which
         * group it receives.
         */
        public static final int VALUE_TYPE_TITLE = 1;
        public static final int VALUE_TYPE_SUB_TITLE = 2;
        public static final int VALUE_TYPE_AMOUNT = 3;
        public static final int VALUE_TYPE_STATUS = 4;
    }

    // Check type
    public static final class CheckType {
        /**
         * Runs from 1 to 6, the widest int group here; a new check type must take 7 to stay
         * distinct.
         */
        public static final int CHECK_TYPE_CLICKABLE = 1;
        public static final int CHECK_TYPE_AMOUNT = 2;
        public static final int CHECK_TYPE_STATUS = 3;
        public static final int CHECK_TYPE_STATUS_VISIBILITY = 4;
        public static final int CHECK_TYPE_IS_EDIT = 5;
        public static final int CHECK_TYPE_IS_CHECKED = 6;
    }

    // huawei hms Intent_Filter Action value
    public static final String HMS_PUSH_INTENT_FILTER_ACTION = "com.huawei.codelabpush.ON_NEW_TOKEN";

    // a920 printer
    public static boolean IS_NON_A920_PRINTER = false;

    // cart
    public static boolean IS_SHOW_CART = true;
}
