/*
 * Collects shared names: screen tags, preference keys for pixel sizes and settings, header tab
 * indices, and a request code. Code reads each key's int value through
 * SharePreferanceWrapperSingleton.getValueFromSharedPref. The header indices are passed to
 * HomeActivity.switchHeaderTab when a header button is clicked.
 */
package com.gallavo.securityapp;

public class Constants {

	/**
	 * Each tag equals its activity's simple class name; ADDCONTACT_ACTIVITY matches the id that
	 * AddContactGroupActivity passes to startChildActivity.
	 */
	public final static String HELP_ACTIVITY = "HelpActivity";

	public final static String ADDCONTACT_ACTIVITY = "AddContactActivity";
	public final static String MAP_ACTIVITY = "MapActivity";

	public final static String HOME_ACTIVITY = "HomeActivity";

	public final static String SETTING_ACTIVITY = "SettingActivity";

	/**
	 * The key strings must stay exactly as written, because changing one orphans values already
	 * saved under it. All values are stored as ints: dimensions in pixels, text sizes in pixels
	 * (used as COMPLEX_UNIT_PX). DELAY_TIME is an int number of milliseconds passed to
	 * postDelayed.
	 */
	public static final String DELAY_TIME = "delaytime";
	public static final String BTN_HEIGHT2 = "btnHeight2";
	public static final String ALARAM_MANAGER_ISCHECKED = "alaramManagerIsChecked";
	public static final String ETALERT_MSG_HEIGHT = "etAlertMsgHeight";
	public static final String HEIGHT_CONTACT_ROW = "heightContactRow";
	public static final String HEIGHT_TABWIDGET_BOTTOM = "heightTabWidgetBottom";
	public static final String WIDTH_TABWIDGET_BOTTOM = "widthTabWidgetBotton";
	public static final String WIDTH_TABWIDGET_BOTTOM_WEB = "widthTabWidgetBottomWeb";
	public static final String HEIGHT_MENU_BUTTON = "heightMenuButton";
	public static final String WIDTH_MENU_BUTTON = "widthMenuButton";

	public static final String PADDING_SIZE = "paddingSize";
	public static final String MARGIN_MEDIUM = "marginMedium";
	public static final String MARGIN_EXTRA_LARGE = "marginExtraLarge";
	public static final String MARGIN_LARGE = "marginLarge";
	public static final String MARGIN_SMALL = "marginSmall";
	public static final String MARGIN = "margin";
	public static final String PADDING_SIZE_LARGE = "paddingSizeLarge";
	public static final String PADDING_SIZE_EXTRALARGE = "paddingSizeExtraLarge";
	/**
	 * AddContactActivity multiplies this value by 3 and 4 for the reset and save button margins,
	 * and uses it once as the add button's top margin.
	 */
	public static final String PADDING_SIZE_BTN = "paddingSizebtn";

	public static final String HEIGHT_ICON_LOGO = "heightIconLogo";
	public static final String WIDTH_ICON_LOGO = "widthIconLogo";
	public static final String PADDING_SIZE_SMALL = "paddingSize_Small";
	public static final String PADDING_SIZE_MIN = "paddingSize_Min";
	public static final String TAB_BAR_IMG_HEIGHT = "tabBarImgHeight";

	public static final String ET_HEIGHT = "etHeight";
	public static final String ET_WIDTH = "etWidth";
	/**
	 * Used for both the width and the height of the add button, which makes it square.
	 */
	public static final String BTN_HEIGHT = "btnHeight";
	/**
	 * Also sizes the list header button, and at 70% the save and reset buttons.
	 */
	public static final String BTN_WIDTH = "btnWidth";
	public static final String BTN_WIDTH_HEADER = "btnWidthHeader";

	public static final String HEIGHT_SEARCH_BUTTON = "heightSearchButton";
	public static final String WIDTH_SEARCH_BUTTON = "widthSearchButton";

	public static final String TEXT_TITLE_SIZE = "textTitleSize";
	public static final String TEXT_SIZE_LARGE = "textSizeLarge";
	public static final String TEXT_SIZE_MEDIUM = "textSizeMedium";
	public static final String TEXT_SIZE_SMALL = "textSizeSmall";
	public static final String TEXT_SIZE_SMALL_MAX = "textSizeSmall_max";

	public static final String TEXT_SIZE_SMALL_MIN = "textSizeSmall_Min";
	public static final String HEADING_SIZE = "headingSize";
	public static final String TEXT_BODY_SIZE = "textBodySize";
	public static final String VIEW_HEIGHT = "viewHeight";
	public static final String HEADER_HEIGHT = "headerHeight";
	public static final String SCREEN_HEIGHT = "heightScreen";
	public static final String SCREEN_WIDTH = "widthScreen";

	public static final String POPUP_HEIGHT = "popUpHeight";
	public static final String POPUP_WIDTH = "popUpWidth";
	/**
	 * Height of the header tab bar that holds the alert and list buttons.
	 */
	public static final String HEIGHT_TABWIDGET = "heightTabwidget";
	public static final String SIZE_ALERT_BUTTON = "sizeAlertButton";

	/**
	 * Index for the alert header tab; HEADER_CONTACT_LIST is index 1 for the list tab.
	 */
	public static final int HEADER_ALERT = 0;
	public static final int HEADER_CONTACT_LIST = 1;

	public static final String ALERT = "ALERT";
	public static final String LIST = "LIST";

	/**
	 * Same value, 1, as AddContactActivity's own RQS_PICK_CONTACT field, which that class uses for
	 * its requests and result checks.
	 */
	public static final int PICK_CONTACT = 1;

}
