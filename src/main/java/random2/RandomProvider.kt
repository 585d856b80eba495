/*
 * Supplies randomness from the calling thread's ThreadLocalRandom. nextJitter returns values from
 * 50 up to 199, because the bound 200 is exclusive.
 */
package random2

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomBase

class RandomProvider : RandomBase() {
    // Implementing nextJitter() and getRandom()
    override fun nextJitter(): Int = ThreadLocalRandom.current().nextInt(50, 200)
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
