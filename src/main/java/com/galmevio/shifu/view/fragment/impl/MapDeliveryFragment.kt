/*
 * Tracks the courier of the current order on a Google map. init looks up the views, starts the
 * MapView and asks for the map, then attaches the presenter and requests the order by the id kept
 * in DeliverySingleton. The presenter answers through setDataOrder, setDriver and setLocation. The
 * map and a parsed position can arrive in either order, so both are stored, and showPosition draws
 * only once both exist. The fragment forwards each lifecycle call to the MapView.
 */
package com.galmevio.shifu.view.fragment.impl

import android.view.View
import android.widget.TextView

import com.github.salomonbrys.kodein.instance
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.DeliverySingleton
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.DriversApp.Drivers
import com.galmevio.shifu.domain.model.shifu.DriversApp.Orders
import com.galmevio.shifu.presenter.impl.MapDeliveryPresenter
import com.galmevio.shifu.view.fragment.base.BaseFragment

/**
 * Courier map for the order being delivered now (DeliverySingleton): the order status, the
 * driver and the driver's position, which the presenter polls and this screen marks on the map.
 */
class MapDeliveryFragment : BaseFragment() {

    private val presenter: MapDeliveryPresenter = KodeinX.kodein.instance()

    private lateinit var mapView: MapView
    private lateinit var txtOrderStatus: TextView
    private lateinit var txtDriver: TextView
    private lateinit var txtLocation: TextView

    /**
     * The map is null until getMapAsync calls back, the position until setLocation parses a pair,
     * and the marker until the first draw.
     */
    private var map: GoogleMap? = null
    private var marker: Marker? = null
    private var position: LatLng? = null

    override fun inject() {}

    override fun setLayoutRes(): Int = R.layout.fragment_map_delivery

    override fun init(v: View) {
        mapView = v.findViewById(R.id.map_view)
        txtOrderStatus = v.findViewById(R.id.txt_order_status)
        txtDriver = v.findViewById(R.id.txt_driver)
        txtLocation = v.findViewById(R.id.txt_location)

        // The MapView gets onCreate before getMapAsync, with no saved map state passed.
        mapView.onCreate(null)
        mapView.getMapAsync {
            map = it
            // A position may already have arrived before the map; it is drawn now.
            showPosition()
        }

        presenter.setView(this)
        presenter.getMyOrder(DeliverySingleton.getInstance().idOrder)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // Forwarded before super on the way down and after super on the way up.
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroyView() {
        // Stops the position polling before the views go.
        presenter.unbindView()
        // Destroyed here rather than in onDestroy, because the MapView belongs to the view and
        // goes with it.
        mapView.onDestroy()
        super.onDestroyView()
    }

    fun setDataOrder(orders: Orders) {
        txtOrderStatus.text = getString(R.string.delivery_history_status, orders.status)
    }

    /**
     * id is the driver's key under driversApp/drivers, the phone the drivers app signs in with.
     */
    fun setDriver(driver: Drivers, id: String) {
        txtDriver.text = id
    }

    /**
     * location is "latitude,longitude"; text that is not a pair of numbers is shown but not marked.
     */
    fun setLocation(location: String?) {
        txtLocation.text = location
        // Parts that do not parse are dropped. For example, "50.45, 30.52" gives two numbers and a
        // marker, and "1,x,2" also gives two (1.0 and 2.0). "50.45" alone gives one number and
        // leaves the map unchanged.
        val parts = location?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }
        if (parts != null && parts.size == 2) {
            position = LatLng(parts[0], parts[1])
            showPosition()
        }
    }

    private fun showPosition() {
        val map = map ?: return
        val position = position ?: return
        // The first fix adds the marker and jumps the camera at ZOOM. Later fixes move the same
        // marker and animate the camera without changing the zoom.
        if (marker == null) {
            marker = map.addMarker(MarkerOptions().position(position))
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM))
        } else {
            marker!!.position = position
            map.animateCamera(CameraUpdateFactory.newLatLng(position))
        }
    }

    companion object {
        /**
         * Zoom used only for the first camera move.
         */
        private const val ZOOM = 15f
    }
}
