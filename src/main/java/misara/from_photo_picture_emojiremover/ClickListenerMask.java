/*
 * Single-method callback that passes one item of type T to its implementer.
 */
package misara.from_photo_picture_emojiremover;

interface ClickListenerMask<T> {
	void onItemClick(T item);
}
