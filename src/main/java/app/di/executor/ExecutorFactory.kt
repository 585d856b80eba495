/*
 * Resolves an Executor for one of four kinds fixed at construction. d builds a p_2 key that pairs
 * an m7 marker class with Executor, passes it to the container's d, casts the result to Executor
 * and returns it wrapped in b0_2. The companion exposes one prebuilt instance per kind as static
 * fields.
 */
package app.di.executor

import D.j
import Qg.b0_2
import java.util.concurrent.Executor
import t7.c_2
import t7.p_2

class ExecutorFactory(private val kind: Int) :
    c_2 {

    override fun d(container: j): Any {
        return when (kind) {
            KIND_BLOCKING -> {
                // The cast throws ClassCastException if the container hands back something that is
                // not an Executor, and nothing here catches it.
                val executor = container.d(
                    p_2(
                        m7.a_2::class.java,
                        Executor::class.java
                    )
                ) as Executor

                b0_2(executor)
            }

            KIND_LIGHTWEIGHT -> {
                val executor = container.d(
                    p_2(
                        m7.c_2::class.java,
                        Executor::class.java
                    )
                ) as Executor

                b0_2(executor)
            }

            KIND_BACKGROUND -> {
                val executor = container.d(
                    p_2(
                        m7.b_2::class.java,
                        Executor::class.java
                    )
                ) as Executor

                b0_2(executor)
            }

            else -> {
                // Reached for KIND_UI (3) and for any other value, such as -1 or 7, because no
                // branch tests 3 by name.
                val executor = container.d(
                    p_2(
                        m7.d_2::class.java,
                        Executor::class.java
                    )
                ) as Executor

                b0_2(executor)
            }
        }
    }

    companion object {
        private const val KIND_BLOCKING = 0
        private const val KIND_LIGHTWEIGHT = 1
        private const val KIND_BACKGROUND = 2
        private const val KIND_UI = 3

        @JvmField
        val blockingFactory = ExecutorFactory(KIND_BLOCKING)

        @JvmField
        val lightweightFactory = ExecutorFactory(KIND_LIGHTWEIGHT)

        @JvmField
        val backgroundFactory = ExecutorFactory(KIND_BACKGROUND)

        @JvmField
        val uiFactory = ExecutorFactory(KIND_UI)
    }
}
