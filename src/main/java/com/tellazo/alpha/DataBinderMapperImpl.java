/*
 * Maps layout identifiers and view tags to data-binding classes for 127 layouts, through the
 * androidx DataBinderMapper methods it overrides. While the class loads, a table from layout
 * constant to a dense internal number from 1 to 127 is built. getDataBinder uses that table to
 * turn the incoming layout id into an internal number and reads the root view's tag. It then picks
 * one of three switch methods by the number's block of 50, and there a case checks the tag text
 * and constructs the matching binding class. getLayoutId works in the other direction, from a tag
 * string to a layout constant, through a second map that is built the first time it is used.
 * convertBrIdToString answers from a one-entry table, and collectDependencies returns one further
 * mapper from the androidx base-adapters library.
 */
package com.tellazo.alpha;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellazo.alpha.databinding.ActivityAccountAndSafetyBindingImpl;
import com.tellazo.alpha.databinding.ActivityBindpHoneBindingImpl;
import com.tellazo.alpha.databinding.ActivityCheckUserBindingImpl;
import com.tellazo.alpha.databinding.ActivityConnectBluetoothBindingImpl;
import com.tellazo.alpha.databinding.ActivityConsummateInformationBindingImpl;
import com.tellazo.alpha.databinding.ActivityContactMeBindingImpl;
import com.tellazo.alpha.databinding.ActivityCouseIntroduceBindingImpl;
import com.tellazo.alpha.databinding.ActivityForgetPasswordBindingImpl;
import com.tellazo.alpha.databinding.ActivityFreeWritHomeBindingImpl;
import com.tellazo.alpha.databinding.ActivityHomeBindingImpl;
import com.tellazo.alpha.databinding.ActivityLoginBindingImpl;
import com.tellazo.alpha.databinding.ActivityMainBindingImpl;
import com.tellazo.alpha.databinding.ActivityModifyPhoneBindingImpl;
import com.tellazo.alpha.databinding.ActivityNetworkCheckBindingImpl;
import com.tellazo.alpha.databinding.ActivityOfflinePracticeBindingImpl;
import com.tellazo.alpha.databinding.ActivityOriginChineseCharactersBindingImpl;
import com.tellazo.alpha.databinding.ActivityOutlineBindingImpl;
import com.tellazo.alpha.databinding.ActivityPaintListBindingImpl;
import com.tellazo.alpha.databinding.ActivityPersonalCenterBindingImpl;
import com.tellazo.alpha.databinding.ActivityPictureSelectBindingImpl;
import com.tellazo.alpha.databinding.ActivityPracticeRecordBindingImpl;
import com.tellazo.alpha.databinding.ActivityQuestionBindingImpl;
import com.tellazo.alpha.databinding.ActivityReportShareBindingImpl;
import com.tellazo.alpha.databinding.ActivitySelectFontBindingImpl;
import com.tellazo.alpha.databinding.ActivitySelfTestDescriptionBindingImpl;
import com.tellazo.alpha.databinding.ActivitySelfTestDetailBindingImpl;
import com.tellazo.alpha.databinding.ActivitySettingBindingImpl;
import com.tellazo.alpha.databinding.ActivityShareWritingBindingImpl;
import com.tellazo.alpha.databinding.ActivitySpBindingImpl;
import com.tellazo.alpha.databinding.ActivityStageMainBindingImpl;
import com.tellazo.alpha.databinding.ActivityStageSelfTestReportBindingImpl;
import com.tellazo.alpha.databinding.ActivityStageTestDetailsBindingImpl;
import com.tellazo.alpha.databinding.ActivityStudyReportBindingImpl;
import com.tellazo.alpha.databinding.ActivityTestBindingImpl;
import com.tellazo.alpha.databinding.ActivityTodayTaskBindingImpl;
import com.tellazo.alpha.databinding.ActivityTodayTaskSettingsBindingImpl;
import com.tellazo.alpha.databinding.ActivityTrendDetailBindingImpl;
import com.tellazo.alpha.databinding.ActivityUseHelpBindingImpl;
import com.tellazo.alpha.databinding.ActivityUserAgreementBindingImpl;
import com.tellazo.alpha.databinding.ActivityUserCodeBindingImpl;
import com.tellazo.alpha.databinding.ActivityVideoHelpBindingImpl;
import com.tellazo.alpha.databinding.ActivityVideoPlayBindingImpl;
import com.tellazo.alpha.databinding.ActivityWriteOutBindingImpl;
import com.tellazo.alpha.databinding.ActivityWritingBindingImpl;
import com.tellazo.alpha.databinding.ActivityWritingTipsGuideBindingImpl;
import com.tellazo.alpha.databinding.ActivityWritingTrackSynchronizationBindingImpl;
import com.tellazo.alpha.databinding.AdapterChangeScoreBindingImpl;
import com.tellazo.alpha.databinding.AdapterClockRecordBindingImpl;
import com.tellazo.alpha.databinding.AdapterDateDialogWeekDaysBindingImpl;
import com.tellazo.alpha.databinding.AdapterDevViewBindingImpl;
import com.tellazo.alpha.databinding.AdapterExperienceBindingImpl;
import com.tellazo.alpha.databinding.AdapterHomeColumn2BindingImpl;
import com.tellazo.alpha.databinding.AdapterHomeColumn3BindingImpl;
import com.tellazo.alpha.databinding.AdapterHomeColumn4BindingImpl;
import com.tellazo.alpha.databinding.AdapterHomeColumnBindingImpl;
import com.tellazo.alpha.databinding.AdapterMarkCommentBindingImpl;
import com.tellazo.alpha.databinding.AdapterOfflinePracticeBindingImpl;
import com.tellazo.alpha.databinding.AdapterOriginChineseBgBindingImpl;
import com.tellazo.alpha.databinding.AdapterOriginChineseBindingImpl;
import com.tellazo.alpha.databinding.AdapterOriginChineseItemBindingImpl;
import com.tellazo.alpha.databinding.AdapterOutlineColumnBindingImpl;
import com.tellazo.alpha.databinding.AdapterOutlineContentBindingImpl;
import com.tellazo.alpha.databinding.AdapterOutlineContentItemBindingImpl;
import com.tellazo.alpha.databinding.AdapterPaintListBindingImpl;
import com.tellazo.alpha.databinding.AdapterPracticeRecordBindingImpl;
import com.tellazo.alpha.databinding.AdapterSearchPaintListBindingImpl;
import com.tellazo.alpha.databinding.AdapterSelectDateWeekBindingImpl;
import com.tellazo.alpha.databinding.AdapterShareWorkWritingBindingImpl;
import com.tellazo.alpha.databinding.AdapterSquare4StudyReportBindingImpl;
import com.tellazo.alpha.databinding.AdapterSquareBindingImpl;
import com.tellazo.alpha.databinding.AdapterSquareFourBindingImpl;
import com.tellazo.alpha.databinding.AdapterSquareTwoBindingImpl;
import com.tellazo.alpha.databinding.AdapterStrengthenPracticeBindingImpl;
import com.tellazo.alpha.databinding.AdapterStudioGradeSelectBindingImpl;
import com.tellazo.alpha.databinding.AdapterSynthesizeCommentBindingImpl;
import com.tellazo.alpha.databinding.AdapterTaskSettingsColumnBindingImpl;
import com.tellazo.alpha.databinding.AdapterTaskSettingsColumnItemBindingImpl;
import com.tellazo.alpha.databinding.AdapterTaskSettingsContentBindingImpl;
import com.tellazo.alpha.databinding.AdapterTaskSettingsContentViewBindingImpl;
import com.tellazo.alpha.databinding.FragmentOutContentBindingImpl;
import com.tellazo.alpha.databinding.FragmentSelfTestDescription1BindingImpl;
import com.tellazo.alpha.databinding.FragmentSelfTestDescription2BindingImpl;
import com.tellazo.alpha.databinding.FragmentStudyDateBindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingModel1BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingModel2BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingModel3BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingModel4BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingModel5BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingModel6BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingModel7BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingSynchronizationBindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingTips1BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingTips2BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingTips3BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingTips4BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingTips5BindingImpl;
import com.tellazo.alpha.databinding.FragmentWritingTips6BindingImpl;
import com.tellazo.alpha.databinding.ItemBlueToothEquipmentBindingImpl;
import com.tellazo.alpha.databinding.ItemBottomRoundTipBindingImpl;
import com.tellazo.alpha.databinding.ItemBottomTipBindingImpl;
import com.tellazo.alpha.databinding.ItemDateChoiceBindingImpl;
import com.tellazo.alpha.databinding.ItemReportListBindingImpl;
import com.tellazo.alpha.databinding.ItemStageListTextViewBindingImpl;
import com.tellazo.alpha.databinding.ItemStageTestViewBindingImpl;
import com.tellazo.alpha.databinding.ItemVideoHelpListBindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemStre7BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemStre9BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemStreBindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemStreW2BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemStreW3BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW4BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone101BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone111BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone21BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone22BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone31BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone32BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone41BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone51BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone54BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone61BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7Alone71BindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7BigBindingImpl;
import com.tellazo.alpha.databinding.LayoutViewSquareItemW7BindingImpl;
import com.tellazo.alpha.databinding.LayoutWriteTextFragmentBindingImpl;
import com.tellazo.alpha.databinding.LayoutWritingExperienceBindingImpl;
import com.tellazo.alpha.databinding.ViewBottomTipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields. Everything it reads is static, filled during class loading and
 * afterwards only read by the methods shown, so separate instances behave the same. The public
 * methods form two halves of one mapping: getDataBinder goes from layout id to binding object, and
 * getLayoutId goes from tag string to layout id. The halves agree only while each layout is
 * entered with the same name in three places: INTERNAL_LAYOUT_ID_LOOKUP, a switch case in the
 * method its block selects, and InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers start at 1 and run without gaps up to 127. Zero is never used because
   * SparseIntArray.get returns 0 for an absent key. getDataBinder relies on that and treats any
   * value above zero as a registered layout and zero as foreign. These numbers never leave the
   * class, because callers only ever see layout constants and binding objects, so renumbering
   * affects nothing but the table and the switch cases.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTANDSAFETY = 1;

  /**
   * The constant name and the layout name are spelled differently here, and the layout's spelling
   * is activity_bindp_hone. Only the strings are compared at run time: the tag literal in this
   * layout's case and its key in InnerLayoutIdLookup. Those two must stay identical character for
   * character, while the constant name can be anything unique.
   */
  private static final int LAYOUT_ACTIVITYBINDPHONE = 2;

  /**
   * Numbers follow the character order of the layout names. activity_ layouts take 1–46, then
   * adapter_ takes 47–79, fragment_ 80–97, item_ 98–105, layout_ 106–126 and view_ 127. Adding a
   * layout in that order moves every later number up by one. That is harmless if the table and the
   * switch cases are renumbered together and every case still sits in the method that its block of
   * 50 selects.
   */
  private static final int LAYOUT_ACTIVITYCHECKUSER = 3;

  private static final int LAYOUT_ACTIVITYCONNECTBLUETOOTH = 4;

  private static final int LAYOUT_ACTIVITYCONSUMMATEINFORMATION = 5;

  private static final int LAYOUT_ACTIVITYCONTACTME = 6;

  private static final int LAYOUT_ACTIVITYCOUSEINTRODUCE = 7;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 8;

  private static final int LAYOUT_ACTIVITYFREEWRITHOME = 9;

  /**
   * Worked route for this entry. A root view tagged "layout/activity_home_0" gives the
   * activity_home layout constant through getLayoutId. getDataBinder turns that constant into 10
   * and computes (10 - 1) / 50 = 0, so it calls internalGetViewDataBinding0. There the case for 10
   * builds ActivityHomeBindingImpl once the tag string matches exactly.
   */
  private static final int LAYOUT_ACTIVITYHOME = 10;

  private static final int LAYOUT_ACTIVITYLOGIN = 11;

  private static final int LAYOUT_ACTIVITYMAIN = 12;

  private static final int LAYOUT_ACTIVITYMODIFYPHONE = 13;

  private static final int LAYOUT_ACTIVITYNETWORKCHECK = 14;

  private static final int LAYOUT_ACTIVITYOFFLINEPRACTICE = 15;

  private static final int LAYOUT_ACTIVITYORIGINCHINESECHARACTERS = 16;

  private static final int LAYOUT_ACTIVITYOUTLINE = 17;

  private static final int LAYOUT_ACTIVITYPAINTLIST = 18;

  private static final int LAYOUT_ACTIVITYPERSONALCENTER = 19;

  private static final int LAYOUT_ACTIVITYPICTURESELECT = 20;

  private static final int LAYOUT_ACTIVITYPRACTICERECORD = 21;

  private static final int LAYOUT_ACTIVITYQUESTION = 22;

  private static final int LAYOUT_ACTIVITYREPORTSHARE = 23;

  private static final int LAYOUT_ACTIVITYSELECTFONT = 24;

  private static final int LAYOUT_ACTIVITYSELFTESTDESCRIPTION = 25;

  /**
   * Shows the ordering rule at the character level. self_test_description (25) comes before
   * self_test_detail (26) because "des" sorts before "det". setting (27) follows both because
   * "set" sorts after "sel".
   */
  private static final int LAYOUT_ACTIVITYSELFTESTDETAIL = 26;

  private static final int LAYOUT_ACTIVITYSETTING = 27;

  private static final int LAYOUT_ACTIVITYSHAREWRITING = 28;

  private static final int LAYOUT_ACTIVITYSP = 29;

  private static final int LAYOUT_ACTIVITYSTAGEMAIN = 30;

  private static final int LAYOUT_ACTIVITYSTAGESELFTESTREPORT = 31;

  private static final int LAYOUT_ACTIVITYSTAGETESTDETAILS = 32;

  private static final int LAYOUT_ACTIVITYSTUDYREPORT = 33;

  private static final int LAYOUT_ACTIVITYTEST = 34;

  private static final int LAYOUT_ACTIVITYTODAYTASK = 35;

  private static final int LAYOUT_ACTIVITYTODAYTASKSETTINGS = 36;

  private static final int LAYOUT_ACTIVITYTRENDDETAIL = 37;

  private static final int LAYOUT_ACTIVITYUSEHELP = 38;

  /**
   * use_help (38) comes before user_agreement (39) because the underscore sorts before the letter
   * r. Order is decided character by character, not word by word.
   */
  private static final int LAYOUT_ACTIVITYUSERAGREEMENT = 39;

  private static final int LAYOUT_ACTIVITYUSERCODE = 40;

  private static final int LAYOUT_ACTIVITYVIDEOHELP = 41;

  private static final int LAYOUT_ACTIVITYVIDEOPLAY = 42;

  private static final int LAYOUT_ACTIVITYWRITEOUT = 43;

  private static final int LAYOUT_ACTIVITYWRITING = 44;

  private static final int LAYOUT_ACTIVITYWRITINGTIPSGUIDE = 45;

  private static final int LAYOUT_ACTIVITYWRITINGTRACKSYNCHRONIZATION = 46;

  private static final int LAYOUT_ADAPTERCHANGESCORE = 47;

  private static final int LAYOUT_ADAPTERCLOCKRECORD = 48;

  private static final int LAYOUT_ADAPTERDATEDIALOGWEEKDAYS = 49;

  /**
   * Last number of the first block, since (50 - 1) / 50 = 0. This layout must therefore have its
   * case in internalGetViewDataBinding0. A case for it placed in any other switch method would
   * never be reached.
   */
  private static final int LAYOUT_ADAPTERDEVVIEW = 50;

  /**
   * First number of the second block, since (51 - 1) / 50 = 1. getDataBinder sends it to
   * internalGetViewDataBinding1 even though the adapter_ group began in the first block. Blocks
   * follow numbers, not layout categories.
   */
  private static final int LAYOUT_ADAPTEREXPERIENCE = 51;

  private static final int LAYOUT_ADAPTERHOMECOLUMN = 52;

  /**
   * adapter_home_column_2 follows adapter_home_column because a name that is a prefix of another
   * sorts first. The same rule puts outline_content (62) before outline_content_item (63), and
   * task_settings_content (78) before task_settings_content_view (79).
   */
  private static final int LAYOUT_ADAPTERHOMECOLUMN2 = 53;

  private static final int LAYOUT_ADAPTERHOMECOLUMN3 = 54;

  private static final int LAYOUT_ADAPTERHOMECOLUMN4 = 55;

  private static final int LAYOUT_ADAPTERMARKCOMMENT = 56;

  private static final int LAYOUT_ADAPTEROFFLINEPRACTICE = 57;

  private static final int LAYOUT_ADAPTERORIGINCHINESE = 58;

  private static final int LAYOUT_ADAPTERORIGINCHINESEBG = 59;

  private static final int LAYOUT_ADAPTERORIGINCHINESEITEM = 60;

  private static final int LAYOUT_ADAPTEROUTLINECOLUMN = 61;

  private static final int LAYOUT_ADAPTEROUTLINECONTENT = 62;

  private static final int LAYOUT_ADAPTEROUTLINECONTENTITEM = 63;

  private static final int LAYOUT_ADAPTERPAINTLIST = 64;

  private static final int LAYOUT_ADAPTERPRACTICERECORD = 65;

  private static final int LAYOUT_ADAPTERSEARCHPAINTLIST = 66;

  private static final int LAYOUT_ADAPTERSELECTDATEWEEK = 67;

  private static final int LAYOUT_ADAPTERSHAREWORKWRITING = 68;

  private static final int LAYOUT_ADAPTERSQUARE = 69;

  /**
   * adapter_square_4_study_report (70) comes before adapter_square_four (71) because the digit 4
   * sorts before any letter. Moving either layout changes both numbers, but nothing outside this
   * class sees the change.
   */
  private static final int LAYOUT_ADAPTERSQUARE4STUDYREPORT = 70;

  private static final int LAYOUT_ADAPTERSQUAREFOUR = 71;

  private static final int LAYOUT_ADAPTERSQUARETWO = 72;

  private static final int LAYOUT_ADAPTERSTRENGTHENPRACTICE = 73;

  private static final int LAYOUT_ADAPTERSTUDIOGRADESELECT = 74;

  private static final int LAYOUT_ADAPTERSYNTHESIZECOMMENT = 75;

  private static final int LAYOUT_ADAPTERTASKSETTINGSCOLUMN = 76;

  private static final int LAYOUT_ADAPTERTASKSETTINGSCOLUMNITEM = 77;

  private static final int LAYOUT_ADAPTERTASKSETTINGSCONTENT = 78;

  private static final int LAYOUT_ADAPTERTASKSETTINGSCONTENTVIEW = 79;

  private static final int LAYOUT_FRAGMENTOUTCONTENT = 80;

  private static final int LAYOUT_FRAGMENTSELFTESTDESCRIPTION1 = 81;

  private static final int LAYOUT_FRAGMENTSELFTESTDESCRIPTION2 = 82;

  private static final int LAYOUT_FRAGMENTSTUDYDATE = 83;

  private static final int LAYOUT_FRAGMENTWRITINGMODEL1 = 84;

  private static final int LAYOUT_FRAGMENTWRITINGMODEL2 = 85;

  private static final int LAYOUT_FRAGMENTWRITINGMODEL3 = 86;

  private static final int LAYOUT_FRAGMENTWRITINGMODEL4 = 87;

  private static final int LAYOUT_FRAGMENTWRITINGMODEL5 = 88;

  private static final int LAYOUT_FRAGMENTWRITINGMODEL6 = 89;

  private static final int LAYOUT_FRAGMENTWRITINGMODEL7 = 90;

  private static final int LAYOUT_FRAGMENTWRITINGSYNCHRONIZATION = 91;

  private static final int LAYOUT_FRAGMENTWRITINGTIPS1 = 92;

  private static final int LAYOUT_FRAGMENTWRITINGTIPS2 = 93;

  private static final int LAYOUT_FRAGMENTWRITINGTIPS3 = 94;

  private static final int LAYOUT_FRAGMENTWRITINGTIPS4 = 95;

  private static final int LAYOUT_FRAGMENTWRITINGTIPS5 = 96;

  private static final int LAYOUT_FRAGMENTWRITINGTIPS6 = 97;

  private static final int LAYOUT_ITEMBLUETOOTHEQUIPMENT = 98;

  private static final int LAYOUT_ITEMBOTTOMROUNDTIP = 99;

  /**
   * Last number of the second block, since (100 - 1) / 50 = 1. Its case therefore belongs at the
   * end of internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMBOTTOMTIP = 100;

  /**
   * First number of the third block, since (101 - 1) / 50 = 2. It and every later layout are
   * handled by internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ITEMDATECHOICE = 101;

  private static final int LAYOUT_ITEMREPORTLIST = 102;

  private static final int LAYOUT_ITEMSTAGELISTTEXTVIEW = 103;

  private static final int LAYOUT_ITEMSTAGETESTVIEW = 104;

  private static final int LAYOUT_ITEMVIDEOHELPLIST = 105;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMSTRE = 106;

  /**
   * stre7 (107) and stre9 (108) sort between stre (106) and stre_w2 (109). Digits come before the
   * underscore in character order, and the shorter stre comes first because it is a prefix of the
   * others.
   */
  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMSTRE7 = 107;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMSTRE9 = 108;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMSTREW2 = 109;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMSTREW3 = 110;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW4 = 111;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7 = 112;

  /**
   * The alone entries follow character order, not the numeric value of their suffixes. alone101
   * (113) and alone111 (114) come before alone21 (115), because "1" sorts before "2". The plain w7
   * (112) comes before all of them as a prefix, and w7_big (124) comes after them because b sorts
   * after a.
   */
  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE101 = 113;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE111 = 114;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE21 = 115;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE22 = 116;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE31 = 117;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE32 = 118;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE41 = 119;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE51 = 120;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE54 = 121;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE61 = 122;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE71 = 123;

  private static final int LAYOUT_LAYOUTVIEWSQUAREITEMW7BIG = 124;

  private static final int LAYOUT_LAYOUTWRITETEXTFRAGMENT = 125;

  private static final int LAYOUT_LAYOUTWRITINGEXPERIENCE = 126;

  /**
   * Highest internal number. (127 - 1) / 50 = 2 keeps it in the third method, and that block has
   * room up to 150. A layout numbered 151 would give method index 3, which no case in
   * getDataBinder's switch handles. It would come back as null rather than as a binding.
   */
  private static final int LAYOUT_VIEWBOTTOMTIP = 127;

  /**
   * Maps each layout constant listed in the static block below to its internal number. It is the
   * only link between the layout id a caller passes and the switch case that builds the binding.
   * The constructor argument is an initial capacity equal to the number of entries, not a fixed
   * limit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(127);

  static {
    // Runs once when the class is initialised, before any method can read the table. put replaces
    // the value of a key that is already present, so each layout constant must appear here exactly
    // once. A second put for the same key would leave only the later internal number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_account_and_safety, LAYOUT_ACTIVITYACCOUNTANDSAFETY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_bindp_hone, LAYOUT_ACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_check_user, LAYOUT_ACTIVITYCHECKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_connect_bluetooth, LAYOUT_ACTIVITYCONNECTBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_consummate_information, LAYOUT_ACTIVITYCONSUMMATEINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_contact_me, LAYOUT_ACTIVITYCONTACTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_couse_introduce, LAYOUT_ACTIVITYCOUSEINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_free_writ_home, LAYOUT_ACTIVITYFREEWRITHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_modify_phone, LAYOUT_ACTIVITYMODIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_network_check, LAYOUT_ACTIVITYNETWORKCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_offline_practice, LAYOUT_ACTIVITYOFFLINEPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_origin_chinese_characters, LAYOUT_ACTIVITYORIGINCHINESECHARACTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_outline, LAYOUT_ACTIVITYOUTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_paint_list, LAYOUT_ACTIVITYPAINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_personal_center, LAYOUT_ACTIVITYPERSONALCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_picture_select, LAYOUT_ACTIVITYPICTURESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_practice_record, LAYOUT_ACTIVITYPRACTICERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_question, LAYOUT_ACTIVITYQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_report_share, LAYOUT_ACTIVITYREPORTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_select_font, LAYOUT_ACTIVITYSELECTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_self_test_description, LAYOUT_ACTIVITYSELFTESTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_self_test_detail, LAYOUT_ACTIVITYSELFTESTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_share_writing, LAYOUT_ACTIVITYSHAREWRITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_sp, LAYOUT_ACTIVITYSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_stage_main, LAYOUT_ACTIVITYSTAGEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_stage_self_test_report, LAYOUT_ACTIVITYSTAGESELFTESTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_stage_test_details, LAYOUT_ACTIVITYSTAGETESTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_study_report, LAYOUT_ACTIVITYSTUDYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_today_task, LAYOUT_ACTIVITYTODAYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_today_task_settings, LAYOUT_ACTIVITYTODAYTASKSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_trend_detail, LAYOUT_ACTIVITYTRENDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_use_help, LAYOUT_ACTIVITYUSEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_user_agreement, LAYOUT_ACTIVITYUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_user_code, LAYOUT_ACTIVITYUSERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_video_help, LAYOUT_ACTIVITYVIDEOHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_video_play, LAYOUT_ACTIVITYVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_write_out, LAYOUT_ACTIVITYWRITEOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_writing, LAYOUT_ACTIVITYWRITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_writing_tips_guide, LAYOUT_ACTIVITYWRITINGTIPSGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.activity_writing_track_synchronization, LAYOUT_ACTIVITYWRITINGTRACKSYNCHRONIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_change_score, LAYOUT_ADAPTERCHANGESCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_clock_record, LAYOUT_ADAPTERCLOCKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_date_dialog_week_days, LAYOUT_ADAPTERDATEDIALOGWEEKDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_dev_view, LAYOUT_ADAPTERDEVVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_experience, LAYOUT_ADAPTEREXPERIENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_home_column, LAYOUT_ADAPTERHOMECOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_home_column_2, LAYOUT_ADAPTERHOMECOLUMN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_home_column_3, LAYOUT_ADAPTERHOMECOLUMN3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_home_column_4, LAYOUT_ADAPTERHOMECOLUMN4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_mark_comment, LAYOUT_ADAPTERMARKCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_offline_practice, LAYOUT_ADAPTEROFFLINEPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_origin_chinese, LAYOUT_ADAPTERORIGINCHINESE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_origin_chinese_bg, LAYOUT_ADAPTERORIGINCHINESEBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_origin_chinese_item, LAYOUT_ADAPTERORIGINCHINESEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_outline_column, LAYOUT_ADAPTEROUTLINECOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_outline_content, LAYOUT_ADAPTEROUTLINECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_outline_content_item, LAYOUT_ADAPTEROUTLINECONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_paint_list, LAYOUT_ADAPTERPAINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_practice_record, LAYOUT_ADAPTERPRACTICERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_search_paint_list, LAYOUT_ADAPTERSEARCHPAINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_select_date_week, LAYOUT_ADAPTERSELECTDATEWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_share_work_writing, LAYOUT_ADAPTERSHAREWORKWRITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_square, LAYOUT_ADAPTERSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_square_4_study_report, LAYOUT_ADAPTERSQUARE4STUDYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_square_four, LAYOUT_ADAPTERSQUAREFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_square_two, LAYOUT_ADAPTERSQUARETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_strengthen_practice, LAYOUT_ADAPTERSTRENGTHENPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_studio_grade_select, LAYOUT_ADAPTERSTUDIOGRADESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_synthesize_comment, LAYOUT_ADAPTERSYNTHESIZECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_task_settings_column, LAYOUT_ADAPTERTASKSETTINGSCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_task_settings_column_item, LAYOUT_ADAPTERTASKSETTINGSCOLUMNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_task_settings_content, LAYOUT_ADAPTERTASKSETTINGSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.adapter_task_settings_content_view, LAYOUT_ADAPTERTASKSETTINGSCONTENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_out_content, LAYOUT_FRAGMENTOUTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_self_test_description1, LAYOUT_FRAGMENTSELFTESTDESCRIPTION1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_self_test_description2, LAYOUT_FRAGMENTSELFTESTDESCRIPTION2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_study_date, LAYOUT_FRAGMENTSTUDYDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_model_1, LAYOUT_FRAGMENTWRITINGMODEL1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_model_2, LAYOUT_FRAGMENTWRITINGMODEL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_model_3, LAYOUT_FRAGMENTWRITINGMODEL3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_model_4, LAYOUT_FRAGMENTWRITINGMODEL4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_model_5, LAYOUT_FRAGMENTWRITINGMODEL5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_model_6, LAYOUT_FRAGMENTWRITINGMODEL6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_model_7, LAYOUT_FRAGMENTWRITINGMODEL7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_synchronization, LAYOUT_FRAGMENTWRITINGSYNCHRONIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_tips1, LAYOUT_FRAGMENTWRITINGTIPS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_tips2, LAYOUT_FRAGMENTWRITINGTIPS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_tips3, LAYOUT_FRAGMENTWRITINGTIPS3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_tips4, LAYOUT_FRAGMENTWRITINGTIPS4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_tips5, LAYOUT_FRAGMENTWRITINGTIPS5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.fragment_writing_tips6, LAYOUT_FRAGMENTWRITINGTIPS6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.item_blue_tooth_equipment, LAYOUT_ITEMBLUETOOTHEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.item_bottom_round_tip, LAYOUT_ITEMBOTTOMROUNDTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.item_bottom_tip, LAYOUT_ITEMBOTTOMTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.item_date_choice, LAYOUT_ITEMDATECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.item_report_list, LAYOUT_ITEMREPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.item_stage_list_text_view, LAYOUT_ITEMSTAGELISTTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.item_stage_test_view, LAYOUT_ITEMSTAGETESTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.item_video_help_list, LAYOUT_ITEMVIDEOHELPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_stre, LAYOUT_LAYOUTVIEWSQUAREITEMSTRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_stre7, LAYOUT_LAYOUTVIEWSQUAREITEMSTRE7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_stre9, LAYOUT_LAYOUTVIEWSQUAREITEMSTRE9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_stre_w2, LAYOUT_LAYOUTVIEWSQUAREITEMSTREW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_stre_w3, LAYOUT_LAYOUTVIEWSQUAREITEMSTREW3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w4, LAYOUT_LAYOUTVIEWSQUAREITEMW4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7, LAYOUT_LAYOUTVIEWSQUAREITEMW7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone101, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone111, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone21, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone22, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone31, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone32, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone41, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone51, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone54, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone61, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone71, LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_view_square_item_w7_big, LAYOUT_LAYOUTVIEWSQUAREITEMW7BIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_write_text_fragment, LAYOUT_LAYOUTWRITETEXTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.layout_writing_experience, LAYOUT_LAYOUTWRITINGEXPERIENCE);
    // Final registration, for internal number 127. A layout that appears in a switch case but not
    // in this block can never be built: its lookup returns 0, and getDataBinder returns null
    // without reading the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellazo.alpha.R.layout.view_bottom_tip, LAYOUT_VIEWBOTTOMTIP);
  }

  /**
   * Builds bindings for internal numbers 1 to 50, the first block getDataBinder selects. Each case
   * accepts one exact tag string. When the tag matches, the case constructs that layout's binding
   * over the given view. Otherwise it throws an IllegalArgumentException naming the layout and the
   * tag received. The trailing return null is reached only for a number with no case here, which
   * the routing in getDataBinder does not produce for registered layouts.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Each case body either returns or throws, so no case falls through into the next one even
      // though none uses break.
      case  LAYOUT_ACTIVITYACCOUNTANDSAFETY: {
        // The literal comes first in the equals call, so a tag that is not a String compares as
        // false and leads to the exception rather than to a cast failure. getDataBinder has
        // already rejected a null tag before this point.
        if ("layout/activity_account_and_safety_0".equals(tag)) {
          // The binding is constructed over a view that already exists, together with the
          // component passed through from getDataBinder. This method inflates nothing itself.
          return new ActivityAccountAndSafetyBindingImpl(component, view);
        }
        // A tag that fails the test is an error, not a null result. The message includes the
        // received value, which is often enough to show which layout the view really came from.
        // For example, a view tagged "layout/activity_home_0" arriving here would report "The tag
        // for activity_account_and_safety is invalid. Received: layout/activity_home_0".
        throw new IllegalArgumentException("The tag for activity_account_and_safety is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBINDPHONE: {
        if ("layout/activity_bindp_hone_0".equals(tag)) {
          return new ActivityBindpHoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bindp_hone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHECKUSER: {
        if ("layout/activity_check_user_0".equals(tag)) {
          return new ActivityCheckUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTBLUETOOTH: {
        if ("layout/activity_connect_bluetooth_0".equals(tag)) {
          return new ActivityConnectBluetoothBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connect_bluetooth is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONSUMMATEINFORMATION: {
        if ("layout/activity_consummate_information_0".equals(tag)) {
          return new ActivityConsummateInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_consummate_information is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTME: {
        if ("layout/activity_contact_me_0".equals(tag)) {
          return new ActivityContactMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_me is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUSEINTRODUCE: {
        if ("layout/activity_couse_introduce_0".equals(tag)) {
          return new ActivityCouseIntroduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_couse_introduce is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGETPASSWORD: {
        if ("layout/activity_forget_password_0".equals(tag)) {
          return new ActivityForgetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFREEWRITHOME: {
        if ("layout/activity_free_writ_home_0".equals(tag)) {
          return new ActivityFreeWritHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_free_writ_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          // This case is where the activity_home route worked through at LAYOUT_ACTIVITYHOME ends.
          // The string compared here must equal the key "layout/activity_home_0" in
          // InnerLayoutIdLookup, so that a tag resolved by getLayoutId is also accepted here.
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYPHONE: {
        if ("layout/activity_modify_phone_0".equals(tag)) {
          return new ActivityModifyPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNETWORKCHECK: {
        if ("layout/activity_network_check_0".equals(tag)) {
          return new ActivityNetworkCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_network_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOFFLINEPRACTICE: {
        if ("layout/activity_offline_practice_0".equals(tag)) {
          return new ActivityOfflinePracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_offline_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORIGINCHINESECHARACTERS: {
        if ("layout/activity_origin_chinese_characters_0".equals(tag)) {
          return new ActivityOriginChineseCharactersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_origin_chinese_characters is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOUTLINE: {
        if ("layout/activity_outline_0".equals(tag)) {
          return new ActivityOutlineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_outline is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAINTLIST: {
        if ("layout/activity_paint_list_0".equals(tag)) {
          return new ActivityPaintListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_paint_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALCENTER: {
        if ("layout/activity_personal_center_0".equals(tag)) {
          return new ActivityPersonalCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICTURESELECT: {
        if ("layout/activity_picture_select_0".equals(tag)) {
          return new ActivityPictureSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picture_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRACTICERECORD: {
        if ("layout/activity_practice_record_0".equals(tag)) {
          return new ActivityPracticeRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_practice_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUESTION: {
        if ("layout/activity_question_0".equals(tag)) {
          return new ActivityQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_question is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTSHARE: {
        if ("layout/activity_report_share_0".equals(tag)) {
          return new ActivityReportShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTFONT: {
        if ("layout/activity_select_font_0".equals(tag)) {
          return new ActivitySelectFontBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_font is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELFTESTDESCRIPTION: {
        if ("layout/activity_self_test_description_0".equals(tag)) {
          return new ActivitySelfTestDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_self_test_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELFTESTDETAIL: {
        if ("layout/activity_self_test_detail_0".equals(tag)) {
          return new ActivitySelfTestDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_self_test_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREWRITING: {
        if ("layout/activity_share_writing_0".equals(tag)) {
          return new ActivityShareWritingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_writing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSP: {
        if ("layout/activity_sp_0".equals(tag)) {
          return new ActivitySpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sp is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAGEMAIN: {
        if ("layout/activity_stage_main_0".equals(tag)) {
          return new ActivityStageMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stage_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAGESELFTESTREPORT: {
        if ("layout/activity_stage_self_test_report_0".equals(tag)) {
          return new ActivityStageSelfTestReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stage_self_test_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAGETESTDETAILS: {
        if ("layout/activity_stage_test_details_0".equals(tag)) {
          return new ActivityStageTestDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stage_test_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTUDYREPORT: {
        if ("layout/activity_study_report_0".equals(tag)) {
          return new ActivityStudyReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_study_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTODAYTASK: {
        if ("layout/activity_today_task_0".equals(tag)) {
          return new ActivityTodayTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_today_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTODAYTASKSETTINGS: {
        if ("layout/activity_today_task_settings_0".equals(tag)) {
          return new ActivityTodayTaskSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_today_task_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRENDDETAIL: {
        if ("layout/activity_trend_detail_0".equals(tag)) {
          return new ActivityTrendDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trend_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSEHELP: {
        if ("layout/activity_use_help_0".equals(tag)) {
          return new ActivityUseHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_use_help is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERAGREEMENT: {
        if ("layout/activity_user_agreement_0".equals(tag)) {
          return new ActivityUserAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERCODE: {
        if ("layout/activity_user_code_0".equals(tag)) {
          return new ActivityUserCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOHELP: {
        if ("layout/activity_video_help_0".equals(tag)) {
          return new ActivityVideoHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_help is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOPLAY: {
        if ("layout/activity_video_play_0".equals(tag)) {
          return new ActivityVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWRITEOUT: {
        if ("layout/activity_write_out_0".equals(tag)) {
          return new ActivityWriteOutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_write_out is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWRITING: {
        if ("layout/activity_writing_0".equals(tag)) {
          return new ActivityWritingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_writing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWRITINGTIPSGUIDE: {
        if ("layout/activity_writing_tips_guide_0".equals(tag)) {
          return new ActivityWritingTipsGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_writing_tips_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWRITINGTRACKSYNCHRONIZATION: {
        if ("layout/activity_writing_track_synchronization_0".equals(tag)) {
          return new ActivityWritingTrackSynchronizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_writing_track_synchronization is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCHANGESCORE: {
        if ("layout/adapter_change_score_0".equals(tag)) {
          return new AdapterChangeScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_change_score is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCLOCKRECORD: {
        if ("layout/adapter_clock_record_0".equals(tag)) {
          return new AdapterClockRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_clock_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERDATEDIALOGWEEKDAYS: {
        if ("layout/adapter_date_dialog_week_days_0".equals(tag)) {
          return new AdapterDateDialogWeekDaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_date_dialog_week_days is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERDEVVIEW: {
        if ("layout/adapter_dev_view_0".equals(tag)) {
          return new AdapterDevViewBindingImpl(component, view);
        }
        // Last case of the first block. A case added after it for number 51 or above would be
        // unreachable, because getDataBinder sends every number from 51 to 100 to
        // internalGetViewDataBinding1.
        throw new IllegalArgumentException("The tag for adapter_dev_view is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the 50 cases. When the method is called from
    // getDataBinder with a registered layout, that cannot happen, since block 0 covers exactly 1
    // to 50.
    return null;
  }

  /**
   * Builds bindings for internal numbers 51 to 100 in the same way as the first method: an exact
   * tag test, then construction or an IllegalArgumentException. The adapter_ entries that did not
   * fit in the first block continue here, followed by all fragment_ layouts and the first three
   * item_ layouts.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Number 51 is the first this method receives. The whole 51–100 range has a case here, so
      // for registered layouts the method ends in a return or a throw, never in the trailing null.
      case  LAYOUT_ADAPTEREXPERIENCE: {
        if ("layout/adapter_experience_0".equals(tag)) {
          return new AdapterExperienceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_experience is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMECOLUMN: {
        if ("layout/adapter_home_column_0".equals(tag)) {
          return new AdapterHomeColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_column is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMECOLUMN2: {
        if ("layout/adapter_home_column_2_0".equals(tag)) {
          return new AdapterHomeColumn2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_column_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMECOLUMN3: {
        if ("layout/adapter_home_column_3_0".equals(tag)) {
          return new AdapterHomeColumn3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_column_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMECOLUMN4: {
        if ("layout/adapter_home_column_4_0".equals(tag)) {
          return new AdapterHomeColumn4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_column_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERMARKCOMMENT: {
        if ("layout/adapter_mark_comment_0".equals(tag)) {
          return new AdapterMarkCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_mark_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTEROFFLINEPRACTICE: {
        if ("layout/adapter_offline_practice_0".equals(tag)) {
          return new AdapterOfflinePracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_offline_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERORIGINCHINESE: {
        if ("layout/adapter_origin_chinese_0".equals(tag)) {
          return new AdapterOriginChineseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_origin_chinese is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERORIGINCHINESEBG: {
        if ("layout/adapter_origin_chinese_bg_0".equals(tag)) {
          return new AdapterOriginChineseBgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_origin_chinese_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERORIGINCHINESEITEM: {
        if ("layout/adapter_origin_chinese_item_0".equals(tag)) {
          return new AdapterOriginChineseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_origin_chinese_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTEROUTLINECOLUMN: {
        if ("layout/adapter_outline_column_0".equals(tag)) {
          return new AdapterOutlineColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_outline_column is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTEROUTLINECONTENT: {
        if ("layout/adapter_outline_content_0".equals(tag)) {
          return new AdapterOutlineContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_outline_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTEROUTLINECONTENTITEM: {
        if ("layout/adapter_outline_content_item_0".equals(tag)) {
          return new AdapterOutlineContentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_outline_content_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERPAINTLIST: {
        if ("layout/adapter_paint_list_0".equals(tag)) {
          return new AdapterPaintListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_paint_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERPRACTICERECORD: {
        if ("layout/adapter_practice_record_0".equals(tag)) {
          return new AdapterPracticeRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_practice_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSEARCHPAINTLIST: {
        if ("layout/adapter_search_paint_list_0".equals(tag)) {
          return new AdapterSearchPaintListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_search_paint_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSELECTDATEWEEK: {
        if ("layout/adapter_select_date_week_0".equals(tag)) {
          return new AdapterSelectDateWeekBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_select_date_week is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSHAREWORKWRITING: {
        if ("layout/adapter_share_work_writing_0".equals(tag)) {
          return new AdapterShareWorkWritingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_share_work_writing is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSQUARE: {
        if ("layout/adapter_square_0".equals(tag)) {
          return new AdapterSquareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_square is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSQUARE4STUDYREPORT: {
        if ("layout/adapter_square_4_study_report_0".equals(tag)) {
          return new AdapterSquare4StudyReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_square_4_study_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSQUAREFOUR: {
        if ("layout/adapter_square_four_0".equals(tag)) {
          return new AdapterSquareFourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_square_four is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSQUARETWO: {
        if ("layout/adapter_square_two_0".equals(tag)) {
          return new AdapterSquareTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_square_two is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSTRENGTHENPRACTICE: {
        if ("layout/adapter_strengthen_practice_0".equals(tag)) {
          return new AdapterStrengthenPracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_strengthen_practice is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSTUDIOGRADESELECT: {
        if ("layout/adapter_studio_grade_select_0".equals(tag)) {
          return new AdapterStudioGradeSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_studio_grade_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSYNTHESIZECOMMENT: {
        if ("layout/adapter_synthesize_comment_0".equals(tag)) {
          return new AdapterSynthesizeCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_synthesize_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKSETTINGSCOLUMN: {
        if ("layout/adapter_task_settings_column_0".equals(tag)) {
          return new AdapterTaskSettingsColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_settings_column is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKSETTINGSCOLUMNITEM: {
        if ("layout/adapter_task_settings_column_item_0".equals(tag)) {
          return new AdapterTaskSettingsColumnItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_settings_column_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKSETTINGSCONTENT: {
        if ("layout/adapter_task_settings_content_0".equals(tag)) {
          return new AdapterTaskSettingsContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_settings_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTASKSETTINGSCONTENTVIEW: {
        if ("layout/adapter_task_settings_content_view_0".equals(tag)) {
          return new AdapterTaskSettingsContentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_task_settings_content_view is invalid. Received: " + tag);
      }
      // The fragment_ layouts begin in the middle of this block at number 80. Being a fragment
      // layout gives no special treatment: the binding is built from the given view like every
      // other entry.
      case  LAYOUT_FRAGMENTOUTCONTENT: {
        if ("layout/fragment_out_content_0".equals(tag)) {
          return new FragmentOutContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_out_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELFTESTDESCRIPTION1: {
        if ("layout/fragment_self_test_description1_0".equals(tag)) {
          return new FragmentSelfTestDescription1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_self_test_description1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELFTESTDESCRIPTION2: {
        if ("layout/fragment_self_test_description2_0".equals(tag)) {
          return new FragmentSelfTestDescription2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_self_test_description2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTUDYDATE: {
        if ("layout/fragment_study_date_0".equals(tag)) {
          return new FragmentStudyDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_date is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGMODEL1: {
        if ("layout/fragment_writing_model_1_0".equals(tag)) {
          return new FragmentWritingModel1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_model_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGMODEL2: {
        if ("layout/fragment_writing_model_2_0".equals(tag)) {
          return new FragmentWritingModel2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_model_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGMODEL3: {
        if ("layout/fragment_writing_model_3_0".equals(tag)) {
          return new FragmentWritingModel3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_model_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGMODEL4: {
        if ("layout/fragment_writing_model_4_0".equals(tag)) {
          return new FragmentWritingModel4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_model_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGMODEL5: {
        if ("layout/fragment_writing_model_5_0".equals(tag)) {
          return new FragmentWritingModel5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_model_5 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGMODEL6: {
        if ("layout/fragment_writing_model_6_0".equals(tag)) {
          return new FragmentWritingModel6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_model_6 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGMODEL7: {
        if ("layout/fragment_writing_model_7_0".equals(tag)) {
          return new FragmentWritingModel7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_model_7 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGSYNCHRONIZATION: {
        if ("layout/fragment_writing_synchronization_0".equals(tag)) {
          return new FragmentWritingSynchronizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_synchronization is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGTIPS1: {
        if ("layout/fragment_writing_tips1_0".equals(tag)) {
          return new FragmentWritingTips1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_tips1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGTIPS2: {
        if ("layout/fragment_writing_tips2_0".equals(tag)) {
          return new FragmentWritingTips2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_tips2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGTIPS3: {
        if ("layout/fragment_writing_tips3_0".equals(tag)) {
          return new FragmentWritingTips3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_tips3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGTIPS4: {
        if ("layout/fragment_writing_tips4_0".equals(tag)) {
          return new FragmentWritingTips4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_tips4 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGTIPS5: {
        if ("layout/fragment_writing_tips5_0".equals(tag)) {
          return new FragmentWritingTips5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_tips5 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITINGTIPS6: {
        if ("layout/fragment_writing_tips6_0".equals(tag)) {
          return new FragmentWritingTips6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_writing_tips6 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLUETOOTHEQUIPMENT: {
        if ("layout/item_blue_tooth_equipment_0".equals(tag)) {
          return new ItemBlueToothEquipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_blue_tooth_equipment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOTTOMROUNDTIP: {
        if ("layout/item_bottom_round_tip_0".equals(tag)) {
          return new ItemBottomRoundTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_round_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOTTOMTIP: {
        if ("layout/item_bottom_tip_0".equals(tag)) {
          return new ItemBottomTipBindingImpl(component, view);
        }
        // Last case of the second block, for number 100. Layouts numbered 101 and above need their
        // cases in internalGetViewDataBinding2.
        throw new IllegalArgumentException("The tag for item_bottom_tip is invalid. Received: " + tag);
      }
    }
    // Falls through to null only when internalId is outside 51 to 100, which getDataBinder's block
    // computation rules out for registered layouts.
    return null;
  }

  /**
   * Builds bindings for internal numbers 101 to 127, so it holds 27 cases and has room for 23 more
   * before a fourth method and a fourth switch case in getDataBinder would be needed. It covers
   * the last five item_ layouts, all layout_ layouts and view_bottom_tip, with the same tag test
   * and exception as the other two methods.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Number 101 is the lowest value this method receives, since (101 - 1) / 50 = 2.
      case  LAYOUT_ITEMDATECHOICE: {
        if ("layout/item_date_choice_0".equals(tag)) {
          return new ItemDateChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_date_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORTLIST: {
        if ("layout/item_report_list_0".equals(tag)) {
          return new ItemReportListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTAGELISTTEXTVIEW: {
        if ("layout/item_stage_list_text_view_0".equals(tag)) {
          return new ItemStageListTextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stage_list_text_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTAGETESTVIEW: {
        if ("layout/item_stage_test_view_0".equals(tag)) {
          return new ItemStageTestViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stage_test_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOHELPLIST: {
        if ("layout/item_video_help_list_0".equals(tag)) {
          return new ItemVideoHelpListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_help_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMSTRE: {
        if ("layout/layout_view_square_item_stre_0".equals(tag)) {
          return new LayoutViewSquareItemStreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_stre is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMSTRE7: {
        if ("layout/layout_view_square_item_stre7_0".equals(tag)) {
          return new LayoutViewSquareItemStre7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_stre7 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMSTRE9: {
        if ("layout/layout_view_square_item_stre9_0".equals(tag)) {
          return new LayoutViewSquareItemStre9BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_stre9 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMSTREW2: {
        if ("layout/layout_view_square_item_stre_w2_0".equals(tag)) {
          return new LayoutViewSquareItemStreW2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_stre_w2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMSTREW3: {
        if ("layout/layout_view_square_item_stre_w3_0".equals(tag)) {
          return new LayoutViewSquareItemStreW3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_stre_w3 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW4: {
        if ("layout/layout_view_square_item_w4_0".equals(tag)) {
          return new LayoutViewSquareItemW4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w4 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7: {
        if ("layout/layout_view_square_item_w7_0".equals(tag)) {
          return new LayoutViewSquareItemW7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE101: {
        if ("layout/layout_view_square_item_w7_alone101_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone101BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone101 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE111: {
        if ("layout/layout_view_square_item_w7_alone111_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone111BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone111 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE21: {
        if ("layout/layout_view_square_item_w7_alone21_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone21BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone21 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE22: {
        if ("layout/layout_view_square_item_w7_alone22_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone22BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone22 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE31: {
        if ("layout/layout_view_square_item_w7_alone31_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone31BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone31 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE32: {
        if ("layout/layout_view_square_item_w7_alone32_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone32BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone32 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE41: {
        if ("layout/layout_view_square_item_w7_alone41_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone41BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone41 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE51: {
        if ("layout/layout_view_square_item_w7_alone51_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone51BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone51 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE54: {
        if ("layout/layout_view_square_item_w7_alone54_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone54BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone54 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE61: {
        if ("layout/layout_view_square_item_w7_alone61_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone61BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone61 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7ALONE71: {
        if ("layout/layout_view_square_item_w7_alone71_0".equals(tag)) {
          return new LayoutViewSquareItemW7Alone71BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_alone71 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWSQUAREITEMW7BIG: {
        if ("layout/layout_view_square_item_w7_big_0".equals(tag)) {
          return new LayoutViewSquareItemW7BigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_square_item_w7_big is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWRITETEXTFRAGMENT: {
        if ("layout/layout_write_text_fragment_0".equals(tag)) {
          return new LayoutWriteTextFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_write_text_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWRITINGEXPERIENCE: {
        if ("layout/layout_writing_experience_0".equals(tag)) {
          return new LayoutWritingExperienceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_writing_experience is invalid. Received: " + tag);
      }
      // Last case overall, for number 127. A layout added after it in character order would take
      // number 128 and still belong in this method.
      case  LAYOUT_VIEWBOTTOMTIP: {
        if ("layout/view_bottom_tip_0".equals(tag)) {
          return new ViewBottomTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bottom_tip is invalid. Received: " + tag);
      }
    }
    // Reached only for a number outside 101 to 127. A fourth block would not arrive here anyway,
    // because getDataBinder's switch has no case for method index 3.
    return null;
  }

  /**
   * Returns the binding object for a view inflated from one of the registered layouts, or null if
   * the layout id is not in the table. The layout id goes through INTERNAL_LAYOUT_ID_LOOKUP to an
   * internal number. The root view's tag must be present, and (number - 1) / 50 chooses which of
   * the three switch methods checks the tag and constructs the binding. Tag problems for a
   * registered layout throw: a RuntimeException when the tag is null, and an
   * IllegalArgumentException when the text differs.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so among 127 keys a
    // lookup takes about seven comparisons at most. An unregistered layout id yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not mapped here. The method then returns null without touching the
    // view, which leaves other mappers free to handle that layout.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is consulted, and it is read once and handed to the switch method
      // as an Object. The switch methods do the string comparison.
      final Object tag = view.getTag();
      // The null check comes before routing, so the switch methods never see a null tag. Their
      // message would say "Received: null" if one did.
      if(tag == null) {
        // A registered layout whose root view has no tag fails here with a RuntimeException. This
        // is a different exception type and message from the IllegalArgumentException thrown for a
        // tag with the wrong text.
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids start at 1 and are handled in blocks of 50 per method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // There is no default branch. For registered layouts the index is always 0, 1 or 2 because
      // numbers stop at 127. An index of 3 or more would fall out of the switch to the final
      // return null.
      switch(methodIndex) {
        // Index 0 covers numbers 1–50. For example, 10 gives (10 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Index 1 covers numbers 51–100. For example, 51 gives 50 / 50 = 1 and 100 gives 99 / 50 =
        // 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Index 2 covers numbers 101–150, of which 101–127 are in use. For example, 127 gives 126
        // / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for an unregistered layout id, and for a method index that has no case.
    return null;
  }

  /**
   * Overload for a layout represented by several root views. It returns null for a null or empty
   * array, and null for a layout not in the table. For a registered layout it throws a
   * RuntimeException when the first view has no tag. Every path that does not throw ends in null,
   * because no switch method is called here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty and null checks come before views[0] is read, so the index access below cannot go
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so the result is again 0 for an
    // unregistered layout id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not examined.
      final Object tag = views[0].getTag();
      // Same rule and message as the single-view overload: a registered layout needs a tag on its
      // first root view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both when the layout is not registered and after a non-null tag passes the check
    // above.
    return null;
  }

  /**
   * Turns a tag string back into a layout constant through InnerLayoutIdLookup, and returns 0 when
   * no layout is known for it. The strings accepted are exactly those compared in the switch
   * cases, so a tag resolved here leads, through getDataBinder, to the case that accepts it.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 at once, without loading InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initialises the nested class, which runs its static block and fills
    // the map. The 127 entries are therefore built on the first call with a non-null tag, not when
    // this mapper loads. Java runs that initializer once and makes other threads wait for it, so
    // concurrent first calls see the completed map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An absent key yields a null Integer, mapped to 0 here so that unboxing never meets null. 0
    // is the same value that marks an unknown layout in the internal table.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a numeric id into its name through InnerBrLookup, which holds a single entry. Id 0
   * returns "_all", and any other id returns null, because SparseArray.get returns null for an
   * absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access to sKeys initialises InnerBrLookup and fills its one entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The result may be null, and is passed back unchanged.
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on, currently one instance from the androidx base-adapters
   * package. A new list and a new mapper are created on every call, so callers can modify the
   * returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single element added below, so the list does not grow
    // while being built.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the dependency has the same simple name as this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The list order is the order of the add calls, with one element at present.
    return result;
  }

  /**
   * Holds the id-to-name table behind convertBrIdToString. As a nested static class, it is
   * initialised only when that method first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 1 for its one entry. SparseArray grows if more entries are added later.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The only entry. Key 0 gives "_all", and every other key is absent.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout map behind getLayoutId. Each key is the exact tag string that the
   * matching switch case compares against. Keeping this class separate delays building the 127
   * entries until a tag is first looked up.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 127 is an initial capacity, not a limit. HashMap rounds it up to 128 buckets, and with the
     * default load factor of 0.75 it enlarges its table when the 97th entry arrives, so filling
     * all 127 tags resizes the map once during initialisation.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(127);

    static {
      // Each key is "layout/", then the layout name, then "_0", and maps to that layout's
      // constant. The key must equal the literal in the switch case for the same layout, otherwise
      // getLayoutId would find a layout whose binding getDataBinder then refuses with an
      // IllegalArgumentException.
      sKeys.put("layout/activity_account_and_safety_0", com.tellazo.alpha.R.layout.activity_account_and_safety);
      sKeys.put("layout/activity_bindp_hone_0", com.tellazo.alpha.R.layout.activity_bindp_hone);
      sKeys.put("layout/activity_check_user_0", com.tellazo.alpha.R.layout.activity_check_user);
      sKeys.put("layout/activity_connect_bluetooth_0", com.tellazo.alpha.R.layout.activity_connect_bluetooth);
      sKeys.put("layout/activity_consummate_information_0", com.tellazo.alpha.R.layout.activity_consummate_information);
      sKeys.put("layout/activity_contact_me_0", com.tellazo.alpha.R.layout.activity_contact_me);
      sKeys.put("layout/activity_couse_introduce_0", com.tellazo.alpha.R.layout.activity_couse_introduce);
      sKeys.put("layout/activity_forget_password_0", com.tellazo.alpha.R.layout.activity_forget_password);
      sKeys.put("layout/activity_free_writ_home_0", com.tellazo.alpha.R.layout.activity_free_writ_home);
      sKeys.put("layout/activity_home_0", com.tellazo.alpha.R.layout.activity_home);
      sKeys.put("layout/activity_login_0", com.tellazo.alpha.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.tellazo.alpha.R.layout.activity_main);
      sKeys.put("layout/activity_modify_phone_0", com.tellazo.alpha.R.layout.activity_modify_phone);
      sKeys.put("layout/activity_network_check_0", com.tellazo.alpha.R.layout.activity_network_check);
      sKeys.put("layout/activity_offline_practice_0", com.tellazo.alpha.R.layout.activity_offline_practice);
      sKeys.put("layout/activity_origin_chinese_characters_0", com.tellazo.alpha.R.layout.activity_origin_chinese_characters);
      sKeys.put("layout/activity_outline_0", com.tellazo.alpha.R.layout.activity_outline);
      sKeys.put("layout/activity_paint_list_0", com.tellazo.alpha.R.layout.activity_paint_list);
      sKeys.put("layout/activity_personal_center_0", com.tellazo.alpha.R.layout.activity_personal_center);
      sKeys.put("layout/activity_picture_select_0", com.tellazo.alpha.R.layout.activity_picture_select);
      sKeys.put("layout/activity_practice_record_0", com.tellazo.alpha.R.layout.activity_practice_record);
      sKeys.put("layout/activity_question_0", com.tellazo.alpha.R.layout.activity_question);
      sKeys.put("layout/activity_report_share_0", com.tellazo.alpha.R.layout.activity_report_share);
      sKeys.put("layout/activity_select_font_0", com.tellazo.alpha.R.layout.activity_select_font);
      sKeys.put("layout/activity_self_test_description_0", com.tellazo.alpha.R.layout.activity_self_test_description);
      sKeys.put("layout/activity_self_test_detail_0", com.tellazo.alpha.R.layout.activity_self_test_detail);
      sKeys.put("layout/activity_setting_0", com.tellazo.alpha.R.layout.activity_setting);
      sKeys.put("layout/activity_share_writing_0", com.tellazo.alpha.R.layout.activity_share_writing);
      sKeys.put("layout/activity_sp_0", com.tellazo.alpha.R.layout.activity_sp);
      sKeys.put("layout/activity_stage_main_0", com.tellazo.alpha.R.layout.activity_stage_main);
      sKeys.put("layout/activity_stage_self_test_report_0", com.tellazo.alpha.R.layout.activity_stage_self_test_report);
      sKeys.put("layout/activity_stage_test_details_0", com.tellazo.alpha.R.layout.activity_stage_test_details);
      sKeys.put("layout/activity_study_report_0", com.tellazo.alpha.R.layout.activity_study_report);
      sKeys.put("layout/activity_test_0", com.tellazo.alpha.R.layout.activity_test);
      sKeys.put("layout/activity_today_task_0", com.tellazo.alpha.R.layout.activity_today_task);
      sKeys.put("layout/activity_today_task_settings_0", com.tellazo.alpha.R.layout.activity_today_task_settings);
      sKeys.put("layout/activity_trend_detail_0", com.tellazo.alpha.R.layout.activity_trend_detail);
      sKeys.put("layout/activity_use_help_0", com.tellazo.alpha.R.layout.activity_use_help);
      sKeys.put("layout/activity_user_agreement_0", com.tellazo.alpha.R.layout.activity_user_agreement);
      sKeys.put("layout/activity_user_code_0", com.tellazo.alpha.R.layout.activity_user_code);
      sKeys.put("layout/activity_video_help_0", com.tellazo.alpha.R.layout.activity_video_help);
      sKeys.put("layout/activity_video_play_0", com.tellazo.alpha.R.layout.activity_video_play);
      sKeys.put("layout/activity_write_out_0", com.tellazo.alpha.R.layout.activity_write_out);
      sKeys.put("layout/activity_writing_0", com.tellazo.alpha.R.layout.activity_writing);
      sKeys.put("layout/activity_writing_tips_guide_0", com.tellazo.alpha.R.layout.activity_writing_tips_guide);
      sKeys.put("layout/activity_writing_track_synchronization_0", com.tellazo.alpha.R.layout.activity_writing_track_synchronization);
      sKeys.put("layout/adapter_change_score_0", com.tellazo.alpha.R.layout.adapter_change_score);
      sKeys.put("layout/adapter_clock_record_0", com.tellazo.alpha.R.layout.adapter_clock_record);
      sKeys.put("layout/adapter_date_dialog_week_days_0", com.tellazo.alpha.R.layout.adapter_date_dialog_week_days);
      sKeys.put("layout/adapter_dev_view_0", com.tellazo.alpha.R.layout.adapter_dev_view);
      sKeys.put("layout/adapter_experience_0", com.tellazo.alpha.R.layout.adapter_experience);
      sKeys.put("layout/adapter_home_column_0", com.tellazo.alpha.R.layout.adapter_home_column);
      sKeys.put("layout/adapter_home_column_2_0", com.tellazo.alpha.R.layout.adapter_home_column_2);
      sKeys.put("layout/adapter_home_column_3_0", com.tellazo.alpha.R.layout.adapter_home_column_3);
      sKeys.put("layout/adapter_home_column_4_0", com.tellazo.alpha.R.layout.adapter_home_column_4);
      sKeys.put("layout/adapter_mark_comment_0", com.tellazo.alpha.R.layout.adapter_mark_comment);
      sKeys.put("layout/adapter_offline_practice_0", com.tellazo.alpha.R.layout.adapter_offline_practice);
      sKeys.put("layout/adapter_origin_chinese_0", com.tellazo.alpha.R.layout.adapter_origin_chinese);
      sKeys.put("layout/adapter_origin_chinese_bg_0", com.tellazo.alpha.R.layout.adapter_origin_chinese_bg);
      sKeys.put("layout/adapter_origin_chinese_item_0", com.tellazo.alpha.R.layout.adapter_origin_chinese_item);
      sKeys.put("layout/adapter_outline_column_0", com.tellazo.alpha.R.layout.adapter_outline_column);
      sKeys.put("layout/adapter_outline_content_0", com.tellazo.alpha.R.layout.adapter_outline_content);
      sKeys.put("layout/adapter_outline_content_item_0", com.tellazo.alpha.R.layout.adapter_outline_content_item);
      sKeys.put("layout/adapter_paint_list_0", com.tellazo.alpha.R.layout.adapter_paint_list);
      sKeys.put("layout/adapter_practice_record_0", com.tellazo.alpha.R.layout.adapter_practice_record);
      sKeys.put("layout/adapter_search_paint_list_0", com.tellazo.alpha.R.layout.adapter_search_paint_list);
      sKeys.put("layout/adapter_select_date_week_0", com.tellazo.alpha.R.layout.adapter_select_date_week);
      sKeys.put("layout/adapter_share_work_writing_0", com.tellazo.alpha.R.layout.adapter_share_work_writing);
      sKeys.put("layout/adapter_square_0", com.tellazo.alpha.R.layout.adapter_square);
      sKeys.put("layout/adapter_square_4_study_report_0", com.tellazo.alpha.R.layout.adapter_square_4_study_report);
      sKeys.put("layout/adapter_square_four_0", com.tellazo.alpha.R.layout.adapter_square_four);
      sKeys.put("layout/adapter_square_two_0", com.tellazo.alpha.R.layout.adapter_square_two);
      sKeys.put("layout/adapter_strengthen_practice_0", com.tellazo.alpha.R.layout.adapter_strengthen_practice);
      sKeys.put("layout/adapter_studio_grade_select_0", com.tellazo.alpha.R.layout.adapter_studio_grade_select);
      sKeys.put("layout/adapter_synthesize_comment_0", com.tellazo.alpha.R.layout.adapter_synthesize_comment);
      sKeys.put("layout/adapter_task_settings_column_0", com.tellazo.alpha.R.layout.adapter_task_settings_column);
      sKeys.put("layout/adapter_task_settings_column_item_0", com.tellazo.alpha.R.layout.adapter_task_settings_column_item);
      sKeys.put("layout/adapter_task_settings_content_0", com.tellazo.alpha.R.layout.adapter_task_settings_content);
      sKeys.put("layout/adapter_task_settings_content_view_0", com.tellazo.alpha.R.layout.adapter_task_settings_content_view);
      sKeys.put("layout/fragment_out_content_0", com.tellazo.alpha.R.layout.fragment_out_content);
      sKeys.put("layout/fragment_self_test_description1_0", com.tellazo.alpha.R.layout.fragment_self_test_description1);
      sKeys.put("layout/fragment_self_test_description2_0", com.tellazo.alpha.R.layout.fragment_self_test_description2);
      sKeys.put("layout/fragment_study_date_0", com.tellazo.alpha.R.layout.fragment_study_date);
      sKeys.put("layout/fragment_writing_model_1_0", com.tellazo.alpha.R.layout.fragment_writing_model_1);
      sKeys.put("layout/fragment_writing_model_2_0", com.tellazo.alpha.R.layout.fragment_writing_model_2);
      sKeys.put("layout/fragment_writing_model_3_0", com.tellazo.alpha.R.layout.fragment_writing_model_3);
      sKeys.put("layout/fragment_writing_model_4_0", com.tellazo.alpha.R.layout.fragment_writing_model_4);
      sKeys.put("layout/fragment_writing_model_5_0", com.tellazo.alpha.R.layout.fragment_writing_model_5);
      sKeys.put("layout/fragment_writing_model_6_0", com.tellazo.alpha.R.layout.fragment_writing_model_6);
      sKeys.put("layout/fragment_writing_model_7_0", com.tellazo.alpha.R.layout.fragment_writing_model_7);
      sKeys.put("layout/fragment_writing_synchronization_0", com.tellazo.alpha.R.layout.fragment_writing_synchronization);
      sKeys.put("layout/fragment_writing_tips1_0", com.tellazo.alpha.R.layout.fragment_writing_tips1);
      sKeys.put("layout/fragment_writing_tips2_0", com.tellazo.alpha.R.layout.fragment_writing_tips2);
      sKeys.put("layout/fragment_writing_tips3_0", com.tellazo.alpha.R.layout.fragment_writing_tips3);
      sKeys.put("layout/fragment_writing_tips4_0", com.tellazo.alpha.R.layout.fragment_writing_tips4);
      sKeys.put("layout/fragment_writing_tips5_0", com.tellazo.alpha.R.layout.fragment_writing_tips5);
      sKeys.put("layout/fragment_writing_tips6_0", com.tellazo.alpha.R.layout.fragment_writing_tips6);
      sKeys.put("layout/item_blue_tooth_equipment_0", com.tellazo.alpha.R.layout.item_blue_tooth_equipment);
      sKeys.put("layout/item_bottom_round_tip_0", com.tellazo.alpha.R.layout.item_bottom_round_tip);
      sKeys.put("layout/item_bottom_tip_0", com.tellazo.alpha.R.layout.item_bottom_tip);
      sKeys.put("layout/item_date_choice_0", com.tellazo.alpha.R.layout.item_date_choice);
      sKeys.put("layout/item_report_list_0", com.tellazo.alpha.R.layout.item_report_list);
      sKeys.put("layout/item_stage_list_text_view_0", com.tellazo.alpha.R.layout.item_stage_list_text_view);
      sKeys.put("layout/item_stage_test_view_0", com.tellazo.alpha.R.layout.item_stage_test_view);
      sKeys.put("layout/item_video_help_list_0", com.tellazo.alpha.R.layout.item_video_help_list);
      sKeys.put("layout/layout_view_square_item_stre_0", com.tellazo.alpha.R.layout.layout_view_square_item_stre);
      sKeys.put("layout/layout_view_square_item_stre7_0", com.tellazo.alpha.R.layout.layout_view_square_item_stre7);
      sKeys.put("layout/layout_view_square_item_stre9_0", com.tellazo.alpha.R.layout.layout_view_square_item_stre9);
      sKeys.put("layout/layout_view_square_item_stre_w2_0", com.tellazo.alpha.R.layout.layout_view_square_item_stre_w2);
      sKeys.put("layout/layout_view_square_item_stre_w3_0", com.tellazo.alpha.R.layout.layout_view_square_item_stre_w3);
      sKeys.put("layout/layout_view_square_item_w4_0", com.tellazo.alpha.R.layout.layout_view_square_item_w4);
      sKeys.put("layout/layout_view_square_item_w7_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7);
      sKeys.put("layout/layout_view_square_item_w7_alone101_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone101);
      sKeys.put("layout/layout_view_square_item_w7_alone111_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone111);
      sKeys.put("layout/layout_view_square_item_w7_alone21_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone21);
      sKeys.put("layout/layout_view_square_item_w7_alone22_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone22);
      sKeys.put("layout/layout_view_square_item_w7_alone31_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone31);
      sKeys.put("layout/layout_view_square_item_w7_alone32_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone32);
      sKeys.put("layout/layout_view_square_item_w7_alone41_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone41);
      sKeys.put("layout/layout_view_square_item_w7_alone51_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone51);
      sKeys.put("layout/layout_view_square_item_w7_alone54_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone54);
      sKeys.put("layout/layout_view_square_item_w7_alone61_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone61);
      sKeys.put("layout/layout_view_square_item_w7_alone71_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_alone71);
      sKeys.put("layout/layout_view_square_item_w7_big_0", com.tellazo.alpha.R.layout.layout_view_square_item_w7_big);
      sKeys.put("layout/layout_write_text_fragment_0", com.tellazo.alpha.R.layout.layout_write_text_fragment);
      sKeys.put("layout/layout_writing_experience_0", com.tellazo.alpha.R.layout.layout_writing_experience);
      // Last of the 127 entries, mirroring the view_bottom_tip case in
      // internalGetViewDataBinding2. A layout added to this class needs an entry here as well as
      // in INTERNAL_LAYOUT_ID_LOOKUP and in a switch case, so that both directions of the mapping
      // recognise it.
      sKeys.put("layout/view_bottom_tip_0", com.tellazo.alpha.R.layout.view_bottom_tip);
    }
  }
}
