// Driver ID card of the backend stand-in: ProfessionalApi's getQrcode answers the path of the
// driver's QR code image (ProfileQRCodeModel), which the ID card screens show and keep as the
// profile's scanQr; the image itself (GET images/qr/<driver id>.png, loaded without a token) is the
// driver's id as a QR code. The profile screen's figures (getProfessionalViewDetails) come from the
// rides and the riders' ratings (riderRates), which also keep the profile's review average.
// BackendStandIn.route() hands these paths to profileAnswer() and qrImage().
package backend

import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import okhttp3.mockwebserver.MockResponse
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

internal val profilePaths = setOf("api/professional/getQrcode", "api/professional/getProfessionalViewDetails")

internal fun profileAnswer(path: String, driver: BackendStandIn.Driver, rides: Collection<BackendStandIn.Ride>, ok: (Any, BackendStandIn.Driver?) -> MockResponse): MockResponse {
    if (path.endsWith("getProfessionalViewDetails")) {
        // The profile screen's figures (ProfileModel): of the rides offered to the driver the share
        // accepted; of those, the shares ended and cancelled by the driver; the riders' ratings by stars.
        val offered = rides.filter { driver.id in it.offeredTo || it.driverId == driver.id }
        val accepted = offered.filter { it.driverId == driver.id }
        fun percent(part: Int, of: Int) = if (of == 0) 0.0 else part * 100.0 / of
        val figures = JsonObject()
        figures.addProperty("acceptedPercentage", percent(accepted.size, offered.size))
        figures.addProperty("completedPercentage", percent(accepted.count { it.status == "ENDED" }, accepted.size))
        figures.addProperty("cancelledPercentage", percent(accepted.count { it.status == "PROFESSIONALCANCELLED" }, accepted.size))
        val stars = accepted.mapNotNull { it.data.get("userRating")?.asInt }
        for (n in 1..5) figures.addProperty("userRidesReviewRating$n", stars.count { it == n }.toDouble())
        return ok(figures, null)
    }
    val qr = JsonObject()
    qr.addProperty("qrImage", "/images/qr/" + driver.id + ".png")
    return ok(qr, null)
}

/** The PNG of a known driver's QR code, or null for any other path. */
internal fun qrImage(path: String, drivers: Collection<BackendStandIn.Driver>): MockResponse? {
    val id = Regex("images/qr/(.+)\\.png").matchEntire(path)?.groupValues?.get(1) ?: return null
    if (drivers.none { it.id == id }) return null
    val matrix = QRCodeWriter().encode(id, BarcodeFormat.QR_CODE, 256, 256)
    val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
    val png = okio.Buffer()
    ImageIO.write(image, "png", png.outputStream())
    return MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png").setBody(png)
}

/** A rider's rating (1 to 5 stars) of the driver of an ended ride, as the rider's app sends it. */
fun BackendStandIn.riderRates(rideId: String, stars: Int) = synchronized(this) {
    val ride = rides.getValue(rideId)
    require(ride.status == "ENDED" && stars in 1..5) { "Only an ended ride takes 1 to 5 stars" }
    ride.data.addProperty("userRating", stars)
    // The driver's review (the profile's "review"): the average of the riders' ratings so far.
    val rated = rides.values.filter { it.driverId == ride.driverId }.mapNotNull { it.data.get("userRating")?.asInt }
    drivers.values.first { it.id == ride.driverId }.profile.add("review", JsonObject().apply { addProperty("rating", rated.average()); addProperty("totalReview", rated.size) })
}
