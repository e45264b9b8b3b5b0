/*
 * Handles the two actions of the avatar sheet built by ContactEditView.showAvatarPicker. Action 0
 * starts the camera, which writes to a new user image file. Action 1 opens a chooser for a gallery
 * image. Both first store a path in the owner's cameraPath, then start the activity for a result
 * with request code 1 or 2. Any other action is ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.dalnenor.packet_b.R;

import java.io.File;

class AvatarSheetListener implements OnItemActionListener {
   final ContactEditView owner;
   AvatarSheetListener(ContactEditView view)
   {
      this.owner = view;
   }

   @Override
   public void onAction(int action, ListDialog dialog, Object data1, Object data2) {
      switch(action) {
      case 0:
         this.owner.cameraPath = StorageManager.newMediaFile(StorageLocation.USER, FileCategory.Image);
         Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
         Uri output = Uri.fromFile(new File(this.owner.cameraPath));
         // The "output" extra is MediaStore.EXTRA_OUTPUT, so the camera writes the full image to
         // the file at cameraPath.
         captureIntent.putExtra("output", output);
         this.owner.getEntityActivity().startActivityForResult(captureIntent, 1);
         break;
      case 1:
         this.owner.cameraPath = StorageManager.newTempMediaPath();
         Intent pickIntent = new Intent("android.intent.action.PICK");
         pickIntent.setType("image/*");
         Intent chooser = Intent.createChooser(pickIntent, ResourceUtils.getString2(R.string.public_user_head_set_photo));
         this.owner.getEntityActivity().startActivityForResult(chooser, 2);
      default:
      }
   }
}
