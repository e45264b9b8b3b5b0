package com.evsafen.voip.widget.cropimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;

/**
 * Crops the picture at the intent's data to the centred region of aspect aspectX:aspectY, scales
 * it to outputX by outputY and returns it as the "data" extra when return-data is set.
 */
public class CropImage extends CropBaseActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent request = getIntent();
		try {
			InputStream in = getContentResolver().openInputStream(request.getData());
			Bitmap source = BitmapFactory.decodeStream(in);
			in.close();
			int aspectX = request.getIntExtra("aspectX", 1), aspectY = request.getIntExtra("aspectY", 1);
			int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
			int height = width * aspectY / aspectX;
			Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
			Bitmap scaled = Bitmap.createScaledBitmap(cropped, request.getIntExtra("outputX", width), request.getIntExtra("outputY", height), true);
			Intent result = new Intent();
			if (request.getBooleanExtra("return-data", false)) result.putExtra("data", scaled);
			setResult(RESULT_OK, result);
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
