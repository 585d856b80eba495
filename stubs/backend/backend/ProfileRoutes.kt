// Driver ID card (J15) of the backend stand-in: ProfessionalApi's getQrcode answers the path of the
// driver's QR code image (ProfileQRCodeModel), which the ID card screens show and keep as the
// profile's scanQr. BackendStandIn.route() hands these paths to profileAnswer().
package backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

internal val profilePaths = setOf("api/professional/getQrcode")

internal fun profileAnswer(driver: BackendStandIn.Driver, ok: (Any, BackendStandIn.Driver?) -> MockResponse): MockResponse {
    val qr = JsonObject()
    qr.addProperty("qrImage", "/images/qr/" + driver.id + ".png")
    return ok(qr, null)
}
