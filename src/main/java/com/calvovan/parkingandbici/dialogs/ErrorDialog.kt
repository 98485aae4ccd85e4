package com.calvovan.parkingandbici.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.calvovan.parkingandbici.R

/**
 * Tells the user that the data could not be loaded; the accept button closes it.
 */
class ErrorDialog(context: Context, private val listener: ErrorDialogListener) : Dialog(context) {

    interface ErrorDialogListener {
        fun onAccept()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_error)
        findViewById<Button>(R.id.buttonAccept).setOnClickListener {
            listener.onAccept()
            dismiss()
        }
    }
}
