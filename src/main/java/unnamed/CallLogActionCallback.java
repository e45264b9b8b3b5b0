/*
 * Handles a tap on one of the numbers listed on the call-log detail page. It chooses how to dial
 * that number from the tapped index and the loaded call record.
 */
package unnamed;

import com.dalnenor.packet_b.R;

class CallLogActionCallback implements IndexedValueListener {
    final CallLogInfoView view;

    CallLogActionCallback(CallLogInfoView view) {
        this.view = view;
    }

    //监听显示点击的按钮
    @Override
    public void onIndexedValue(int index, Object value) {
        //执行拨打显示的电话
        String phoneNumber = String.valueOf(value);
        if (phoneNumber != null && !phoneNumber.equals("")) {
            // A record with rank 1 overrides the index. It dials with the display name and the
            // record's extra, whichever entry was tapped.
            if ((view.callRecord != null) && (view.callRecord.rank == 1)) {
                DialHelper.startCall(view.getEntityActivity(), null, phoneNumber, view.uid, view.displayName, view.callRecord.extra);
            } else if (index == 0) {
                DialHelper.startCall(view.getEntityActivity(), null, phoneNumber, view.uid);
            } else if (index == 1) {
                view.callNumber(phoneNumber);
            } else if (index == 2) {
                DialHelper.startCall(view.getEntityActivity(), null, phoneNumber, view.uid, true);
            }
        } else {
            view.getEntityActivity().getLoadingDialog(false).setText(ResourceUtils.getString2(R.string.phone_number_error)).show();
        }
    }
}
