/*
 * Shows a promotion from a BannerInfo: a colored title, a description, an action button and an
 * image loaded from local storage. refresh fills the views and calls loadImage. When no cached
 * file decodes, a TaskRunner runs with ImageLoadCallback, which caches the image and posts to
 * PromotionHandler, which then calls loadImage(true) to show the file or a default picture. The
 * state field ties these steps together: cancel sets it to 2, and each later step of that chain
 * checks it and stops. The ok button and the cancel icon go through OkClickListener and
 * CancelClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import android.view.View;
public class PromotionDialog extends BaseDialog {
    ImageView cancelIcon;
    Context context;
    ImageView imageView;
    RelativeLayout rootLayout;
    TextView titleView;
    TextView bodyView;
    Button okButton;
    OnPromotionActionListener listener;
    /**
     * Read by ImageLoadCallback to find the image URL; loadImage requires it to be non-null.
     */
    BannerInfo promotion = null;
    // 0 = created, 1 = shown, 2 = cancelled
    int state = 0;
    /**
     * Created with Handler's no-argument constructor, so it is bound to the looper of the thread
     * that builds the dialog, and loadImage(true) runs on that thread.
     */
    Handler handler = new PromotionHandler(this);
    TaskCallback imageCallback = new ImageLoadCallback(this);

    public PromotionDialog(Context context) {
        super(context);
        this.imageView = null;
        this.titleView = null;
        this.bodyView = null;
        this.okButton = null;
        this.cancelIcon = null;
        this.rootLayout = null;
        this.context = null;
        this.listener = null;
        initViews(context, 0);
    }

    private void initViews(Context context, int flag) {
        this.context = context;
        if (this.rootLayout == null && context != null) {
            this.rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widgetview_dialogs_promotions, null);
            this.imageView = (ImageView) this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_ico);
            this.titleView = (TextView) this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_title);
            this.bodyView = (TextView) this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_body);
            this.okButton = (Button) this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_ok);
            this.cancelIcon = (ImageView) this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_cancel);
        }
        // Touches outside never cancel this dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setPromotion(BannerInfo bannerInfo) {
        this.promotion = bannerInfo;
        // Fills the views at once, which needs the views built from a non-null context; a null
        // promotion leaves the current content as it is.
        refresh();
    }

    public void setOnActionListener(OnPromotionActionListener onPromotionActionListener) {
        this.listener = onPromotionActionListener;
        if (this.context != null) {
            bindListeners();
        }
    }

    // Shows the cached image if present; otherwise starts a download or shows the default image.
    boolean loadImage(boolean z) {
        Bitmap decodeFile;
        String fileNameWithoutExt = StorageManager.getFileNameWithoutExt(this.promotion.m_imageUrl);
        String resolveFile = StorageManager.resolveFile(StorageLocation.USER, FileCategory.Image, fileNameWithoutExt, true);
        if (resolveFile == null || (decodeFile = BitmapUtils.decodeFile(resolveFile)) == null) {
            // z is false on the first try: the image is hidden and a download starts. It is true
            // after the download attempt, so the default picture is shown and no second download
            // starts. The method returns true only when a cached bitmap was shown.
            if (!z) {
                this.imageView.setVisibility(View.GONE);
                this.imageView.setImageResource(0);
                TaskRunner taskRunner = new TaskRunner();
                taskRunner.setListener(this.imageCallback);
                taskRunner.startSecondary();
            } else {
                this.imageView.setVisibility(View.VISIBLE);
                this.imageView.setImageResource(R.drawable.image_default_show);
            }
            return false;
        }
        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setImageBitmap(decodeFile);
        return true;
    }

    void bindListeners() {
        if (this.listener != null) {
            this.okButton.setOnClickListener(new OkClickListener(this));
            this.cancelIcon.setOnClickListener(new CancelClickListener(this));
        }
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void cancel() {
        // State 2 stops ImageLoadCallback and PromotionHandler from reloading the image after the
        // dialog closes.
        this.state = 2;
        super.cancel();
    }

    void updateTitleVisibility() {
        // Empty text hides the view so it takes no space.
        if (this.titleView.getText().length() <= 0) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
        }
    }

    void updateBodyVisibility() {
        if (this.bodyView.getText().length() <= 0) {
            this.bodyView.setVisibility(View.GONE);
        } else {
            this.bodyView.setVisibility(View.VISIBLE);
        }
    }

    public BannerInfo getPromotion() {
        return this.promotion;
    }

    void refresh() {
        if (this.promotion != null) {
            // The title color comes from m_titleNameColor through ActionHelper.buildColoredText; a
            // null description shows as empty text.
            this.titleView.setText(ActionHelper.buildColoredText(this.promotion.m_titleName, this.promotion.m_titleNameColor, null));
            this.bodyView.setText(this.promotion.m_describe == null ? "" : this.promotion.m_describe);
            // An empty action name falls back to the standard ok label.
            if (StringUtil.isEmpty(this.promotion.m_actionName)) {
                this.okButton.setText(R.string.dialog_ok);
            } else {
                this.okButton.setText(this.promotion.m_actionName);
            }
            loadImage(false);
            // Visibility is updated after the texts are set, so empty views are hidden.
            updateBodyVisibility();
            updateTitleVisibility();
        }
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(this.rootLayout);
    }

    @Override // android.app.Dialog
    public void setTitle(int i) {
        this.titleView.setText(i);
        updateTitleVisibility();
    }

    @Override // android.app.Dialog
    public void setTitle(CharSequence charSequence) {
        this.titleView.setText(charSequence);
        updateTitleVisibility();
    }

    @Override // android.app.Dialog
    public void show() {
        // Marks the dialog as shown before the show call; an exception from that call is logged.
        this.state = 1;
        try {
            super.show();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
