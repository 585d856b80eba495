// Saved cards of the backend stand-in: ProfessionalApi's getCardsList, add/manageCard and
// remove/manageCard, on each driver's cards kept in memory. With no payment gateway in the driver's
// profile the app sends the card form straight to add/manageCard; the stand-in checks the number
// (Luhn, unless the app masked it), the expiry and the holder, refuses a card the driver already
// saved, keeps only the last four digits and answers authType NOAUTH (no PIN/OTP/3-DS step), so the
// card screen closes and the list shows the card. No card is charged. BackendStandIn.route() hands
// these paths to cardAnswer(); the state lives beside the stand-in.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.util.Calendar
import java.util.UUID
import java.util.WeakHashMap

private val cardBooks = WeakHashMap<BackendStandIn.Driver, JsonArray>()

/** The cards the driver saved (CardDetailedListModel fields), in the order added. */
val BackendStandIn.Driver.cards: JsonArray
    get() = synchronized(cardBooks) { cardBooks.getOrPut(this) { JsonArray() } }

internal val cardPaths = setOf("api/professional/getCardsList", "api/professional/add/manageCard", "api/professional/remove/manageCard")

internal fun cardAnswer(
    path: String, driver: BackendStandIn.Driver, req: JsonObject,
    ok: (Any, BackendStandIn.Driver?) -> MockResponse, error: (Int, String) -> MockResponse
): MockResponse = when (path) {
    "api/professional/getCardsList" -> ok(driver.cards, driver)
    "api/professional/add/manageCard" -> {
        val number = req.get("cardNumber")?.asString?.filter { !it.isWhitespace() } ?: ""
        val month = req.get("expiryMonth")?.asString?.toIntOrNull() ?: 0
        val year = (req.get("expiryYear")?.asString?.toIntOrNull() ?: 0).let { if (it in 0..99) 2000 + it else it }
        val now = Calendar.getInstance()
        val last4 = number.takeLast(4)
        when {
            number.length < 12 || !(number.contains('X') || luhn(number)) -> error(400, "Invalid card number")
            month !in 1..12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 -> error(400, "Card has expired")
            req.get("holderName")?.asString.isNullOrBlank() -> error(400, "Card holder name is required")
            driver.cards.any { c -> c.asJsonObject.let { it.get("cardNumber").asString.takeLast(4) == last4 &&
                it.get("expiryMonth").asString.toInt() == month && it.get("expiryYear").asString.toInt() == year } } ->
                error(400, "Card already added")
            else -> {
                val card = JsonObject()
                card.addProperty("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24))
                card.addProperty("type", req.get("type")?.asString ?: "")
                card.addProperty("cardNumber", "X".repeat(number.length - 4) + last4)
                card.addProperty("expiryMonth", month.toString().padStart(2, '0'))
                card.addProperty("expiryYear", year.toString())
                card.addProperty("holderName", req.get("holderName").asString)
                card.addProperty("isCVVRequired", false)
                driver.cards.add(card)
                val data = JsonObject()
                data.addProperty("authType", "NOAUTH")
                data.addProperty("transactionId", card.get("_id").asString)
                data.addProperty("message", "Card added")
                ok(data, driver)
            }
        }
    }
    else -> {
        val card = driver.cards.firstOrNull { it.asJsonObject.get("_id").asString == req.get("cardId")?.asString }
        if (card == null) error(404, "Card not found")
        else {
            driver.cards.remove(card)
            val data = JsonObject()
            data.addProperty("message", "Card removed")
            ok(data, driver)
        }
    }
}

/** The card number's check digit (Luhn) is right. */
private fun luhn(number: String): Boolean {
    if (!number.all { it.isDigit() }) return false
    val sum = number.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum()
    return sum % 10 == 0
}
