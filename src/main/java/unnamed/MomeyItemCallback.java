/*
 * Opens payment-type selection for the tapped goods, serialized to JSON in the intent; an index
 * without goods does nothing.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainMomey;

public class MomeyItemCallback implements IndexedValueListener {

    final MainMomey momey;

    public MomeyItemCallback(MainMomey momey) {
        this.momey = momey;
    }

    @Override
    public void onIndexedValue(int index, Object value) {
        Goods goods = MainMomey.getMoneyAdapter(this.momey).getGoodsAt(index);
        if (goods != null) {
            ViewLauncher.startView(ViewType.VPayTypeSelect, this.momey, IntentFactory.buildInfoIntent(JsonUtil.toJson(goods)));
        }
    }
}
