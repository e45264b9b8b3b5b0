package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.layout.PayTypeSelectList;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the recharge jobs: products, card inputs, the Alipay answer. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

	@Test
	public void productListKeepsValidProductsWithTheirColouredSegments() throws Exception {
		JSONObject json = new JSONObject("{comminfo:{status:1,url:'http://127.0.0.1/ad',height:60},paymark:8,productlist:["
				+ "{id:5,ico:'http://127.0.0.1/i/p5.png',paytype:'2,8',intro:'i',title:'Get @|@100@|@ min',color:'#000000@|@#ff0000@|@#000000',tags:'hot'},"
				+ "{id:0,title:'dropped'},'not an object',{id:6,title:'One'}]}");
		ListConfig config = new ListConfig();
		ArrayList<Goods> list = WalletApi.parseProductList(json, config);
		assertEquals(2, list.size());
		assertTrue(config.enabled);
		assertEquals(60, config.limit);
		assertEquals(8, AppPreferences.getInt("paymark", -1));
		// the product goes to the pay type page as JSON and keeps its segments
		Goods goods = JsonUtil.fromJson(JsonUtil.toJson(list.get(0)), Goods.class);
		assertEquals(Arrays.asList("Get ", "100", " min"), goods.title);
		assertEquals(Arrays.asList("#000000", "#ff0000", "#000000"), goods.color);
		assertEquals("2,8", goods.payType);
		assertEquals("Get 100 min", ActionHelper.buildColoredText(goods.title, goods.color, null).toString());
		assertEquals(Arrays.asList("One"), list.get(1).title);
		assertNull(WalletApi.parseProductList(new JSONObject("{productlist:[]}"), new ListConfig()));
	}

	@Test
	public void cardInputsAreGroupedAndSentOnlyWhenComplete() {
		PayTypeSelectList list = new PayTypeSelectList(RuntimeEnvironment.getApplication(), null);
		final Object[] sent = new Object[1];
		list.listener = new IndexedValueListener() {
			public void onIndexedValue(int index, Object value) {
				sent[0] = value;
			}
		};
		PayType own = new PayType();
		own.code = 7;
		list.defaultPayType = 7;
		list.setPayTypes(new ArrayList<PayType>(Arrays.asList(own)));
		EditText number = (EditText) list.findViewById(R.id.widgetview_paymodel_item_num_input);
		EditText pin = (EditText) list.findViewById(R.id.widgetview_paymodel_item_pwd_input);
		number.setText("100000000001");
		assertEquals("1000-0000-0001", number.getText().toString());
		assertEquals("100000000001", own.getNumDigits());
		pin.setText("11111111111111111");
		list.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
		assertNull(sent[0]);
		assertTrue(pin.hasFocus());
		pin.setText("111111111111111111");
		assertEquals(22, own.getPinLength(true));
		list.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
		assertSame(own, sent[0]);
		assertEquals("111111111111111111", own.getPinDigits());
	}

	@Test
	public void alipayAnswerIsParsedAndItsSignatureChecked() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String order = "partner=\"1\"&out_trade_no=\"5\"&total_fee=\"30\"";
		Signature signer = Signature.getInstance("SHA1WithRSA");
		signer.initSign(keys.getPrivate());
		signer.update(order.getBytes("utf-8"));
		String signed = order + "&sign_type=\"RSA\"&sign=\"" + java.util.Base64.getEncoder().encodeToString(signer.sign()) + "\"";
		String publicKey = java.util.Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

		PayResult result = new PayResult("resultStatus={9000};memo={};result={" + signed + "}");
		assertEquals("9000", result.getResultStatus());
		assertEquals(signed, result.getResult());
		assertFalse(1 == PaySignUtil.checkSignResult(result.getResult(), publicKey));
		assertEquals(1, PaySignUtil.checkSignResult(signed.replace("\"30\"", "\"1\""), publicKey));
		assertEquals("6001", new PayResult("resultStatus={6001};memo={};result={}").getResultStatus());
	}
}
