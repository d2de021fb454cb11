/*
 * Launches MainActivity under Robolectric with native graphics and draws its window into a bitmap
 * saved as a PNG. It then prints the activity title and the visible texts of the current screen.
 */
package com.obtarel.xhosabible

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test (surefire's default run leaves it out): starts the app in Robolectric as Android
 * would, prints the texts on screen and writes target/screen.png.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        val activity = startApp()
        val root = activity.window.decorView
        // The window's size after layout sets the bitmap size; createBitmap throws if either side
        // is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        // PNG is lossless, so the quality value 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        println("On screen: ${activity.title} | " + texts(activity.screen().requireView()).joinToString(" | "))
    }
}
