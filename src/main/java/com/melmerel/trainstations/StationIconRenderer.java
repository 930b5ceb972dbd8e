/*
 * Decodes every icon in IconResources once, in the constructor, and reuses those bitmaps for each
 * drawStation call, which returns a fresh bitmap. The paint's text size comes from the first
 * icon's height only, so all labels share one size.
 */
package com.melmerel.trainstations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.melmerel.trainstations.model.Station;

import kotlin.jvm.internal.Intrinsics;

/**
 * Renders a map station icon with its three letter code drawn on it
 */

public final class StationIconRenderer {

    private final Paint paint = new Paint();
    private Bitmap[] iconBitmaps;

    public final Bitmap drawStation(Station station) {
        Intrinsics.checkParameterIsNotNull(station, "station");
        // station.icon() must lie within the IconResources array, 0 to 8, or the lookup throws.
        Bitmap icon = this.iconBitmaps[station.icon()];
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(icon, 0.0f, 0.0f, this.paint);

        String tlc = station.getTlc();
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
        // Centre alignment puts the middle of the code at half the width, with its baseline at 60
        // percent of the height; a 40-pixel-high icon gets a 20-pixel text size and a baseline at
        // y = 24.
        canvas.drawText(tlc, bitmap.getWidth() * 0.5f, bitmap.getHeight() * 0.6f, this.paint);
        return bitmap;
    }

    public StationIconRenderer(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Bitmap[] bitmapArr = new Bitmap[IconResources.companion.getIcons().length];
        int length = bitmapArr.length;
        for (int i = 0; i < length; i++) {
            bitmapArr[i] = BitmapFactory.decodeResource(context.getResources(), IconResources.companion.getIcons()[i]);
        }
        this.iconBitmaps = bitmapArr;
        this.paint.setTextSize(this.iconBitmaps[0].getHeight() * 0.5f);
        this.paint.setColor(Color.WHITE);
        this.paint.setTextAlign(Paint.Align.CENTER);
    }
}
