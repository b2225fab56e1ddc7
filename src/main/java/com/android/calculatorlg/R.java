package com.android.calculatorlg;

public final class R {
    public static final class array {
        /**  Array containing buttons for basic(simple) id list  */
        public static final int simple_buttons=0x7f050000;
        /**  Array containing buttons for scientific id list  */
        public static final int scientific_buttons=0x7f050001;
        /**  Array containing buttons for shiftable id list  */
        public static final int shiftable_buttons=0x7f050002;
        /**  Array containing buttons for not shifted string list  */
        public static final int not_shifted_string_array=0x7f050003;
        /**  Array containing buttons for not shifted drawable list  */
        public static final int not_shifted_drawable_array=0x7f050004;
        /**  Array containing buttons for shifted string list  */
        public static final int shifted_string_array=0x7f050005;
        /**  Array containing buttons for shifted drawable list  */
        public static final int shifted_drawable_array=0x7f050006;
        /**  Array containing string for sin selected string list  */
        public static final int sin_selected_string_array=0x7f050009;
        /**  Array containing string for sin selected drawable list  */
        public static final int sin_selected_drawable_array=0x7f050008;
        /**  Array containing string for cos selected string list  */
        public static final int cos_selected_string_array=0x7f05000b;
        /**  Array containing string for cos selected drawable list  */
        public static final int cos_selected_drawable_array=0x7f05000a;
        /**  Array containing string for tan selected string list  */
        public static final int tan_selected_string_array=0x7f05000d;
        /**  Array containing string for tan selected drawable list  */
        public static final int tan_selected_drawable_array=0x7f05000c;
        /**  Array containing string for e^x selected string list  */
        public static final int epowerx_selected_string_array=0x7f05000f;
        /**  Array containing string for e^x selected drawable list  */
        public static final int epowerx_selected_drawable_array=0x7f05000e;
        /**  Array containing string for ln selected string list  */
        public static final int ln_selected_string_array=0x7f050011;
        /**  Array containing string for ln selected drawable list  */
        public static final int ln_selected_drawable_array=0x7f050010;
        /**  Array containing buttons for color palette  */
        public static final int color_palette=0x7f050007;
        /**  Array containing buttons description for operators  */
        public static final int operatorDescs=0x7f050012;
    }
    public static final class drawable {
        public static final int acos=0x7f020000;
        public static final int acosh=0x7f020001;
        /**  Selector layout for AC button  */
        public static final int all_clear_btn_selector=0x7f020002;
        public static final int asin=0x7f020003;
        public static final int asinh=0x7f020004;
        public static final int atan=0x7f020005;
        public static final int atanh=0x7f020006;
        /**  Selector layout for all clear button in basic pad  */
        public static final int basic_all_clear_btn_selector=0x7f020007;
        /**  Selector layout for del button in basic pad  */
        public static final int basic_del_btn_selector=0x7f020008;
        /**  Selector layout for digit button in basic pad  */
        public static final int basic_digit_btn_selector=0x7f020009;
        /**  Selector layout for equal button in basic pad  */
        public static final int basic_equal_btn_selector=0x7f02000a;
        /**  Selector layout for operator button in basic pad  */
        public static final int basic_operator_btn_selector=0x7f02000b;
        public static final int btn_qslide=0x7f02000c;
        public static final int calculator_advanced_btn_ac_normal=0x7f02000d;
        public static final int calculator_advanced_btn_ac_pressed=0x7f02000e;
        public static final int calculator_advanced_btn_delete=0x7f02000f;
        public static final int calculator_advanced_btn_delete_ac=0x7f020010;
        public static final int calculator_advanced_btn_delete_normal=0x7f020011;
        public static final int calculator_advanced_btn_delete_pressed=0x7f020012;
        public static final int calculator_advanced_btn_equal=0x7f020013;
        public static final int calculator_advanced_btn_equals_normal=0x7f020014;
        public static final int calculator_advanced_btn_equals_pressed=0x7f020015;
        public static final int calculator_advanced_btn_functions_1x=0x7f020016;
        public static final int calculator_advanced_btn_functions_2x=0x7f020017;
        public static final int calculator_advanced_btn_functions_cos=0x7f020018;
        public static final int calculator_advanced_btn_functions_cos1=0x7f020019;
        public static final int calculator_advanced_btn_functions_deg=0x7f02001a;
        public static final int calculator_advanced_btn_functions_ex=0x7f02001b;
        public static final int calculator_advanced_btn_functions_ln=0x7f02001c;
        public static final int calculator_advanced_btn_functions_log=0x7f02001d;
        public static final int calculator_advanced_btn_functions_log2=0x7f02001e;
        public static final int calculator_advanced_btn_functions_normal=0x7f02001f;
        public static final int calculator_advanced_btn_functions_pressed=0x7f020020;
        public static final int calculator_advanced_btn_functions_rad=0x7f020021;
        public static final int calculator_advanced_btn_functions_sin=0x7f020022;
        public static final int calculator_advanced_btn_functions_sin1=0x7f020023;
        public static final int calculator_advanced_btn_functions_tan=0x7f020024;
        public static final int calculator_advanced_btn_functions_tan1=0x7f020025;
        public static final int calculator_advanced_btn_functions_x=0x7f020026;
        public static final int calculator_advanced_btn_functions_x2=0x7f020027;
        public static final int calculator_advanced_btn_functions_x3=0x7f020028;
        public static final int calculator_advanced_btn_functions_xcy=0x7f020029;
        public static final int calculator_advanced_btn_functions_xpy=0x7f02002a;
        public static final int calculator_advanced_btn_functions_xy=0x7f02002b;
        public static final int calculator_advanced_btn_multi_functions_normal=0x7f02002c;
        public static final int calculator_advanced_btn_multi_functions_popup=0x7f02002d;
        public static final int calculator_advanced_btn_multi_functions_popup_2x_normal=0x7f02002e;
        public static final int calculator_advanced_btn_multi_functions_popup_2x_pressed=0x7f02002f;
        public static final int calculator_advanced_btn_multi_functions_popup_cos1_normal=0x7f020030;
        public static final int calculator_advanced_btn_multi_functions_popup_cos1_pressed=0x7f020031;
        public static final int calculator_advanced_btn_multi_functions_popup_cos_normal=0x7f020032;
        public static final int calculator_advanced_btn_multi_functions_popup_cos_pressed=0x7f020033;
        public static final int calculator_advanced_btn_multi_functions_popup_cosh1_normal=0x7f020034;
        public static final int calculator_advanced_btn_multi_functions_popup_cosh1_pressed=0x7f020035;
        public static final int calculator_advanced_btn_multi_functions_popup_cosh_normal=0x7f020036;
        public static final int calculator_advanced_btn_multi_functions_popup_cosh_pressed=0x7f020037;
        public static final int calculator_advanced_btn_multi_functions_popup_e_normal=0x7f020038;
        public static final int calculator_advanced_btn_multi_functions_popup_e_pressed=0x7f020039;
        public static final int calculator_advanced_btn_multi_functions_popup_ex_normal=0x7f02003a;
        public static final int calculator_advanced_btn_multi_functions_popup_ex_pressed=0x7f02003b;
        public static final int calculator_advanced_btn_multi_functions_popup_ln_normal=0x7f02003c;
        public static final int calculator_advanced_btn_multi_functions_popup_ln_pressed=0x7f02003d;
        public static final int calculator_advanced_btn_multi_functions_popup_log2_normal=0x7f02003e;
        public static final int calculator_advanced_btn_multi_functions_popup_log2_pressed=0x7f02003f;
        public static final int calculator_advanced_btn_multi_functions_popup_sin1_normal=0x7f020040;
        public static final int calculator_advanced_btn_multi_functions_popup_sin1_pressed=0x7f020041;
        public static final int calculator_advanced_btn_multi_functions_popup_sin_normal=0x7f020042;
        public static final int calculator_advanced_btn_multi_functions_popup_sin_pressed=0x7f020043;
        public static final int calculator_advanced_btn_multi_functions_popup_sinh1_normal=0x7f020044;
        public static final int calculator_advanced_btn_multi_functions_popup_sinh1_pressed=0x7f020045;
        public static final int calculator_advanced_btn_multi_functions_popup_sinh_normal=0x7f020046;
        public static final int calculator_advanced_btn_multi_functions_popup_sinh_pressed=0x7f020047;
        public static final int calculator_advanced_btn_multi_functions_popup_tan1_normal=0x7f020048;
        public static final int calculator_advanced_btn_multi_functions_popup_tan1_pressed=0x7f020049;
        public static final int calculator_advanced_btn_multi_functions_popup_tan_normal=0x7f02004a;
        public static final int calculator_advanced_btn_multi_functions_popup_tan_pressed=0x7f02004b;
        public static final int calculator_advanced_btn_multi_functions_popup_tanh1_normal=0x7f02004c;
        public static final int calculator_advanced_btn_multi_functions_popup_tanh1_pressed=0x7f02004d;
        public static final int calculator_advanced_btn_multi_functions_popup_tanh_normal=0x7f02004e;
        public static final int calculator_advanced_btn_multi_functions_popup_tanh_pressed=0x7f02004f;
        public static final int calculator_advanced_btn_multi_functions_pressed=0x7f020050;
        public static final int calculator_advanced_btn_number_0=0x7f020051;
        public static final int calculator_advanced_btn_number_1=0x7f020052;
        public static final int calculator_advanced_btn_number_2=0x7f020053;
        public static final int calculator_advanced_btn_number_3=0x7f020054;
        public static final int calculator_advanced_btn_number_4=0x7f020055;
        public static final int calculator_advanced_btn_number_5=0x7f020056;
        public static final int calculator_advanced_btn_number_6=0x7f020057;
        public static final int calculator_advanced_btn_number_7=0x7f020058;
        public static final int calculator_advanced_btn_number_8=0x7f020059;
        public static final int calculator_advanced_btn_number_9=0x7f02005a;
        public static final int calculator_advanced_btn_number_comma=0x7f02005b;
        public static final int calculator_advanced_btn_number_dot=0x7f02005c;
        public static final int calculator_advanced_btn_number_normal=0x7f02005d;
        public static final int calculator_advanced_btn_number_pressed=0x7f02005e;
        public static final int calculator_advanced_btn_operators_ans=0x7f02005f;
        public static final int calculator_advanced_btn_operators_bracket_left=0x7f020060;
        public static final int calculator_advanced_btn_operators_bracket_right=0x7f020061;
        public static final int calculator_advanced_btn_operators_division=0x7f020062;
        public static final int calculator_advanced_btn_operators_multiply=0x7f020063;
        public static final int calculator_advanced_btn_operators_normal=0x7f020064;
        public static final int calculator_advanced_btn_operators_numeric=0x7f020065;
        public static final int calculator_advanced_btn_operators_percentage=0x7f020066;
        public static final int calculator_advanced_btn_operators_pi=0x7f020067;
        public static final int calculator_advanced_btn_operators_plus=0x7f020068;
        public static final int calculator_advanced_btn_operators_pressed=0x7f020069;
        public static final int calculator_advanced_btn_operators_root=0x7f02006a;
        public static final int calculator_advanced_btn_operators_subtraction=0x7f02006b;
        public static final int calculator_advanced_btn_shift_normal=0x7f02006c;
        public static final int calculator_advanced_btn_shift_pressed=0x7f02006d;
        public static final int calculator_advanced_screen=0x7f02006e;
        public static final int calculator_background=0x7f02006f;
        public static final int calculator_background_expand=0x7f020070;
        public static final int calculator_basic_btn_ac_normal=0x7f020071;
        public static final int calculator_basic_btn_ac_pressed=0x7f020072;
        public static final int calculator_basic_btn_delete=0x7f020073;
        public static final int calculator_basic_btn_delete_ac=0x7f020074;
        public static final int calculator_basic_btn_delete_normal=0x7f020075;
        public static final int calculator_basic_btn_delete_pressed=0x7f020076;
        public static final int calculator_basic_btn_equal=0x7f020077;
        public static final int calculator_basic_btn_equals_normal=0x7f020078;
        public static final int calculator_basic_btn_equals_pressed=0x7f020079;
        public static final int calculator_basic_btn_number_0=0x7f02007a;
        public static final int calculator_basic_btn_number_00=0x7f02007b;
        public static final int calculator_basic_btn_number_1=0x7f02007c;
        public static final int calculator_basic_btn_number_2=0x7f02007d;
        public static final int calculator_basic_btn_number_3=0x7f02007e;
        public static final int calculator_basic_btn_number_4=0x7f02007f;
        public static final int calculator_basic_btn_number_5=0x7f020080;
        public static final int calculator_basic_btn_number_6=0x7f020081;
        public static final int calculator_basic_btn_number_7=0x7f020082;
        public static final int calculator_basic_btn_number_8=0x7f020083;
        public static final int calculator_basic_btn_number_9=0x7f020084;
        public static final int calculator_basic_btn_number_comma=0x7f020085;
        public static final int calculator_basic_btn_number_dot=0x7f020086;
        public static final int calculator_basic_btn_number_normal=0x7f020087;
        public static final int calculator_basic_btn_number_pressed=0x7f020088;
        public static final int calculator_basic_btn_operators_division=0x7f020089;
        public static final int calculator_basic_btn_operators_multiply=0x7f02008a;
        public static final int calculator_basic_btn_operators_normal=0x7f02008b;
        public static final int calculator_basic_btn_operators_percent=0x7f02008c;
        public static final int calculator_basic_btn_operators_plus=0x7f02008d;
        public static final int calculator_basic_btn_operators_pressed=0x7f02008e;
        public static final int calculator_basic_btn_operators_subtraction=0x7f02008f;
        public static final int calculator_basic_screen=0x7f020090;
        public static final int calculator_popup_color_cursor=0x7f020091;
        public static final int calculator_popup_color_normal=0x7f020092;
        public static final int calculator_popup_color_selected=0x7f020093;
        public static final int calculator_popup_color_setting_bg=0x7f020094;
        /**  Background selector layout for color chooser  */
        public static final int color_selector=0x7f020095;
        public static final int cos=0x7f020096;
        public static final int cosh=0x7f020097;
        /**  Selector layout for del button in scientific pad  */
        public static final int del_btn_selector=0x7f020098;
        /**  Selector layout for digit button in scientific pad  */
        public static final int digit_btn_selector=0x7f020099;
        public static final int e=0x7f02009a;
        public static final int e_power_x=0x7f02009b;
        /**  Selector layout for equal button in scientific pad  */
        public static final int equal_btn_selector=0x7f02009c;
        /**  Selector layout for non shiftable btn in Scientific pad  */
        public static final int func_btn_selector=0x7f02009d;
        /**  Selector layout for shiftable btn in Scientific pad  */
        public static final int func_shiftable_btn_selector=0x7f02009e;
        public static final int ic_launcher_calculator=0x7f02009f;
        public static final int ic_launcher_calculator_large=0x7f0200a0;
        public static final int ic_menu_delete=0x7f0200a1;
        public static final int ic_menu_delete_disabled=0x7f0200a2;
        public static final int ic_menu_floating_app=0x7f0200a3;
        public static final int ic_menu_floating_app_pressed=0x7f0200a4;
        public static final int ic_notice_empty=0x7f0200a5;
        public static final int indi_noti_apps_icon_calculator=0x7f0200a6;
        public static final int ln=0x7f0200a7;
        public static final int log2=0x7f0200a8;
        /**  Selector layout for operator button in scientific pad  */
        public static final int operator_btn_selector=0x7f0200a9;
        /**  Selector layout for shift button in scientific pad  */
        public static final int shift_btn_selector=0x7f0200aa;
        public static final int sin=0x7f0200ab;
        public static final int sinh=0x7f0200ac;
        public static final int tan=0x7f0200ad;
        public static final int tanh=0x7f0200ae;
        public static final int toast_frame=0x7f0200af;
        public static final int two_power_x=0x7f0200b0;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int blue=0x7f060013;
        public static final int brown=0x7f06000e;
        public static final int button_text=0x7f060001;
        public static final int dark_blue=0x7f06000b;
        public static final int dark_brown=0x7f06000d;
        public static final int dark_gray=0x7f06000c;
        public static final int dark_orange=0x7f060007;
        public static final int display_text=0x7f060014;
        public static final int fluorescent=0x7f060010;
        public static final int green=0x7f060012;
        public static final int light_blue=0x7f06000a;
        public static final int light_brown=0x7f06000f;
        public static final int light_green=0x7f060011;
        public static final int light_white=0x7f060004;
        public static final int list_item=0x7f060003;
        public static final int magic_flame=0x7f060000;
        public static final int orange=0x7f060006;
        public static final int purble=0x7f060009;
        public static final int red=0x7f060008;
        public static final int result_text=0x7f060002;
        public static final int yellow=0x7f060005;
    }
    public static final class dimen {
        public static final int basic_screen_style_paddingBottom=0x7f07001a;
        public static final int basic_screen_style_paddingLeft=0x7f070018;
        public static final int basic_screen_style_paddingRight=0x7f070017;
        public static final int basic_screen_style_paddingTop=0x7f070019;
        /**  Button's text size for all clear alone buttons in scientific pads (deg,rad,AC,DEL,C)  */
        public static final int btn_clear_text_size=0x7f070003;
        /**  Button's text size for digit buttons(0,1,2,3,4,5,6,7,8,9),(.),(!),(π)  */
        public static final int btn_digit_text_size=0x7f070000;
        /**  Button's text size for function buttons in scientific pads (sin,cos,tan,sqr,sqrt,ln,log,e^x,^)  */
        public static final int btn_function_text_size=0x7f070002;
        /**  Button's text size for operation buttons in simple pads(/,*,-,+,%,=), scientific pads(/,*,-,+,!,(,),=)  */
        public static final int btn_operation_text_size=0x7f070001;
        public static final int button_paddingBottom=0x7f070016;
        public static final int button_paddingLeft=0x7f070014;
        public static final int button_paddingRight=0x7f070015;
        public static final int button_paddingTop=0x7f070013;
        /**  Maximum size of calculator answer text  */
        public static final int calculator_answer_text_maximum=0x7f070008;
        /**  Maximum size of calculator answer text on navigation bar mode  */
        public static final int calculator_answer_text_maximum_withNavigationBar=0x7f07000a;
        /**  Minimum size of calculator answer text  */
        public static final int calculator_answer_text_minimum=0x7f070009;
        /**  Minimum size of calculator answer text on navigation bar mode  */
        public static final int calculator_answer_text_minimum_withNavigationBar=0x7f07000b;
        /**  Maximum size of calculator calculation text  */
        public static final int calculator_calculation_text_maximum=0x7f070004;
        /**  Maximum size of calculator calculation text on navigation bar mode  */
        public static final int calculator_calculation_text_maximum_withNavigationBar=0x7f070006;
        /**  Minimum size of calculator calculation text  */
        public static final int calculator_calculation_text_minimum=0x7f070005;
        /**  Minimum size of calculator calculation text on nevigation bar mode  */
        public static final int calculator_calculation_text_minimum_withNavigationBar=0x7f070007;
        /**  history list's first line(first three lines) space  */
        public static final int calculator_history_list_1stline=0x7f07000f;
        /**  history list's second line space  */
        public static final int calculator_history_list_2ndline=0x7f070010;
        public static final int calculator_popup_setting_display=0x7f07000e;
        public static final int calculator_screen_number_deg=0x7f07000c;
        public static final int color_chooser_inside_padding=0x7f07001f;
        public static final int color_title_size=0x7f07000d;
        public static final int error_message_size=0x7f070012;
        public static final int interval_scientific_pad=0x7f070030;
        public static final int no_content_shift_padding=0x7f070031;
        public static final int no_history_text_size=0x7f070011;
        /**  Default padding between text and adges of backgound image for scientific pad  */
        public static final int scientific_pad_padding_bottom=0x7f07002b;
        /**  Default padding between text and adges of backgound image for scientific pad
              When it is navigation bar mode(navigation bar is displayed)  */
        public static final int scientific_pad_padding_bottom_NavigationBar=0x7f07002f;
        public static final int scientific_pad_padding_left=0x7f070028;
        public static final int scientific_pad_padding_left_NavigationBar=0x7f07002c;
        public static final int scientific_pad_padding_right=0x7f070029;
        public static final int scientific_pad_padding_right_NavigationBar=0x7f07002d;
        public static final int scientific_pad_padding_top=0x7f07002a;
        public static final int scientific_pad_padding_top_NavigationBar=0x7f07002e;
        public static final int screen_style_paddingBottom=0x7f07001e;
        public static final int screen_style_paddingLeft=0x7f07001c;
        public static final int screen_style_paddingRight=0x7f07001b;
        public static final int screen_style_paddingTop=0x7f07001d;
        /**  Default padding between text and adges of backgound image for Simple pad  */
        public static final int simple_pad_paddingBottom=0x7f070023;
        /**  Default padding between text and adges of backgound image for Simple pad
              When it is navigation bar mode(navigation bar is displayed)  */
        public static final int simple_pad_paddingBottom_NavigationBar=0x7f070027;
        public static final int simple_pad_paddingLeft=0x7f070021;
        public static final int simple_pad_paddingLeft_NavigationBar=0x7f070025;
        public static final int simple_pad_paddingRight=0x7f070020;
        public static final int simple_pad_paddingRight_NavigationBar=0x7f070024;
        public static final int simple_pad_paddingTop=0x7f070022;
        public static final int simple_pad_paddingTop_NavigationBar=0x7f070026;
    }
    public static final class id {
        public static final int allClear=0x7f0c001f;
        public static final int answer=0x7f0c0047;
        public static final int basic=0x7f0c004d;
        public static final int clear_history=0x7f0c004a;
        /**  Color palette for No color, normal, highlight  */
        public static final int colorPalette=0x7f0c0001;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_0=0x7f0c0002;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_1=0x7f0c0003;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_10=0x7f0c000c;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_11=0x7f0c000d;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_12=0x7f0c000e;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_13=0x7f0c000f;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_14=0x7f0c0010;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_15=0x7f0c0011;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_2=0x7f0c0004;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_3=0x7f0c0005;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_4=0x7f0c0006;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_5=0x7f0c0007;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_6=0x7f0c0008;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_7=0x7f0c0009;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_8=0x7f0c000a;
        /**  Color palette for No color, normal, highlight  */
        public static final int color_9=0x7f0c000b;
        public static final int comb=0x7f0c0041;
        public static final int cos=0x7f0c003b;
        public static final int cube=0x7f0c0039;
        /**  Current color palette on top, layout(TextView, Button[])  */
        public static final int current_color=0x7f0c0012;
        public static final int del=0x7f0c0022;
        public static final int digit0=0x7f0c002f;
        public static final int digit00=0x7f0c0030;
        public static final int digit1=0x7f0c002b;
        public static final int digit2=0x7f0c002c;
        public static final int digit3=0x7f0c002d;
        public static final int digit4=0x7f0c0027;
        public static final int digit5=0x7f0c0028;
        public static final int digit6=0x7f0c0029;
        public static final int digit7=0x7f0c0023;
        public static final int digit8=0x7f0c0024;
        public static final int digit9=0x7f0c0025;
        public static final int display=0x7f0c001a;
        /**  Display id for expressions down right corner  */
        public static final int display_Res_Text=0x7f0c001c;
        /**  Display id for deg/rad indicator  */
        public static final int display_deg_Text=0x7f0c0017;
        /**  Display id for exponential indicator  */
        public static final int display_exp_Text=0x7f0c001b;
        public static final int div=0x7f0c0021;
        public static final int dot=0x7f0c0031;
        public static final int equal=0x7f0c0032;
        public static final int exp_power=0x7f0c0040;
        public static final int fact=0x7f0c003d;
        public static final int history=0x7f0c004b;
        public static final int historyExpr=0x7f0c0016;
        public static final int historyResult=0x7f0c0018;
        public static final int leftParen=0x7f0c0034;
        public static final int lg=0x7f0c0043;
        public static final int list=0x7f0c0013;
        public static final int ln=0x7f0c0044;
        public static final int minus=0x7f0c002a;
        public static final int mul=0x7f0c0026;
        public static final int no_history=0x7f0c0014;
        public static final int no_history_text=0x7f0c0015;
        public static final int one_over_x=0x7f0c0042;
        public static final int panelswitch=0x7f0c001d;
        public static final int percent=0x7f0c0020;
        public static final int perm=0x7f0c0045;
        public static final int pi=0x7f0c003a;
        public static final int plus=0x7f0c002e;
        public static final int power=0x7f0c003c;
        public static final int preview=0x7f0c0000;
        public static final int qslide_btn=0x7f0c0048;
        public static final int rad_deg=0x7f0c0036;
        public static final int rightParen=0x7f0c0035;
        public static final int scientific=0x7f0c004c;
        public static final int screen=0x7f0c0019;
        public static final int settings=0x7f0c0049;
        public static final int shift=0x7f0c0033;
        public static final int sign=0x7f0c0046;
        public static final int simplePad=0x7f0c001e;
        public static final int sin=0x7f0c0037;
        public static final int sqr=0x7f0c0038;
        public static final int sqrt=0x7f0c003e;
        public static final int tan=0x7f0c003f;
    }
    public static final class integer {
        public static final int inputAreaRate=0x7f080000;
        public static final int inputAreaRateNavigationBar=0x7f080002;
        public static final int padAreaRate=0x7f080001;
        public static final int padAreaRateNavigationBar=0x7f080003;
    }
    public static final class layout {
        public static final int color_chooser=0x7f030000;
        public static final int color_preference=0x7f030001;
        public static final int history=0x7f030002;
        public static final int history_item=0x7f030003;
        public static final int qslide_main=0x7f030004;
        public static final int qslide_simple_pad=0x7f030005;
        public static final int scientific_pad=0x7f030006;
        public static final int screen=0x7f030007;
        public static final int settings_layout=0x7f030008;
        public static final int simple_pad=0x7f030009;
    }
    public static final class menu {
        public static final int history_menu=0x7f0b0000;
        public static final int menu=0x7f0b0001;
    }
    public static final class string {
        public static final int OneOverXDesc=0x7f090064;
        /**  Acos calculation  */
        public static final int acos=0x7f090024;
        public static final int acos_mathematical_value=0x7f090025;
        /**  Acosh calculation  */
        public static final int acosh=0x7f090026;
        public static final int acosh_mathematical_value=0x7f090027;
        public static final int allClearDesc=0x7f090057;
        public static final int allclear=0x7f09000e;
        /**  Answer id for key id list  */
        public static final int answer=0x7f090047;
        public static final int answerDesc=0x7f090067;
        public static final int answer_color_summary=0x7f09007d;
        public static final int answer_color_title=0x7f09007c;
        public static final int answer_preview=0x7f090082;
        public static final int app_name=0x7f090000;
        /**  Asin calculation  */
        public static final int asin=0x7f09001c;
        public static final int asin_mathematical_value=0x7f09001d;
        /**  Asinh calculation  */
        public static final int asinh=0x7f09001e;
        public static final int asinh_mathematical_value=0x7f09001f;
        /**  Atan calculation  */
        public static final int atan=0x7f09002c;
        public static final int atan_mathematical_value=0x7f09002d;
        /**  Atanh calculation  */
        public static final int atanh=0x7f09002e;
        public static final int atanh_mathematical_value=0x7f09002f;
        public static final int basic_calculator=0x7f09006d;
        public static final int brackets_color_summary=0x7f090079;
        public static final int brackets_color_title=0x7f090078;
        public static final int calculator_cancel=0x7f090085;
        public static final int calculator_ok=0x7f090084;
        public static final int clear=0x7f09000f;
        public static final int clear_history=0x7f090071;
        public static final int clear_history_alert_message=0x7f09007f;
        public static final int color_title=0x7f090083;
        /**  Comb calculation  */
        public static final int comb=0x7f09003f;
        public static final int combDesc=0x7f090065;
        public static final int comb_mathematical_value=0x7f090040;
        /**  Cos calculation  */
        public static final int cos=0x7f090020;
        public static final int cosDesc=0x7f09005b;
        public static final int cos_mathematical_value=0x7f090021;
        /**  Cosh calculation  */
        public static final int cosh=0x7f090022;
        public static final int cosh_mathematical_value=0x7f090023;
        /**  Cube calculation  */
        public static final int cube=0x7f090035;
        public static final int cubeDesc=0x7f090061;
        public static final int decimalSeparatorDesc=0x7f090054;
        public static final int decimal_limit_message=0x7f090088;
        public static final int degree=0x7f090068;
        public static final int degreeDesc=0x7f09006b;
        /**  Del for key id list  */
        public static final int del=0x7f09000d;
        public static final int delDesc=0x7f090056;
        public static final int digit0=0x7f090003;
        public static final int digit00=0x7f090002;
        public static final int digit1=0x7f090004;
        public static final int digit2=0x7f090005;
        public static final int digit3=0x7f090006;
        public static final int digit4=0x7f090007;
        public static final int digit5=0x7f090008;
        public static final int digit6=0x7f090009;
        public static final int digit7=0x7f09000a;
        public static final int digit8=0x7f09000b;
        public static final int digit9=0x7f09000c;
        public static final int display_title=0x7f090075;
        /**  Div for key id list  */
        public static final int div=0x7f090010;
        public static final int divDesc=0x7f09004f;
        public static final int dot=0x7f090015;
        public static final int dotDesc=0x7f090053;
        /**  E calculation for key id list  */
        public static final int e=0x7f090037;
        public static final int eDesc=0x7f090060;
        public static final int e_mathematical_value=0x7f09003a;
        public static final int enter=0x7f090017;
        public static final int equal=0x7f090016;
        public static final int equalDesc=0x7f09005d;
        public static final int error=0x7f090001;
        public static final int expPowerDesc=0x7f090062;
        public static final int exp_power=0x7f090038;
        public static final int expression_limit_message=0x7f090086;
        public static final int factorial=0x7f09003e;
        public static final int factorialDesc=0x7f09004b;
        /**  History title for Settings  */
        public static final int history=0x7f09006f;
        public static final int leftParen=0x7f090044;
        public static final int leftParenDesc=0x7f090049;
        /**  Lg calculation  */
        public static final int lg=0x7f090030;
        public static final int lg2=0x7f090032;
        public static final int lg2_mathematical_value=0x7f090033;
        public static final int lgDesc=0x7f09004d;
        public static final int lg_mathematical_value=0x7f090031;
        /**  Ln calculation  */
        public static final int ln=0x7f09003b;
        public static final int lnDesc=0x7f09004c;
        public static final int ln_mathematical_value=0x7f09003c;
        /**  Minus for key id list  */
        public static final int minus=0x7f090014;
        public static final int minusDesc=0x7f090052;
        /**  Mul for key id list  */
        public static final int mul=0x7f090012;
        public static final int mulDesc=0x7f090050;
        public static final int need_operand_message=0x7f09007e;
        public static final int no_history=0x7f090089;
        public static final int number_format_summary=0x7f090077;
        public static final int number_format_title=0x7f090076;
        public static final int one_over_x=0x7f09003d;
        public static final int operand_limit_message=0x7f090087;
        public static final int operator_preview=0x7f090080;
        public static final int operators_color_summary=0x7f09007b;
        public static final int operators_color_title=0x7f09007a;
        /**  Percent for key id list  */
        public static final int percent=0x7f090011;
        public static final int percentDesc=0x7f090058;
        /**  Perm calculation  */
        public static final int perm=0x7f090041;
        public static final int permDesc=0x7f090066;
        public static final int perm_mathematical_value=0x7f090042;
        /**  π calculation  */
        public static final int pi=0x7f090043;
        public static final int piDesc=0x7f09005c;
        /**  Plus for key id list  */
        public static final int plus=0x7f090013;
        public static final int plusDesc=0x7f090051;
        public static final int power=0x7f090036;
        public static final int powerDesc=0x7f090055;
        public static final int preview=0x7f090081;
        public static final int q_slideDesc=0x7f09006c;
        /**  Rad calculation  */
        public static final int radian=0x7f090069;
        public static final int radianDesc=0x7f09006a;
        /**  Right parenthesis for key id list  */
        public static final int rightParen=0x7f090045;
        public static final int rightParenDesc=0x7f09004a;
        public static final int scientific=0x7f09006e;
        public static final int settings=0x7f090070;
        public static final int shiftDesc=0x7f09005e;
        public static final int sign=0x7f090048;
        public static final int signDesc=0x7f090063;
        /**  Sin calculation for key id list  */
        public static final int sin=0x7f090018;
        public static final int sinDesc=0x7f09005a;
        public static final int sin_mathematical_value=0x7f090019;
        /**  Sinh calculation  */
        public static final int sinh=0x7f09001a;
        public static final int sinh_mathematical_value=0x7f09001b;
        public static final int sqrt=0x7f090046;
        public static final int sqrtDesc=0x7f09004e;
        public static final int square=0x7f090034;
        public static final int squareDesc=0x7f09005f;
        /**  Tan calculation  */
        public static final int tan=0x7f090028;
        public static final int tanDesc=0x7f090059;
        public static final int tan_mathematical_value=0x7f090029;
        /**  Tanh calculation  */
        public static final int tanh=0x7f09002a;
        public static final int tanh_mathematical_value=0x7f09002b;
        public static final int text_copied_toast=0x7f090072;
        public static final int two_power_x=0x7f090039;
        public static final int vibration_setting_content=0x7f090074;
        public static final int vibration_title=0x7f090073;
    }
    public static final class style {
        public static final int calculator_screen_number_deg=0x7f0a0000;
        /**  button_layout_style  */
        public static final int button_layout_style=0x7f0a0001;
        /**  button_style  */
        public static final int button_style=0x7f0a0002;
        public static final int basic_button_style=0x7f0a0003;
        /**  operator_button_style*/
        public static final int operator_button_style=0x7f0a0004;
        /**  shiftable_button_style  */
        public static final int shiftable_button_style=0x7f0a0005;
        /**  operator_button_style  */
        public static final int basic_operator_button_style=0x7f0a0006;
        /**  digit_button_style  */
        public static final int digit_button_style=0x7f0a0007;
        /**  digit_button_style  */
        public static final int basic_digit_button_style=0x7f0a0008;
        /**  del_button_style  */
        public static final int del_button_style=0x7f0a0009;
        /**  del_button_style  */
        public static final int basic_del_button_style=0x7f0a000b;
        /**  all_clear button  */
        public static final int all_clear_button_style=0x7f0a000a;
        /**  all_clear button  */
        public static final int basic_all_clear_button_style=0x7f0a000c;
        /**  equal_button_style  */
        public static final int equal_button_style=0x7f0a000d;
        /**  equal button  */
        public static final int basic_equal_button_style=0x7f0a000e;
        /**  button_small  */
        public static final int button_small_style=0x7f0a000f;
        /**  display_area  */
        public static final int display_style=0x7f0a0010;
        /**  simple_screen_area  */
        public static final int basic_screen_style=0x7f0a0011;
        /**  screen_style  */
        public static final int screen_style=0x7f0a0012;
        /**  btn_row_style  */
        public static final int btn_row_style=0x7f0a0013;
        /**  btn_function_cell_style  */
        public static final int btn_function_cell_style=0x7f0a0014;
        /**  btn_operation_cell_style  */
        public static final int btn_operation_cell_style=0x7f0a0015;
        /**  btn_digit_cell_style  */
        public static final int btn_digit_cell_style=0x7f0a0016;
        /**  btn_clear  */
        public static final int btn_clear=0x7f0a0017;
        /**  color_chooser_style  */
        public static final int color_chooser_style=0x7f0a0018;
        public static final int no_history=0x7f0a0019;
        public static final int hig_toast_popup_info=0x7f0a001a;
        public static final int CalculatorTheme_WithNoActionBar=0x7f0a001b;
    }
    public static final class xml {
        public static final int low_model_settings=0x7f040000;
        public static final int settings=0x7f040001;
    }
}
