package com.renlenex.coloring.fragment

import android.view.KeyEvent
import android.view.View

// Consumes back key presses so the screen is left only through its close button
class BackKeyListener private constructor() : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
    }

    companion object {
        val instance: BackKeyListener = BackKeyListener()
    }
}
