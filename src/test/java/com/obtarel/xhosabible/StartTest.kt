package com.obtarel.xhosabible

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStartsOnWelcome() {
        val activity = startApp()
        assertTrue(activity.screen() is WelcomeFragment)
        val shown = texts(activity.screen().requireView())
        println(shown)
        assertTrue(shown.containsAll(listOf("Old Testament", "New Testament")))
    }
}
