/*
 * Lets the user pick an image for one of six background slots and passes it to CropImageActivity,
 * which writes the crop to that slot's file in the app's files directory. onCreate fills the
 * shared slot URIs and request codes, reads the slot from the index extra, sizes the output to the
 * display, and then opens an image chooser. onActivityResult forwards a successful pick to the
 * cropper. Any other result sends a lock broadcast and closes the activity.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.crop.CropImageActivity;

public class GetPictureActivity extends Activity {

    /**
     * The static slot tables are shared by all instances; bgUris and requestCodes line up with
     * bgPaths by position and are rebuilt in each onCreate.
     */
    public static final String[] bgPaths =
            new String[]{ "/bg1.jpg", "/bg2.jpg", "/bg3.jpg", "/bg4.jpg", "/bg5.jpg", "/bg6.jpg" };
    private static int[] requestCodes = new int[bgPaths.length];
    public static int selectedIndex = 0;
    private int index = 0;
    public static Uri[] bgUris = new Uri[bgPaths.length];
    private int pictureWidth = 720;
    private int pictureHeight = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < bgUris.length; i++) {
            bgUris[i] =
                    Uri.parse("file://"
                            + getFilesDir().getPath()
                            + bgPaths[i]);
            // Each slot gets its own code from 10000 to 10005, which is used for the crop request.
            requestCodes[i] = 10000 + i;
        }

        Intent intent = getIntent();
        // index must lie between 0 and 5, since it indexes the slot arrays without a bounds check.
        index = intent.getIntExtra("index", 0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        pictureWidth = dm.widthPixels;
        pictureHeight = dm.heightPixels;
        // Slot 5 uses a fixed 521 by 578 box, scaled by the display width over 720: a display 1080
        // pixels wide gives a factor of 1.5 and an output of 781 by 867.
        if (index == 5) {
            float density = (float) pictureWidth / 720f;
            pictureWidth = (int) (density * 521f);
            pictureHeight = (int) (density * 578f);
        }
        Intent intentGetPicture = new Intent(Intent.ACTION_GET_CONTENT);
        intentGetPicture.setType("image/*");
        intentGetPicture.putExtra("index", index);
        try {
            // If the chooser cannot be started, the error is only printed.
            startActivityForResult(intentGetPicture, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Uri outputUri = bgUris[index];
            int outputX = pictureWidth;
            int outputY = pictureHeight;
            Intent intentToCrop;
            if (data == null) {
                intentToCrop = null;
            } else {
                intentToCrop = new Intent(GetPictureActivity.this, CropImageActivity.class);
                // aspectX is the width-to-height ratio as a float, for example 0.5625 for 720 by
                // 1280.
                float aspectX = (float) pictureWidth / (float) pictureHeight;
                intentToCrop.setData(data.getData());
                intentToCrop.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                intentToCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intentToCrop.putExtra("scale", true);
                intentToCrop.putExtra("aspectX", aspectX);
                intentToCrop.putExtra("outputX", outputX);
                intentToCrop.putExtra("outputY", outputY);
                intentToCrop.putExtra("index", index);
                intentToCrop.putExtra("arrowHorizontal", R.drawable.camera_crop_width);
                intentToCrop.putExtra("arrowVertical", R.drawable.camera_crop_height);
            }
            if (intentToCrop != null) {
                // The crop result comes back with the slot's code rather than 1001, so it lands in
                // the else branch below.
                startActivityForResult(intentToCrop, requestCodes[index]);
                Log.d("dev", "mHeadUri 84");
            }
        } else {
            // Reached on a cancelled pick and on every other request code, including the crop
            // result: the LAUNCHER_LOCK broadcast goes out and the activity closes.
            Log.d("dev", " else finish 94...");
            Intent intent1 = new Intent("com.evrotia.intent.action.LAUNCHER_LOCK");
            sendBroadcast(intent1);
            finish();
        }
    }
}
