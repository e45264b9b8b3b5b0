/*
 * Payment type selection page. bindData checks login, finds the views, then parses the goods JSON
 * from the "info" extra into the header and the list of allowed pay types, and only then wires the
 * listeners. Picks go through PayTypeSelectListener into background tasks whose callbacks report
 * back, as does PayResultHandler through resultHandler. The four Boolean flags keep each flow from
 * starting twice. The constructor registers payResultCallback with the activity so returned
 * payment results reach PayResultListener.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.PayTypeSelectList;

import java.util.ArrayList;

public class PayTypeView extends EntityPage {

	private ProgressDialog progressDialog;
	/**
	 * Each holds a Boolean; PayTypeSelectListener locks on and sets these, and dismissProgress
	 * resets only the first and third.
	 */
	Object payLibFlag = false;
	Object cardListFlag = false;
	Object orderFlag = false;
	Object cardPayFlag = false;

	PayTypeSelectList payTypeList;
	ImageView goodsIcon = null;
	TextView goodsTitle = null;
	TextView goodsContent = null;
	TextView goodsContentLink = null;
	Goods goods;
	/**
	 * Compared against in the Alipay signature check in PayResultHandler.
	 */
	String orderId = null;
	
	public IndexedValueListener payTypeListener = new PayTypeSelectListener(this);

	/**
	 * Created with the page, so its messages run on the thread that constructs the page.
	 */
	Handler resultHandler = new PayResultHandler(this);

	TaskCallback orderCallback = new PlanQueryCallback(this);
	TaskCallback aliCreateCallback = new NumberQueryCallback(this);
	TaskCallback wxCreateCallback = new StatusQueryCallback(this);
	TaskCallback cardPayCallback = new OrderSubmitCallback(this);
	TaskCallback cardBankPayCallback = new OrderPayCallback(this);
	TaskCallback payResultCallback = new PayResultListener(this);

	public PayTypeView(Context context, EntityActivity activity) {
		super(context, activity);
		setContentLayout(R.layout.ui_view_paytype_select);
		this.getEntityActivity().setResultCallback(this.payResultCallback);
	}

	private void bindViews() {

		payTypeList = (PayTypeSelectList) this.findChild(R.id.ui_view_paytype_select_playtype_list);
		goodsIcon = (ImageView) this.findChild(R.id.ui_view_paytype_select_goods_ico);
		goodsTitle = (TextView) this.findChild(R.id.ui_view_paytype_select_goods_title);
		goodsContent = (TextView) this.findChild(R.id.ui_view_paytype_select_goods_content);
		goodsContentLink = (TextView) this.findChild(R.id.ui_view_paytype_select_goods_content_link);
		TextView superTip = (TextView) this.findChild(R.id.ui_view_pay_money_super_tip);
		superTip.setText(Html.fromHtml(ResourceUtils.getString2(R.string.pay_select_money_super_tip)));
	}

	private void setListeners() {
		payTypeList.listener = payTypeListener;
		this.findChild(R.id.view_title_back_button).setOnClickListener(new BackClickListener6(this));
	}

	private boolean initPayInfo() {
		goods = JsonUtil.fromJson(this.getIntent().getStringExtra("info"), Goods.class);
		// Missing JSON, a failed parse or an id of 0 or below rejects the goods; bindData then
		// shows an error toast and skips setListeners.
		if (goods == null || goods.id <= 0)
			return false;
		// payType is a comma list. For example "3,0,8" keeps 3, skips 0 as non-positive, and keeps
		// 8 unless getSipPortAlt returns 1 or 2.
		ArrayList<String> ids = StringUtil.splitToList(goods.payType, ",");
		ArrayList<PayType> typeArrayList = new ArrayList<PayType>(ids.size());
		PayType payType;
		for (String id : ids) {
			payType = new PayType();
			payType.code = StringUtil.parseInt(id, 0);
			if (payType.code <= 0)
				continue;
			if (payType.code == 8 && (CallConfig.getSipPortAlt() == 1 || CallConfig.getSipPortAlt() == 2))
				continue;
			typeArrayList.add(payType);
		}
		// Preselects the type saved under "paymark", or -1 when nothing is saved.
		payTypeList.defaultPayType = AppPreferences.getInt("paymark", -1);
		payTypeList.setPayTypes(typeArrayList);
		// The content text is preferred, with intro as the fallback when content is empty.
		if (StringUtil.isEmptyString(goods.content))
			goodsContent.setText(goods.intro);
		else
			goodsContent.setText(goods.content);
		if (StringUtil.isEmptyString(goods.payInfo)) {
			goodsContentLink.setVisibility(View.GONE);
		} else {
			SpannableStringBuilder ssb = new SpannableStringBuilder(goods.payInfo);
			goodsContentLink.setText(ssb);
			ActionHelper.linkifyTextView(this.getEntityActivity(), goodsContentLink);
		}
		goodsTitle.setText(ActionHelper.buildColoredText(goods.title, goods.color, null));
		// If no decodable icon is on disk, a background task fetches it and message 7 later calls
		// loadGoodsIcon again.
		if (!this.loadGoodsIcon()) {
			TaskRunner runner = new TaskRunner();
			runner.setListener(new PayStatusCheckListener(this));
			runner.startSecondary();
		}
		return true;
	}

	@Override
	public void bindData(Object params) {
		boolean loginOk = CallConfig.tryLoginOrFinish(this.getEntityActivity(), true, false);
		if (!loginOk)
			return;
		this.bindViews();
		if (!this.initPayInfo()) {
			Toast.makeText(this.getEntityActivity(), ResourceUtils.getString2(R.string.pay_goods_red_error), Toast.LENGTH_SHORT).show();
			return;
		}
		this.setListeners();
	}

	@Override
	public void refreshData(Object params) {
	}

	/**
	 * Reports the payment outcome as task notice 1 with the flag as its value.
	 */
	void setPayStatus(boolean shouldPay) {
		TaskNotifier.sendTaskNotice(1, shouldPay);
	}

	/**
	 * Looks up the icon by its file name without extension in user image storage. Returns true
	 * only when that file exists and decodes; otherwise it shows the default image and returns
	 * false.
	 */
	boolean loadGoodsIcon() {
		String fileCode = StorageManager.getFileNameWithoutExt(this.goods.icon);
		String iconPath = StorageManager.resolveFile(StorageLocation.USER, FileCategory.Image, fileCode, true);
		if (iconPath != null) {
			Bitmap bm = BitmapUtils.decodeFile(iconPath);
			if (bm != null) {
				goodsIcon.setImageBitmap(bm);
				return true;
			}
			goodsIcon.setImageResource(R.drawable.user_money_default_image);
		} else {
			goodsIcon.setImageResource(R.drawable.user_money_default_image);
		}
		return false;
	}

	/**
	 * Resets only payLibFlag and orderFlag, then closes progressDialog if there is one; any
	 * exception is logged and swallowed.
	 */
	void dismissProgress() {
		try {
			payLibFlag = false;
			orderFlag = false;
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e1) {
			Logger2.logException(e1);
		}
	}
}
