// Stand-in for the WeChat SDK's response: the answer the WeChat app gives to a request.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	/** 0 done, -1 error, -2 cancelled by the user. */
	public int errCode;
	private final int type;

	public BaseResp(int type, int errCode) {
		this.type = type;
		this.errCode = errCode;
	}

	/** 5 for a payment. */
	public int getType() {
		return type;
	}
}
