package com.talratro.prepare.StickerView;

import android.content.Context;

/**
 * A sticker view of the same kind as StickerView1.
 */
public class StickerView extends StickerView1 {

    public StickerView(Context context) {
        super(context);
    }
}
