package unnamed;

/**
 * The server's prepay order for a WeChat payment.
 */
public class WechatPayInfo {
	public String mchId;
	public String nonceStr;
	public String prepayId;
	public String sign;
	public String timestamp;
}
