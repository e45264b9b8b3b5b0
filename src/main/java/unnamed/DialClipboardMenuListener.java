/*
 * Carries out the clipboard menu that DialInputLongClickListener shows for the dial input. Index 0
 * copies the input text, 1 copies it and then clears the input, and 2 pastes the clipboard into
 * the input. Other indexes do nothing.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

class DialClipboardMenuListener implements OnItemActionListener {

    final DialInputLongClickListener inputListener;

    DialClipboardMenuListener(DialInputLongClickListener longClickListener) {
        inputListener = longClickListener;
    }

    @Override
    public void onAction(int index, ListDialog listDialog, Object obj, Object obj2) {
        switch (index) {
            case 0:
                StringUtil.setClipboardText(MainDial.getDialInput(inputListener.dial).getText().toString());
                return;
            case 1:
                StringUtil.setClipboardText(MainDial.getDialInput(inputListener.dial).getText().toString());
                MainDial.clearDialInput(inputListener.dial);
                return;
            case 2:
                // A null clipboard is treated as an empty string, and an empty clipboard clears
                // the input instead of applying a number.
                CharSequence clipboard = StringUtil.getClipboardText();
                String clipboardText = clipboard == null ? "" : clipboard.toString();
                if (StringUtil.isEmpty(clipboardText)) {
                    MainDial.clearDialInput(inputListener.dial);
                } else {
                    MainDial.applyNumber(inputListener.dial, clipboardText, false);
                }
                // The clipboard is emptied after a paste, so the long-click menu will not offer
                // paste again until new text is copied.
                StringUtil.setClipboardText("");
                return;
            default:
                return;
        }
    }
}
