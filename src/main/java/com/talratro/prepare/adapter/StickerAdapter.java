/*
 * Adapter that draws one picture per drawable resource id in a caller-owned list. Each cell is a
 * plain ImageView built in code, as wide as the list and 64 dp high with 4 dp padding. Binding
 * only swaps the image resource.
 */
package com.talratro.prepare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable id of the list as a 64 dp high image cell.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    private final Context context;
    /**
     * Kept by reference, not copied, so the caller must notify the adapter after changing the
     * list.
     */
    private final ArrayList<Integer> images;

    public StickerAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts dp to pixels: at density 2, cells are 128 px high with 8 px padding; the int
        // cast truncates fractional sizes.
        float density = context.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * density)));
        // FIT_CENTER keeps each sticker's aspect ratio inside the padded cell.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = (int) (4 * density);
        imageView.setPadding(padding, padding, padding, padding);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // position ranges over 0 to images.size() - 1, and each entry must be a drawable resource
        // id.
        holder.imageView.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        Holder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
