/*
 * Builds an autocomplete or forward-geocode URL for the configured map provider from a search
 * query and an optional bias location. It then enqueues an asynchronous request and leaves the
 * response handling to GeocodeCallback. Queries of two characters or fewer skip the network and
 * post an empty successful list. A provider is used only when both it and apiKey are non-empty.
 * Otherwise, and for unknown provider names, the Google autocomplete URL is built with the key
 * stored in session preferences. run() returns as soon as the call is enqueued.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import callbacks.GeocodeCallback
import com.google.android.gms.maps.model.LatLng
import app.chart.Resource
import app.chart.ResourceStatus
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import java.net.URLEncoder
import java.util.Locale
import java.util.Random

class GeocodeSearchTask(
    val query: String,
    val provider: String?,
    val apiKey: String?,
    val location: LatLng?,
    val repository: RouteRequester,
    val resultLiveData: MutableLiveData<Resource<Any>>
) : Runnable {

    override fun run() {
        // Example: "ab" posts an empty list, replacing any earlier value in resultLiveData, while
        // "abc" sends a request.
        if (query.length > 2) {
            val sessionPref = repository.sessionPref
            // URLEncoder does form encoding and turns spaces into "+", so those are swapped for
            // %20; "New York" becomes new%20york. The GOOGLE branch and the fallbacks pass the raw
            // query instead.
            val encodedQuery =
                URLEncoder.encode(query.lowercase(Locale.ROOT), "UTF-8").replace("+", "%20")
            val url = when {
                !provider.isNullOrEmpty() && !apiKey.isNullOrEmpty() -> {
                    when (provider) {
                        "GOOGLE" -> repository.buildAutoCompleteUrl(query, location, apiKey)

                        "TOMTOM" -> {

                            var url =
                                "https://api.tomtom.com/search/2/search/${encodedQuery}.json?key=$apiKey"
                            // Location bias is optional for every provider. TomTom takes lat and
                            // lon plus a 10000 radius, while Mapbox, MapQuest and Geoapify take
                            // longitude first.
                            location?.let {
                                url += "&lat=${it.latitude}&lon=${it.longitude}&radius=10000"
                            }


                            url

                        }

                        "MAPBOX" -> {

                            var url =
                                "https://api.mapbox.com/search/geocode/v6/forward?q=${
                                    encodedQuery
                                }"
                            location?.let {
                                url += "&proximity=${it.longitude},${it.latitude}"
                            }
                            url += "&access_token=$apiKey"

                            url

                        }

                        "MAPQUEST" -> {



                            var url =
                                "https://www.mapquestapi.com/search/v3/prediction?key=${apiKey}&limit=5"
                            location?.let {
                                url += "&location=${it.longitude},${it.latitude}"
                            }
                            url += "&q=${
                                encodedQuery
                            }&collection=adminArea,poi,address,category,franchise,airport"

                            url


                        }

                        "BING" -> {

                            var url =
                                "https://dev.virtualearth.net/REST/v1/Autosuggest?query=${
                                    encodedQuery
                                }"
                            location?.let {
                                // Here the order is latitude, then longitude, then the 10000
                                // radius.
                                url += "&userLocation=${it.latitude},${it.longitude},10000"
                            }
                            url += "&o=json&key=$apiKey"

                            url

                        }

                        "GBETA" -> {

                            // This branch never uses the location.
                            var url =
                                "https://mapapi.gebeta.app/api/v1/route/geocoding?name=${
                                    encodedQuery
                                }&apiKey=$apiKey"


                            url

                        }

                        "LOCATIONIQ" -> {

                            // Building base URL
                            var baseUrl =
                                "https://locationiq.com/v1/autocomplete?q=${encodedQuery}"

                            location?.let {
                                // Picks a random point within radiusInDegrees of the location. Any
                                // exception yields null, and then no viewbox is added.
                                val minLatLngBounds = try {
                                    val random = Random()
                                    val x0 = it.longitude
                                    val y0 = it.latitude
                                    // 10000 / 111000 is about 0.09 degrees.
                                    val radiusInDegrees =
                                        10000 / 111000.0f

                                    // Calculate random point in circle
                                    val u = random.nextDouble()
                                    val v = random.nextDouble()
                                    // Taking sqrt(u) spreads points evenly over the disc's area
                                    // instead of bunching them at the centre. Example: u = 0.25
                                    // and v = 0.5 give w ≈ 0.045 and t = π, so newX ≈ -0.045 and
                                    // newY ≈ 0.
                                    val w = radiusInDegrees * sqrt(u)
                                    val t = 2 * PI * v
                                    val newX = w * cos(t)
                                    val newY = w * sin(t)

                                    // Adjust x coordinate for Earth's curvature
                                    val newX_adjusted =
                                        newX / cos(Math.toRadians(x0))

                                    LatLng(
                                        newX_adjusted + y0,
                                        newY + x0
                                    )
                                } catch (e: Exception) {
                                    null
                                }

                                minLatLngBounds?.let {
                                    // The random point and the original location form the two
                                    // corners, so the box's size and direction change on every
                                    // request.
                                    val viewbox =
                                        "${it.longitude},${it.latitude},${location.longitude},${location.latitude}"

                                    // Appending viewbox parameter to URL
                                    baseUrl += "&viewbox=$viewbox"
                                }
                            }


                            // limit and key come after the optional viewbox, so the key always
                            // ends this URL.
                            baseUrl += "&limit=6&key=${apiKey}"

                            baseUrl
                        }

                        "GEOAPIFY" -> {

                            var url =
                                "https://api.geoapify.com/v1/geocode/autocomplete?text=${
                                    encodedQuery
                                }"
                            location?.let {
                                url += "&bias=proximity:${it.longitude},${it.latitude}"
                            }
                            url += "&format=json&apiKey=$apiKey"

                            url

                        }

                        else -> repository.buildAutoCompleteUrl(
                            query,
                            location,
                            sessionPref.getApiKeys()[sessionPref.googleMapKey]
                        )
                    }

                }

                else -> repository.buildAutoCompleteUrl(
                    query,
                    location,
                    sessionPref.getApiKeys()[sessionPref.googleMapKey]
                )
            }

            // The callback reads the final request URL through this reference
            val urlRef = Ref.ObjectRef<String>()
            urlRef.element = url

            val call = repository.apiService.fetchByUrl(url)
            val callback = GeocodeCallback()
            callback.repository = repository
            callback.provider = provider
            callback.urlRef = urlRef
            callback.resultLiveData = resultLiveData
            // Every callback field is set before enqueue, because the response may be delivered at
            // any moment afterwards.
            call.enqueue(callback)

        } else {
            val newList = ArrayList<Any>()
            resultLiveData.postValue(
                Resource(
                    ResourceStatus.SUCCESS,
                    newList,
                    null
                )
            )
        }
    }
}
