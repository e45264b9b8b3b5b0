package unnamed;

import android.view.View;

/**
 * Right card of a RecordPage: shows the record panel in place of the music list.
 */
class RightCardListener implements View.OnClickListener
{
    RightCardListener (RecordPage self) { this.self = self; }
    final RecordPage self;
    @Override
    public void onClick (View view)
    {
        self.resetPlayback();
        self.listAdapter.notifyDataSetChanged();
        self.topCardLeft.setSelected(false);
        self.topCardRight.setSelected(true);
        self.networkLayout.setVisibility(View.GONE);
        self.recordLayout.setVisibility(View.VISIBLE);
    }
}
