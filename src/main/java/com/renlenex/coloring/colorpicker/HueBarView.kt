/*
 * Draws a horizontal bar of every whole hue from 0 to 360 at the current saturation and
 * brightness, and stores the picked hue in colorData's hsv array. getShader rebuilds its 361-color
 * gradient only after saturation or brightness change, since moving the hue alone leaves the bar's
 * colors unchanged.
 */
package com.renlenex.coloring.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import app.coloring.view.ColorBarView

class HueBarView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ColorBarView(context, attrs, defStyleAttr) {
  private var cachedGradient: LinearGradient? = null
  private var cachedSaturation: Float? = null
  private var cachedValue: Float? = null

  override fun getMaxValue(): Float =
    360F

  override fun getMinValue(): Float =
    0F

  override fun getShader(): Shader {
    if (cachedGradient == null
      || cachedSaturation != colorData?.saturation
      || cachedValue != colorData?.brightness
    ) {
      cachedGradient = LinearGradient(
        barRect.left,
        barRect.centerY(),
        barRect.right,
        barRect.centerY(),
        IntArray(361) {
          // Stop index equals the hue in degrees; positions are null, so the 361 colors are spread
          // evenly across the bar.
          Color.HSVToColor(floatArrayOf(it.toFloat(), colorData!!.saturation, colorData!!.brightness))
        },
        null,
        Shader.TileMode.CLAMP,
      )

      cachedSaturation = colorData?.saturation
      cachedValue = colorData?.brightness
    }
    return cachedGradient!!
  }


  override fun getValue(): Float =
    colorData!!.hue

  override fun setValue(value: Float) {
    colorData?.let {
      // Whole degrees only: 123.6 is stored as 124.0.
      it.hsv[0] = Math.round(value.coerceIn(minValue, maxValue)).toFloat()
    }
  }
}
