package com.tellazo.alpha.paint.write;

/**
 * Global drawing settings shared by the writing views.
 */
public class Glo {
    private static final Glo INSTANCE = new Glo();

    /** Line width level of the stroke being written. */
    public int lineWidthLv = 1;

    public static Glo getInstance() {
        return INSTANCE;
    }

    /** Width in pixels for a level: level 1 gives 2. */
    public float lineWidthByLevel2(int level) {
        return level + 1f;
    }
}
