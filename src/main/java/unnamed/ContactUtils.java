/*
 * Helpers for special contact entries whose ids are at or below -10000. createSpecialContactList
 * builds them, and loadContactAvatar and openContact pick an icon and a target screen by the same
 * fixed ids. The -10002 entry carries an IconInfo from DialHelper in its tag, and the -10001 entry
 * carries the web service URL. For -10002 the avatar code shows a cached image file, starting an
 * ImageLoadThread when no cached file is found.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.dalnenor.packet_b.R;

public class ContactUtils {

    public static OrderedMap getListByType(int type) {

        return null;
    }

    public static int getDefaultAvatarType() {
        return 2;
    }

    /**
     * Maps the three special ids to their bundled drawables; any other id, such as a normal
     * positive contact id, gets the default user header.
     */
    public static int getDefaultAvatarRes(int id) {
        int defaultIco = R.drawable.user_header_default;

        switch (id) {

            case -10002:
                return R.drawable.biness_contact_thesong;
            case -10001:
                return R.drawable.widgetview_biness_58_contact_ico;
            case -10003:
                return R.drawable.widgetview_biness_dftt_contact_ico;

        }
        return defaultIco;
    }

    /**
     * Does nothing for a null contact or view. Ids -10001 and -10003 get their fixed drawable. For
     * -10002 it tries the cached image named after the tag's icon path and otherwise sets its
     * fixed drawable. Other ids leave the view untouched.
     */
    public static void loadContactAvatar(ContactList contactList, ImageView imageView) {

        // 判断头像
        if (contactList == null || imageView == null) {
            return;
        }

        if (contactList.id == -10001L
                || contactList.id == -10003L) {

            // The long id reaches int through its string form, so -10001L becomes "-10001" and
            // then -10001, which fits in an int.
            imageView.setImageResource(getDefaultAvatarRes(StringUtil.toInteger(String
                    .valueOf(contactList.id))));
        } else if (contactList.id == -10002L) {
            if (contactList.tag != null) {

                try {

                    IconInfo iconInfo = (IconInfo) contactList.tag;
                    if (iconInfo != null && !StringUtil.isEmpty(iconInfo.m_icoPath)) {
                        String namePart = StorageManager.getFileNameWithoutExt(iconInfo.m_icoPath);
                        if (!namePart.equals("") && namePart != null) {
                            String smallImg = StorageManager.resolveFile(StorageLocation.USER,
                                    FileCategory.Image, namePart, true);

                            // A null path is treated as not cached yet. The loader thread starts,
                            // the default drawable below is set for now, and the thread replaces
                            // it later.
                            if (smallImg != null) {

                                imageView.setImageBitmap(BitmapUtils.decodeFile(smallImg));
                                return;
                            } else {

                                ImageLoadThread loadThread = new ImageLoadThread(iconInfo, imageView);
                                // Priority 2 is below Thread.NORM_PRIORITY (5), so the download
                                // yields to normal-priority work.
                                loadThread.setPriority(2);
                                loadThread.start();
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }

            // Reached when the tag is null, the cast fails, the name is empty or the loader was
            // started; the -10002 drawable serves as a placeholder.
            imageView.setImageResource(ContactUtils.getDefaultAvatarRes(StringUtil.toInteger(String
                    .valueOf(contactList.id))));

        }
    }

    /**
     * Ids -10001 and -10003 open VReadData titled with the name and with the tag's string as
     * content, which for -10001 is the web service URL; their tag must be non-null. Id -10002 runs
     * the ui_thesong action.
     */
    public static void openContact(Context context, ContactList contactList) {

        if (contactList == null) {
            return;
        }

        if (contactList.id == -10001L
                || contactList.id == -10003L) {

            Intent intent = IntentFactory.buildMiniTitleIntent(contactList.name, contactList.tag
                    .toString());
            ViewLauncher.startView(ViewType.VReadData, context, intent);
        } else if (contactList.id == -10002L) {

            ActionHelper.performAction(context, UiAction.ui_thesong, null);
        }
    }

    /**
     * Any id at or below -10000 counts, so -10001, -10002 and -10003 all qualify, and normal
     * contact ids must stay above it.
     */
    public static boolean isSpecialContactId(long serial) {
        return serial <= -10000L;
    }

    /**
     * Returns up to two entries keyed by id. The -10002 entry is added only when DialHelper
     * supplies icon info with m_status true, and the -10001 entry is always added after it. Each
     * name is segmented into the entry's items by ContactCache, and the index is refreshed before
     * insertion.
     */
    public static OrderedMap createSpecialContactList() {

        IconInfo iconInfo = DialHelper.getSongInfo();

        OrderedMap contactMap = new OrderedMap(3);

        if (iconInfo != null
                && iconInfo.m_status) {

            ContactList contactList = new ContactList();
            contactList.id = -10002L;
            contactList.tag = iconInfo;
            // An empty name in the icon info falls back to a fixed default title.
            contactList.name = StringUtil.isEmpty(iconInfo.m_name) ? "快乐点歌" : iconInfo.m_name;
            ContactCache.segment(contactList.name, contactList.getItems());
            contactList.refreshIndex(false);
            contactMap.put(contactList.id, contactList);
        }

        ContactList wubaList = new ContactList();
        wubaList.id = -10001L;
        wubaList.name = "便民服务";
        wubaList.tag = ApiRequests.getWebServiceUrl();
        ContactCache.segment(wubaList.name, wubaList.getItems());
        wubaList.refreshIndex(false);
        contactMap.put(wubaList.id, wubaList);

        return contactMap;
    }
}
