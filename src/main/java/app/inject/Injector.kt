@file:JvmName("Injector")

package app.inject

import android.content.Context
import androidx.fragment.app.Fragment
import polaris.downloader.tiktok.App

/** The app's component, looked up through the application that holds it. */
val Context.injector: AppComponent
    get() = (applicationContext as App).applicationComponent

/** The component for a fragment; the fragment must be attached. */
val Fragment.injector: AppComponent
    get() = requireContext().injector
