/*
 * Property delegate for a Fragment that holds a value only while the fragment's view exists. Each
 * new view lifecycle gets an observer that clears the value when that view is destroyed.
 */
package com.calvovan.parkingandbici.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value holder that automatically clears the reference if the Fragment's view is destroyed.
 */
class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var _value: T? = null

    init {
        // Registered at construction, so the delegate must be created before onCreate for the view
        // lifecycle to be observed.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The LiveData emits null when there is no view; the safe calls skip that case,
                // and each new view gets its own clearing observer.
                fragment.viewLifecycleOwnerLiveData.observe(fragment, {
                    it?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            _value = null
                        }
                    })
                })
            }
        })
    }


    /**
     * Reading before any set, or after the view is destroyed until the next set, throws.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = _value
        ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this._value = value
    }
}

/**
 * Creates an [AutoClearedValue] associated with this fragment.
 */
fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
