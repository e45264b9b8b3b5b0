/*
 * Shows or hides one group of the pay-type list when its header is tapped, and swaps the header's
 * arrow icon to match.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.layout.PayTypeSelectList;

public class ArrowToggleClickListener implements View.OnClickListener {
    final PayTypeSelectList list;

    public ArrowToggleClickListener(PayTypeSelectList list) {
        this.list = list;
    }

    //切换序列表的收起和展开。
    public void onClick(View view) {
        // The header's tag must be the View to toggle; a tag of another type throws
        // ClassCastException, and a null tag fails on the next line.
        View context = (View) view.getTag();
        if (context.getVisibility() == View.GONE) {
            // The list's setAllExpanded(false) runs before this group is shown, so showing this
            // group is the last change this click makes.
            list.setAllExpanded(false);
            context.setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.widgetview_paymodel_item_group_arrow_ico)).setImageResource(R.drawable.ui_button_arrow_down_bg);
        } else {
            context.setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.widgetview_paymodel_item_group_arrow_ico)).setImageResource(R.drawable.ui_button_arrow_bg);
        }
    }
}
