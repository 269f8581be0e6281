/*
 * Draws a bar from black to full brightness at the current hue and saturation, and stores the
 * picked brightness at index 2 of colorData's hsv array. As in the saturation bar, getShader
 * compares freshly computed end colors with the cached pair and rebuilds the gradient only on a
 * change.
 */
package com.renlenex.coloring.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import app.coloring.view.ColorBarView

class ValueBarView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ColorBarView(context, attrs, defStyleAttr) {

  override fun getMinValue(): Float =
    0F
  override fun getMaxValue(): Float =
    1F

  override fun getValue(): Float =
    colorData!!.brightness

  override fun setValue(value: Float) {
    colorData?.let {
      // Clamped to 0..1, so -0.2 stores 0.0.
      it.hsv[2] = value.coerceIn(minValue, maxValue)
    }
  }
  private var cachedGradient: LinearGradient? = null
  private var cachedStartColor: Int = 0
  private var cachedEndColor: Int = 0

  override fun getShader(): Shader {
    // Brightness 0 gives black whatever the hue, so only endColor changes as hue or saturation
    // move.
    val startColor = Color.HSVToColor(
      floatArrayOf(
        colorData!!.hue,
        colorData!!.saturation,
        0F
      )
    )
    val endColor = Color.HSVToColor(
      floatArrayOf(
        colorData!!.hue,
        colorData!!.saturation,
        1F
      )
    )

    if (cachedGradient == null
      || startColor != cachedStartColor
      || endColor != cachedEndColor
    ) {
      cachedGradient = LinearGradient(
        barRect.left,
        barRect.centerY(),
        barRect.right,
        barRect.centerY(),
        startColor,
        endColor,
        Shader.TileMode.CLAMP,
      )
      cachedStartColor = startColor
      cachedEndColor = endColor
    }
    return cachedGradient!!
  }
}
