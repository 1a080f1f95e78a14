package com.qualador.smartscan;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int down_arrow = 2131165304;
        public static final int ic_launcher_background = 2131165309;
        public static final int ic_launcher_foreground = 2131165310;
        public static final int logo = 2131165318;
        public static final int promo256x256 = 2131165360;
        public static final int striking_text = 2131165361;
        public static final int wait_icon = 2131165366;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;

        private xml() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034701;
        public static final int purple_500 = 2131034702;
        public static final int purple_700 = 2131034703;
        public static final int teal_200 = 2131034717;
        public static final int teal_700 = 2131034718;
        public static final int white = 2131034724;

        private color() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class string {
        public static final int Activate = 2131689472;
        public static final int Add = 2131689473;
        public static final int Address = 2131689474;
        public static final int AdministratorSetup = 2131689475;
        public static final int Barcode_not_found = 2131689476;
        public static final int Boxes = 2131689477;
        public static final int Close = 2131689478;
        public static final int Currency = 2131689479;
        public static final int CustomerOrderForm = 2131689480;
        public static final int Decimal = 2131689481;
        public static final int Delete = 2131689482;
        public static final int DeliveryNote = 2131689483;
        public static final int DetailPerDepot = 2131689484;
        public static final int Done = 2131689485;
        public static final int Download_users_Please_wait = 2131689486;
        public static final int Empty_Barcode = 2131689487;
        public static final int EntryVoucher = 2131689488;
        public static final int ExportData = 2131689489;
        public static final int Failed = 2131689490;
        public static final int FindItems = 2131689491;
        public static final int GoodBye = 2131689492;
        public static final int ImportData = 2131689493;
        public static final int IncorrectPassword = 2131689494;
        public static final int Incorrect_PIN_code = 2131689495;
        public static final int InternalEntryVoucher = 2131689496;
        public static final int InternalReleaseVoucher = 2131689497;
        public static final int Inventory = 2131689498;
        public static final int KeyWord = 2131689499;
        public static final int MainMenu = 2131689500;
        public static final int MissingCurrencySymbole = 2131689501;
        public static final int MissingPINcode = 2131689502;
        public static final int MissingTerminalNumber = 2131689503;
        public static final int MissingWebServiceAddress = 2131689504;
        public static final int MissingWebServiceKeyword = 2131689505;
        public static final int Modify = 2131689506;
        public static final int NoData = 2131689507;
        public static final int Ok = 2131689508;
        public static final int Password = 2131689509;
        public static final int Please_configure_app_before = 2131689510;
        public static final int ProformaInvoice = 2131689511;
        public static final int Protocol = 2131689512;
        public static final int PurchaseOrder = 2131689513;
        public static final int Quit = 2131689514;
        public static final int RemovePrefixHttpFormAddress = 2131689515;
        public static final int Save = 2131689516;
        public static final int Scanner = 2131689517;
        public static final int Setup = 2131689518;
        public static final int Start = 2131689519;
        public static final int Symbol = 2131689520;
        public static final int Terminal = 2131689521;
        public static final int TerminalPinCode = 2131689522;
        public static final int TransfertVoucher = 2131689523;
        public static final int Warning = 2131689524;
        public static final int WebService = 2131689525;
        public static final int Welcome = 2131689526;
        public static final int activateLog = 2131689554;
        public static final int alertReplace = 2131689555;
        public static final int app_name = 2131689557;
        public static final int askDeleteCurrentRecord = 2131689559;
        public static final int barcode = 2131689560;
        public static final int barcodeScanner = 2131689561;
        public static final int camera = 2131689564;
        public static final int cancel = 2131689565;
        public static final int checkForCompanyName = 2131689569;
        public static final int checkForDb = 2131689570;
        public static final int checkForWS = 2131689571;
        public static final int colorSize = 2131689574;
        public static final int company = 2131689593;
        public static final int confirmSendToCloud = 2131689594;
        public static final int customer = 2131689595;
        public static final int database = 2131689596;
        public static final int date = 2131689597;
        public static final int dbConnectingWait = 2131689598;
        public static final int dbName = 2131689599;
        public static final int dbNotConnected = 2131689600;
        public static final int delete_all_op = 2131689601;
        public static final int delete_error_log_ask = 2131689602;
        public static final int depot = 2131689603;
        public static final int depot_s = 2131689604;
        public static final int destination_depot = 2131689605;
        public static final int displayStock = 2131689606;
        public static final int done = 2131689607;
        public static final int downoadPicture = 2131689608;
        public static final int emptyAccess = 2131689609;
        public static final int errorGetCompanyName = 2131689610;
        public static final int errorImportColor = 2131689611;
        public static final int errorImportDepots = 2131689612;
        public static final int errorImportSize = 2131689613;
        public static final int errorImportUser = 2131689614;
        public static final int failedToAddRecord = 2131689619;
        public static final int failedToUpdateRecord = 2131689620;
        public static final int http = 2131689622;
        public static final int https = 2131689623;
        public static final int importColor = 2131689625;
        public static final int importDepots = 2131689626;
        public static final int importSize = 2131689627;
        public static final int import_Itmes = 2131689628;
        public static final int import_item_ask = 2131689629;
        public static final int import_of = 2131689630;
        public static final int import_users_access = 2131689631;
        public static final int invalidQuantity = 2131689632;
        public static final int ip_or_utl = 2131689633;
        public static final int isEmpty = 2131689634;
        public static final int itemImage = 2131689635;
        public static final int itemName = 2131689636;
        public static final int item_s = 2131689637;
        public static final int label = 2131689639;
        public static final int loadingStock = 2131689640;
        public static final int mainMenu = 2131689656;
        public static final int method = 2131689677;
        public static final int missingDbName = 2131689678;
        public static final int next = 2131689715;
        public static final int no = 2131689716;
        public static final int notConnected = 2131689717;
        public static final int pin_code = 2131689723;
        public static final int pleaseScanBarCode = 2131689724;
        public static final int pleaseWait = 2131689725;
        public static final int processing_please_wait = 2131689726;
        public static final int qty = 2131689727;
        public static final int recordDeleted = 2131689728;
        public static final int reference = 2131689729;
        public static final int replace = 2131689730;
        public static final int reset = 2131689731;
        public static final int scanBarcode = 2131689732;
        public static final int search = 2131689733;
        public static final int sendToCloud = 2131689735;
        public static final int skuCode = 2131689736;
        public static final int source_depot = 2131689737;
        public static final int suppliers = 2131689739;
        public static final int totalPrice = 2131689740;
        public static final int totalStock = 2131689741;
        public static final int unableToConnectOnDatabase = 2131689742;
        public static final int unableToDeleteRecord = 2131689743;
        public static final int unableToDownloadImage = 2131689744;
        public static final int unableToLoadHeader = 2131689745;
        public static final int unableToLoadItem = 2131689746;
        public static final int unableToReadData = 2131689747;
        public static final int unableToReadStock = 2131689748;
        public static final int unableToReadWsVersion = 2131689749;
        public static final int unableToSendData = 2131689750;
        public static final int unableToUpdateRecord = 2131689751;
        public static final int unitPrice = 2131689752;
        public static final int unknownCompany = 2131689753;
        public static final int view_Log = 2131689754;
        public static final int warning = 2131689755;
        public static final int webServiceNotConnected = 2131689756;
        public static final int wording = 2131689757;
        public static final int wsConnectingWait = 2131689758;
        public static final int wsNotConnected = 2131689759;
        public static final int ws_failed = 2131689760;
        public static final int yes = 2131689761;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_SmartScan = 2131755613;

        private style() {
        }
    }

    public static final class id {
        public static final int barcode_EditText = 2131230809;
        public static final int downArrow_ImageView = 2131230885;
        public static final int error_TextView = 2131230909;
        public static final int itemName_TextView = 2131230963;
        public static final int message_TextView = 2131231002;
        public static final int noPromo_Layout = 2131231046;
        public static final int oldPrice_TextView = 2131231056;
        public static final int price_TextView = 2131231076;
        public static final int promo_Layout = 2131231079;
        public static final int promo_TextView = 2131231080;
        public static final int try_Button = 2131231202;
        public static final int wait_ImageView = 2131231216;

        private id() {
        }
    }
}
