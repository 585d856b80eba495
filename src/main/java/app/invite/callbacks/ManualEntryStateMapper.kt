package app.invite.callbacks

import W0.h_2
import W0.q_2
import com.stripe.android.financialconnections.features.manualentry.ManualEntryState
import java.util.regex.Pattern

/**
 * An invocable function object using the `Function1<Any?, Any?>` contract,
 * whose behavior is chosen by [action] and which works with the string [input].
 *
 * This pattern is used for:
 * - Updating field values in [ManualEntryState]
 * - Validating input fields
 * - Setting semantics values
 * - Comparing a string with the input
 *
 * **Actions Summary:**
 * | Action | Role |
 * |--------|------|
 * | 0 | Puts the input as "isi" into the iOS parameters bundle |
 * | 1 | Calls Og.k.j1 with the input and the received value |
 * | 2 | Adds a space after every digit and applies it to the semantics receiver |
 * | 3 | Validates the input, stores the error in the sixth state field |
 * | 4 | Routing number validation (9 digits + checksum), stores the error in the fifth state field |
 * | 5 | Copies the input into the fourth state field |
 * | 6 | Copies the input into the third state field |
 * | 7 | Copies the input into the second state field |
 * | 8 | Applies the input to the semantics receiver |
 * | 9 | Applies the input and value 5 to the semantics receiver |
 * | 10 | Applies the input to the semantics receiver via q_2.d |
 * | 11 | Applies the input and value 5 to the semantics receiver |
 * | Other | Compares the received string with the input |
 */
class ManualEntryStateMapper(

    /**
     * The incoming string input that will be used to:
     * - Update state fields
     * - Perform validation logic
     * - Format or transform values
     * - Compare against the received string
     */
    val input: String,

    /**
     * Determines which functional operation or mapping should occur.
     * A `when(action)` switch controls the behavior branch.
     */
    val action: Int

) : Function1<Any?, Any?> {

    /**
     * Invokes the mapping function based on [action].
     *
     * @param p The receiver object depending on the action context:
     * - ManualEntryState (update mapping)
     * - Lg.g (action 1)
     * - h_2 semantics receiver
     *
     * @return Mutated state, boolean result, or Unit if side-effect mapping
     */
    override fun invoke(p: Any?): Any? {

        // The return type depends on action: Unit for side effects, a new ManualEntryState for
        // updates, a Boolean for the default, and whatever j1 returns for action 1.
        return when (action) {

            // ---------------------------------------------------------------------
            // ACTION 0 → Put the input as “isi” into the iOS parameters bundle
            // ---------------------------------------------------------------------
            0 -> {
                val state = p as M7.b_2
                state.a.putString("isi", input)
                Unit
            }

            // ---------------------------------------------------------------------
            // ACTION 1 → Pass the input together with the received value
            // ---------------------------------------------------------------------
            1 -> {
                val state = p as Lg.g
                Og.k.j1(input, state)
            }

            // ---------------------------------------------------------------------
            // ACTION 2 → Set text with a space after every digit
            // ---------------------------------------------------------------------
            2 -> {
                val semantics = p as h_2
                val pattern = "\\d"
                // "$0 " re-inserts each matched digit followed by a space. For example, "12a3"
                // becomes "1 2 a3 ", with a trailing space.
                var text: String = Pattern.compile(pattern)
                    .matcher(input)
                    .replaceAll("$0 ")
                q_2.b(semantics, text)
                Unit
            }

            // ---------------------------------------------------------------------
            // ACTION 3 → Length Validation Logic
            // ---------------------------------------------------------------------
            3 -> {
                val state = p as ManualEntryState
                // The state is not mutated. copy returns a new state with only the sixth field
                // replaced.
                state.copy(
                    state.component1(),
                    state.component2(),
                    state.component3(),
                    state.component4(),
                    state.component5(),
                    if (input.length == 0) {
                        // Empty input yields the first id, more than 17 characters the second, and
                        // 1 to 17 characters null, which clears the error.
                        2131953158 // Required error
                    } else if (input.length > 17) {
                        2131953159 // Exceeds length error
                    } else {
                        null
                    },
                    state.component7(),
                    state.component8()
                )
            }

            // ---------------------------------------------------------------------
            // ACTION 4 → Routing Number Validation (weighted 3-7-1 checksum)
            // ---------------------------------------------------------------------
            4 -> {
                val state: ManualEntryState = p as ManualEntryState
                state.copy(
                    state.component1(),
                    state.component2(),
                    state.component3(),
                    state.component4(),
                    if (input.length == 0) {
                        2131953161 // Required error
                    } else if (input.length != 9) {
                        // The length check runs before the regex, so a 9-character non-digit
                        // string reaches the regex and gets the invalid id.
                        2131953162 // Wrong length
                    } else if (Pattern.compile("^\\d{9}$").matcher(input).matches()) {
                        var num: Int = 0
                        var index: Int = 0
                        var sumAcc: Int = 0

                        // Weights 3, 7, 1 repeat by position, and the sum must be a multiple of
                        // 10. For "011000015": 0·3+1·7+1·1+0+0+0+0+1·7+5·1 = 20, which is valid.
                        while (index < input.length) {
                            val ch = input[index]
                            G.g.j(10)
                            val digit = Character.digit(ch, 10)

                            // The regex has already guaranteed digits, so the throw cannot be
                            // reached through this path.
                            val digitValue: Int =

                                if (digit >= 0) digit
                                else throw IllegalArgumentException("Char $ch is not a digit in the given radix=10")

                            sumAcc += digitValue * when (num % 3) {
                                0 -> 3
                                1 -> 7
                                else -> 1
                            }

                            index++
                            num++
                        }

                        // A checksum failure gets the same id as a non-digit string; null clears
                        // the error.
                        if (sumAcc % 10 != 0) 2131953160 else null
                    } else {
                        2131953160 // Invalid routing number
                    },
                    state.component6(),
                    state.component7(),
                    state.component8()
                )
            }

            // ---------------------------------------------------------------------
            // ACTION 5 → Copies the input into the fourth state field
            // ---------------------------------------------------------------------
            5 -> {
                val state: ManualEntryState = p as ManualEntryState
                // Only the fourth field changes; the input is stored unvalidated.
                state.copy(
                    state.component1(),
                    state.component2(),
                    state.component3(),
                    input,
                    state.component5(),
                    state.component6(),
                    state.component7(),
                    state.component8()
                )
            }

            // ---------------------------------------------------------------------
            // ACTION 6 → Copies the input into the third state field
            // ---------------------------------------------------------------------
            6 -> {
                val state: ManualEntryState = p as ManualEntryState
                state.copy(
                    state.component1(),
                    state.component2(),
                    input,
                    state.component4(),
                    state.component5(),
                    state.component6(),
                    state.component7(),
                    state.component8()
                )
            }

            // ---------------------------------------------------------------------
            // ACTION 7 → Copies the input into the second state field
            // ---------------------------------------------------------------------
            7 -> {
                val state: ManualEntryState = p as ManualEntryState
                state.copy(
                    state.component1(),
                    input,
                    state.component3(),
                    state.component4(),
                    state.component5(),
                    state.component6(),
                    state.component7(),
                    state.component8()
                )
            }

            // ---------------------------------------------------------------------
            // ACTION 8 → Apply the input to the semantics receiver
            // ---------------------------------------------------------------------
            8 -> {
                val semantics = p as h_2
                val text2 = input
                q_2.b(semantics, text2)
                Unit
            }

            // ---------------------------------------------------------------------
            // ACTION 9 → Apply the input and value 5
            // ---------------------------------------------------------------------
            9 -> {
                val semantics: h_2 = p as h_2
                val text: String = input
                q_2.b(semantics, text)
                q_2.c(semantics, 5)
                Unit
            }

            // ---------------------------------------------------------------------
            // ACTION 10 → Apply the input through q_2.d
            // ---------------------------------------------------------------------
            10 -> {
                val semantics: h_2 = p as h_2
                val text2: String = input
                q_2.d(semantics, text2)
                Unit
            }

            // ---------------------------------------------------------------------
            // ACTION 11 → Apply the input and value 5
            // ---------------------------------------------------------------------
            11 -> {
                val semantics = p as h_2
                val text2 = input
                q_2.b(semantics, text2)
                q_2.c(semantics, 5)
                Unit
            }

            // DEFAULT → Compare the received string to the input
            else -> {
                // input is non-null, so a null p always compares false.
                val otherText = p as String?
                otherText == input
            }
        }
    }
}
