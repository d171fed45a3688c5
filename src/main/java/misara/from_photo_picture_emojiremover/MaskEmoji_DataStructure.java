package misara.from_photo_picture_emojiremover;

/**
 * One cell of the mask grid: the drawable that the cell shows and that becomes the sticker.
 */
public class MaskEmoji_DataStructure {
    private final int image;

    /**
     * The value is a drawable resource id; the adapter passes it to setImageResource.
     */
    public MaskEmoji_DataStructure(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
