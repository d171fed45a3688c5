package misara.from_photo_picture_emojiremover;

/**
 * One cell of the smile grid: the drawable that the cell shows and that becomes the sticker.
 */
public class SmileEmoji_DataStructure {
    private final int image;

    /**
     * The value is a drawable resource id; the adapter passes it to setImageResource.
     */
    public SmileEmoji_DataStructure(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
