/*
 * Stand-in for the videoeffect library's MagicFilterFactory: each filter type as an FFmpeg filter
 * graph, and a framework colour as its thumbnail and name resource (the library's art is not here).
 */
package com.marvhong.videoeffect.helper;

import com.marvhong.videoeffect.filter.base.GlFilter;
import com.marvhong.videoeffect.utils.ConfigUtils;

public class MagicFilterFactory {
    private static final String[] FILTERS = {
            "null",
            "negate",
            "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131",
            "hue=s=0,eq=contrast=2",
            "colorbalance=rs=.3:gs=.1:bs=-.3",
            "eq=brightness=.15:saturation=1.6",
            "lenscorrection=k1=.3:k2=.3,gblur=sigma=2",
            "lutrgb=r='bitand(val,192)':g='bitand(val,192)':b='bitand(val,192)'",
            "eq=contrast=1.8",
            "eq=gamma=1.8",
            "hue=h=90",
            "curves=preset=cross_process",
            "hue=s=0",
            "lutrgb=r='if(gt(val,127),255,0)':g='if(gt(val,127),255,0)':b='if(gt(val,127),255,0)'",
            "edgedetect,negate",
    };
    private static final int[] COLORS = {
            android.R.color.darker_gray, android.R.color.black, android.R.color.holo_orange_dark,
            android.R.color.background_dark, android.R.color.holo_red_light, android.R.color.holo_orange_light,
            android.R.color.holo_blue_bright, android.R.color.holo_purple, android.R.color.holo_blue_dark,
            android.R.color.holo_green_light, android.R.color.holo_green_dark, android.R.color.holo_red_dark,
            android.R.color.tertiary_text_light, android.R.color.holo_blue_light, android.R.color.white,
    };

    public static GlFilter getFilter() {
        return new GlFilter(FILTERS[ConfigUtils.getInstance().getMagicFilterType().ordinal()] + ",format=yuv420p");
    }

    public static int filterType2Thumb(MagicFilterType type) {
        return COLORS[type.ordinal()];
    }

    public static int filterType2Name(MagicFilterType type) {
        return COLORS[type.ordinal()];
    }
}
