// Card checks of the backend stand-in: the app's own backend side of a gateway's card
// verification, ProfessionalApi's verifyCardByGateway (api/transaction/verifyCardByPaymentGatway) and
// validateCharge (api/transaction/validateCharge). A driver whose profile names a gateway that checks
// cards through the backend (paymentGateWay.gateWay, e.g. PEACH or TEYA) starts a check: the answer
// carries a transactionId and no amount (nothing is charged). The card form then sends
// add/manageCard with that transactionId and the stand-in asks for the check the card's brand takes:
// Mastercard a PIN and then an OTP, Visa the billing address (AVS) and then an OTP, any other brand the
// 3-DS page (cardcheck/<transactionId>, served here without a token, which sends the browser on to
// cardcheck/done?code=200). validateCharge takes the PIN (four digits), the address (every field
// filled) and the OTP (the code the PIN or address answer's message gives); the last step saves the
// card as add/manageCard saves it (cardAnswer) and answers NOAUTH (status SUCCESS). BackendStandIn.route() asks
// cardCheckAnswer() first; a null answer leaves the path to the other routes.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID

/** A card check under way: its driver, the card form's add/manageCard body once sent, the OTP once asked. */
private class CardCheck(val driver: BackendStandIn.Driver) {
    var card: JsonObject? = null
    var otp: String? = null
}

private val cardChecks = HashMap<String, CardCheck>()

/** The answer to a card-check path, or null when [path] is not one (or add/manageCard outside a check). */
internal fun BackendStandIn.cardCheckAnswer(path: String, request: RecordedRequest, req: JsonObject): MockResponse? {
    if (path.startsWith("cardcheck/")) return checkPage(path.removePrefix("cardcheck/"), request)
    if (path != "api/transaction/verifyCardByPaymentGatway" && path != "api/transaction/validateCharge" &&
        path != "api/professional/add/manageCard") return null
    val driver = request.headers.firstNotNullOfOrNull { tokens[it.second.removePrefix("Bearer ").trim()] } ?: return null
    val txId = req.get("transactionId")?.takeIf { it.isJsonPrimitive }?.asString
    return synchronized(cardChecks) {
        when (path) {
            "api/transaction/verifyCardByPaymentGatway" -> {
                val id = "CHK" + UUID.randomUUID().toString().replace("-", "").substring(0, 12)
                cardChecks[id] = CardCheck(driver)
                val data = JsonObject()
                data.addProperty("paymentGateWay", req.get("paymentGatway")?.asString ?: "")
                data.addProperty("transactionId", id)
                data.addProperty("transactionAmount", 0.0)
                data.addProperty("status", "PENDING")
                ok(data, driver)
            }
            "api/professional/add/manageCard" -> {
                val check = cardChecks[txId]?.takeIf { it.driver === driver } ?: return null
                check.card = req
                val number = req.get("cardNumber")?.asString ?: ""
                val data = JsonObject()
                data.addProperty("transactionId", txId)
                when {
                    number.startsWith("5") || number.startsWith("2") -> {
                        data.addProperty("authType", "PIN"); data.addProperty("message", "Enter the card's PIN")
                    }
                    number.startsWith("4") -> {
                        data.addProperty("authType", "ADDRESS"); data.addProperty("message", "Enter the card's billing address")
                        data.add("addressDetails", billingFields())
                    }
                    else -> {
                        data.addProperty("authType", "REDIRECT"); data.addProperty("message", "Authorise the card with its bank")
                        data.addProperty("authurl", request.requestUrl!!.resolve("/cardcheck/$txId").toString())
                        data.addProperty("redirectUrl", request.requestUrl!!.resolve("/cardcheck/done").toString())
                    }
                }
                ok(data, driver)
            }
            else -> {
                val check = cardChecks[txId]?.takeIf { it.driver === driver && it.card != null }
                    ?: return error(404, "No card check under way")
                when (req.get("validateType")?.asString) {
                    "PIN" -> if (req.get("pin")?.asString?.matches(Regex("\\d{4}")) != true) error(400, "Wrong PIN") else askOtp(check, txId!!)
                    "ADDRESS" -> {
                        val address = req.get("address")?.takeIf { it.isJsonObject }?.asJsonObject
                        if (address == null || billingFields().any { f -> address.get(f.asJsonObject.get("key").asString)?.asString.isNullOrBlank() })
                            error(400, "Billing address is incomplete")
                        else askOtp(check, txId!!)
                    }
                    "OTP" -> if (check.otp == null || req.get("otp")?.asString != check.otp) error(400, "Wrong OTP") else {
                        cardChecks.remove(txId)
                        val saved = cardAnswer("api/professional/add/manageCard", driver, check.card!!, ::ok, ::error)
                        if (!saved.status.contains(" 200")) saved else flat(JsonObject().apply {
                            addProperty("authType", "NOAUTH"); addProperty("transactionId", txId)
                            addProperty("status", "SUCCESS"); addProperty("message", "Card added")
                        })
                    }
                    else -> error(400, "Unknown check")
                }
            }
        }
    }
}

/** The PIN or address passed: the OTP step, its code in the message (the stand-in's bank sends no SMS). */
private fun BackendStandIn.askOtp(check: CardCheck, txId: String): MockResponse {
    val otp = (10000..99999).random().toString()
    check.otp = otp
    val data = JsonObject()
    data.addProperty("authType", "OTP")
    data.addProperty("transactionId", txId)
    data.addProperty("message", "Enter the OTP $otp sent to the card's phone")
    return flat(data)
}

/**
 * A validateCharge answer: the PIN and OTP screens read it inside "data", the address screen reads the
 * same fields at the top (DynamicAddressFieldActivity parses the raw body), so they stand in both.
 */
private fun flat(data: JsonObject): MockResponse {
    val o = JsonObject()
    o.addProperty("code", 200)
    for ((k, v) in data.entrySet()) o.add(k, v)
    o.add("data", data)
    return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(o.toString())
}

/** The 3-DS page: opening it authorises the card (saved as add/manageCard saves it) and goes on to the redirect URL. */
private fun BackendStandIn.checkPage(id: String, request: RecordedRequest): MockResponse {
    if (id == "done") return MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>Card verified</body></html>")
    val check = synchronized(cardChecks) { cardChecks.remove(id) }
    val saved = check?.card?.let { cardAnswer("api/professional/add/manageCard", check.driver, it, ::ok, ::error).status.contains(" 200") } ?: false
    val target = request.requestUrl!!.resolve("/cardcheck/done").toString() + if (saved) "?code=200&message=Card%20verified" else "?code=400&message=Card%20not%20verified"
    return MockResponse().setResponseCode(302).setHeader("Location", target)
}

/** The billing-address fields of the AVS step (CardAddressModel). */
private fun billingFields(): JsonArray {
    val fields = JsonArray()
    for ((key, title) in listOf("address" to "Address", "city" to "City", "state" to "State", "country" to "Country", "zipcode" to "Zip code")) {
        val o = JsonObject()
        o.addProperty("key", key); o.addProperty("title", title); o.addProperty("hint", title)
        fields.add(o)
    }
    return fields
}
