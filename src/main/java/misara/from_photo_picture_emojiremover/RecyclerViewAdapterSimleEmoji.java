/*
 * Fills a RecyclerView of smile stickers: each cell is inflated from sticker_item and cast to
 * ImageView, so that layout's root has to be an ImageView. Binding shows the item's drawable and
 * wires a click that passes the bound item to the ClickListenerLogo set through
 * setOnItemClickListener, which therefore has to be set before the grid can be tapped.
 */
package misara.from_photo_picture_emojiremover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows each smile sticker in a cell; a tap on a cell hands its item to the click listener.
 */
public class RecyclerViewAdapterSimleEmoji extends RecyclerView.Adapter<RecyclerViewAdapterSimleEmoji.ViewHolder> {
    /**
     * Not copied; the count and the binds read it directly, so any change made by the caller needs
     * a notify call on the adapter to appear.
     */
    private final List<SmileEmoji_DataStructure> imageList;
    private ClickListenerLogo<SmileEmoji_DataStructure> clickListener;

    public RecyclerViewAdapterSimleEmoji(List<SmileEmoji_DataStructure> imageList) {
        this.imageList = imageList;
    }

    public void setOnItemClickListener(ClickListenerLogo<SmileEmoji_DataStructure> clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click handler keeps the item bound at this position; a rebind after
        // recycling installs a new handler for the new item.
        final SmileEmoji_DataStructure item = imageList.get(position);
        holder.image.setImageResource(item.getImage());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Holds the inflated root view, which is the ImageView that the bind fills.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
