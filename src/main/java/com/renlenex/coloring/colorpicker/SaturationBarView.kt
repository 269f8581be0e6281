/*
 * Draws a bar fading from zero to full saturation at the current hue and brightness, and stores
 * the picked saturation in colorData's hsv array. getShader computes both end colors on every call
 * and builds a new two-color gradient only when either differs from the cached pair.
 */
package com.renlenex.coloring.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import app.coloring.view.ColorBarView

class SaturationBarView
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
    colorData!!.saturation

  override fun setValue(value: Float) {
    colorData?.let {
      // Clamped to 0..1, so a value of 1.3 stores 1.0.
      it.hsv[1] = value.coerceIn(minValue, maxValue)
    }
  }
  // A null cachedGradient forces the first build whatever the cached colors hold.
  private var cachedGradient: LinearGradient? = null
  private var cachedStartColor: Int = 0
  private var cachedEndColor: Int = 0

  override fun getShader(): Shader {
    val startColor = Color.HSVToColor(
      floatArrayOf(
        colorData!!.hue,
        0F,
        colorData!!.brightness
      )
    )
    val endColor = Color.HSVToColor(
      floatArrayOf(
        colorData!!.hue,
        1F,
        colorData!!.brightness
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
