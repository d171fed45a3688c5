/*
 * Drives Emoji_On_photo7a under Robolectric through its whole flow: choosing a photo from the
 * gallery (the storage permission is asked on an older SDK but not at the SDK the tests run on),
 * cropping it, opening the smile and mask grids, placing and dragging a sticker, sending the
 * composed and bare images to the rub screen, rubbing, and saving to MediaStore. The helpers chain
 * the way a user does: gallery clicks Select, pick answers the gallery and returns the cropper
 * request, crop runs the cropper and hands its result back, and tapCell opens a grid and taps a
 * cell. Checks read rendered pixels and compare them, with a tolerance, against the solid test
 * colour or a sticker drawable's colour.
 */
package misara.from_photo_picture_emojiremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Emoji_On_photo7aTest {
    /**
     * Solid colour of every test photo, so a pixel near it shows uncovered photo and a pixel near
     * a sticker's colour shows the sticker.
     */
    private static final int PHOTO = Color.rgb(40, 160, 60);
    private Emoji_On_photo7a activity;

    @Before
    public void launch() {
        // setup runs create, start and resume, so the views are laid out and have sizes before
        // each test.
        activity = Robolectric.buildActivity(Emoji_On_photo7a.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void assertShown(int id, int visibility) {
        assertEquals(visibility, view(id).getVisibility());
    }

    /**
     * Writes a 200 by 300 JPEG of solid PHOTO into the cache folder and returns its file Uri; JPEG
     * is lossy, so its colours are checked only with assertNear.
     */
    private Uri photo() throws Exception {
        File file = new File(activity.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the gallery with Select, which needs no permission on SDK 35. */
    private Intent gallery() {
        view(R.id.selectimage).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks the image from the gallery and returns the request that starts the cropper. */
    private Intent pick(Uri image) {
        // Answers the gallery request with RESULT_OK and the image Uri as data, which makes the
        // activity start the cropper; that started intent is returned.
        shadowOf(activity).receiveResult(gallery(), Activity.RESULT_OK, new Intent().setData(image));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Crops the image in the cropper, as the user does with its Done button, and hands the result back. */
    private void crop(Uri image) {
        Intent request = pick(image);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        // Menu item 0 is the cropper's Done action, which sets its result code and intent and
        // finishes it.
        shadowOf(cropper).clickMenuItem(0);
        shadowOf(activity).receiveResult(request, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Runs work the activity posted to the main thread while handling the result, so the views
        // reflect the crop before any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapCell(int grid, int button, int cell) {
        view(button).performClick();
        // Lets the RecyclerView lay out its children; getChildAt counts laid-out children, so the
        // cell index matches the adapter position only while the grid is scrolled to its top.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) view(grid)).getChildAt(cell).performClick();
    }

    /**
     * Renders the whole view into a new bitmap of the view's size and reads one pixel, so x and y
     * are in the view's own coordinates.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private int colorOf(int drawable) {
        // Takes the drawable's pixel at (48, 48) as its colour, so each drawable checked this way
        // must decode to at least 49 pixels in both directions or getPixel throws.
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(48, 48);
    }

    private static void assertNear(int expected, int actual) {
        // Each colour channel may differ by at most 39 and alpha is ignored; for PHOTO, red 40
        // accepts anything from 1 to 79.
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 40
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; going through dispatchTouchEvent runs
        // the view's touch listener and onTouchEvent as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void startsFullScreenWithOnlySelectOverTheCover() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertShown(R.id.view2, View.VISIBLE);
        assertShown(R.id.selectimage, View.VISIBLE);
        assertShown(R.id.simle_emoji, View.GONE);
        assertShown(R.id.mask_emoji, View.GONE);
        assertShown(R.id.editButton, View.GONE);
        // The grids are INVISIBLE rather than GONE, so they keep their layout space and can still
        // be laid out while hidden.
        assertShown(R.id.recyclerViewlogo, View.INVISIBLE);
        assertShown(R.id.recyclerViewMask, View.INVISIBLE);
    }

    private void assertGalleryOpened() {
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        assertEquals(43, gallery.requestCode);
        // startActivityForResult is recorded both in the for-result queue and in the plain started
        // queue, so the plain entry is popped here too; otherwise a later getNextStartedActivity
        // would return this gallery intent.
        shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void choosingAPhotoAsksForThePermissionBeforeAndroid13OrOpensTheGallery() {
        // With the permission denied, a click at the test SDK must still open the gallery and must
        // not ask for the permission.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view(R.id.selectimage).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertGalleryOpened();

        int sdk = Build.VERSION.SDK_INT;
        // S_V2 is below Android 13, which forces the permission path; the finally block restores
        // the real value so that the other tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            view(R.id.selectimage).performClick();
            assertEquals(23, shadowOf(activity).getLastRequestedPermission().requestCode);
            // Drains every started intent and checks that none of them is the gallery picker, so
            // the gallery waits for the permission.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                assertNotEquals(Intent.ACTION_GET_CONTENT, started.getAction());
            }

            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            View cover = view(R.id.view2);
            // A touch at the cover's centre, sent through the root content view, has to dismiss
            // the cover, which the next line expects to be GONE.
            touch(activity.findViewById(android.R.id.content), MotionEvent.ACTION_DOWN, cover.getWidth() / 2f, cover.getHeight() / 2f);
            assertShown(R.id.view2, View.GONE);
            view(R.id.selectimage).performClick();
            assertGalleryOpened();
            // Two gallery requests are expected in the queue by now; each call checks one of them
            // and pops it.
            assertGalleryOpened();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aPickedPhotoGoesToTheCropperAndAnEmptyResultDoesNot() throws Exception {
        Uri image = photo();
        Intent request = pick(image);
        assertEquals(CropImageActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(image, request.getData());
        // The crop request carries its guidelines setting under the extra key guidelines.
        assertEquals(CropImageView.Guidelines.ON, request.getSerializableExtra("guidelines"));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> done = new ArrayList<>();
        cropper.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, done.size());
        assertEquals("Crop Image", cropper.getSupportActionBar().getTitle());

        Intent gallery = gallery();
        // Neither a null result nor a result Intent without data may start the cropper, so no
        // started activity remains afterwards.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCropShowsThePhotoAndTheStickerButtons() throws Exception {
        crop(photo());
        assertNotNull(((android.widget.ImageView) view(R.id.main_Image)).getDrawable());
        assertNotNull(view(R.id.galimage).getBackground());
        // Point (10, 10) lies near the photo area's corner, where no sticker has been placed yet,
        // so it must show the photo's green.
        assertNear(PHOTO, pixel(view(R.id.view1), 10, 10));
        assertShown(R.id.simle_emoji, View.VISIBLE);
        assertShown(R.id.mask_emoji, View.VISIBLE);
        assertShown(R.id.selectimage, View.GONE);
        assertShown(R.id.editButton, View.GONE);
    }

    @Test
    public void aFailedCropShowsItsErrorAndACancelledOneChangesNothing() {
        // Points the cropper at a file that was never written, so reading it fails and the cropper
        // returns its error code.
        Intent request = pick(Uri.fromFile(new File(activity.getCacheDir(), "missing.jpg")));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        shadowOf(cropper).clickMenuItem(0);
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(request, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The activity must toast exactly the message of the error carried in the cropper's
        // result.
        assertEquals(CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getError().getMessage(),
                ShadowToast.getTextOfLatestToast());

        // A cancelled crop brings no Intent, and the start screen has to stay as it is: Select
        // shown and the sticker buttons hidden.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertShown(R.id.selectimage, View.VISIBLE);
        assertShown(R.id.simle_emoji, View.GONE);
    }

    @Test
    public void eachGridButtonShowsItsGridAndHidesTheOther() throws Exception {
        crop(photo());
        view(R.id.simle_emoji).performClick();
        assertShown(R.id.recyclerViewlogo, View.VISIBLE);
        // The smile grid holds 38 items and the mask grid holds 13; opening one grid sets the
        // other INVISIBLE.
        assertEquals(38, ((RecyclerView) view(R.id.recyclerViewlogo)).getAdapter().getItemCount());
        view(R.id.mask_emoji).performClick();
        assertShown(R.id.recyclerViewlogo, View.INVISIBLE);
        assertShown(R.id.recyclerViewMask, View.VISIBLE);
        assertEquals(13, ((RecyclerView) view(R.id.recyclerViewMask)).getAdapter().getItemCount());
        view(R.id.simle_emoji).performClick();
        assertShown(R.id.recyclerViewlogo, View.VISIBLE);
        assertShown(R.id.recyclerViewMask, View.INVISIBLE);
    }

    @Test
    public void aTappedCellBecomesTheOneStickerAndCanBeDragged() throws Exception {
        crop(photo());
        View photoArea = view(R.id.view1);
        // Centre of the photo area, where a newly placed sticker is expected to appear.
        int x = photoArea.getWidth() / 2, y = photoArea.getHeight() / 2;
        tapCell(R.id.recyclerViewlogo, R.id.simle_emoji, 0);
        assertNear(colorOf(R.drawable.logo1), pixel(photoArea, x, y));
        assertShown(R.id.recyclerViewlogo, View.INVISIBLE);
        assertShown(R.id.simle_emoji, View.GONE);
        assertShown(R.id.mask_emoji, View.GONE);
        assertShown(R.id.selectimage, View.GONE);
        assertShown(R.id.editButton, View.VISIBLE);

        View sticker = view(R.id.logoImage);
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        // Down at the centre and a move 60 px to the right shift the sticker by 60, so logo1's
        // colour is expected at x + 60 and the photo at x - 30.
        touch(sticker, MotionEvent.ACTION_MOVE, x + 60, y);
        assertNear(PHOTO, pixel(photoArea, x - 30, y));
        assertNear(colorOf(R.drawable.logo1), pixel(photoArea, x + 60, y));

        // A second sticker replaces the first: the circle's top is gone around the mask's band.
        ((RecyclerView) view(R.id.recyclerViewMask)).getChildAt(1).performClick();
        assertNear(colorOf(R.drawable.mask2), pixel(photoArea, x, y));
        assertNear(PHOTO, pixel(photoArea, x + 60, y - 35));
    }

    /** Places the first mask on a cropped photo and taps Edit; returns the request for the rub screen. */
    private Intent edit() throws Exception {
        // Uses mask cell 0, so mask1 is the sticker baked into the composed image.
        crop(photo());
        tapCell(R.id.recyclerViewMask, R.id.mask_emoji, 0);
        view(R.id.editButton).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Bitmap decode(Intent rub, String key) {
        // getByteArrayExtra gives null for a key that is absent, so a missing image fails the test
        // here with an exception.
        byte[] jpeg = rub.getByteArrayExtra(key);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void editStoresTheBarePhotoAndSendsBothImagesToTheRubScreen() throws Exception {
        Intent rub = edit();
        // A second Edit click has to store a second row, so each click inserts one row named abc,
        // which makes the count 2.
        view(R.id.editButton).performClick();
        assertEquals(2, DatabaseUtils.queryNumEntries(activity.dataAssistant.getReadableDatabase(),
                DataAssistant.DB_TABLE, DataAssistant.KEY_NAME + " = ?", new String[]{"abc"}));

        assertEquals(rub_the_face6b.class.getName(), rub.getComponent().getClassName());
        // byteArray carries the photo with its sticker and byteArray1 carries the bare photo; at
        // the centre the first must show mask1 and the second the green.
        Bitmap composed = decode(rub, "byteArray"), bare = decode(rub, "byteArray1");
        int x = composed.getWidth() / 2, y = composed.getHeight() / 2;
        assertNear(colorOf(R.drawable.mask1), composed.getPixel(x, y));
        assertNear(PHOTO, bare.getPixel(x, y));
    }

    @Test
    public void rubbingOverTheStickerShowsThePhotoUnderItOnly() throws Exception {
        Intent rub = edit();
        rub_the_face6b rubScreen = Robolectric.buildActivity(rub_the_face6b.class, rub).setup().get();
        View screen = rubScreen.findViewById(android.R.id.content);
        int x = screen.getWidth() / 2, y = screen.getHeight() / 2;
        assertNear(colorOf(R.drawable.mask1), pixel(screen, x, y));
        View layer = rubScreen.findViewById(R.id.rubImage);
        touch(layer, MotionEvent.ACTION_DOWN, x, y);
        // Each touch clears a circle of 30 view pixels around itself, here at x and at x - 10; x +
        // 35 is 35 and 45 pixels away from those points, so the mask stays visible there.
        touch(layer, MotionEvent.ACTION_MOVE, x - 10, y);
        assertNear(PHOTO, pixel(screen, x, y));
        assertNear(colorOf(R.drawable.mask1), pixel(screen, x + 35, y));
    }

    @Test
    public void savingAsksMediaStoreForTheJpegAndToastsWhenItFails() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        activity.saveImageToGAllery(bitmap);
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        // The display name is fixed as Image_.jpg and the file goes under Pictures/Emoji On Face;
        // a successful save must not toast.
        assertEquals("Image_.jpg", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures/Emoji On Face", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertNull(ShadowToast.getTextOfLatestToast());

        // A recycled bitmap cannot be compressed, so the second save fails and the activity has to
        // toast a message that starts with image not saved.
        bitmap.recycle();
        activity.saveImageToGAllery(bitmap);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("image not saved"));
    }
}
