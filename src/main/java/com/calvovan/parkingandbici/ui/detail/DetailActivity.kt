/*
 * Starts a DetailParkingFragment with the place id, name and favourite flag copied from the
 * launching Intent, and finishes when Up is pressed.
 */
package com.calvovan.parkingandbici.ui.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.ui.list.pages.BasePageFragment

/**
 * Hosts the detail of one car park, given by its place id, or by its name when it is a favourite.
 */
class DetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        // On recreation, the fragment manager restores the existing fragment, so adding a new one
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = DetailParkingFragment().apply {
                arguments = Bundle().apply {
                    // Missing extras become empty strings or false, so every key is always present
                    // in the arguments.
                    putString(BasePageFragment.ARGS_PLACE_ID, intent.getStringExtra(BasePageFragment.ARGS_PLACE_ID) ?: "")
                    putString(BasePageFragment.ARGS_NAME_ID, intent.getStringExtra(BasePageFragment.ARGS_NAME_ID) ?: "")
                    putBoolean(BasePageFragment.ARGS_ISFAV, intent.getBooleanExtra(BasePageFragment.ARGS_ISFAV, false))
                }
            }
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    /**
     * Up finishes this activity instead of going to a declared parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
