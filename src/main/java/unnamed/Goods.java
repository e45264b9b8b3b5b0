package unnamed;

import java.util.ArrayList;

/**
 * A recharge product of the product list, as WalletApi.parseProduct reads it. It goes to the pay
 * type page as JSON, so every field is public.
 */
public class Goods {
	public long id;
	public boolean recommended;
	/** Image URL; the cached file is named after it. */
	public String icon;
	/** Allowed pay type codes, e.g. "2,3,8". */
	public String payType;
	public String intro;
	public String content;
	public String money;
	/** Title segments, each drawn in the colour of the same index in color. */
	public ArrayList<String> title;
	public ArrayList<String> color;
	public String tags;
	public String hotColor;
	public String infoColor;
	public String url;
	public String payInfo;
}
