package unnamed;

import android.view.View;

/**
 * Title bar back button of a RecordPage: closes the page.
 */
class BackButtonListener implements View.OnClickListener
{
    BackButtonListener (RecordPage self) { this.self = self; }
    final RecordPage self;
    @Override
    public void onClick (View view)
    {
        self.getActivity().finish();
    }
}
