package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.dalnenor.packet_b.R;

import java.io.File;

class AvatarPickResultListener implements TaskCallback {
	
	final ContactEditView page;
	
	AvatarPickResultListener(ContactEditView view) {
		this.page = view;
	}

	@Override
	public void onResult(TaskMessage message) {
        Intent intent = (Intent) message.getArg1();
        // String.valueOf turns a null argument into "null", so a missing request or result code
        // never matches and never throws.
        String requestCode = String.valueOf(message.getArg2());
        String resultCode = String.valueOf(message.getArg3());
        // When the result code reads "0", every request is skipped.
        if (!"0".equals(resultCode)) {
        	// Request "1" crops the file at the camera path set before the picker opened.
        	if ("1".equals(requestCode)) {
        		try {
					page.cropPhoto(Uri.fromFile(new File(page.cameraPath)));
				} catch (Exception e) {
					e.printStackTrace();
				}
        	} else if ("3".equals(requestCode)) {
        		if (intent != null) {
         			try {
         				page.photo = (Bitmap) intent.getParcelableExtra("data");
                     	if (page.photo != null) {
                     		page.modified = true;
                     		page.updatePhoto();
                     	} else {
                     		Toast.makeText(page.getEntityActivity(), ResourceUtils.getString2(R.string.public_user_head_save_faile), Toast.LENGTH_SHORT).show();
                     	}
					} catch (Exception e) {
						e.printStackTrace();
					}
     			}
        	} else if ("2".equals(requestCode)) {
        		if (intent != null) {
	        		try {
						Uri uri = intent.getData();
						page.cropPhoto(uri);
					} catch (Exception e) {
						e.printStackTrace();
					}
        		}
        	}
        }
	}
}
