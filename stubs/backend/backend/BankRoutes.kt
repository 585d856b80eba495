package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The bank form the add-account screen draws (api/transaction/getbankinputdata): the text fields
 * verifyBankAccount and addBankDetails read by key, and an account-type drop-down.
 */
internal fun bankInputFields(): JsonArray {
    val fields = JsonArray()
    fun field(key: String, title: String, type: String) = JsonObject().apply {
        addProperty("key", key); addProperty("title", title); addProperty("hint", title); addProperty("placeHolder", title)
        addProperty("fieldType", type); addProperty("textType", if (key == "accountName") "TEXT" else "NUMBER")
        addProperty("isDisplayRequired", true); addProperty("isMandatory", true); addProperty("maxTextCount", 30)
        addProperty("validationMessage", "$title is required")
        fields.add(this)
    }
    field("accountName", "Account holder name", "TEXT")
    field("accountNumber", "Account number", "TEXT")
    field("routingNumber", "Routing number", "TEXT")
    val options = JsonArray()
    for (code in listOf("CHECKING", "SAVINGS")) options.add(JsonObject().apply {
        addProperty("code", code); addProperty("key", code); addProperty("displayName", code.lowercase().replaceFirstChar { it.uppercase() })
    })
    field("accountType", "Account type", "DROPDOWN").add("fieldOptions", options)
    return fields
}
