/*
 * Subclasses Glide's AppGlideModule without overrides, leaving Glide's default setup.
 */
package com.renlenex.coloring;

import com.bumptech.glide.module.AppGlideModule;

public final class ColoringGlideModule extends AppGlideModule {}
