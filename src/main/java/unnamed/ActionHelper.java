package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ActionHelper {

	/**
	 * Maps the four main-tab actions to tab positions 0 to 3 (dial, contact, recharge, setting),
	 * the same numbering performActionWithCallback passes to showMainTab; any other action, NONE
	 * included, gives -1.
	 */
	public static int tabIndexOf(UiAction action) {
		int index = -1;
		if (!action.equals(UiAction.NONE)) {
			switch (action) {
			case ui_dial:
				index = 0;
				break;
			case ui_contact:
				index = 1;
				break;
			case ui_recharge:
				index = 2;
				break;
			case ui_setting:
				index = 3;
				break;
			default:
				break;
			}
		}
		return index;
	}

	/**
	 * Joins the pieces of textArray and colors each piece with the color string at the same index
	 * in colors; for example ["ab","cde"] gets spans [0,2) and [2,5).
	 */
	public static SpannableString buildColoredText(ArrayList textArray,
			ArrayList colors, ArrayList actions) {
		SpannableString ss;
		String string = StringUtil.join(textArray, "");
		// When the join gives null, an empty SpannableString is returned rather than failing in
		// the constructor.
		if (string == null) {
			return new SpannableString("");
		}
		ss = new SpannableString(string);
		try {
			int total = textArray.size();
			int totalLen = 0;
			for (int i = 0; i < total; i++) {
				int end = totalLen + ((String) textArray.get(i)).length();
				// Empty pieces are skipped, since a zero-length span would cover no characters,
				// but the running offset still advances by their length.
				if (end > totalLen) {
					ss.setSpan(new ForegroundColorSpan(ColorUtils
							.parseColor((String) colors.get(i))), totalLen, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				totalLen += ((String) textArray.get(i)).length();
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
		return ss;
	}

	// Collects the decoded parameter names of the URI's query, in order
	public static Set parseQueryKeys(Uri uri) {
		// The raw encoded query is split first, so an encoded '&' or '=' inside a value cannot
		// split a pair; each key is decoded only afterwards.
		String query = uri.getEncodedQuery();
		if (query == null) {
			return Collections.emptySet();
		}
		// LinkedHashSet keeps the first-seen order of keys and drops repeated keys.
		Set<String> keys = new LinkedHashSet<String>();
		int start = 0;
		do {
			int next = query.indexOf('&', start);
			int end = (next == -1) ? query.length() : next;

			// An '=' found beyond this pair's '&' belongs to a later pair, so the key is capped at
			// end; for "a&b=1" the keys are "a" and "b".
			int separator = query.indexOf('=', start);
			if (separator > end || separator == -1) {
				separator = end;
			}
			String key = query.substring(start, separator);
			keys.add(Uri.decode(key));
			// A trailing '&' ends the loop: for "a=1&", end is 3, start becomes 4, which equals
			// the length.
			start = end + 1;
		} while (start < query.length());

		return Collections.unmodifiableSet(keys);
	}

	/**
	 * Matches the exact, case-sensitive constant name, so "ui_dial" gives ui_dial; unknown names,
	 * null and empty strings give NONE instead of throwing.
	 */
	public static UiAction parseAction(String str) {
		UiAction e = UiAction.NONE;
		try {
			if (str == null || "".equals(str)) {
				e = UiAction.NONE;
			} else {
				e = Enum.valueOf(UiAction.class, str);
			}

		} catch (IllegalArgumentException e1) {
			e = UiAction.NONE;
		}
		return e;
	}

	public static void performAction(Context context, UiAction actionEnum,
			Object extra) {
		performActionWithCallback(context, actionEnum, extra, null);
	}

	/**
	 * The listener gets onIndexedValue(0, action) only when the chosen branch set callbackResult.
	 * NONE, ui_close, a failed dial and a URL launch that throws give no callback.
	 */
	public static void performActionWithCallback(Context context,
			UiAction actionEnum, Object extra, IndexedValueListener listener) {
		boolean callbackResult = false;
		int index = 0;
		Intent intent = null;
		switch (actionEnum) {
		case ui_dial:
		case ui_contact:
		case ui_recharge:
		case ui_setting:
			// Uses the same tab numbering as tabIndexOf.
			switch (actionEnum) {
			case ui_dial:
				index = 0;
				break;
			case ui_contact:
				index = 1;
				break;
			case ui_recharge:
				index = 2;
				break;
			case ui_setting:
				index = 3;
				break;
			default:
				break;
			}
			AppDialogUtil.showMainTab(index);
			callbackResult = true;
			break;
		case ui_systemhelp:
			intent = IntentFactory.buildFinceIntent(1);
			ViewLauncher
					.startView(ViewType.VReadData, context, intent);
			callbackResult = true;
			break;
		case ui_thesong:
			ViewLauncher.startView(ViewType.VTheSong, context,
					null);
			callbackResult = true;
			break;
		case ui_open_display:
			intent = null;
			// An extra that is not an Intent is ignored, and the view opens with a null intent.
			if (extra != null && extra instanceof Intent) {
				intent = (Intent) extra;
			}
			ViewLauncher.startView(ViewType.VCallShowNumberServer,
					context, intent);
			callbackResult = true;
			break;
		case ui_open_vip:
			intent = null;
			if (extra != null && extra instanceof Intent) {
				intent = (Intent) extra;
			}
			ViewLauncher.startView(ViewType.VUserVipServer,
					context, intent);
			callbackResult = true;
			break;
		case ui_biness_contact:
			intent = null;
			if (extra != null && extra instanceof Intent) {
				intent = (Intent) extra;
			}
			ViewLauncher.startView(ViewType.VContactBinessList,
					context, intent);
			callbackResult = true;
			break;
		case ui_bulletin:
			intent = IntentFactory.buildFinceIntent(3);
			ViewLauncher
					.startView(ViewType.VReadData, context, intent);
			callbackResult = true;
			break;
		case ui_invite:
			intent = null;
			if (extra != null && extra instanceof Intent) {
				intent = (Intent) extra;
			}
			// A non-empty "content" extra opens the phone list with that content. A missing
			// Intent, empty content or an exception while reading it falls through to opening the
			// same view with null content.
			if (intent != null) {
				try {
					String content = intent.getStringExtra("content");
					if (!StringUtil.isEmpty(content)) {
						intent = IntentFactory.buildTaggedIntent(1, content);
						ViewLauncher.startView(ViewType.VSelectPhonelist, context, intent);
						callbackResult = true;
						// This break leaves the whole switch, skipping the fallback launch below.
						break;
					}
				} catch (Exception e) {
				}
			}
			intent = IntentFactory.buildTaggedIntent(1, null);
			ViewLauncher.startView(ViewType.VSelectPhonelist, context, intent);
			callbackResult = true;
			break;
		case ui_mms_public:
			intent = IntentFactory.buildFinceIntent(7);
			ViewLauncher
					.startView(ViewType.VReadData, context, intent);
			callbackResult = true;
			break;
		case ui_weixin_invite:
		case ui_weixin_friend:
		case ui_weixin_friend_circle:
			intent = null;
			if (extra != null && extra instanceof Intent) {
				intent = (Intent) extra;
			}
			if (intent != null) {
				try {
					String weixincontent = intent
							.getStringExtra("weixincontent");
					String weixintitle = intent.getStringExtra("weixintitle");
					String pengyoutitle = intent
							.getStringExtra("pengyoucontent");
					String weixinurl = intent.getStringExtra("weixinurl");
					// weixincontent, weixintitle and weixinurl must all be non-empty, while
					// "pengyoucontent" may be empty. The action then picks session, timeline or,
					// for ui_weixin_invite, the share dialog; otherwise shareDefault runs.
					if (!StringUtil.isEmpty(weixincontent)
							&& !StringUtil.isEmpty(weixintitle)
							&& !StringUtil.isEmpty(weixinurl)) {
						if (actionEnum.equals(UiAction.ui_weixin_friend)) {
							WeChatShare.shareToSession(context, 0, weixinurl,
									weixintitle, pengyoutitle, weixincontent);
						} else if (actionEnum
								.equals(UiAction.ui_weixin_friend_circle)) {
							WeChatShare.shareToTimeline(context, 0, weixinurl,
									weixintitle, pengyoutitle, weixincontent);
						} else {
							WeChatShare.showShareDialog(context, 0, weixinurl,
									weixintitle, pengyoutitle, weixincontent);
						}
						callbackResult = true;
						break;
					}
				} catch (Exception e) {
				}
			}
			WeChatShare.shareDefault(context);
			callbackResult = true;
			break;
		// Without an Intent extra no call is started but success is still reported; an exception
		// while dialing is logged and skips the callback through the break.
		case ui_dial_num:
			try {
				String phone = null;
				if (extra != null && extra instanceof Intent) {
					intent = (Intent) extra;
				}
				if (intent != null) {
					phone = (String) intent.getStringExtra("num");
					DialHelper.startCall(context, null, phone);
				}
			} catch (Exception e) {
				Logger2.logException(e);
				break;
			}
			callbackResult = true;
			break;
		// Success is set up front, so a null extra reports success without opening anything; only
		// an exception during the launch clears it.
		case ui_openurl:
			callbackResult = true;
			if (extra == null) {
				break;
			}
			try {
				String url = null;
				if (extra instanceof Intent) {
					intent = (Intent) extra;
				}
				if (intent != null) {
					// With target "self" the URL opens inside the app's reader view under
					// "mini_title"; otherwise an ACTION_VIEW intent hands it to whatever app
					// handles the URI.
					if ("self"
							.equals(intent.getStringExtra("target"))) {
						intent = IntentFactory.buildMiniTitleIntent(
								intent.getStringExtra("mini_title"),
								intent.getStringExtra("url"));
						ViewLauncher.startView(
								ViewType.VReadData, context, intent);
					} else {
						Intent viewIntent = new Intent();
						viewIntent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(intent
								.getStringExtra("url"));
						viewIntent.setData(content_url);
						context.startActivity(viewIntent);
					}
					break;
				} else if (extra instanceof String) {
					url = extra.toString();
					intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content = Uri.parse(url);
					intent.setData(content);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				Logger2.logException(e);
				callbackResult = false;
			}
			break;
		case ui_publicnum:
			ViewLauncher.startView(ViewType.VSelectPublicContact,
					context, null);
			callbackResult = true;
			break;
		case ui_dialset:
			intent = IntentFactory.buildType7Intent();
			ViewLauncher.startView(ViewType.AProperty, context,
					intent);
			callbackResult = true;
			break;
		case ui_feedback:
			intent = IntentFactory.buildType9Intent();
			ViewLauncher.startView(ViewType.AProperty, context,
					intent);
			callbackResult = true;
			break;
		case ui_balance:
			intent = null;
			if (extra != null && extra instanceof Intent) {
				intent = (Intent) extra;
			}
			ViewLauncher.startView(ViewType.VShowAccout, context,
					intent);
			callbackResult = true;
			break;
		case ui_adwall:
			intent = IntentFactory.buildFinceIntent(2);
			ViewLauncher.startView(ViewType.VAdWall, context, intent);
			callbackResult = true;
			break;
		case adwall_wanpu:
			AdWallUtil.showAdDialog(context, 3);
			callbackResult = true;
			break;
		case adwall_limei:
			// When AppBootstrap.sdkVersion is below 5, a not-supported dialog replaces the ad
			// dialog; both paths report success.
			if (AppBootstrap.sdkVersion < 5) {
				AppDialogUtil.showNotSupportFunctionDialog(context);
				callbackResult = true;
			} else {
				AdWallUtil.showAdDialog(context, 2);
				callbackResult = true;
			}
			break;
		case adwall_baidu:
			AdWallUtil.showAdDialog(context, 5);
			callbackResult = true;
			break;
		case adwall_dianjin:
			AdWallUtil.showAdDialog(context, 1);
			callbackResult = true;
			break;
		case adwall_youmi:
			AdWallUtil.showAdDialog(context, 4);
			callbackResult = true;
			break;
		case adwall_yijifeng:
			AdWallUtil.showAdDialog(context, 6);
			callbackResult = true;
			break;
		case ui_myadwall_free:
			ViewLauncher.startView(ViewType.VAdWallFree, context,
					IntentFactory.buildDefaultIntent());
			callbackResult = true;
			break;
		case ui_myadwall:
			ViewLauncher.startView(ViewType.VAdWallMoney, context, null);
			callbackResult = true;
			break;
		default:
			break;
		}
		if (callbackResult && listener != null) {
			listener.onIndexedValue(0, actionEnum);
		}
	}

	/**
	 * Applies the click span, an optional scaled font size (only when fontSize > 0) and the
	 * search-result color over [start,end). LinkMovementMethod is needed for the ClickableSpan to
	 * receive taps, and any failure, such as start or end outside the text, falls back to the
	 * plain text.
	 */
	public static void setClickableText(TextView tView, ClickableSpan span,
			String text, int fontSize, int start, int end) {
		try {
			SpannableString spannableString = new SpannableString(text);
			spannableString.setSpan(span, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (fontSize > 0) {
				spannableString.setSpan(new AbsoluteSizeSpan(
						ScreenUtil.scalePixels(fontSize)), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			spannableString.setSpan(new ForegroundColorSpan(
					ResourceUtils.getColor2(R.color.search_result_text)), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tView.setMovementMethod(LinkMovementMethod.getInstance());
			tView.setText(spannableString);
		} catch (Exception e) {
			Logger2.logException(e);
			tView.setText(text);
		}
	}

	/**
	 * Replaces each URLSpan starting with "tel:" or "http" by an ActionSpan over the same range
	 * and returns true if any was replaced. Other schemes stay as they are. Tel links dial the
	 * text after the prefix ("tel:123" puts "123" under "num") and are the only ones given an
	 * explicit link color.
	 */
	private static boolean linkifySpans(Context context,
			SpannableStringBuilder txt, URLSpan[] urlSpans) {
		boolean linkify = false;
		if (urlSpans != null && urlSpans.length > 0) {
			for (URLSpan span : urlSpans) {
				if (span.getURL().startsWith("tel:")) {
					ActionSpan actionSpan = new ActionSpan(
							context);
					actionSpan.action = UiAction.ui_dial_num;
					Intent intent = new Intent();
					intent.putExtra("num", span.getURL().substring(4));
					actionSpan.extra = intent;
					// Span positions are read while the URLSpan is still attached, since
					// getSpanStart returns -1 once it is removed.
					txt.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(R.color.textview_link_default_color)), txt.getSpanStart(span),txt.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					txt.setSpan(actionSpan, txt.getSpanStart(span),txt.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					txt.removeSpan(span);
					linkify = true;
				} else if (span.getURL().startsWith("http")) {
					ActionSpan actionSpan = new ActionSpan(
							context);
					actionSpan.action = UiAction.ui_openurl;
					Intent intent = new Intent();
					intent.putExtra("url", span.getURL());
					actionSpan.extra = intent;
					txt.setSpan(actionSpan, txt.getSpanStart(span),txt.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					txt.removeSpan(span);
					linkify = true;
				}
			}
		}
		return linkify;
	}

	/**
	 * Chooses how to edit the text by its exact runtime class: a SpannedString is copied into a
	 * SpannableString, and a SpannableStringBuilder is edited in place. The view's text is
	 * replaced only when at least one span was converted, and the return value says whether that
	 * happened.
	 */
	public static boolean linkifyTextView(Context context, TextView textView) {
		boolean linkify = false;
		SpannableString txt = null;
		SpannableStringBuilder output = null;
		if (textView.getText().getClass().equals(SpannableString.class)) {
			txt = (SpannableString) textView.getText();
		} else if (textView.getText().getClass().equals(SpannedString.class)) {
			txt = new SpannableString(textView.getText());
		} else if (textView.getText().getClass().equals(CharSequence.class)) {
			txt = (SpannableString) Html.fromHtml(textView.getText().toString());
		} else if (textView.getText().getClass()
				.equals(SpannableStringBuilder.class)) {
			output = (SpannableStringBuilder) textView.getText();
			URLSpan[] urlSpans = output.getSpans(0, output.length(),
					URLSpan.class);
			linkify = linkifySpans(context, output, urlSpans);
			if (linkify) {
				textView.setText(output);
				return true;
			}
		}
		// The spans are converted inside a new SpannableStringBuilder copy, so txt itself is left
		// unchanged and only the copy is set on the view.
		if (txt != null) {
			output = new SpannableStringBuilder();
			URLSpan[] urlSpans = txt.getSpans(0, txt.length(), URLSpan.class);
			if (urlSpans != null && urlSpans.length > 0) {
				output = new SpannableStringBuilder(txt);
				linkify = linkifySpans(context, output, urlSpans);
			}
			if (linkify) {
				textView.setText(output);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same as handleUrlWithOptions without the not-supported dialog.
	 */
	public static boolean handleUrl(Context context, String url,
			boolean execute, IndexedValueListener indexedValueListener) {
		return handleUrlWithOptions(context, url, execute,
				false, indexedValueListener);
	}

	public static boolean handleUrlWithOptions(Context context, String url,
			boolean execute, boolean showNotSupportDlg,
			IndexedValueListener indexedValueListener) {
		boolean result = false;
		if (url != null) {
			if (url.startsWith("appscheme://")) {
				try {
					Uri uri = Uri.parse(url);
					Intent extras = null;
					try {
						Set queryKeys = parseQueryKeys(uri);
						if (queryKeys != null && queryKeys.size() > 0) {
							extras = new Intent();
							Iterator iterator = queryKeys.iterator();
							while (iterator.hasNext()) {
								String key = (String) iterator.next();
								// getQueryParameter returns the first decoded value when a key
								// repeats.
								extras.putExtra(key,
										uri.getQueryParameter(key));
							}
						}
					} catch (Exception e) {
						Logger2.logException(e);
						extras = null;
					}
					if (execute) {
						UiAction action = parseAction(uri.getHost());
						if (!action.equals(UiAction.NONE)) {
							performActionWithCallback(context, action,
									extras, indexedValueListener);
							// Returning here skips the not-supported dialog, which is reached only
							// when the host names no action, parsing threw, or execute is false.
							return true;
						}
					}
				} catch (Exception e) {
				}
				if (execute && showNotSupportDlg) {
					AppDialogUtil.showNotSupportVersionDialog(context);
				}
				result = true;
			} else if (url.startsWith("tel:")) {
				String number;
				try {
					number = PhoneNumbers.parseNumber(url);
					if (!StringUtil.isEmpty(number)) {
						DialHelper.startCall(context, null, number);
						result = true;
					}
				} catch (Exception e) {
					Logger2.logException(e);
				}
			}
		}
		return result;
	}
}
