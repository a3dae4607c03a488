/*
 * Drives the location setup flow for an activity and fetches one current position as an RxJava
 * Single. requireEnableGPSAndPermissions checks the device location settings first. It then either
 * shows the system resolution dialog or moves on to the runtime permission request. The caller
 * must forward its activity's onActivityResult and onRequestPermissionsResult callbacks to the
 * matching methods here, which report the outcome through LocationPermissionsListener.
 * getCurrentLocation stands apart: it fails at once without permission or with GPS off, and
 * otherwise connects a GoogleApiClient and emits the first fix the fused provider reports.
 */
package com.galmevio.shifu.data.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle

import androidx.core.app.ActivityCompat

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.maps.model.LatLng
import com.galmevio.shifu.exceptions.location.ConnectionFailedException
import com.galmevio.shifu.exceptions.location.ConnectionSuspendedException
import com.galmevio.shifu.exceptions.location.GpsDisableException
import com.galmevio.shifu.exceptions.location.PermissionException

import io.reactivex.Single

import java.util.Objects

object LocationUtil {
    /**
     * Receives the outcome of the settings-and-permission flow, which can come from the settings
     * check, the activity result or the permission result.
     */
    interface LocationPermissionsListener {
        fun onPermissionsGranted()
        fun onPermissionsDenied()
    }

    @JvmStatic
    fun requireEnableGPSAndPermissions(activity: Activity,
                                       requestCode: Int,
                                       listener: LocationPermissionsListener) {
        val settingsClient = LocationServices.getSettingsClient(activity)
        // This request only tells the settings check what accuracy is needed; no updates are
        // requested with it. Intervals are in milliseconds and displacement is in metres.
        val locationRequest = LocationRequest().setInterval(10.toLong())
                .setSmallestDisplacement(10f).setFastestInterval(10.toLong()).setPriority(
                        LocationRequest.PRIORITY_HIGH_ACCURACY)
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        settingsClient.checkLocationSettings(builder).addOnCompleteListener { task ->
            try {
                // getResult rethrows a failed check as ApiException, so reaching the next line
                // means the current settings already satisfy the request.
                task.getResult(ApiException::class.java)
                requestPermissions(activity, requestCode, listener)
            } catch (exception: ApiException) {
                // RESOLUTION_REQUIRED shows a system dialog whose answer arrives in the activity's
                // onActivityResult with the same requestCode. SETTINGS_CHANGE_UNAVAILABLE means
                // the user cannot change the settings, so denial is reported directly.
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS -> requestPermissions(activity, requestCode,
                            listener)
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        val resolvable = exception as ResolvableApiException
                        resolvable.startResolutionForResult(activity, requestCode)
                    } catch (ignored: IntentSender.SendIntentException) {
                    } catch (ignored: ClassCastException) {
                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> listener.onPermissionsDenied()

                }
            }
        }
    }

    @JvmStatic
    fun onActivityResult(activity: Activity,
                         requestCode: Int,
                         resultCode: Int,
                         listener: LocationPermissionsListener) {
        // RESULT_OK means the user accepted the settings dialog, so the flow moves on to the
        // permission step with the same requestCode.
        if (resultCode == Activity.RESULT_OK) {
            requestPermissions(activity, requestCode, listener)
        } else {
            listener.onPermissionsDenied()
        }
    }

    /**
     * Only the first entry is read, which matches requestPermissions asking for the single
     * fine-location permission.
     */
    @JvmStatic
    fun onRequestPermissionsResult(grantResults: IntArray,
                                   listener: LocationPermissionsListener) {
        // An empty result means the request was cancelled
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionsGranted()
        } else {
            listener.onPermissionsDenied()
        }
    }

    @JvmStatic
    private fun requestPermissions(activity: Activity,
                                   requestCode: Int,
                                   listener: LocationPermissionsListener) {
        // If permission is already held, the listener is called synchronously here. Otherwise the
        // answer comes later through the activity's permission callback, which must forward to
        // onRequestPermissionsResult above.
        if (hasLocationPermissions(activity)) {
            listener.onPermissionsGranted()
        } else {
            activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    requestCode)
        }
    }

    @JvmStatic
    fun getCurrentLocation(context: Context): Single<LatLng> {
        // Both checks return a failed Single before any client is built, so subscribers get
        // PermissionException or GpsDisableException without waiting.
        if (!hasLocationPermissions(context)) {
            return Single.error(PermissionException())
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return Single.error(GpsDisableException())
        }
        var googleApiClient: GoogleApiClient? = null
        var locationListener: LocationListener? = null
        return Single.create { emitter ->
            locationListener = object : LocationListener {
                // Updates are removed on the first fix, so the Single emits one LatLng. The
                // listener reads googleApiClient, which is assigned before connect runs.
                override fun onLocationChanged(location: Location) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient,
                            locationListener)
                    val currentLatitude = location.latitude
                    val currentLongitude = location.longitude
                    emitter.onSuccess(LatLng(currentLatitude, currentLongitude))
                }
            }

            // A new client is built for each subscription and connect is called here; it is
            // disconnected when the Single ends or is disposed.
            googleApiClient = GoogleApiClient.Builder(Objects.requireNonNull(context))
                    .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                        override fun onConnected(bundle: Bundle?) {
                            // Requested only after the connection succeeds, asking for a fix every
                            // 500 ms at balanced power; the first fix delivered ends the Single.
                            val locationRequest = LocationRequest()
                                    .setInterval(500)
                                    .setFastestInterval(500)
                                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)

                            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                                    locationRequest, locationListener)
                        }

                        // Both suspension and connection failure end the Single with an error,
                        // after which the cancellable below disconnects the client.
                        override fun onConnectionSuspended(cause: Int) {
                            emitter.onError(
                                    ConnectionSuspendedException()
                            )
                        }
                    })
                    .addOnConnectionFailedListener { connectionResult ->
                        emitter.onError(ConnectionFailedException()
                        )
                    }
                    .addApi(LocationServices.API)
                    .build()
            // Copying the vars into vals fixes which client and listener this subscription's
            // cancellable cleans up.
            val client = googleApiClient!!
            val listener = locationListener
            emitter.setCancellable {
                // FusedLocationApi calls need a connected client, so updates are removed only once
                // the connection has succeeded; disconnect runs either way.
                if (client.isConnected) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(client, listener)
                }
                client.disconnect()
            }
            // connect is called last so the cancellable is already registered when any callback
            // ends the Single.
            client.connect()
        }
    }

    /**
     * Both fine and coarse location must be granted for this to return true.
     */
    @JvmStatic
    private fun hasLocationPermissions(context: Context) =
            checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    private fun checkSelfPermission(context: Context, permission: String) =
            ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

}
