package unnamed;

import android.view.View;

/**
 * Left card of a RecordPage: shows the music list in place of the record panel.
 */
class LeftCardListener implements View.OnClickListener
{
    LeftCardListener (RecordPage self) { this.self = self; }
    final RecordPage self;
    @Override
    public void onClick (View view)
    {
        self.resetPlayback();
        self.topCardLeft.setSelected(true);
        self.topCardRight.setSelected(false);
        self.networkLayout.setVisibility(View.VISIBLE);
        self.recordLayout.setVisibility(View.GONE);
    }
}
