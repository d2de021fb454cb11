package com.obtarel.xhosabible

import androidx.fragment.app.FragmentActivity

/** The launcher: its layout holds the navigation graph's host, which starts on Welcome. */
class MainActivity : FragmentActivity(R.layout.activity_main)
