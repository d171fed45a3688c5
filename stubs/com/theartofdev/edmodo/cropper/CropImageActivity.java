/*
 * Stand-in for android-image-cropper's CropImageActivity, which no registry here serves. It shows
 * the picked image under the given title; its one menu item takes the whole image as the crop,
 * writes it as a JPEG in the cache folder and returns that file's Uri. No crop rectangle is drawn.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getCharSequenceExtra(CropImage.EXTRA_TITLE));
        ImageView image = new ImageView(this);
        image.setImageURI(getIntent().getData());
        setContentView(image);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(getIntent().getCharSequenceExtra(CropImage.EXTRA_BUTTON_TITLE))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("The image could not be read");
            }
            File file = new File(getCacheDir(), "cropped.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
        return true;
    }
}
