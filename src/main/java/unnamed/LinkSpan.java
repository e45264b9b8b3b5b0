/*
 * A clickable text span whose onClick does nothing. It either keeps the platform's default link
 * styling or draws in the paint's linkColor with no underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 默认的链接样式.<br>
 * 可设置是否使用系统默认样式. 
 *
 */
public class LinkSpan extends ClickableSpan {
	boolean useDefaultStyle = true;
	public LinkSpan(boolean useDefaultStyle) {
		super();
		this.useDefaultStyle = useDefaultStyle;
	}
	@Override
	public void onClick(View widget) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {

		if(useDefaultStyle){
			super.updateDrawState(ds);
		}else{
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}

}
