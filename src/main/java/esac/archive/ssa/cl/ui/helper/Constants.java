/*
 * Gathers the static constants that the desktop archive client's UI code reads: labels, menu texts
 * and mnemonics, icon file names, resource locations, cache and status keys, dialog messages,
 * regular expressions and shared formatter objects. Many strings are java.text.MessageFormat
 * patterns whose {0}, {1}, {2} slots callers fill at display time. Several pattern/format pairs
 * mirror each other, so a value built with a format can be split again with the matching regular
 * expression. Static fields are initialised in textual order when the class loads, and a few
 * initialisers build objects or call other classes at that moment.
 */
package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

/**
 * Holds only static fields and declares no constructor, so Java supplies a public no-argument one.
 */
public class Constants
{
	// ****************************
	//           General
	// ****************************
	public static final double RATIO = 1.168;
	public static final String ARCHIVE_NAME = "SSA";
	public static final String ARCHIVE_DESCRIPTION = "SOHO Science Archive";

	// ****************************
	//               SAMP
	// ****************************
	public static final String SAMP_IMAGE_LOAD_FITS = "image.load.fits";
	public static final String SAMP_URL_PARAM = "url";
	public static final String SAMP_IMAGE_ID_PARAM = "image-id";
	public static final String SAMP_IMAGE_NAME_PARAM = "name";

	// ****************************
	//           Loggers
	// ****************************
	public static final String SSA_LOGGER = "ssa";

	// ****************************
	//     System Properties
	// ****************************
	public static final String LOG_LEVEL_SYSTEM_PROPERTY = "log.level";

	// ****************************
	//     Search Observations
	// ****************************
	public static final Integer MAXIMUM_COUNTER_VIEW = new Integer(1000);
	/**
	 * Boxed Integer bounds. Code comparing them with another Integer should use equals or
	 * unboxing, because == compares references.
	 */
	public static final Integer MINIMUM_COUNTER_VIEW = new Integer(1);
	
	// Combos
	public static final String DEF_COMBO_VALUE = "All";
	/**
	 * The first entry reuses DEF_COMBO_VALUE, so a combo built from this array starts on "All".
	 * Final fixes only the array reference: writing an element changes it for every reader of the
	 * array.
	 */
	public static final String[] BOOLEAN_COMBO = {DEF_COMBO_VALUE, "Yes", "No"};
	
	public static final String ASCENDING = "Ascending";
	public static final String DESCENDING = "Descending";
	/**
	 * Index 0 is ascending and index 1 is descending, so code that maps a selected index to a sort
	 * direction depends on this order.
	 */
	public static final String[] ASCENDING_COMBO = {ASCENDING, DESCENDING};

	// Pagination
	public static final Integer DEFAULT_PAGE_SIZE = new Integer(10);
	/**
	 * Must stay above DEFAULT_PAGINATION. new Integer(...) is not a compile-time constant, so a
	 * field declared below the PaginationQB initialiser would still be null when that object is
	 * built.
	 */
	public static final Integer DEFAULT_PAGE_NUMBER = new Integer(1);
	/**
	 * One PaginationQB instance built once at class load (page 1, size 10) and handed to every
	 * caller that reads it.
	 */
	public static final PaginationQB DEFAULT_PAGINATION =
			new PaginationQB(DEFAULT_PAGE_NUMBER, DEFAULT_PAGE_SIZE);

	// ****************************
	//     Search Instruments
	// ****************************
	public static final String FILTER_MAP = "filterMap";
	
	public static final String INST_CDS = "CDS";
	public static final String INST_CELIAS = "CELIAS";
	public static final String INST_COSTEP = "COSTEP";
	public static final String INST_EIT = "EIT";
	public static final String INST_ERNE = "ERNE";
	public static final String INST_GOLF = "GOLF";
	public static final String INST_LASCO = "LASCO";
	public static final String INST_MDI = "MDI";
	public static final String INST_SUMER = "SUMER";
	public static final String INST_SWAN = "SWAN";
	public static final String INST_UVCS = "UVCS";
	public static final String INST_VIRGO = "VIRGO";
	
	/**
	 * Thirteen entries: "All" at index 0 as the no-filter choice, then the twelve INST_* names in
	 * declaration order. Adding an instrument needs both a new INST_* field and an entry here.
	 */
	public static final String[] INSTRUMENTS = {DEF_COMBO_VALUE, INST_CDS, INST_CELIAS, 
		INST_COSTEP, INST_EIT, INST_ERNE, INST_GOLF, INST_LASCO, INST_MDI, INST_SUMER, 
		INST_SWAN, INST_UVCS, INST_VIRGO};
	

	// ****************************
	//       Caching Keys 
	// ****************************
	public static final String CACHE_OBSERVATION_DETAILS = "observationDetails_";
	/**
	 * The first two values end in an underscore and the third does not. Changing any value changes
	 * the keys under which entries are stored and looked up.
	 */
	public static final String CACHE_OBSERVATION_POSTCARDS_RETRIEVAL = "postCardsObservation_";
	public static final String CACHE_SCIENCE_DATA_AVAILABILITY = "scienceDataAvailability";
	
	// Default user

	public static final String DEF_USER = "guest";

	// ****************************
	//         Types
	// ****************************
	public static final String TYPE_OBSERVATIONS = "Observations";
	/**
	 * These texts equal TITLE_RESULT_* and the OBSERVATIONS/STUDIES button texts. Java interns
	 * equal string literals, so those fields share one String object.
	 */
	public static final String TYPE_STUDIES = "Studies";
	public static final String TYPE_CAMPAIGNS = "Campaigns";
	
	// ****************************
	//       Compressions
	// ****************************
	public static final String DEFAULT_COMPRESSION = "TAR";

	// ****************************
	//    Data Availability
	// ****************************
	public static final Dimension DATA_AVAILABILITY_VIEW_SIZE = new Dimension(500, 330);

	// ****************************
	//    Download of Results
	// ****************************
	public static final String DIRECT_DOWNLOAD_STATUS = "directDownloadSt";
	/**
	 * Key strings with an "St" suffix. Their values, not the field names, are what gets matched,
	 * so renaming a value affects every place that uses it as a key.
	 */
	public static final String ADD_ITEM_TO_SHOPPING_LIST_STATUS = "addItemToShoppingListSt";
	public static final String ADD_ALL_ITEMS_TO_SHOPPING_LIST_STATUS = "addAllItemsToShoppingListSt";

	// ****************************
	//      Web Browser
	// ****************************
	public static final String ESA_WEB_URL = "http://www.esa.int";

	// ****************************
	//   Rough Data Retrieval
	// ****************************
	public static final int ROUGH_OBS_SIZE = 600;
	/**
	 * Plain ints, so products overflow silently. For example, OBS_UPPER_LIMIT × ROUGH_OBS_SIZE =
	 * 600,000,000 fits below Integer.MAX_VALUE (2,147,483,647), but multiplying that by
	 * BYTES_PER_KB gives 614,400,000,000, which does not fit; widen to long before such a product.
	 */
	public static final int ROUGH_OBS_DOWNLOAD_TIME = 10;
	public static final int OBS_UPPER_LIMIT = 1000000;
	public static final int BYTES_PER_KB = 1024;

	// ****************************
	//          Help
	// ****************************
	public static final String HELPSET_NAME = "SsaHelp";
	/**
	 * The *_HELP_TARGET values are dotted identifiers that must match entries in the help set
	 * named by HELPSET_NAME.
	 */
	public static final String HELP_ANCHOR = "HelpAnchor";
	public static final String HELP_TOOLBAR_BUTTON_NAME = "helpToolbarButton";
	public static final String INSTRUMENTS_HELP_TARGET = "search.instruments";
	public static final String RESULTS_HELP_TARGET = "search.results";
	public static final String OBJECT_HELP_TARGET = "search.object";
	public static final String OBJECTIVE_HELP_TARGET = "search.objective";
	public static final String INSTRUMENT_HELP_TARGET = "search.instrument";
	public static final String WAVELENGTH_HELP_TARGET = "search.wavelength_range";
	public static final String OBS_TYPE_HELP_TARGET = "search.obs_type";

	// ****************************
	//          Results
	// ****************************
	
	// Title
	public static final String RESULT_GENERAL_ID = " #{0}";
	public static final String RESULT_STUDY_OBS_ID = "Obs of Study {0}";
	public static final String RESULT_CAMPAIGN_OBS_ID = "Obs of Campaign {0}";
	public static final String RESULT_CAMPAIGN_STUDIES_ID = "Studies of Campaign {0}";
	public static final String RESULT_CAMPAIGN_ID = "Campaign {0}";
	public static final String RESULT_STUDY_ID = "Study {0}";

	// ****************************
	//          Tabs
	// ****************************
	public static final String TITLE_RESULT_OBSERVATIONS = "Observations";
	public static final String TITLE_RESULT_STUDIES = "Studies";
	public static final String TITLE_RESULT_CAMPAIGNS = "Campaigns";

	// Views Names
	public static final String CONSOLE_VIEW 						= "Log Console";
	public static final String DATA_AVAILABILITY_VIEW 				= "Data Availability";
	public static final String RESULTS_VIEW 						= "Results";
	public static final String SEARCH_VIEW 							= "Search";
	public static final String SHOPPING_BASKET_VIEW 				= "Shopping Basket";
	public static final String SHOPPING_BASKET_OVERVIEW 			= "Shopping Basket Overview";
	public static final String TIME_ANIMATOR_VIEW 					= "Time Animator";
	/**
	 * Unlike the other view names, this one is a MessageFormat pattern, so each detached item view
	 * gets its own title.
	 */
	public static final String DETACHED_PRODUCT_DETAILS_VIEW 		= "Detached Details for Item {0}";
	public static final String PACK_AND_SEND_CONFIRM_DIALOG = "Pack and Send";

	// ****************************
	//   Resource bundle
	// ****************************
	public static final String RESOURCE_BASE_NAME = "esac.archive.ssa.cl.ui.resource.";
	public static final String RESOURCE_PATH = "/esac/archive/ssa/cl/ui/resource/";
	public static final String CONFIG_FILE_PATH =
			RESOURCE_BASE_NAME + "Config";
	/**
	 * Bare name with no package prefix, unlike CONFIG_FILE_PATH and ERROR_MAP_PATH.
	 */
	public static final String UI_PROPERTIES_FILE = "ui";
	public static final String ERROR_MAP_PATH =
			RESOURCE_BASE_NAME + "ErrorMap";
	public static final String MAIN_TOOLBAR_DESCRIPTOR =
			RESOURCE_PATH + "toolBarDescriptor.xml";
	/**
	 * Directory prefix, ending in a slash, under which the bare ICON_* and image file names below
	 * can be resolved.
	 */
	public static final String IMAGES_PATH = RESOURCE_PATH + "image/";

	/**
	 * The leading dot makes this a hidden file name on Unix-like systems.
	 */
	public static final String UI_CONFIG_FILE = ".ssaUILayout";


	// ****************************
	//   Menu Items and Shortcuts
	// ****************************

	// File
	public static final String MENU_FILE_NAME = "File";
	/**
	 * Menu mnemonics are single chars. Inner fields are indented under the menu they belong to,
	 * and each submenu's mnemonics are distinct from one another.
	 */
	public static final char MENU_FILE_MNEMONIC = 'F';
		public static final String MENU_FILE_ITEM_EXIT_NAME = "Exit";
		public static final char MENU_FILE_ITEM_EXIT_MNEMONIC = 'E';

	// View
	public static final String MENU_VIEW_NAME = "View";
	public static final char MENU_VIEW_MNEMONIC = 'V';
		public static final String MENU_VIEW_ITEM_DEFAULT_NAME = "Default View";
		public static final char MENU_VIEW_ITEM_DEFAULT_MNEMONIC = 'O';
		/**
		 * Uses the "modifier key" text syntax accepted by
		 * javax.swing.KeyStroke.getKeyStroke(String), so the spelling and spacing of "control D"
		 * matter.
		 */
		public static final String MENU_VIEW_ITEM_DEFAULT_ACELERATOR = "control D";
		
		public static final String MENU_VIEW_ITEM_CONFIG_NAME = "Config UI";
		/**
		 * A digit mnemonic. It does not need to match any letter in "Config UI".
		 */
		public static final char MENU_VIEW_ITEM_CONFIG_MNEMONIC = '1';
		public static final String MENU_VIEW_ITEM_CONFIG_ACELERATOR = "control C";
		

	// Windows
	public static final String MENU_WINDOWS_NAME = "Windows";
	public static final char MENU_WINDOWS_MNEMONIC = 'W';
		public static final String MENU_WINDOWS_ITEM_SEARCH_NAME = "Search";
		public static final char MENU_WINDOWS_ITEM_SEARCH_MNEMONIC = 'S';
		public static final String MENU_WINDOWS_ITEM_RESULTS_NAME = "Results";
		public static final char MENU_WINDOWS_ITEM_RESULTS_MNEMONIC = 'R';
		public static final String MENU_WINDOWS_ITEM_SHOPPING_NAME = "Shopping Basket";
		public static final char MENU_WINDOWS_ITEM_SHOPPING_MNEMONIC = 'B';
		public static final String MENU_WINDOWS_ITEM_SHOPPING_OVERVIEW_NAME = "Shopping Basket Overview";
		public static final char MENU_WINDOWS_ITEM_SHOPPING_OVERVIEW_MNEMONIC = 'O';
		public static final String MENU_WINDOWS_ITEM_ANIMATOR_NAME = "Time Animator";
		public static final char MENU_WINDOWS_ITEM_ANIMATOR_MNEMONIC = 'T';
		public static final String MENU_WINDOWS_ITEM_LOG_NAME = "Log Console";
		public static final char MENU_WINDOWS_ITEM_LOG_MNEMONIC = 'L';

	// Actions
	public static final String MENU_ACTIONS_NAME = "Actions";
	public static final char MENU_ACTIONS_MNEMONIC = 'A';
		public static final String MENU_ACTIONS_ITEM_LOGIN_NAME = "Login";
		public static final char MENU_ACTIONS_ITEM_LOGIN_MNEMONIC = 'L';
		public static final String MENU_ACTIONS_ITEM_REGISTER_NAME = "Register/Edit User Details";
		public static final char MENU_ACTIONS_ITEM_REGISTER_MNEMONIC = 'R';
		public static final String MENU_ACTIONS_ITEM_LOGOUT_NAME = "Logout";
		/**
		 * Lowercase. AbstractButton.setMnemonic(char) maps 'a'–'z' to the uppercase key code, so
		 * this behaves as 'O'.
		 */
		public static final char MENU_ACTIONS_ITEM_LOGOUT_MNEMONIC = 'o';
		/**
		 * Declared without a matching mnemonic constant.
		 */
		public static final String MENU_ACTIONS_ITEM_CLEAR_NAME = "Clear Cache";

	// Tools
	public static final String MENU_TOOLS_NAME = "Tools";
	public static final char MENU_TOOLS_MNEMONIC = 'T';

		public static final String MENU_TOOLS_ITEM_MEMORY_NAME = "Memory Monitor";
		public static final char MENU_TOOLS_ITEM_MEMORY_MNEMONIC = 'M';
		public static final String MENU_TOOLS_ITEM_PACK_AND_SEND_NAME = "Pack and Send";
		public static final char MENU_TOOLS_ITEM_PACK_AND_SEND_MNEMONIC = 'P';

	// Help
	public static final String MENU_HELP_NAME = "Help";
	public static final char MENU_HELP_MNEMONIC = 'H';
	public static final String CONTACT_ITEM_NAME = "Contact SSA Desktop";
	
	// PopUp Menus
	public static final String POPUPMENU_SAVEPOSTCARD_NAME = "Save Postcard...";
	
	// ****************************
	//         Icons
	// ****************************

	public static final String IMG_MIN_APP = "minimized_soho.gif";
	/**
	 * Bare file names with no directory, meant to be combined with a directory such as
	 * IMAGES_PATH.
	 */
	public static final String WAITING_LOGO = "loading.gif";
	public static final String ICON_DETAILS = "magnifying_glass.png";
	public static final String ICON_ACCEPT = "accept.png";
	public static final String ICON_STOP = "stop.png";
	public static final String ICON_TRASH = "trash.png";
	public static final String ICON_DOWNLOAD = "download.png";
	public static final String ICON_PLUS = "plus.png";
	public static final String ICON_CHECK = "check.png";
	public static final String ICON_PLAY = "play.png";
	public static final String ICON_SHOPPING_ADD = "shopping-cart-add.png";
	public static final String ICON_SHOPPING_ADD_XS = "shopping-cart-add-xs.png";
	public static final String ICON_SHOPPING = "shopping-cart.png";
	public static final String ICON_SHOPPING_XS = "shopping-cart-xs.png";
	public static final String ICON_SHOPPING_REMOVE = "shopping-cart-remove.png";
	public static final String ICON_SHOPPING_REMOVE_XS = "shopping-cart-remove-xs.png";
	public static final String ICON_CLOSE_ALL_ANIMATORS = "close-all-animators.png";
	public static final String ICON_CONTACT = "email.png";
	public static final String ICON_UP_ARROW = "up_arrow.png";
	public static final String ICON_PACK_AND_SEND = "pack_and_send.png";
	

	// ****************************
	//         Messages
	// ****************************
	
	// User Login
	public static final String LOGOUT_MSG = "Please, confirm you want to leave the application";
	/**
	 * Plain texts without placeholders can be shown directly. The entries further down that
	 * contain {n} need MessageFormat first.
	 */
	public static final String REGISTER_MSG = "Please, confirm you want to register in SSA";
	public static final String REGISTER_OK_MSG = "Congratulations! You have been successfully registered in Soho Archive.";
	public static final String USER_DETAILS_UPDATED_OK_MSG = "Your details has been successfully updated";
	public static final String LOGIN_OK_MSG = "Welcome to SSA!";

	// Searchs
	public static final String NONE_RESULTS_VIEW_MSG = "No results to show!";
	public static final String CLEAR_CACHE_MSG = "Cache memory has been cleared!";

	// UIConfig
	public static final String UICONFIG_CANCEL_MSG = "Please, confirm you want to recover the " +
			"default colours, or just cancel.";
	public static final String UICONFIG_DEFAULT_MSG = "Please, confirm you want to set the " +
			"default colours. Views will be reseted!";
	public static final String UICONFIG_OK_MSG = "Please, confirm you want to apply the new " +
			"colours to the Archive. Views will be reseted!";
	public static final String UICONFIG_SAVE_CONFIG_MSG = "Please, confirm you want to " +
			"save the new UI Layout.";

	public static final String CLOSE_ALL_ANIMATORS_MSG = "Please, confirm you want to close " +
			"all opened Animators.";

	/**
	 * Placeholder {0} is the maximum length. For example, formatting with the String "255" yields
	 * "string of length [0, 255]".
	 */
	public static final String STRING_LENGTH_ERROR_MSG = "string of length [0, {0}]";
	public static final String NULL_ERROR_MSG = "can't be null";

	public static final String CONFIRM_REMOVE_ALL_MSG = "Please, confirm you want to " +
			"remove all items from the Shopping Cart.";
	public static final String CONFIRM_REMOVE_ITEMS_MSG = "Please, confirm you want to " +
			"remove the {0} items from the Shopping Cart.";
	public static final String CONFIRM_REMOVE_OBSERVATION_MSG = "Please, confirm you want to " +
			"remove the observation {0} from the Shopping Cart.";
	public static final String CONFIRM_REMOVE_STUDY_MSG = "Please, confirm you want to remove " +
			"the study {0} from the Shopping Cart.";	
	public static final String CONFIRM_REMOVE_CAMPAIGN_MSG = "Please, confirm you want to remove " +
			"the campaign {0} from the Shopping Cart.";
	public static final String CLOSE_VIEW_MSG = "Please, confirm you want to close this view.";
	/**
	 * {0} is the request ID and {1} the address. The embedded \n breaks split the text into three
	 * lines in components that honour newlines.
	 */
	public static final String SHOPPING_OK_MSG = "Your Product Request ID is {0}.\n" +
			"Once the requested data is ready for download,\n" +
			"you will receive an email with follow on intructions at {1}";
	public static final String NONE_ITEMS_IN_SHOPPING_CART_MSG = "Shopping Basket is empty!";
	public static final String OPEN_BROWSER_ERROR = "The system failed to invoke your " +
			"default web browser";
	public static final String CLOSE_ALL_RESULT_VIEWS_MSG = "Please, confirm you want to close all the Result Views.";
	/**
	 * Takes three arguments in order: observation count, size in Gb and download time in seconds.
	 * Missing arguments leave their {n} text unreplaced.
	 */
	public static final String PACK_AND_SEND_MSG = "You are about to request {0} observations. \n" +
			" Be aware the size of the request data is {1}Gb aprox, and the download time " +
			"will be {2} seconds. \n Confirm you want to retrieve such amount of data only " +
			"if you are completly sure. \n";
	public static final String DATA_EXCEED_UPPER_LIMIT = "Sorry, but the requested data exceeds" +
			" the upper " +
			"limit." +
			"Please, refine your query.";	
	
	/**
	 * Generic fallback text used when no more specific message applies.
	 */
	public static final String DEF_ERROR_MSG = "An unexpected error has happened; please, try again";

	// ****************************
	//      Buttons Texts
	// ****************************
	public static final String APPLY_BUTTON = "Apply";
	public static final String CANCEL_BUTTON = "Cancel";
	public static final String CHOOSE_COLOUR_BUTTON = "Choose Color";
	public static final String CLEAR_BUTTON = "Clear";
	public static final String CLOSE_ANIMATORS_BUTTON = "Close All";
	public static final String OBSERVATIONS_BUTTON = "Observations";
	public static final String QUERY_BUTTON = "Query";
	public static final String SEARCH_BUTTON = "Search";
	public static final String STUDIES_BUTTON = "Studies";
	public static final String CLOSE_ALL_RESULTS_BUTTON = "Close All Results";

	// ****************************
	//      Buttons Tooltips
	// ****************************
	public static final String APPLY_COLORS_BUTTON_TOOLTIP = "Apply Colors";
	public static final String CANCEL_BUTTON_TOOLTIP = "Cancel Action";
	public static final String CLEAR_BUTTON_TOOLTIP = "Clear Form";
	public static final String CLOSE_ANIMATORS_BUTTON_TOOLTIP = "Close All Opened Animators";
	public static final String DETAILS_BUTTON_TOOLTIP = "Show observation details";
	public static final String DOWNLOAD_BUTTON_TOOLTIP = "Download this Result";
	public static final String OBSERVATIONS_BUTTON_TOOLTIP = "Get Observations";
	public static final String PLAY_ANIMATOR_BUTTON_TOOLTIP = "Play Time Aminator";
	public static final String QUERY_BUTTON_TOOLTIP = "Execute Query";
	public static final String SEARCH_BUTTON_TOOLTIP = "Search";
	public static final String SET_DARK_COLOUR_BUTTON_TOOLTIP = "Set Dark Color";
	public static final String SET_MEDIUM_COLOUR_BUTTON_TOOLTIP = "Set Medium Color";
	public static final String SET_PALE_COLOUR_BUTTON_TOOLTIP = "Set Pale Color";
	public static final String SET_PYJAMAS0_COLOUR_BUTTON_TOOLTIP = "Set Pyjamas0 Color";
	public static final String SET_PYJAMAS1_COLOUR_BUTTON_TOOLTIP = "Set Pyjamas1 Color";
	public static final String SHOPPING_ADD_BUTTON_TOOLTIP = "Add this Result to the Shopping Basket";	
	public static final String SHOPPING_REMOVE_ALL_BUTTON_TOOLTIP = "Remove All Selected from " +
			"Shopping Basket ? \n(Shopping Basket View Will be Closed)";
	public static final String SHOPPING_REMOVE_BUTTON_TOOLTIP = "Remove from Shopping Basket";
	public static final String STUDIES_BUTTON_TOOLTIP = "Get Studies";
	public static final String CONTACT_BUTTON_TOOLTIP = "Contact SSA Desktop";
	public static final String SHOW_CAMPAIGN_TOOLTIP = "Show Campaign Associated";
	public static final String SHOW_STUDY_TOOLTIP = "Show Study Associated";

	// ****************************
	//      Confirmation Dialogs
	// ****************************
	public static final String[] DEF_CONFIRM_DIALOG_OPTIONS = new String[]{"CANCEL", "OK"};

	// ****************************
	//        Formatters
	// ****************************

	public static final int KEYEVENT_CRL_0 = 48;
	/**
	 * Always shows two decimals using DecimalFormat's default HALF_EVEN rounding. For example,
	 * 0.125 gives "0.12" and 2 gives "2.00". Symbols come from the default locale, so the
	 * separator may be a comma.
	 */
	public static final NumberFormat FLOAT_NUMBER_FORMAT = new DecimalFormat("0.00");
	/**
	 * Pads to at least four digits without truncating. For example, 7 gives "0007" and 12345 stays
	 * "12345".
	 */
	public static final NumberFormat INT_FORMAT = new DecimalFormat("0000");
	public static final String BYTES_FORMAT = "{0} byte";
	/**
	 * In MessageFormat, each '' pair emits one apostrophe, so '''' yields two. For example, 5
	 * formats as "5''".
	 */
	public static final String ARCSECONDS_FORMAT = "{0}''''";
	public static final String WAVELENGHT_FORMAT = "{0} Angstrom";
	public static final String FOV_POS_FORMAT = "{0} arcsec";
	public static final String FOV_FORMAT = "{0} arcsec";
	public static final String FOV_ANGLE_FORMAT = "{0} degree";
	public static final String TEMP_RES_FORMAT = "{0} second";
	public static final String SPEC_RES_FORMAT = "{0} Angstrom";
	public static final String SPAT_RES_FORMAT = "{0} arcsec";
	public static final String EXP_TIME_FORMAT = "{0} second";
	/**
	 * Inverse of MDI_FOV_POSITION_PATTERN. The arguments should be Strings: a Number of 1000 or
	 * more formats with a comma, and the pattern would then split inside the first value.
	 */
	public static final String MDI_FOV_POSITION_FORMAT = "{0},{1}";
	public static final String MDI_SPAT_RES_FORMAT = "[{0}],[{1}]";
	/**
	 * Anchored match of "[a],[b]" capturing a and b. The groups are greedy, so "[1.2],[3.4]" gives
	 * "1.2" and "3.4", while input whose values contain "],[" splits at the last occurrence.
	 */
	public static final String EIT_SPAT_RES_PATTERN = "^\\[(.*)\\]\\,\\[(.*)\\]$";
	public static final String LASCO_FOV_ANGLE_PATTERN = "^\\[(.*)\\]\\,\\[(.*)\\]$";
	/**
	 * Group 1 takes everything before the first comma and group 2 everything after it. For
	 * example, "12.5,-3" gives "12.5" and "-3", and input without a comma does not match.
	 */
	public static final String MDI_FOV_POSITION_PATTERN = "^([^\\,]*)\\,(.*)$";
	/**
	 * Matches strings produced by MDI_SPAT_RES_FORMAT, using the same expression as the EIT and
	 * LASCO patterns.
	 */
	public static final String MDI_SPAT_RES_PATTERN = "^\\[(.*)\\]\\,\\[(.*)\\]$";
	/**
	 * Three arguments: {0} is the item name and {1}, {2} are the two sizes, each followed by two
	 * apostrophes from the '''' pairs. For example, "A", "2", "240" give "A (2''x240'')".
	 */
	public static final String SLIT_ITEM_COMBO_FORMAT = "{0} ({1}''''x{2}'''')";
	/**
	 * 24-hour time followed by day/month/year, in the default time zone. This SimpleDateFormat
	 * instance is shared by every caller.
	 */
	public static final SimpleDateFormat FULL_DATE_FORMAT =
			new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
	/**
	 * Day/month/year only, with no time part, also one shared instance.
	 */
	public static final SimpleDateFormat MAGIC_ANIMATOR_DATE_FORMAT =
			new SimpleDateFormat("dd/MM/yyyy");
	
	/**
	 * Wrapped in ColorUIResource, a UIResource, so Swing look-and-feel installation may replace it
	 * when it updates component defaults, unlike a plain Color set by code.
	 */
	public static final ColorUIResource DARK_GREY_COLOR =
			new ColorUIResource(Color.decode("#dddddd"));

	/**
	 * Built by SsaViewUtils when Constants is first loaded, so reading any non-constant field here
	 * also triggers that call. Every user shares this one Border object.
	 */
	public static final Border DEFAULT_BORDER = SsaViewUtils.createDefaultBorder();

	/**
	 * Two-slot MessageFormat pattern rendered inside brackets with a dot between the two values,
	 * for example "[a.b]".
	 */
	public static final String HEADER_LOG_FORMAT = "[{0}.{1}]";

}
