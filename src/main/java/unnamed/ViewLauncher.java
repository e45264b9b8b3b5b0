/*
 * Maps each ViewType to two things: the activity class that startView and startViewForResult
 * launch, and the page object that createViewObject builds for an EntityActivity. Both launch
 * methods set a "ViewType" extra and the target class on the intent before starting it. In
 * getViewClass, any type without a case gets EntityActivity. Several of those types, such as
 * VBindPhone or VRecord, have a factory in createViewObject. Every private factory follows one
 * pattern: construct the page with the activity, call handleIntent only when the activity is null,
 * and on an exception log through Logger2 and return null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.UiAdWallFree;
import com.evsafen.voip.appUi.activity.UiAdWallMoney;
import com.evsafen.voip.appUi.activity.UiAdWallShowInfo;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.appUi.activity.UiContactEdit;
import com.evsafen.voip.appUi.activity.UiContactPublicSelect;
import com.evsafen.voip.appUi.activity.UiContactSelect;
import com.evsafen.voip.appUi.activity.UiContactSync;
import com.evsafen.voip.appUi.activity.UiFashDialCall;
import com.evsafen.voip.appUi.activity.UiForgetPwd;
import com.evsafen.voip.appUi.activity.UiProperty;
import com.evsafen.voip.appUi.activity.UiShowAccoutInfo;
import com.evsafen.voip.appUi.activity.UiShowCallLog;
import com.evsafen.voip.appUi.activity.UiShowContact;
import com.evsafen.voip.appUi.activity.UiShowData;
import com.evsafen.voip.appUi.activity.UiShowImage;
import com.evsafen.voip.appUi.activity.util.CitySelect;
import com.evsafen.voip.appUi.activity.util.CounrySelect;
import com.evsafen.voip.appUi.activity.util.ShowAdWall;

public class ViewLauncher {
    /**
     * Page for VRecord, which has no case in getViewClass and so launches EntityActivity. The same
     * activity is passed for both constructor arguments.
     */
    private static RecordView createRecordPage(EntityActivity self, Intent intent) {
        try {
            RecordView view = new RecordView(self, self);
            // handleIntent is reached only when no activity is supplied. With a non-null activity,
            // this method never hands the intent to the page.
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            // Logged, not rethrown, so createViewObject only ever sees null for a failed build.
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Pure lookup with no side effects; any type without a case returns EntityActivity. A null
     * viewType makes the switch throw NullPointerException, which is logged and turned into a null
     * result.
     */
    public static Class getViewClass(ViewType viewType) {
        try {
            Class iClass = null;
            switch (viewType) {
                case VGetPwd: {
                    iClass = UiForgetPwd.class;
                }
                break;
                case VShowContact: {
                    iClass = UiShowContact.class;
                }
                break;
                case VShowAccout: {
                    iClass = UiShowAccoutInfo.class;
                }
                break;
                case VContactEdit: {
                    iClass = UiContactEdit.class;
                }
                break;
                case VSelectPhonelist: {
                    iClass = UiContactSelect.class;
                }
                break;
                case VSelectPublicContact: { //异网电话簿一览画面
                    iClass = UiContactPublicSelect.class;
                }
                break;
                case VContactSyn: { //联系人同步
                    iClass = UiContactSync.class;
                }
                break;
                case VReadData: {
                    iClass = UiShowData.class;
                }
                break;
                case VShowCallLog: {
                    iClass = UiShowCallLog.class;
                }
                break;
                case VCallFashDial: {
                    iClass = UiFashDialCall.class;
                }
                break;
                case VAdWallMoney:{
                    iClass = UiAdWallMoney.class;
                }
                break;
                // Shares UiShowData with VReadData, in line with createViewObject, which builds
                // the same WebViewPage for both types.
                case VAdWall:
                    iClass = UiShowData.class;
                    break;
                case VAdWallFree: {
                    iClass = UiAdWallFree.class;
                }
                break;
                case VAdWallAppShow: {
                    iClass = UiAdWallShowInfo.class;
                }
                break;
                case VShowImage: {
                    iClass = UiShowImage.class;
                }
                break;
                case ACallMain: {
                    iClass = UiCallMain.class;
                }
                break;
                case ACitySelect: {
                    iClass = CitySelect.class;
                }
                break;
                case ACounrySelect: {
                    iClass = CounrySelect.class;
                }
                break;
                case AShowWall: {
                    iClass = ShowAdWall.class;
                }
                break;
                case AProperty:{
                    iClass = UiProperty.class;
                }
                break;
                // Reached by every type that createViewObject builds but that has no case here,
                // such as VBindPhone, VSelectContact, VRecord or VTheSong. All of these launch
                // EntityActivity.
                default:
                    iClass = EntityActivity.class;
            }
            return iClass;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Returns the page as Object, so the caller must cast it to the concrete class. A failing
     * factory returns null itself, and an exception thrown here, such as a null viewType in the
     * switch, is logged and also ends in null.
     */
    public static Object createViewObject(ViewType viewType, EntityActivity self, Intent intent) {
        try {
            switch (viewType) {
                case VGetPwd:
                    return createForgetPwdPage(self, intent);
                case VShowContact:
                    return createShowContactPage(self, intent);
                case VShowAccout:
                    return createShowAccountPage(self, intent);
                case VContactEdit:
                    return createContactEditPage(self, intent);
                case VSimContactEdit:
                    return createSimContactEditPage(self, intent);
                case VBindPhone:
                    return createBindPhonePage(self, intent);
                case VQueryTariffTable:
                    return createTariffTablePage(self, intent);
                case VSelectPhonelist:
                    return createSelectPhonelistPage(self, intent);
                // VSelectContact gets ContactSelectView2, not the ContactSelectView used for
                // VSelectPhonelist, and it has no activity of its own in getViewClass.
                case VSelectContact:
                    return createSelectContactPage(self, intent);
                case VSelectPublicContact:
                    return createSelectPublicContactPage(self, intent);
                case VContactSyn:
                    return createContactSyncPage(self, intent);
                case VCallShowNumberServer:
                    return createCallShowNumberPage(self, intent);
                case VReadData:
                    return createReadDataPage(self, intent);
                case VShowCallLog:
                    return createCallLogPage(self, intent);
                case VPayTypeSelect:
                    return createPayTypeSelectPage(self, intent);
                // Same factory as VReadData, so both types produce a WebViewPage.
                case VAdWall:
                    return createReadDataPage(self, intent);
                case VUserVipServer:
                    return createUserVipPage(self, intent);
                case VCallFashDial:
                    return createFashDialPage(self, intent);
                case VAdWallMoney:
                    return createAdWallMoneyPage(self, intent);
                case VAdWallFree:
                    return createAdWallFreePage(self, intent);
                case VAdWallAppShow:
                    return createAdWallAppPage(self, intent);
                case VAdWallManager:
                    return createAdWallManagerPage(self, intent);
                case VRecord:
                    return createRecordPage(self, intent);
                case VTheSong:
                    return createTheSongPage(self, intent);
                case VTheSongSubmit:
                    return createTheSongSubmitPage(self, intent);
                case VContactBinessList:
                    return createContactBusinessListPage(self, intent);
                // Types present only in getViewClass, such as VShowImage, ACallMain or AProperty,
                // land here and get null, as does any other unlisted type.
                default:
                    break;
            }
        } catch (Exception ex) {
            Logger2.logException(ex);
        }
        return null;
    }

    /**
     * Does nothing for a null context. A null intent is replaced with a new one; otherwise the
     * caller's own intent is modified in place and started.
     */
    public static void startView(ViewType viewType, Context context, Intent intent) {
        if (context != null) {
            if (intent == null) {
                intent = new Intent();
            }
            // Stores viewType.toString() under the key "ViewType". A null viewType throws here
            // before getViewClass is reached.
            intent.putExtra("ViewType", viewType.toString());
            intent.setClass(context, getViewClass(viewType));
            context.startActivity(intent);
        }
    }

    /**
     * Same tagging as startView, but the activity is both the class context and the starter, and
     * requestCode comes back with the result. A null activity means nothing is started.
     */
    public static void startViewForResult(ViewType viewType, Intent intent, Activity activity, int requestCode) {
        if (activity != null) {
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("ViewType", viewType.toString());
            intent.setClass(activity, getViewClass(viewType));
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Page for VTheSong, another type that getViewClass leaves to EntityActivity. Like every
     * factory, it skips handleIntent whenever an activity is given.
     */
    private static RecordPage createTheSongPage(EntityActivity self, Intent intent) {
        try {
            RecordPage view = new RecordPage(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Page for VTheSongSubmit, which also launches EntityActivity through getViewClass's default
     * case.
     */
    private static  MusicSubmitView createTheSongSubmitPage(EntityActivity self, Intent intent) {
        try {
            MusicSubmitView view = new MusicSubmitView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }

    }

    /**
     * Page for VContactBinessList. A constructor exception is logged, and null comes back instead
     * of a page.
     */
    private static ContactBusinessView createContactBusinessListPage(EntityActivity self, Intent intent){
        try {
            ContactBusinessView view = new ContactBusinessView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }

    }


    /**
     * Page for VShowCallLog, whose launched activity is UiShowCallLog.
     */
    private static CallLogInfoView createCallLogPage(EntityActivity self, Intent intent) {
        try {
            CallLogInfoView view = new CallLogInfoView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Shared by VReadData and VAdWall, which getViewClass maps to UiShowData.
     */
    private static WebViewPage createReadDataPage(EntityActivity self, Intent intent) {
        try {
            WebViewPage view = new WebViewPage(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Page for VContactSyn, whose launched activity is UiContactSync.
     */
    private static ContactBackupView createContactSyncPage(EntityActivity self, Intent intent) {
        try {
            ContactBackupView view = new ContactBackupView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Page for VCallShowNumberServer, which getViewClass leaves to EntityActivity.
     */
    private static CallShowNumberView createCallShowNumberPage(EntityActivity self, Intent intent) {
        try {
            CallShowNumberView view = new CallShowNumberView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Page for VUserVipServer, another type launched as EntityActivity.
     */
    private static VipView createUserVipPage(EntityActivity self, Intent intent) {
        try {
            VipView view = new VipView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Page for VCallFashDial, whose launched activity is UiFashDialCall.
     */
    private static FastCallView createFashDialPage(EntityActivity self, Intent intent) {
        try {
            FastCallView view = new FastCallView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Page for VAdWallMoney, whose launched activity is UiAdWallMoney.
     */
    private static AdwallMainView createAdWallMoneyPage(EntityActivity self, Intent intent) {
        try {
            AdwallMainView view = new AdwallMainView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Page for VAdWallFree, whose launched activity is UiAdWallFree.
     */
    private static AdwallChildView createAdWallFreePage(EntityActivity self, Intent intent) {
        try {
            AdwallChildView view = new AdwallChildView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Page for VAdWallAppShow, whose launched activity is UiAdWallShowInfo.
     */
    private static AppInfoView createAdWallAppPage(EntityActivity self, Intent intent) {
        try {
            AppInfoView view = new AppInfoView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }


    /**
     * Page for VAdWallManager. It has no case in getViewClass, so it launches EntityActivity.
     */
    private static AdWallAppManagerView createAdWallManagerPage(EntityActivity self, Intent intent) {
        try {
            AdWallAppManagerView view = new AdWallAppManagerView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }




    /**
     * Page for VSelectPublicContact, whose launched activity is UiContactPublicSelect.
     */
    private static ContactPublicSelectView createSelectPublicContactPage(EntityActivity self, Intent intent) {
        try {
            ContactPublicSelectView view = new ContactPublicSelectView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

    /**
     * Page for VSelectPhonelist, whose launched activity is UiContactSelect.
     */
    private static ContactSelectView createSelectPhonelistPage(EntityActivity self, Intent intent) {
        try {
            ContactSelectView view = new ContactSelectView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

    /**
     * Page for VSelectContact. getViewClass has no case for it, so it launches EntityActivity.
     */
    private static ContactSelectView2 createSelectContactPage(EntityActivity self, Intent intent) {
        try {
            ContactSelectView2 view = new ContactSelectView2(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

    /**
     * Page for VGetPwd, whose launched activity is UiForgetPwd.
     */
    private static GetPasswordView createForgetPwdPage(EntityActivity self, Intent intent) {
        try {
            GetPasswordView view = new GetPasswordView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

    /**
     * Page for VShowContact, whose launched activity is UiShowContact.
     */
    private static ContactInfoView createShowContactPage(EntityActivity self, Intent intent) {
        try {
            ContactInfoView view = new ContactInfoView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

    /**
     * Page for VShowAccout, whose launched activity is UiShowAccoutInfo.
     */
    private static AccountInfoView createShowAccountPage(EntityActivity self, Intent intent) {
        try {
            AccountInfoView view = new AccountInfoView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }


    /**
     * Page for VContactEdit, whose launched activity is UiContactEdit.
     */
    private static ContactEditView createContactEditPage(EntityActivity self, Intent intent) {
        try {
            ContactEditView view = new ContactEditView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

    /**
     * Page for VSimContactEdit. The parameter act plays the same role as self in the other
     * factories, and the type launches EntityActivity.
     */
    private static ContactEditView2 createSimContactEditPage(EntityActivity act, Intent intent) {
        try {
            ContactEditView2 view = new ContactEditView2(act, act);
            if (act == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

    /**
     * Page for VBindPhone, which launches EntityActivity.
     */
    private static BindPhoneView createBindPhonePage(EntityActivity self, Intent intent) {
        try {
            BindPhoneView view = new BindPhoneView(self, self);
            if (self == null) {
                view.handleIntent(intent);
            }
            return view;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

    /**
     * Page for VQueryTariffTable, which launches EntityActivity.
     */
    private static TariffQueryView createTariffTablePage(EntityActivity self, Intent intent) {
        try {
            TariffQueryView child = new TariffQueryView(self, self);
            if (self == null) {
                child.handleIntent(intent);
            }
            return child;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

    /**
     * Page for VPayTypeSelect, which launches EntityActivity. As in every factory here, a failure
     * is logged and gives null.
     */
    private static PayTypeView createPayTypeSelectPage(EntityActivity self, Intent intent) {
        try {
            PayTypeView child = new PayTypeView(self, self);
            if (self == null) {
                child.handleIntent(intent);
            }
            return child;
        } catch (Exception ex) {
            Logger2.logException(ex);
            return null;
        }
    }

}
