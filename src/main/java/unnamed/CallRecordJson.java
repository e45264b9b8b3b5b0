/*
 * Builds a JSON array from the contact lists in the sync manager's record map. Each non-empty list
 * becomes an object with its trimmed name and a phone array. Every phone entry holds the item's
 * kind, its display text and its value, under the keys t, n and p.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallRecordJson {
    public static String buildPhoneListJson() {
        String str;
        try {
            JSONArray jSONArray = new JSONArray();
            // Entries whose list is null or has no items are skipped, so the output holds only
            // contacts with at least one item.
            for (Map.Entry entry : (Set<Map.Entry>) SyncManager.getInstance().recordMap.entries()) {
                ContactList value = (ContactList) entry.getValue();
                int size = value != null ? value.size() : 0;
                if (size > 0) {
                    // A failure while building one contact drops only that contact; the loop goes
                    // on and the other contacts still reach the array.
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("name", value.name.trim());
                        JSONArray jSONArray2 = new JSONArray();
                        for (int i = 0; i < size; i++) {
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("t", ((ContactItem2) value.items.get(i)).kind);
                            jSONObject2.put("n", ((ContactItem2) value.items.get(i)).getText(true));
                            jSONObject2.put("p", ((ContactItem2) value.items.get(i)).value);
                            jSONArray2.put(jSONObject2);
                        }
                        jSONObject.put("phone", jSONArray2);
                        jSONArray.put(jSONObject);
                    } catch (Exception e) {
                    }
                }
            }
            str = jSONArray.toString();
        } catch (Exception e2) {
            str = null;
        }
        return str;
    }
}
