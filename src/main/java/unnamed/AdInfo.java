package unnamed;

/**
 * One row of the account's wallet: type 0 a bought package (with its product), 1 gift money,
 * 2 display service, 3 VIP.
 */
public class AdInfo {
	public int type;
	public boolean remind;
	public String name;
	public String amount;
	public String expireTime;
	public int forbidden;
	public Goods product;
}
