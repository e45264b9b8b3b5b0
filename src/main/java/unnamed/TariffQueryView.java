/*
 * Tariff query page that shows call rates in a searchable list backed by items. bindData creates
 * the views, then attaches the listeners, then starts TariffLoadTask through a TaskRunner. The
 * task fills items and updates the UI by sending what codes to TariffHandler. Search edits and
 * country-picker results call filterItems, while the loading view's retry calls startQuery.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.ProcessBarExt;
import com.evsafen.voip.widget.TipsView;

import java.util.ArrayList;
import java.util.Iterator;

public class TariffQueryView extends EntityPage
{

    EditText searchInput;

    ImageButton clearButton;

    /**
     * Full rate list and the same object given to the adapter. TariffLoadTask fills it,
     * filterItems reads it, and it is null after refreshData.
     */
    ArrayList items;

    ProgressBar searchProgress;

    TipsView tipsView;

    long lastTime;

    /**
     * A Boolean stored as Object; startQuery sets it to true and TariffLoadTask resets it to false
     * when the load ends.
     */
    Object querying;

    Handler handler;

    TaskCallback loadTask;

    TariffAdapter adapter;

    ProcessBarExt loadingView;

    RelativeLayout listLayout;

    private ListView resultList;

    private Button goButton;

    public TariffQueryView(Context context, EntityActivity userActivity)
    {
        super(context, userActivity);
        lastTime = 0L;
        querying = Boolean.valueOf(false);
        handler = new TariffHandler(this);
        loadTask = new TariffLoadTask(this);
        inflateView(R.layout.ui_view_call_query_tariff);
    }

    private void initViews()
    {
        items = new ArrayList();
        searchInput = (EditText) findChild(R.id.view_call_tarffe_search);
        clearButton = (ImageButton) findChild(R.id.view_call_tarffe_search_clear);
        tipsView = (TipsView) findChild(R.id.view_call_select_tip_user);
        loadingView = (ProcessBarExt) findChild(R.id.view_call_select_refresh);
        goButton = (Button) findChild(R.id.view_title_go_button);
        listLayout = (RelativeLayout) findChild(R.id.view_call_select_list_layout);
        resultList = (ListView) findChild(R.id.view_call_select_list);
        adapter = new TariffAdapter(getEntityActivity(), items);
        resultList.setAdapter(adapter);
        tipsView.setHighlightColor(R.color.orange);
        tipsView.setTextsFromStrings(ResourceUtils.getString2(R.string.ui_view_query_tip_title),
                CallModelHelper.getQueryTip());
        if (!CallModelHelper.is4G())
        {
            tipsView.setHighlightSpan(false, -1, 8);
        }
        tipsView.setCallback(new RechargeCallback(this));
        searchProgress = (ProgressBar) findChild(R.id.view_call_tarffe_search_load);
    }

    private void bindListeners()
    {
        // ContactPickCallback receives the result of the country picker that goButton opens with
        // request code 10.
        getEntityActivity().setResultCallback(new ContactPickCallback(this));
        clearButton.setOnClickListener(new ClearClickListener3(this));
        loadingView.setTryCallBack(new StartLoadingListener(this));
        goButton.setOnClickListener(new CountrySelectClickListener(this));
        findChild(R.id.view_title_back_button).setOnClickListener(new BackClickListener7(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    final void startQuery()
    {
        synchronized (querying)
        {
            // A call made while a load is running returns at once without starting another task.
            if (((Boolean) querying).booleanValue())
            {
                return;
            }
            querying = Boolean.valueOf(true);
        }
        TaskRunner taskrunner = new TaskRunner();
        taskrunner.setListener(loadTask);
        taskrunner.startSecondary();
    }

    @Override
    public void bindData(Object obj)
    {
        // Order matters: the listeners and the query use the views and the items list that
        // initViews creates.
        initViews();
        bindListeners();
        startQuery();
    }

    void filterItems(String prefix, boolean fromPicker)
    {
        try
        {
            // Normalises the prefix to international form: "0044" becomes "+44", "44" becomes
            // "+44", and "+44" stays as it is.
            if (!prefix.startsWith("+"))
            {
                if (prefix.startsWith("00"))
                {
                    prefix = (new StringBuilder("+")).append(prefix.substring(2)).toString();
                } else
                {
                    prefix = (new StringBuilder("+")).append(prefix).toString();
                }
            }
            ArrayList menus = new ArrayList(3);
            for (Iterator iterator = items.iterator(); iterator.hasNext();)
            {
                ShareInfo shareinfo = (ShareInfo) iterator.next();
                if (!shareinfo.title.startsWith(prefix))
                {
                    continue;
                }
                // For picker results with a prefix of at most two characters, such as "+1", titles
                // longer than five characters are dropped, so "+1242" stays and "+12425" is
                // removed.
                if (fromPicker && prefix.length() <= 2 && shareinfo.title.length() > prefix.length() + 3)
                {
                    continue;
                }
                menus.add(shareinfo);
            }

            // items itself is left untouched; only the adapter receives the filtered list.
            adapter.setTariffs(menus);
            return;
        } catch (Exception exception)
        {
            return;
        }
    }

    @Override
    public void refreshData(Object obj)
    {
        if(items != null){
            // items is the list passed to the adapter, so clearing it before dropping the
            // reference empties that shared object.
            items.clear();
            items = null;
        }
    }

}
