/*
 * Checks whether a string has CPF shape, first against the formatted pattern and then as bare
 * digits.
 */
package app.validation

object CpfValidator {
    val cpfPattern =
        Regex("[0-9]{3}\\.?[0-9]{3}\\.?[0-9]{3}\\-?[0-9]{2}")
    // Eleven digits, rejecting a run of one repeated digit
    val digitsPattern = Regex("(?=^((?!(((0{11})|(1{11})|(2{11})|(3{11})|(4{11})|(5{11})|(6{11})|(7{11})|(8{11})|(9{11})))).)*$)([0-9]{11})")

    fun isValidCpf(cpf: String?): Boolean {
        try {
            if (cpf == null) return false
            // This is a whole-string match, so 123.456.789-09 and 12345678909 both pass because
            // the dots and hyphen are optional.
            if (cpfPattern.matches(cpf)) {
                val digitsCpf = cpf.replace("[-.]".toRegex(), "")
                if (digitsPattern.matches(digitsCpf) && digitsCpf.length == 11) {
                    return true
                }
            }
        } catch (e: Exception) {
            // Any exception gives false.
            return false
        }
        return false
    }
}
