/*
 * Shows the detail screen for one parking place and lets the user add it to or remove it from
 * favourites. onCreateView reads the place id, name and favourite flag from the arguments, and
 * initData asks DataViewModel for the detail by name for a favourite and by id otherwise. The
 * loading-state observer copies dataViewModel.parkingDetail into parkingDetail on SUCCESS_PARKING,
 * and startScreen then fills the header, places, prices and buttons before revealing the content.
 * onCreateView must run first because initData and drawPricesList read the fields it sets.
 */
package com.calvovan.parkingandbici.ui.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calvovan.core.LoadingState
import com.calvovan.core.model.Favorite
import com.calvovan.core.model.donostia.parking.DonostiaParkingDetail
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.databinding.FragmentDetailParkingBinding
import com.calvovan.parkingandbici.dialogs.ErrorDialog
import com.calvovan.parkingandbici.firebase.AnalyticsEvents
import com.calvovan.parkingandbici.firebase.AnalyticsManager
import com.calvovan.parkingandbici.firebase.DetailEvents
import com.calvovan.parkingandbici.firebase.ErrorEvents
import com.calvovan.parkingandbici.firebase.FavoritesEvents
import com.calvovan.parkingandbici.ui.list.pages.BasePageFragment
import com.calvovan.parkingandbici.utils.AnimationUtils
import com.calvovan.parkingandbici.utils.autoCleared
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import com.calvovan.parkingandbici.viewmodel.FavoritesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DetailParkingFragment : DetailBaseFragment(){

    val dataViewModel: DataViewModel by viewModel()
    val favoritesViewModel: FavoritesViewModel by viewModel()

    private var binding: FragmentDetailParkingBinding by autoCleared()

    /**
     * Time labels from the prices_time_donostia array; their count decides how many price rows are
     * drawn and how many price parts are expected.
     */
    var listOfTimes: List<String> = ArrayList()
    var isFavorite: Boolean = false

    var placeId: String = ""
    var name: String = ""
    /**
     * Stays null until a SUCCESS_PARKING state arrives, so the draw methods that read it give
     * null-based text before then.
     */
    var parkingDetail: DonostiaParkingDetail? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentDetailParkingBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // The fragment must be started with arguments holding the place id and name; a missing
        // bundle or a missing string key throws here.
        placeId = arguments?.getString(BasePageFragment.ARGS_PLACE_ID)!!
        name = arguments?.getString(BasePageFragment.ARGS_NAME_ID)!!
        isFavorite = arguments?.getBoolean(BasePageFragment.ARGS_ISFAV)!!
        listOfTimes = context?.resources?.getStringArray(R.array.prices_time_donostia)?.toMutableList()!!

        val progressBar = binding.progressBar
        initProgressAnimation(progressBar)
        // Content stays hidden until the delayed coroutine in startScreen calls
        // showProgress(false, ...).
        showProgress(true, binding.appbar, binding.mainList, binding.fab)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(this.view!!.findViewById(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)
        // The observer is attached before initData requests the fetch, so the screen reacts to the
        // states the request produces.
        loadingState()
        initData()
        initAppBarLayout()
    }

    override fun initData() {
        // A favourite is looked up by name and any other place by its id.
        if (isFavorite) dataViewModel.fetchParkingDetailDataByName(name)
        else dataViewModel.fetchParkingDetailData(placeId)
    }

    private fun startScreen(detail: DonostiaParkingDetail) {
        binding.collapsingToolbar.title = parkingDetail?.name
        binding.textDistance.text = parkingDetail?.distance + " Kms"
        binding.appbar.setExpanded(true)

        drawDetailScreen(detail)
        appbarListener()

        // The progress indicator stays up for at least 2000 ms, and only then does the free-places
        // count animate in, unless the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            showProgress(false, binding.appbar, binding.mainList, binding.fab)
            animatedPlaces(detail)
        }
        // The button icon is set from the stored favourite state, not from the isFavorite
        // argument.
        parkingDetail?.id?.let { favoritesViewModel.isFavorite(it, BasePageFragment.PARKING) }
            ?.let { fav -> animateFab(fav) }
    }

    private fun appbarListener(){
        // Both values are captured by the listener and persist across its calls. totalScrollRange
        // is read on the first offset callback, after layout.
        var scrollRange = -1
        var isShow = true
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
            if (scrollRange == -1) scrollRange = layout?.totalScrollRange!!
            // With totalScrollRange 300, an offset of -300 means fully collapsed, so the distance
            // text is hidden. isShow keeps it from being set visible again on every later scroll
            // event.
            if (scrollRange + offset == 0) {
                view!!.findViewById<TextView>(R.id.textDistance).visibility = View.GONE
                isShow = true
            } else if (isShow) {
                view!!.findViewById<TextView>(R.id.textDistance).visibility = View.VISIBLE
                isShow = false
            }
        })
    }
    override fun initAppBarLayout() {
        view!!.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            // The stored state is queried on each click, so the isFavorite field keeps its
            // argument value and is not consulted here.
            val isFav = parkingDetail?.id?.let { id -> favoritesViewModel.isFavorite(id, BasePageFragment.PARKING) }
            if (isFav == true) {
                //to remove
                animateFab(false)
                parkingDetail?.id?.let { favoritesViewModel.removeFavorite(it) }
                context?.let { c ->
                    AnalyticsManager(c)
                        .sendEvent(
                            AnalyticsEvents.FAVORITES.type,
                            FavoritesEvents.REMOVE_DETAIL.type,"${parkingDetail?.id} - ${BasePageFragment.PARKING}")
                }
            } else {
                //to save
                saveFavorite(false)
                context?.let { c ->
                    AnalyticsManager(c)
                        .sendEvent(
                            AnalyticsEvents.FAVORITES.type,
                            FavoritesEvents.ADD.type,"${parkingDetail?.toString()} - ${BasePageFragment.PARKING}")
                    AnalyticsManager(c)
                        .setUserProperty(
                            FavoritesEvents.ADD.type,"${parkingDetail?.id} - ${BasePageFragment.PARKING}")
                }
            }
        }
    }

    /**
     * Null or -1 shows "--" with no_data. Zero shows "0" with no_places. Any other negative also
     * shows "--".
     */
    private fun animatedPlaces(detailInfo: DonostiaParkingDetail) {
        val freePlaces: Int? = detailInfo.freePlaces
        val noDataString: String = getString(R.string.no_data)
        if (freePlaces != null && freePlaces != -1) {
            if (freePlaces == 0) {
                val placesText: String = getString(R.string.no_places)
                binding.textNumberFreePlaces.text = freePlaces.toString()
                binding.textFreePlaces.text = placesText
            } else if (freePlaces > 0) {
                val placesText: String = getString(R.string.places)
                // A positive count animates up to its value. For example, 40 counts from 30 to 40,
                // while 12 counts from 0 to 12, so a large count does not run through every
                // number.
                val init: Int = if (freePlaces > 15) freePlaces - 10 else 0
                AnimationUtils.animateTextView(
                    init,
                    freePlaces,
                    binding.textNumberFreePlaces
                )
                binding.textFreePlaces.text = placesText
            } else {
                binding.textNumberFreePlaces.text = "--"
                binding.textFreePlaces.text = noDataString
            }
        } else {
            binding.textNumberFreePlaces.text = "--"
            binding.textFreePlaces.text = noDataString
        }
    }

    private fun drawDetailScreen(detailInfo: DonostiaParkingDetail) {
        drawHeaderButtonOptions(detailInfo)
        drawPlacesSection()
        drawPricesList()
    }

    private fun drawHeaderButtonOptions(detailInfo: DonostiaParkingDetail) {
        initButtons()
        if (!detailInfo.coordinates.isNullOrEmpty()) {
            // The second comma-separated part is used as destination latitude and the first as
            // longitude, matching the order saveFavorite uses.
            val listCoordinates = detailInfo.coordinates?.split(",")
            binding.buttonDirection.visibility = View.VISIBLE
            binding.buttonDirection.isEnabled = true
            binding.buttonDirection.setOnClickListener {
                listCoordinates?.get(1)?.let { latitude ->
                    launchMap(latitudDestino = latitude.toDouble(), longitudDestino = listCoordinates[0].toDouble())
                }
            }
        }
        else {
            // Only the enabled state changes here; visibility is left as set in the layout.
            binding.buttonDirection.isEnabled = false
        }
    }

    /**
     * The direction button is disabled first so it stays off unless drawHeaderButtonOptions finds
     * coordinates.
     */
    private fun initButtons(){
        binding.buttonDirection.isEnabled = false
        addButtonsBehavior()
    }

    override fun loadingState(){
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // re-attaches with a new view.
        dataViewModel.loadingState.observe(viewLifecycleOwner, { loadingState ->
            when (loadingState) {
                LoadingState.LOADING -> { }
                // `when` compares by equality, so this branch runs only for a state equal to
                // LoadingState.error("").
                LoadingState.error("") -> {
                    context?.let {ctxt ->
                        AnalyticsManager(ctxt).sendEvent(AnalyticsEvents.ERROR.type,ErrorEvents.DATA.type,getString(R.string.load_data_error)) }
                    context?.let {
                        // Closing the dialog does nothing further; the screen stays on its
                        // progress view.
                        val dialog = ErrorDialog(it, object : ErrorDialog.ErrorDialogListener {
                            override fun onAccept() { }
                        })
                        dialog.setCanceledOnTouchOutside(false)
                        if (!dialog.isShowing) dialog.show()
                    }
                }
                LoadingState.SUCCESS_PARKING -> {
                    parkingDetail = dataViewModel.parkingDetail
                    parkingDetail?.let { startScreen(it) }
                }
                LoadingState.NETWORK -> {
                    showNetworkDialog()
                }
                LoadingState.EMPTY_OR_NULL -> { }
                LoadingState.LOADED  -> { }
            }
        })
    }

    /**
     * Acts only when isFavorite is false. Latitude comes from coordinate part 1 and longitude from
     * part 0, with both falling back to 0.0 when there are no coordinates.
     */
    override fun saveFavorite(isFavorite: Boolean) {
        var fav: Favorite? = null
        if (!isFavorite) {
            val coordinates = parkingDetail?.coordinates?.split(",")
            parkingDetail?.id?.let { id ->
                fav = Favorite(
                    id,
                    parkingDetail?.name,
                    parkingDetail?.address,
                    if (coordinates.isNullOrEmpty()) 0.0 else coordinates[1].toDouble(),
                    if (coordinates.isNullOrEmpty()) 0.0 else coordinates[0].toDouble(),
                    BasePageFragment.PARKING
                )
            }
            // The button is switched to the favourite icon even if no id exists and nothing is
            // added.
            animateFab(true)
            fav?.let { fav -> favoritesViewModel.addFavorite(fav) }
        }
    }

    private fun drawPlacesSection() {
        // Values go through toString, so a null count or a null detail is shown as the text
        // "null".
        view!!.findViewById<TextView>(R.id.textRotating).text = parkingDetail?.rotatingPlaces.toString()
        view!!.findViewById<TextView>(R.id.textResidents).text = parkingDetail?.residentPlaces.toString()
        view!!.findViewById<TextView>(R.id.textResidentsFree).text = parkingDetail?.residentPlacesFree.toString()
    }

    private fun drawPricesList() {
        val list: MutableList<ItemParkingPrice> = mutableListOf()
        val freeText: String = getString(R.string.no_data)
        // Prices are colon-separated, one for each time label. For example, with four labels,
        // "1.2::3:4" gives "1.2 €", no_data, "3 €" and "4 €". If the part count differs from the
        // label count, every row shows no_data.
        val listPrices: List<String>? = parkingDetail?.prices?.split(":")
        if (listPrices != null && listPrices.size == listOfTimes.size)
            listOfTimes.forEachIndexed { index, item ->
                list.add(ItemParkingPrice(
                    time = item,
                    price = if (listPrices[index].isEmpty()) freeText else (listPrices[index] + " " + "€")
                ))
            }
        else listOfTimes.forEach { item ->
            list.add(ItemParkingPrice(
                time = item,
                price = freeText
            ))
        }

        // A new adapter and layout manager are attached on every call, replacing any earlier list.
        val prices = PricesAdapter()
        with (view!!.findViewById<RecyclerView>(R.id.rvPrices)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = prices
        }
        prices.submitList(list)
    }

    /**
     * Bound on every initButtons call; each set replaces the previous listener on the same view.
     */
    private fun addButtonsBehavior(){
        with( binding ) {
            buttonMail.setOnClickListener { launchMailDonostia() }
            buttonPhone.setOnClickListener { launchPhoneCallDonostia() }
            buttonWeb.setOnClickListener { launchWebsiteDonostia() }
        }
        view!!.findViewById<TextView>(R.id.textLink).setOnClickListener { launchPricesWebsiteDonostia() }
    }

    /*
    LAUNCHERS
     */
    fun launchWebsiteDonostia() {
        // Each launcher logs a DETAIL event naming its target and then starts an implicit intent.
        // startActivity throws ActivityNotFoundException if no installed app handles the intent.
        context?.let { AnalyticsManager(it).sendEvent(AnalyticsEvents.DETAIL.type, DetailEvents.WEB.type,"https://www.donostia.eus")  }
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse("https://www.donostia.eus")
        startActivity(i)
    }

    fun launchPricesWebsiteDonostia() {
        // Opens the external prices page; the link text in the places section is the only control
        // bound to it here.
        context?.let { AnalyticsManager(it).sendEvent(AnalyticsEvents.DETAIL.type, DetailEvents.WEB.type,"https://www.donostia.eus/info/ciudadano/tt_aparcamientos.nsf/voWebContenidosId/NT0000091E?OpenDocument&idioma=cas&id=A434305413678&cat=Aparcamientos%20subterr%C3%A1neos&doc=D")  }
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse("https://www.donostia.eus/info/ciudadano/tt_aparcamientos.nsf/voWebContenidosId/NT0000091E?OpenDocument&idioma=cas&id=A434305413678&cat=Aparcamientos%20subterr%C3%A1neos&doc=D")
        startActivity(i)
    }

    fun launchPhoneCallDonostia() {
        context?.let { AnalyticsManager(it).sendEvent(AnalyticsEvents.DETAIL.type, DetailEvents.PHONE.type,"tel:943481000")  }
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user places the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val phone = "tel:943481000"
        intent.data = Uri.parse(phone)
        startActivity(intent)
    }

    fun launchMailDonostia(){
        // The mail button is logged with the WEB event type and opens a web form in a browser
        // rather than a mail app.
        context?.let { AnalyticsManager(it).sendEvent(AnalyticsEvents.DETAIL.type, DetailEvents.WEB.type,"https://www.donostia.eus/info/sugerencias.nsf/fwSugerencia?ReadForm&idioma=eus")  }
        val uri = "https://www.donostia.eus/info/sugerencias.nsf/fwSugerencia?ReadForm&idioma=eus"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(uri)
        startActivity(intent)
    }
}
