/*
 * Creates AppComponent on first access to appComponent, then reuses it across the app.
 */
package com.obtarel.xhosabible

import android.app.Application
import app.bible.data.AppComponent

class BibleApplication : Application() {
    val appComponent by lazy { AppComponent(this) }
}
