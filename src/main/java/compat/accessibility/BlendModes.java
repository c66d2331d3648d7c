/*
 * Exposes android.graphics.BlendMode constants through static accessors, one mode per method, each
 * returning the matching enum constant with no other logic. Instances separately carry an int id
 * that none of the accessors read. BlendMode exists only from API 29 on, so callers must check the
 * level before calling any accessor.
 */
package compat.accessibility;

import android.graphics.BlendMode;

public final class BlendModes {

    /**
     * Stored as given by the constructor, with no range check. Nothing in this class reads it.
     */
    public final int blendModeId;

    public BlendModes(int id) {
        this.blendModeId = id;
    }

    /**
     * Each accessor returns a shared enum constant, so results can be compared with == and no new
     * object is ever allocated.
     */
    public static BlendMode clearMode() {
        return BlendMode.CLEAR;
    }

    public static BlendMode colorBurnMode() {
        return BlendMode.COLOR_BURN;
    }

    public static BlendMode colorMode() {
        return BlendMode.COLOR;
    }

    public static BlendMode dstAtopMode() {
        return BlendMode.DST_ATOP;
    }

    public static BlendMode luminosityMode() {
        return BlendMode.LUMINOSITY;
    }

    public static BlendMode srcOverMode() {
        return BlendMode.SRC_OVER;
    }

    public static BlendMode dstMode() {
        return BlendMode.DST;
    }

    public static BlendMode dstOverMode() {
        return BlendMode.DST_OVER;
    }

    public static BlendMode srcInMode() {
        return BlendMode.SRC_IN;
    }

    public static BlendMode dstInMode() {
        return BlendMode.DST_IN;
    }

    public static BlendMode srcOutMode() {
        return BlendMode.SRC_OUT;
    }

    public static BlendMode dstOutMode() {
        return BlendMode.DST_OUT;
    }

    public static BlendMode srcMode() {
        return BlendMode.SRC;
    }

    public static BlendMode srcAtopMode() {
        return BlendMode.SRC_ATOP;
    }

    public static BlendMode xorMode() {
        return BlendMode.XOR;
    }

    public static BlendMode plusMode() {
        return BlendMode.PLUS;
    }

    public static BlendMode modulateMode() {
        return BlendMode.MODULATE;
    }

    public static BlendMode screenMode() {
        return BlendMode.SCREEN;
    }

    public static BlendMode hardLightMode() {
        return BlendMode.HARD_LIGHT;
    }

    public static BlendMode softLightMode() {
        return BlendMode.SOFT_LIGHT;
    }

    public static BlendMode differenceMode() {
        return BlendMode.DIFFERENCE;
    }

    public static BlendMode exclusionMode() {
        return BlendMode.EXCLUSION;
    }

    public static BlendMode multiplyMode() {
        return BlendMode.MULTIPLY;
    }

    public static BlendMode hueMode() {
        return BlendMode.HUE;
    }

    public static BlendMode saturationMode() {
        return BlendMode.SATURATION;
    }
}
