package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule under the Alipay payment: its answer is parsed and its signature checked. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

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
