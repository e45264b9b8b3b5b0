/*
 * One row of a phone number list, inflated lazily on the first bind. bind stores the item's
 * number, colors the text by highlighted, shows or hides the row and its bottom line, and fills
 * the area text and phone label from a server-number check or NumberParser's result. Clicks and
 * long clicks on the left and right areas go through two listener objects that report code 0 or 1
 * with the stored number.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.layout.NumberLayout;

public class NumberListItemView extends LinearLayout
{
	TableRow topLine;
	View itemView;
	LinearLayout leftLayout;
	RelativeLayout rightLayout;
	TextView numberText;
	private TextView phoneLabel;
	private TextView areaText;
	ImageView tipIcon;
	private ImageView bottomLine;
	public boolean selected;
	public boolean expanded;
	public boolean highlighted;
	public String number;
	public IndexedValueListener listener;
	final NumberLayout numberLayout;
	public boolean bottomLineVisible;
	View.OnLongClickListener longClickListener;
	View.OnClickListener clickListener;
	private Context context;

	public NumberListItemView(NumberLayout numberLayout, Context context)
	{
		super(context);
		selected = false;
		expanded = false;
		highlighted = false;
		number = null;

		leftLayout = null;
		rightLayout = null;
		itemView = null;

		topLine = null;
		listener = null;
		bottomLineVisible = true;
		longClickListener = new NumberLongClickListener(this);
		clickListener = new NumberClickListener(this);
		this.numberLayout = numberLayout;
		this.context = context;
	}

	private void inflateViews()
	{
		// Inflation and listener wiring happen once; later binds reuse the same child views.
		if (itemView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
			// Inflating with attach set to true places the layout inside this view.
			itemView = inflater.inflate(R.layout.widgetview_list_number_child, this, true);
			topLine = ((TableRow)itemView.findViewById(R.id.widgetview_list_number_child_top_line));
			phoneLabel = ((TextView)itemView.findViewById(R.id.widgetview_list_number_child_phone_text));
			numberText = ((TextView)itemView.findViewById(R.id.widgetview_list_number_child_phone_number));
			areaText = ((TextView)itemView.findViewById(R.id.widgetview_list_number_child_phone_number_area));
			tipIcon = ((ImageView)itemView.findViewById(R.id.widgetview_list_number_child_phone_tip));
			rightLayout = ((RelativeLayout)itemView.findViewById(R.id.widgetview_list_number_child_rightlayout));
			leftLayout = ((LinearLayout)itemView.findViewById(R.id.widgetview_list_number_child_leftlayout));
			bottomLine = ((ImageView)itemView.findViewById(R.id.widgetview_list_number_child_buttom_line));
			leftLayout.setOnClickListener(clickListener);
			leftLayout.setOnLongClickListener(longClickListener);
			rightLayout.setOnClickListener(clickListener);
			rightLayout.setOnLongClickListener(longClickListener);
		}
	}

	void updateTextColor()
	{
		// Does nothing before the first inflate, since numberText is still null then.
		if (numberText != null)
			if (highlighted)
				numberText.setTextColor(ResourceUtils.getColorStateList(R.color.number_list_main));
			else
				numberText.setTextColor(ResourceUtils.getColorStateList(R.color.number_list_default));
	}

	public void bind(ContactItem2 item)
	{
		// A null item keeps the previous number, which the area lookup below still uses.
		if (item != null)
			number = item.value;
		inflateViews();
		updateTextColor();

		// A null item or empty number hides the whole row, and a valid number
		// makes it visible again.
		if ((item != null) && (!StringUtil.isEmpty(item.value))) {
			numberText.setText(item.value);
			itemView.setVisibility(View.VISIBLE);
		} else {
			numberText.setText("");
			itemView.setVisibility(View.GONE);
		}
		// The bottom line is hidden only when expanded and bottomLineVisible is false, and it is
		// shown otherwise.
		if ((expanded) && (!bottomLineVisible))
			bottomLine.setVisibility(View.GONE);
		else
			bottomLine.setVisibility(View.VISIBLE);
		ParsedNumber parsed;
		// Server numbers get fixed strings; other numbers are parsed, and status "-1" selects the
		// no-number text instead of prefix, area and suffix joined.
		if (CallConfig.isServerNumber(number)) {
			setAreaText(ResourceUtils.getString2(R.string.call_server_user_num));
			phoneLabel.setText(R.string.numberlist_phone_default);
		} else {
			parsed = NumberParser.parseNumber(number);
			if (!parsed.status.equals("-1"))
				setAreaText(new StringBuilder().append(parsed.prefix).append(parsed.area).append(parsed.suffix).toString());
			else
				setAreaText(ResourceUtils.getString2(R.string.numberlist_phone_no));
			// Uses the default type when the parse says so, otherwise the item's own text when
			// there is an item; with a null item the label keeps its old text.
			if (parsed.isDefault)
				phoneLabel.setText(R.string.TYPE_PHONE_DEFAULT);
			else if (item != null)
				phoneLabel.setText(item.getText());
		}
	}

	void setAreaText(String text)
	{
		// Wraps the text in parentheses, so "abc" becomes "(abc)".
		areaText.setText(new StringBuilder().append("(").append(text).append(")").toString());
	}
}
