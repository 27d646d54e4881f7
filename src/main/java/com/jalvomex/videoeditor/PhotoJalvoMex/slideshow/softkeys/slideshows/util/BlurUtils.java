/*
 * Blurs bitmaps in two ways. On API 17 and above, stackBlur hands the work to renderScriptBlur,
 * which runs the platform's ScriptIntrinsicBlur into a new ARGB_8888 bitmap of the same size. On
 * older versions it runs a software stack blur on the integer pixel array. That blur makes a
 * horizontal pass into separate red, green and blue arrays, then a vertical pass that reads those
 * arrays and writes back into the pixel array, keeping each pixel's alpha. Both passes share one
 * circular stack and one division table.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.display.AppConstants;

public class BlurUtils {
    @SuppressLint("NewApi")
    public static Bitmap renderScriptBlur(Bitmap bitmap, int radius, Context context) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript renderScript = RenderScript.create(context);
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
            blurScript.setRadius(radius);
            blurScript.setInput(inputAllocation);
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(output);
            renderScript.destroy();
            return output;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap stackBlur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap result = bitmap;
        // On API 17 and above this returns early, so canReuseInBitmap has no effect there and the
        // result is a new bitmap or null from renderScriptBlur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return renderScriptBlur(bitmap, radius, AppConstants.getContext());
        }
        // Without permission to reuse, a mutable copy is made so the final setPixels leaves the
        // caller's bitmap unchanged.
        if (!canReuseInBitmap) {
            result = bitmap.copy(bitmap.getConfig(), true);
        }
        // A radius below 1 returns null rather than the unblurred bitmap.
        if (radius < 1) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[(width * height)];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        // Example with radius 2: stackSize is 5, the weights for offsets -2 to 2 are 1,2,3,2,1,
        // halfSize is 3 and weightTotal is 9, the sum of those weights.
        int stackSize = radius + radius + 1;
        int[] reds = new int[(width * height)];
        int[] greens = new int[(width * height)];
        int[] blues = new int[(width * height)];
        int[] edgeIndices = new int[Math.max(width, height)];
        int halfSize = (stackSize + 1) >> 1;
        int weightTotal = halfSize * halfSize;
        // Lookup table for dividing a weighted sum by the total weight
        int[] divideTable = new int[(weightTotal * 256)];
        // The largest weighted sum is 255 times weightTotal, so with weightTotal 9 that is 2295,
        // which fits in the 2304 entries; divideTable[sum] then gives the channel average without
        // a division per pixel.
        for (int k = 0; k < weightTotal * 256; k++) {
            divideTable[k] = k / weightTotal;
        }
        // Circular buffer of the stackSize RGB samples in the current window, shared by both
        // passes and refilled at the start of each row or column.
        int[][] stack = new int[stackSize][3];
        int radiusPlusOne = radius + 1;
        int pixelIndex = 0;
        int rowOffset = 0;
        // Horizontal pass: blur each row into the separate channel arrays
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Fills the window at the row start, where offsets left of the image clamp to column 0
            // and so repeat the first pixel radius times. outSum collects the left half including
            // the centre, and inSum the right half.
            for (int offset = -radius; offset <= radius; offset++) {
                int color = pixels[Math.min(maxX, Math.max(offset, 0)) + pixelIndex];
                int[] entry = stack[offset + radius];
                entry[0] = (color & 16711680) >> 16;
                entry[1] = (color & 65280) >> 8;
                entry[2] = color & 255;
                int weight = radiusPlusOne - Math.abs(offset);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            // Each step writes the current average, then slides the window one pixel right.
            // Subtracting outSum lowers every left-half weight by one, and the oldest entry is
            // replaced by the pixel radius+1 to the right, clamped to the last column. Adding
            // inSum raises the right-half weights, and the new centre entry moves from inSum to
            // outSum.
            for (int x = 0; x < width; x++) {
                reds[pixelIndex] = divideTable[redSum];
                greens[pixelIndex] = divideTable[greenSum];
                blues[pixelIndex] = divideTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[((stackPointer - radius) + stackSize) % stackSize];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                // The clamped column index depends only on x, so it is computed on the first row
                // and reused for every later row.
                if (y == 0) {
                    edgeIndices[x] = Math.min(x + radius + 1, maxX);
                }
                int color = pixels[edgeIndices[x] + rowOffset];
                entry[0] = (color & 16711680) >> 16;
                entry[1] = (color & 65280) >> 8;
                entry[2] = color & 255;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % stackSize;
                int[] nextEntry = stack[stackPointer % stackSize];
                redOutSum += nextEntry[0];
                greenOutSum += nextEntry[1];
                blueOutSum += nextEntry[2];
                redInSum -= nextEntry[0];
                greenInSum -= nextEntry[1];
                blueInSum -= nextEntry[2];
                pixelIndex++;
            }
            rowOffset += width;
        }
        // Vertical pass: blur each column and write the result back, keeping alpha
        for (int x = 0; x < width; x++) {
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int rowStart = -radius * width;
            int redSum = 0;
            int greenSum = 0;
            // Same filling down the column: rowStart begins radius rows above the top and is
            // clamped to 0, so the top row is repeated; it stops advancing once offset reaches
            // maxY.
            for (int offset = -radius; offset <= radius; offset++) {
                int index = Math.max(0, rowStart) + x;
                int[] entry = stack[offset + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = radiusPlusOne - Math.abs(offset);
                redSum += reds[index] * weight;
                greenSum += greens[index] * weight;
                blueSum += blues[index] * weight;
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                if (offset < maxY) {
                    rowStart += width;
                }
            }
            int target = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // The mask keeps the original alpha byte, and only red, green and blue take the
                // averaged values.
                pixels[target] = (pixels[target] & -16777216) | (divideTable[redSum] << 16) | (divideTable[greenSum] << 8) | divideTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[((stackPointer - radius) + stackSize) % stackSize];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                // Here edgeIndices holds the row start offset of the sample radius+1 rows below,
                // clamped to the last row; it depends only on y, so it is filled on the first
                // column.
                if (x == 0) {
                    edgeIndices[y] = Math.min(y + radiusPlusOne, maxY) * width;
                }
                int index = edgeIndices[y] + x;
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % stackSize;
                int[] nextEntry = stack[stackPointer];
                redOutSum += nextEntry[0];
                greenOutSum += nextEntry[1];
                blueOutSum += nextEntry[2];
                redInSum -= nextEntry[0];
                greenInSum -= nextEntry[1];
                blueInSum -= nextEntry[2];
                target += width;
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
