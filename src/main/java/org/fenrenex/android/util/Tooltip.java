package org.fenrenex.android.util;

/**
 * A tooltip a sprite may ask to show; nothing in this game shows any.
 */
public class Tooltip {
}
