/*
 * A rounded or square list row that inflates its layout on the first setTitleAndIcon or
 * setTitleAndImageUrl call. It fills in the title, an optional icon and a new-item flag, then
 * picks a background from the isFirst, isLast and rounded flags. Those flags and the color fields
 * must be set before a setter runs, because the setters read them only then. Row clicks go through
 * RoundListItemClickListener to itemClickListener, together with position.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

public class RoundListItemView extends LinearLayout {
    private Context context = null;
    /**
     * Row placement flags read by updateBackground; with both true the row stands alone.
     */
    public boolean isFirst = false;
    public boolean isLast = false;
    public boolean rounded = true;
    public int position = 0;
    /**
     * Holds the last isNew given to a title setter; setNewTipVisible does not change it.
     */
    public Boolean newTip = false;
    /**
     * Null until inflateViews runs; this keeps the layout from being inflated twice.
     */
    View rootView = null;
    TableRow rowView = null;
    private TextView titleView = null;
    private TextView descView = null;
    ImageView iconView = null;
    ImageView newTipView = null;
    private ImageView bottomLine = null;
    public IndexedValueListener itemClickListener = null;
    /**
     * Applied to the title and description only if non-null when a title setter runs.
     */
    public ColorStateList titleColor = null;
    public ColorStateList descColor = null;
    private String imageUrl = null;


    /**
     * Holds this view, so the listener reads position and itemClickListener when the click
     * happens, not when the row is set up.
     */
    OnClickListener clickHandler = new RoundListItemClickListener(this);

    public RoundListItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates the row layout into this view once and keeps its children; the description starts
     * hidden.
     */
    private void inflateViews() {
        if (this.rootView == null) {
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.rootView = mInflater.inflate(R.layout.widgetview_round_listview_item, this, true);

            this.rowView = (TableRow) this.rootView.findViewById(R.id.widgetview_round_listview_item_tablerow);
            this.bottomLine = (ImageView) this.rootView.findViewById(R.id.widgetview_round_listview_item_bottom_line);
            this.titleView = (TextView) this.rootView.findViewById(R.id.widgetview_round_listview_item_des_title);
            this.descView = (TextView) this.rootView.findViewById(R.id.widgetview_round_listview_item_des_text);
            this.descView.setVisibility(View.GONE);
            this.iconView = (ImageView) this.rootView.findViewById(R.id.widgetview_round_listview_item_icon);
            this.newTipView = (ImageView) this.rootView.findViewById(R.id.widgetview_round_listview_item_new_flag);

            this.rowView.setOnClickListener(this.clickHandler);
        }
    }

    /**
     * Needs inflated views. A last row, or a row that is both first and last, also hides its
     * bottom divider; both styles share the middle drawable.
     */
    void updateBackground() {
        //按位置和圆角样式选择背景
        if (this.rounded) {
            if (this.isFirst) {
                if (this.isLast) {
                    this.rowView.setBackgroundResource(R.drawable.rounded_edittext_bg);
                    this.bottomLine.setVisibility(View.GONE);
                } else {
                    this.rowView.setBackgroundResource(R.drawable.rounded_view_top_bg);
                }
            } else {
                if (this.isLast) {
                    this.rowView.setBackgroundResource(R.drawable.rounded_view_down_bg);
                    this.bottomLine.setVisibility(View.GONE);
                } else {
                    this.rowView.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
                }
            }
        } else {
            if (this.isFirst) {
                if (this.isLast) {
                    this.rowView.setBackgroundResource(R.drawable.square_edittext_bg);
                    this.bottomLine.setVisibility(View.GONE);
                } else {
                    this.rowView.setBackgroundResource(R.drawable.square_view_top_bg);
                }
            } else {
                if (this.isLast) {
                    this.rowView.setBackgroundResource(R.drawable.square_view_down_bg);
                    this.bottomLine.setVisibility(View.GONE);
                } else {
                    this.rowView.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
                }
            }
        }

    }

    /**
     * Inflates the views if needed; an imageId of zero or less leaves the icon's image and
     * visibility as they were.
     */
    public void setTitleAndIcon(String title, int imageId, boolean isNew) {
        this.inflateViews();

        this.newTip = isNew;
        this.titleView.setText(title);
        if (null != this.titleColor)
            this.titleView.setTextColor(this.titleColor);
        if (null != this.descColor)
            this.descView.setTextColor(this.descColor);

        if (imageId > 0) {
            this.iconView.setImageResource(imageId);
            this.iconView.setVisibility(View.VISIBLE);
        }
        if (isNew) {
            this.newTipView.setVisibility(View.VISIBLE);
        } else {
            this.newTipView.setVisibility(View.GONE);
        }
        this.updateBackground();
    }

    /**
     * Works like setTitleAndIcon but takes the icon from the user's local image storage.
     */
    public void setTitleAndImageUrl(String title, String imageUrl, boolean isNew) {
        this.inflateViews();
        this.newTip = isNew;
        this.imageUrl = imageUrl;
        if (null != this.titleColor)
            this.titleView.setTextColor(this.titleColor);
        if (null != this.descColor)
            this.descView.setTextColor(this.descColor);

        this.titleView.setText(title);
        if (!StringUtil.isEmpty(imageUrl)) {
            String str = StorageManager.getFileNameWithoutExt(imageUrl);
            if (!str.equals("") && str != null) {
                // The file is looked up by imageUrl's file name without extension; if no bitmap is
                // decoded, the icon stays as it was.
                Bitmap bitmap = BitmapUtils.decodeFile(StorageManager.resolveFile(StorageLocation.USER, FileCategory.Image, str, true));
                if (bitmap != null) {
                    this.iconView.setImageBitmap(bitmap);
                    this.iconView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (isNew) {
            this.newTipView.setVisibility(View.VISIBLE);
        } else {
            this.newTipView.setVisibility(View.GONE);
        }
        this.updateBackground();
    }

    /**
     * Shows des as the description, or hides it when des is null; this does nothing before a title
     * setter has inflated the views.
     */
    public void setContext(String des) {
        if (this.descView != null) {
            if (des == null)
                this.descView.setVisibility(View.GONE);
            else {
                this.descView.setText(des);
                this.descView.setVisibility(View.VISIBLE);
            }

        }
    }

    //设置new标志的显示或隐藏
    public void setNewTipVisible(Boolean isNew) {
        // This is also ignored before inflation; a null isNew would throw on unboxing.
        if (this.newTipView != null)
            this.newTipView.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }
}
