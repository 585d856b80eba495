/*
 * Returns Random instances taken from a Pool constructed with 4.
 */
package random

import threads.Pool
import java.util.Random

class RandomProvider : RandomSource() {
    private val randomPool = Pool(4)
    override fun getRandom(): Random = randomPool.get()
}
