package com.renlenex.coloring;

import h.d.a.r.a;

/**
 * Empty body. All behaviour is inherited from a.
 */
public final class ColoringGlideModule extends a {}
