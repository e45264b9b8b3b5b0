/*
 * Action names matched by exact constant name in ActionHelper.parseAction; NONE stands for an
 * empty or unknown name, and ui_close has no branch in performActionWithCallback.
 */
package unnamed;

public enum UiAction {
	NONE, ui_close, ui_systemhelp, ui_biness_contact, ui_dial_num, ui_openurl, ui_publicnum, ui_open_display, ui_open_vip, ui_thesong,
	ui_dial, ui_dialset, ui_recharge, ui_contact, ui_setting, ui_bulletin, ui_mms_public, ui_feedback, ui_balance, ui_adwall, ui_invite, ui_weixin_invite, 
	ui_weixin_friend, ui_weixin_friend_circle, adwall_baidu, adwall_limei, adwall_dianjin, adwall_wanpu, adwall_yijifeng, adwall_youmi, ui_myadwall, ui_myadwall_free;
}
