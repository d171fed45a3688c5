/*
 * Lets the user pick an image, crop it, place one emoji or mask sticker over it, and pass the
 * result to the next screen. Control runs from the image picker to the crop library's activity.
 * The crop result fills main_img and the galimage background and shows the two sticker buttons.
 * Each sticker button toggles its three-column grid and hides the other grid. Picking a grid item
 * replaces any sticker on the StickerView and leaves only the edit button, whose saveFunction
 * captures the layouts, stores one capture through DataAssistant and sends both to rub_the_face6b.
 */
package misara.from_photo_picture_emojiremover;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The screen moves through its stages by view visibility alone: select, crop, sticker pick, then
 * edit, with each stage revealing the controls for the next.
 */
public class Emoji_On_photo7a extends AppCompatActivity {
    /**
     * Supplies the writable SQLite database that addEntry inserts into; it is created in onCreate,
     * before any save can run.
     */
    DataAssistant dataAssistant;
    RecyclerViewAdapterSimleEmoji recyclerView_AdapterSimleEmoji;
    RecyclerViewAdapterMaskEmoji recyclerView_AdapterMaskEmoji;

    //Image Lists
    private List<SmileEmoji_DataStructure> imageListSimle;
    /**
     * Both lists are filled once by prepareLogo and prepareMask, before the adapters are built
     * from them.
     */
    private List<MaskEmoji_DataStructure> imageListMaskEmoji;
    //Recylcer View
    RecyclerView recycler_simle_emoji;
    RecyclerView recycler_Mask_emoji;

    /**
     * The StickerView drawn over the photo; the item click handlers keep at most one sticker on it
     * by clearing it before each add.
     */
    StickerView logo_img;
    /**
     * view1 is captured whole when saving, galimage gets the cropped photo as its background and
     * is captured on its own, and view2 is an overlay that starts the image pick on touch.
     */
    RelativeLayout relativelayout_myview1, relative_Main1, galleryImg1;
    ImageView main_img;
    String admobInter;

    Button simleBtn, maskBtn, select_Img1, editBtn;
    /**
     * True means the next press of simleBtn shows the smile grid. maskBtn hides that grid, so it
     * sets this flag back to true.
     */
    boolean visibility_logo = true;
    /**
     * True means the next press of maskBtn shows the mask grid. simleBtn hides that grid, so it
     * sets this flag back to true.
     */
    boolean visibility_mask = true;
    int counter = 1;
    private static final String TAG = "EmojiPhotoEditorActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.emoji_on_photo7a);
        dataAssistant = new DataAssistant(this);

        main_img = findViewById(R.id.main_Image);
        logo_img = findViewById(R.id.logoImage);
        simleBtn = findViewById(R.id.simle_emoji);
        maskBtn = findViewById(R.id.mask_emoji);
        editBtn = findViewById(R.id.editButton);
        select_Img1 = findViewById(R.id.selectimage);
        relative_Main1 = findViewById(R.id.view2);
        relativelayout_myview1 = findViewById(R.id.view1);
        galleryImg1 = findViewById(R.id.galimage);

        // Start state: only the select button shows; the sticker buttons appear after a crop
        // succeeds, and the edit button after a sticker is chosen.
        relativelayout_myview1.setBackground(null);
        select_Img1.setVisibility(View.VISIBLE);
        maskBtn.setVisibility(View.GONE);
        simleBtn.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);

        relative_Main1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The overlay hides itself on its first touch, so it can start the image pick only
                // once.
                relative_Main1.setVisibility(View.GONE);
                // Android 13 and later never grant the write permission, and the gallery needs
                // none, so it opens there at once. Earlier, it opens only if the permission is
                // already granted; otherwise the user is asked, and the gallery does not open
                // afterwards.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(Emoji_On_photo7a.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Emoji_On_photo7a.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_FILE);
                } else {
                    OpenGallery();
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        select_Img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the overlay's touch handler, and both use PERMISSION_FILE as the
                // request code.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(Emoji_On_photo7a.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Emoji_On_photo7a.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_FILE);
                } else {
                    OpenGallery();
                }

            }
        });


        /*  ---------------------------------- Sticker Events ---------------------------------------*/
        //on Click for sticker logo
        simleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the mask grid and resetting its flag first keeps the two grids from
                // showing together. Example: a smile press shows the smile grid and sets
                // visibility_logo to false; a mask press then hides it, sets visibility_logo to
                // true and shows the mask grid.
                recycler_Mask_emoji.setVisibility(View.INVISIBLE);
                visibility_mask = true;

                if (visibility_logo) {
                    recycler_simle_emoji.setVisibility(View.VISIBLE);
                    visibility_logo = false;
                } else {
                    recycler_simle_emoji.setVisibility(View.INVISIBLE);
                    visibility_logo = true;
                }

            }
        });

        //on Click for sticker Mask
        maskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the smile handler, with the roles of the two grids and the two flags
                // swapped.
                recycler_simle_emoji.setVisibility(View.INVISIBLE);
                visibility_logo = true;

                if (visibility_mask) {
                    recycler_Mask_emoji.setVisibility(View.VISIBLE);
                    visibility_mask = false;
                } else {
                    recycler_Mask_emoji.setVisibility(View.INVISIBLE);
                    visibility_mask = true;
                }
            }
        });

        //capture the edited views and open the next screen
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // editBtn is made visible only in the two item click handlers, so saving always
                // follows a sticker pick.
                saveFunction();
            }
        });
        /*  ---------------------------------- Sticker Events ---------------------------------------*/

        imageListSimle = new ArrayList<>();
        imageListMaskEmoji = new ArrayList<>();

        // The lists must be filled before the adapters below are constructed from them.
        prepareLogo();
        prepareMask();

        recycler_simle_emoji = findViewById(R.id.recyclerViewlogo);
        recycler_Mask_emoji = findViewById(R.id.recyclerViewMask);

        recyclerView_AdapterSimleEmoji = new RecyclerViewAdapterSimleEmoji(imageListSimle);
        recyclerView_AdapterMaskEmoji = new RecyclerViewAdapterMaskEmoji(imageListMaskEmoji);

        // Both grids have three columns, scroll vertically and are not reversed.
        recycler_simle_emoji.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recycler_Mask_emoji.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));


        //Sticker Simle On Click
        recyclerView_AdapterSimleEmoji.setOnItemClickListener(new ClickListenerLogo<SmileEmoji_DataStructure>() {
            @Override
            public void onItemClick(SmileEmoji_DataStructure item) {
                // Clearing first means choosing a second emoji replaces the first instead of
                // stacking on top of it.
                logo_img.removeAllStickers();

                // item.getImage() is used as a drawable resource id; with a null theme it is
                // resolved against the activity's resources.
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), item.getImage(), null);
                logo_img.addSticker(new DrawableSticker(drawable), 1);
                // After a pick, the grid and both sticker buttons disappear and only editBtn
                // remains, so the next step is saving.
                recycler_simle_emoji.setVisibility(View.INVISIBLE);
                simleBtn.setVisibility(View.GONE);
                maskBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);
                select_Img1.setVisibility(View.GONE);
            }
        });


        //Sticker Mask On Click
        recyclerView_AdapterMaskEmoji.setOnItemClickListener(new ClickListenerMask<MaskEmoji_DataStructure>() {
            @Override
            public void onItemClick(MaskEmoji_DataStructure item) {

                // Same replacement flow as the smile handler, fed from the mask list.
                logo_img.removeAllStickers();

                Drawable drawable = ResourcesCompat.getDrawable(getResources(), item.getImage(), null);
                logo_img.addSticker(new DrawableSticker(drawable), 1);
                recycler_Mask_emoji.setVisibility(View.INVISIBLE);
                simleBtn.setVisibility(View.GONE);
                maskBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.VISIBLE);
                select_Img1.setVisibility(View.GONE);


            }
        });
        // Each adapter is attached only after its click listener has been set.
        recycler_Mask_emoji.setAdapter(recyclerView_AdapterMaskEmoji);
        recycler_simle_emoji.setAdapter(recyclerView_AdapterSimleEmoji);


    }

    /**
     * ACCESS_FILE tags the gallery request and PERMISSION_FILE tags the storage permission
     * request; onActivityResult checks for ACCESS_FILE and for the crop library's own request
     * code.
     */
    private static final int ACCESS_FILE = 43;
    private static final int PERMISSION_FILE = 23;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is not shown directly. It is first sent to the crop screen with
        // guidelines on, and the crop result comes back through this same method under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == ACCESS_FILE && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    CropImage.activity(selectedImageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setCropMenuCropButtonTitle("Done")
                            .setActivityTitle("Crop Image")
                            .start(Emoji_On_photo7a.this);
                }
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                // Clearing the drawable first resets the view's stored URI, so setImageURI reloads
                // even when the crop returns the same URI as the last one.
                main_img.setImageDrawable(null);
                main_img.setImageURI(resultUri);
                // The cropped file is also decoded from its file path into galimage's background,
                // the layer that saveFunction stores separately. getRealPathFromURI turns the crop
                // URI into that path, and if decoding fails createFromPath returns null, which
                // clears the background.
                Drawable drawableimg = Drawable.createFromPath(new File(getRealPathFromURI(resultUri)).getAbsolutePath());
                galleryImg1.setBackground(drawableimg);

                // Showing the sticker buttons here is what opens the sticker step.
                simleBtn.setVisibility(View.VISIBLE);
                maskBtn.setVisibility(View.VISIBLE);
                select_Img1.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop library reports failure through its own result code, with the exception
                // attached to the result.
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            Log.d("TAG", "The ad failed to show.");
        }

    }

    /*----------------------------- File path of the picked image ---------------------*/
    private String getRealPathFromURI(Uri contentUri) {
        // When the resolver returns no cursor, the URI's own path is returned as is. Otherwise the
        // DATA column of the first row is read.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }


    /*----------------------------- Gallery start point ---------------------*/
    private void OpenGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, ACCESS_FILE);
    }
    /*----------------------------- Gallery End point ---------------------*/


    private void prepareLogo() {

        // The order of these adds is the smile grid's display order; with three columns, logo1 to
        // logo3 fill its first row.
        SmileEmoji_DataStructure item_image1 = new SmileEmoji_DataStructure(R.drawable.logo1);
        imageListSimle.add(item_image1);
        SmileEmoji_DataStructure item_image2 = new SmileEmoji_DataStructure(R.drawable.logo2);
        imageListSimle.add(item_image2);
        SmileEmoji_DataStructure item_image3 = new SmileEmoji_DataStructure(R.drawable.logo3);
        imageListSimle.add(item_image3);
        SmileEmoji_DataStructure item_image4 = new SmileEmoji_DataStructure(R.drawable.logo4);
        imageListSimle.add(item_image4);
        SmileEmoji_DataStructure item_image5 = new SmileEmoji_DataStructure(R.drawable.logo5);
        imageListSimle.add(item_image5);
        SmileEmoji_DataStructure item_image6 = new SmileEmoji_DataStructure(R.drawable.logo6);
        imageListSimle.add(item_image6);
        SmileEmoji_DataStructure item_image7 = new SmileEmoji_DataStructure(R.drawable.logo7);
        imageListSimle.add(item_image7);
        SmileEmoji_DataStructure item_image8 = new SmileEmoji_DataStructure(R.drawable.logo8);
        imageListSimle.add(item_image8);
        SmileEmoji_DataStructure item_image9 = new SmileEmoji_DataStructure(R.drawable.logo9);
        imageListSimle.add(item_image9);
        SmileEmoji_DataStructure item_image10 = new SmileEmoji_DataStructure(R.drawable.logo10);
        imageListSimle.add(item_image10);
        SmileEmoji_DataStructure item_image11 = new SmileEmoji_DataStructure(R.drawable.logo11);
        imageListSimle.add(item_image11);
        SmileEmoji_DataStructure item_image12 = new SmileEmoji_DataStructure(R.drawable.logo12);
        imageListSimle.add(item_image12);
        SmileEmoji_DataStructure item_image13 = new SmileEmoji_DataStructure(R.drawable.logo13);
        imageListSimle.add(item_image13);
        SmileEmoji_DataStructure item_image14 = new SmileEmoji_DataStructure(R.drawable.logo14);
        imageListSimle.add(item_image14);
        SmileEmoji_DataStructure item_image16 = new SmileEmoji_DataStructure(R.drawable.logo16);
        imageListSimle.add(item_image16);
        SmileEmoji_DataStructure item_image17 = new SmileEmoji_DataStructure(R.drawable.logo17);
        imageListSimle.add(item_image17);
        SmileEmoji_DataStructure item_image18 = new SmileEmoji_DataStructure(R.drawable.logo18);
        imageListSimle.add(item_image18);
        SmileEmoji_DataStructure item_image19 = new SmileEmoji_DataStructure(R.drawable.logo19);
        imageListSimle.add(item_image19);
        SmileEmoji_DataStructure item_image20 = new SmileEmoji_DataStructure(R.drawable.logo20);
        imageListSimle.add(item_image20);
        SmileEmoji_DataStructure item_image21 = new SmileEmoji_DataStructure(R.drawable.logo21);
        imageListSimle.add(item_image21);
        SmileEmoji_DataStructure item_image22 = new SmileEmoji_DataStructure(R.drawable.logo22);
        imageListSimle.add(item_image22);
        SmileEmoji_DataStructure item_image23 = new SmileEmoji_DataStructure(R.drawable.logo23);
        imageListSimle.add(item_image23);
        SmileEmoji_DataStructure item_image24 = new SmileEmoji_DataStructure(R.drawable.logo24);
        imageListSimle.add(item_image24);
        SmileEmoji_DataStructure item_image25 = new SmileEmoji_DataStructure(R.drawable.logo25);
        imageListSimle.add(item_image25);
        SmileEmoji_DataStructure item_image26 = new SmileEmoji_DataStructure(R.drawable.logo26);
        imageListSimle.add(item_image26);
        SmileEmoji_DataStructure item_image27 = new SmileEmoji_DataStructure(R.drawable.logo27);
        imageListSimle.add(item_image27);
        SmileEmoji_DataStructure item_image28 = new SmileEmoji_DataStructure(R.drawable.logo28);
        imageListSimle.add(item_image28);
        SmileEmoji_DataStructure item_image29 = new SmileEmoji_DataStructure(R.drawable.logo29);
        imageListSimle.add(item_image29);
        SmileEmoji_DataStructure item_image30 = new SmileEmoji_DataStructure(R.drawable.logo30);
        imageListSimle.add(item_image30);
        SmileEmoji_DataStructure item_image31 = new SmileEmoji_DataStructure(R.drawable.logo31);
        imageListSimle.add(item_image31);
        SmileEmoji_DataStructure item_image32 = new SmileEmoji_DataStructure(R.drawable.logo32);
        imageListSimle.add(item_image32);
        SmileEmoji_DataStructure item_image33 = new SmileEmoji_DataStructure(R.drawable.logo33);
        imageListSimle.add(item_image33);
        SmileEmoji_DataStructure item_image34 = new SmileEmoji_DataStructure(R.drawable.logo34);
        imageListSimle.add(item_image34);
        SmileEmoji_DataStructure item_image35 = new SmileEmoji_DataStructure(R.drawable.logo35);
        imageListSimle.add(item_image35);
        SmileEmoji_DataStructure item_image36 = new SmileEmoji_DataStructure(R.drawable.logo36);
        imageListSimle.add(item_image36);
        SmileEmoji_DataStructure item_image37 = new SmileEmoji_DataStructure(R.drawable.logo37);
        imageListSimle.add(item_image37);
        SmileEmoji_DataStructure item_image38 = new SmileEmoji_DataStructure(R.drawable.logo38);
        imageListSimle.add(item_image38);
        SmileEmoji_DataStructure item_image39 = new SmileEmoji_DataStructure(R.drawable.logo39);
        imageListSimle.add(item_image39);
    }

    private void prepareMask() {
        // Same pattern as prepareLogo: entries appear in the mask grid in the order they are
        // added.
        MaskEmoji_DataStructure item_image1 = new MaskEmoji_DataStructure(R.drawable.mask1);
        imageListMaskEmoji.add(item_image1);
        MaskEmoji_DataStructure item_image4 = new MaskEmoji_DataStructure(R.drawable.mask2);
        imageListMaskEmoji.add(item_image4);
        MaskEmoji_DataStructure item_image8 = new MaskEmoji_DataStructure(R.drawable.mask3);
        imageListMaskEmoji.add(item_image8);
        MaskEmoji_DataStructure item_image9 = new MaskEmoji_DataStructure(R.drawable.mask4);
        imageListMaskEmoji.add(item_image9);
        MaskEmoji_DataStructure item_image16 = new MaskEmoji_DataStructure(R.drawable.mask5);
        imageListMaskEmoji.add(item_image16);
        MaskEmoji_DataStructure item_image17 = new MaskEmoji_DataStructure(R.drawable.mask6);
        imageListMaskEmoji.add(item_image17);
        MaskEmoji_DataStructure item_image18 = new MaskEmoji_DataStructure(R.drawable.mask7);
        imageListMaskEmoji.add(item_image18);
        MaskEmoji_DataStructure item_image19 = new MaskEmoji_DataStructure(R.drawable.mask8);
        imageListMaskEmoji.add(item_image19);
        MaskEmoji_DataStructure item_image20 = new MaskEmoji_DataStructure(R.drawable.logo4);
        imageListMaskEmoji.add(item_image20);
        MaskEmoji_DataStructure item_image21 = new MaskEmoji_DataStructure(R.drawable.logo4);
        imageListMaskEmoji.add(item_image21);
        MaskEmoji_DataStructure item_image22 = new MaskEmoji_DataStructure(R.drawable.logo4);
        imageListMaskEmoji.add(item_image22);
        MaskEmoji_DataStructure item_image23 = new MaskEmoji_DataStructure(R.drawable.logo4);
        imageListMaskEmoji.add(item_image23);
        MaskEmoji_DataStructure item_image24 = new MaskEmoji_DataStructure(R.drawable.logo4);
        imageListMaskEmoji.add(item_image24);
    }

    /**
     * Captures the composed view1 layout and the galimage layer, stores the galimage capture in
     * SQLite, and opens rub_the_face6b with both captures as JPEG bytes.
     */
    private void saveFunction() {
        Bitmap btp, btp1;

        View view = findViewById(R.id.view1);
        // Bitmap.createBitmap needs a positive width and height, so view1 must already be laid
        // out; a zero size throws IllegalArgumentException.
        btp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(btp);

        View view3 = findViewById(R.id.galimage);
        btp1 = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(btp1);

        // draw renders each view and its children onto the bitmap behind the given canvas.
        view.draw(canvas);
        view3.draw(canvas1);

        // The bitmaps that are stored and sent come from the views' drawing caches, each built
        // just before it is read.
        relativelayout_myview1.buildDrawingCache();
        Bitmap bitmap = relativelayout_myview1.getDrawingCache();

        galleryImg1.buildDrawingCache();
        Bitmap bitmap1 = galleryImg1.getDrawingCache();

        // The galimage capture goes to the database as PNG under the fixed name abc, with the same
        // name on every save.
        addEntry("abc", getBytes(bitmap1));


        // Both captures travel as JPEG at quality 50, under the extra keys byteArray (the whole
        // view1) and byteArray1 (galimage).
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, stream1);

        Intent intent = new Intent(getApplicationContext(), rub_the_face6b.class);
        intent.putExtra("byteArray", stream.toByteArray());
        intent.putExtra("byteArray1", stream1.toByteArray());
        startActivity(intent);

    }

    /**
     * Inserts one row into table_image with a name and a blob, and the column names must match the
     * schema DataAssistant creates. SQLiteDatabase.insert signals a failed row by returning -1
     * rather than by throwing.
     */
    public void addEntry(String name, byte[] image) throws SQLiteException {

        SQLiteDatabase database = dataAssistant.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("image_name", name);
        contentValues.put("image_data", image);

        database.insert("table_image", null, contentValues);
    }

    /**
     * PNG is lossless, so the quality argument 0 has no effect; the whole encoded image is held in
     * memory.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    //for save image
    private void savecard(Bitmap bitmap) {
        // saveImageToGAllery writes only on Android 10 and later; on earlier versions the branch
        // below writes the file directly.
        saveImageToGAllery(bitmap);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {

            // Files go to an Emoji On Face folder at the root of external storage; mkdirs leaves
            // an existing folder as it is.
            File docsFolder = new File(Environment.getExternalStorageDirectory(), "Emoji On Face");
            docsFolder.mkdirs();
            // File names come from System.currentTimeMillis(), read separately for each name.
            File outFile = new File(docsFolder, String.valueOf(System.currentTimeMillis()) + ".jpg");
            File outFilePDF = new File(docsFolder, String.valueOf(System.currentTimeMillis()) + ".pdf");

            FileOutputStream outputStream;
            FileOutputStream outputStreamPDF;

            try {
                outputStream = new FileOutputStream(outFile);
                outputStreamPDF = new FileOutputStream(outFilePDF);
                // JPEG at quality 100 is the least lossy setting the encoder offers.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block asks the media scanner to index the file even when writing
                // threw, so gallery apps can list it.
                MediaScannerConnection.scanFile(this, new String[]{outFile.getAbsolutePath()}, null,
                        null);
            }


        }


    }

    //for save image
    public void saveImageToGAllery(Bitmap bitmap) {
        // Only Android 10 and later take this path; there the image goes through MediaStore
        // instead of a direct file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                // Every save uses the same display name and the Pictures/Emoji On Face relative
                // path.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Image_." + "jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Emoji On Face");

                // insert creates the MediaStore row first and returns its URI, or null on failure.
                // requireNonNull turns a null into a NullPointerException, which the catch below
                // shows in a toast.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                OutputStream outputStream = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                Objects.requireNonNull(outputStream);
            } catch (Exception e) {
                Toast.makeText(this, "image not saved \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    //for save click alerts
    private void showSaveAlertDialog(int xml) {
        // Inflates the given layout into a dialog. The layout must contain a button with id
        // btnDialog, because the click listener that dismisses the dialog is attached to it
        // unconditionally.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View dailogBoxbtn = getLayoutInflater().inflate(xml, null);
        Button btncall = dailogBoxbtn.findViewById(R.id.btnDialog);
        dialogBuilder.setView(dailogBoxbtn);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
