package com.calvovan.parkingandbici.ui.detail

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calvovan.parkingandbici.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The frame of a detail screen: the progress while it loads, the favourite button, the network
 * dialog and the directions Intent. Subclasses load and draw their own data.
 */
abstract class DetailBaseFragment : Fragment() {

    private var progressBar: ProgressBar? = null

    abstract fun initData()
    abstract fun initAppBarLayout()
    abstract fun loadingState()
    abstract fun saveFavorite(isFavorite: Boolean)

    fun initProgressAnimation(progressBar: ProgressBar) {
        this.progressBar = progressBar
        progressBar.isIndeterminate = true
        progressBar.indeterminateTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorAccent))
    }

    /**
     * While [show], only the progress is seen; then the content takes its place.
     */
    fun showProgress(show: Boolean, appbar: View, mainList: View, fab: View) {
        progressBar?.visibility = if (show) View.VISIBLE else View.GONE
        val content = if (show) View.INVISIBLE else View.VISIBLE
        appbar.visibility = content
        mainList.visibility = content
        fab.visibility = content
    }

    /**
     * The favourite button shows a filled heart for a favourite and an outline otherwise.
     */
    fun animateFab(isFavorite: Boolean) {
        val fab = view?.findViewById<FloatingActionButton>(R.id.fab) ?: return
        fab.setImageResource(if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border)
        fab.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, R.anim.scale))
    }

    fun showNetworkDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.no_network_title)
            .setMessage(R.string.no_network)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Opens the map app with directions to the destination.
     */
    fun launchMap(latitudDestino: Double, longitudDestino: Double) {
        val uri = Uri.parse("geo:$latitudDestino,$longitudDestino?q=$latitudDestino,$longitudDestino")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
