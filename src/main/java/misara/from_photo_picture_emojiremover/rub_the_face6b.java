package misara.from_photo_picture_emojiremover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the composed image (photo with sticker) over the bare photo. Rubbing a finger over it
 * clears the composed layer under the finger, so the face under the sticker shows.
 */
public class rub_the_face6b extends AppCompatActivity {
    Bitmap rubBitmap;
    Canvas rubCanvas;
    Paint eraser;
    ImageView rub_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rub_the_face6b);

        // Both extras are required: a missing one is null, and its .length throws.
        byte[] composed = getIntent().getByteArrayExtra("byteArray");
        byte[] photo = getIntent().getByteArrayExtra("byteArray1");
        ImageView photo_img = findViewById(R.id.photoImage);
        photo_img.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));

        // A decoded bitmap is immutable, so the Canvas draws on a mutable ARGB_8888 copy.
        rubBitmap = BitmapFactory.decodeByteArray(composed, 0, composed.length).copy(Bitmap.Config.ARGB_8888, true);
        // A decoded JPEG counts as opaque; the cleared spots must be drawn as see-through.
        rubBitmap.setHasAlpha(true);
        rubCanvas = new Canvas(rubBitmap);
        eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes every covered pixel fully transparent, whatever colour the paint has.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        rub_img = findViewById(R.id.rubImage);
        rub_img.setImageBitmap(rubBitmap);
        rub_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both layers are stretched over the whole view, so the view's scale maps a touch
                // point to the bitmap.
                float scaleX = (float) rubBitmap.getWidth() / v.getWidth();
                float scaleY = (float) rubBitmap.getHeight() / v.getHeight();
                // The historical points are the moves batched into this event; drawing each one
                // keeps a fast stroke from leaving gaps.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    rubCanvas.drawCircle(event.getHistoricalX(i) * scaleX, event.getHistoricalY(i) * scaleY, 30 * scaleX, eraser);
                }
                // The radius is 30 view pixels turned into bitmap pixels. For a 1000-wide bitmap
                // in a 500-wide view the scale is 2, so touch x 100 clears around x 200 with
                // radius 60.
                rubCanvas.drawCircle(event.getX() * scaleX, event.getY() * scaleY, 30 * scaleX, eraser);
                // The ImageView does not see the bitmap change on its own; without this the
                // cleared spots would not show.
                v.invalidate();
                // Returning true keeps the rest of the gesture's MOVE events coming to this
                // listener.
                return true;
            }
        });
    }
}
