/*
 * Wraps one two-argument function object around an integer kind and two captured values, `first`
 * and `second`. `invoke` switches on the kind and casts the captures and arguments to whatever
 * types that branch needs. There are 29 numbered branches plus a fallback. Most branches take a
 * composer and an integer flag word, return Unit, and do their work only when the flag check
 * allows it. The others handle floats, pointer events or measurement constraints, and some of
 * those return a value. Each kind must be paired with captures of the matching types, or `invoke`
 * fails with a ClassCastException.
 */
package app.compose.lambdas

import com.stripe.android.dordevik.ui.DordeVikSheetNativeActivity
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.ui.PrimaryButton
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * The `kind` passed to the primary constructor alone picks the branch in `invoke`, so every call
 * site must keep `kind`, `first` and `second` consistent with that branch's casts; `Lambda(2)`
 * declares the arity as two.
 */
class LambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Builds a kind-20 dispatcher; `x` is not stored, and only the padding and the spacing object
     * are captured.
     */
    constructor(other: b0.N_2, x: d0.b_2, controller: b0.e_2)
        : this(20, other, controller)

    /**
     * Builds a kind-24 dispatcher with the content function as `first` and the scope as `second`;
     * the integer argument is ignored.
     */
    constructor(controller: e0.F_2, otherLambda: u0.a_2, x: Int)
        : this(24, otherLambda, controller)

    /**
     * Reorders its arguments: the fourth becomes `kind`, the first and second become `first` and
     * `second`, and the third is dropped.
     */
    constructor(p1: Any?, other: Any?, p3: Int, p2: Int)
        : this(p2, p1, other)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Composable-style branches return this Unit, while branches 13, 20, 23 and the fallback
        // return a Boolean, a list, a measure result or a map.
        val unit = Unit
        when (kind) {
            0 -> {
                // The second argument is an integer flag word for this and the other composer
                // branches.
                val composer = p1 as n0.u_2
                // The body runs unless the flags masked with 0xb equal 2 and `composer.x()`
                // returns true. For example, flags 3 give 3 and the body runs, while flags 6 give
                // 6 and 0xb = 2, so `x()` then decides.
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    val source = second as H0.S_2
                    // Width and height are read from `source.g` on every call, so each invocation
                    // passes the current values to the content function.
                    val width = source.g.g_3
                    val height = source.g.h
                    (first as u0.a_2).invoke(width, height, composer, 0)
                } else {
                    // Taken only when the masked flags equal 2 and `x()` is true; the same pattern
                    // ends each guarded branch.
                    composer.O()
                }
                return unit
            }

            1 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    // The flag argument works out to 64, because the shifted part is zero and
                    // contributes nothing.
                    m4.m_2.k(
                        first as H0.L_2,
                        second as Map<*, *>,
                        composer,
                        (((0) shl 3) and 112) or 64,
                        0
                    )
                } else {
                    composer.O()
                }
                return unit
            }

            2 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    // Reads the boolean `b` from the captured object to decide whether the number
                    // text is wrapped into a formatted string.
                    val withPrefix = (first as Hf.A0_2).b
                    val state = second as n0.V_2
                    C7.v0_2.f(
                        if (withPrefix) {
                            // Formats the text from `w` into a fixed resource with it as the only
                            // argument; the other path uses the text from `w` directly.
                            android.support.v4.media.session.a_2.x(
                                2131952972,
                                arrayOf<Any?>(
                                    android.support.v4.media.session.a_2.w((state.value as Number).toInt(), composer)
                                ),
                                composer
                            )
                        } else {
                            android.support.v4.media.session.a_2.w((state.value as Number).toInt(), composer)
                        },
                        null,
                        false,
                        composer,
                        0,
                        6
                    )
                } else {
                    composer.O()
                }
                return unit
            }

            3 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    // Each `U` call here is later matched by a closing call (`q`, or the
                    // `U7.h_2.t` helper), and the calls must stay balanced in this nesting order
                    // or the group structure breaks.
                    composer.U(693286680)
                    val arrangement = b0.i_2.a
                    val alignment = y0.a_2.Y
                    val rowPolicy = b0.S_2.a(arrangement, alignment, composer)
                    composer.U(-1323940314)
                    val densityLocal = androidx.compose.ui.platform.V_2.e
                    // Density, layout direction and view configuration are read through
                    // `composer.k` from locals and then written into the new node by the setter
                    // calls below.
                    val density = composer.k(densityLocal) as k1.b_2
                    val directionLocal = androidx.compose.ui.platform.V_2.k
                    val direction = composer.k(directionLocal) as k1.j
                    val viewConfigLocal = androidx.compose.ui.platform.V_2.p
                    val viewConfig = composer.k(viewConfigLocal) as androidx.compose.ui.platform.E0_2
                    val nodeFactory = S0.j.b
                    val rowContent = S2.s_2.m0(y0.i_2.a)
                    composer.X()
                    // When `composer.L` is true, a node is created with the factory; otherwise
                    // `i0` is called on the existing node, and both paths then apply the same
                    // setters.
                    if (composer.L) {
                        composer.l(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    composer.x = false
                    val setPolicy = S0.j.e
                    // Each `N` call pairs a setter taken from `S0.j` with its value, and the order
                    // is policy, density, direction, then view configuration via `U7.h_2.p`.
                    n0.v_2.N(setPolicy, rowPolicy, composer)
                    val setDensity = S0.j.d
                    n0.v_2.N(setDensity, density, composer)
                    val setDirection = S0.j.f
                    n0.v_2.N(setDirection, direction, composer)
                    val setViewConfig = S0.j.g
                    U7.h_2.r(0, rowContent, U7.h_2.p(composer, viewConfig, setViewConfig, composer), composer, 2058660585)
                    // The expanded state is read inside each child call, so the children see its
                    // current Boolean value.
                    val expanded = second as n0.V_2
                    // The single-item type draws one row, the group type draws a padded nested
                    // row, and any other subtype opens and closes an empty group.
                    when (val any = first as Hf.F1) {
                        is Hf.E1_2 -> {
                            composer.U(-1037968187)
                            Hf.b2_2.e(any, expanded.value as Boolean, composer, 0)
                            composer.q(false)
                        }

                        is Hf.D1_2 -> {
                            composer.U(-1037968047)
                            // The nested row is padded by 10 and repeats the outer row setup with
                            // values read again from the same locals.
                            val padded = S9.o_2.U(y0.i_2.a, 10f)
                            composer.U(693286680)
                            val innerPolicy = b0.S_2.a(arrangement, alignment, composer)
                            composer.U(-1323940314)
                            val innerDensity = composer.k(densityLocal) as k1.b_2
                            val innerDirection = composer.k(directionLocal) as k1.j
                            val innerViewConfig = composer.k(viewConfigLocal) as androidx.compose.ui.platform.E0_2
                            val innerContent = S2.s_2.m0(padded)
                            composer.X()
                            if (composer.L) {
                                composer.l(nodeFactory)
                            } else {
                                composer.i0()
                            }
                            composer.x = false
                            n0.v_2.N(setPolicy, innerPolicy, composer)
                            n0.v_2.N(setDensity, innerDensity, composer)
                            n0.v_2.N(setDirection, innerDirection, composer)
                            U7.h_2.r(0, innerContent, U7.h_2.p(composer, innerViewConfig, setViewConfig, composer), composer, 2058660585)
                            composer.U(-1037967928)
                            // Every element of `any.a` is cast to the single-item type, so a group
                            // holding anything else fails at this cast.
                            any.a.forEach {
                                Hf.b2_2.e(
                                    it as Hf.E1_2,
                                    expanded.value as Boolean,
                                    composer,
                                    0
                                )
                            }
                            composer.q(false)
                            // After the items, `any.b` is drawn through a separate call with flag
                            // 8.
                            Hf.b2_2.a(
                                any.b,
                                expanded.value as Boolean,
                                composer,
                                8
                            )
                            // Closes the nested row opened for the group case, matching its `U`
                            // and `X` calls, before the outer group is closed.
                            U7.h_2.t(composer, false, true, false, false)
                            composer.q(false)
                        }

                        else -> {
                            composer.U(-1037967654)
                            composer.q(false)
                        }
                    }
                    // Closes the outer row; every subtype path reaches this same close.
                    U7.h_2.t(composer, false, true, false, false)
                } else {
                    composer.O()
                }
                return unit
            }

            4 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    val icon = L0.c_2.p()
                    composer.U(-2124194779)
                    // The colour set is read inside its own `U`/`q` group, and its `g` colour is
                    // used as the icon tint.
                    val colors = composer.k(ke.g.e) as ke.b_2
                    composer.q(false)
                    val tint = colors.g
                    val navigator = first as A7.e_2
                    val backAction = second as B0.e_2
                    k0.f0_2.b(
                        icon,
                        "Back button",
                        a9.b_2.v(y0.i_2.a, false, null, B0.q_2(10, navigator, backAction), 7),
                        tint,
                        composer,
                        48,
                        0
                    )
                } else {
                    composer.O()
                }
                return unit
            }

            5 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    // Branches 5, 9 and 12 share this pattern, differing only in the type of
                    // `second` and in the last two flag arguments.
                    val action = A8.v_2.B(first as Y.G0_2)
                    A8.v_2.e(false, action, false, second as Pd.f_2, composer, 384, 1)
                } else {
                    composer.O()
                }
                return unit
            }

            6 -> {
                val composer = p1 as n0.u_2
                (p2 as Number).toInt()
                Oc.f_2.l(
                    first as B0.q_2, second as be.e_2, composer, n0.v_2.Q(1)
                )
                return unit
            }

            7 -> {
                val composer = p1 as n0.u_2
                (p2 as Number).toInt()
                Oc.f_2.m(
                    first as String, second as String, composer, n0.v_2.Q(1)
                )
                return unit
            }

            8 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    // The active flag is read from the holder on every call, and `W` and `f` are
                    // then called with it before the content is composed or deactivated.
                    val active = (first as Q0.r_2).e.value as Boolean
                    composer.W(active)
                    val changed = composer.f(active)
                    if (active) {
                        (second as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                    } else {
                        // Inactive content is deactivated instead of composed
                        if (composer.l != 0) {
                            // Reports an error through `n0.v_2.y` when `composer.l` is non-zero,
                            // meaning nodes were already emitted at this point.
                            n0.v_2.y("No nodes can be emitted before calling dactivateToEndGroup")
                        }
                        if (!composer.L) {
                            // When the active flag did not change, `N` is called instead of
                            // walking the groups again.
                            if (!changed) {
                                composer.N()
                            } else {
                                val reader = composer.D
                                val start = reader.g
                                val end = reader.h
                                var group = start
                                // Walks every group from `start` to `end`; for a group whose node
                                // is an `n0.i_2`, it queues `A0.f_2` with that node, then calls
                                // the branch-9 `Dd.d_2` action once per slot.
                                while (group < end) {
                                    if (n0.v_2.o(composer.D.b, group)) {
                                        val node = composer.D.h(group)
                                        if (node is n0.i_2) {
                                            composer.G(A0.f_2(node, 16))
                                        }
                                    }
                                    val slotReader = composer.D
                                    val slotAction = Dd.d_2(composer, group, 9)
                                    val slotStart = n0.v_2.t(slotReader.b, group)
                                    group++
                                    val table = slotReader.a
                                    // `group` has already been incremented, so the slot range ends
                                    // at the table entry at `group*5+4` (with group 3, that is
                                    // index 19), or at `table.d` once past `table.b` groups.
                                    val slotEnd = if (group < table.b) table.a[group * 5 + 4] else table.d
                                    for (slot in slotStart until slotEnd) {
                                        // The action receives each slot's offset from the first
                                        // slot together with that slot's current value.
                                        slotAction.invoke(slot - slotStart, slotReader.d[slot])
                                    }
                                }
                                // After the walk, `s` is called over the same range on
                                // `composer.r`, the reader is moved back to `start`, and then `l`
                                // is called.
                                n0.v_2.s(composer.r, start, end)
                                composer.D.j(start)
                                composer.D.l()
                            }
                        }
                    }
                    // Resets `y` to -1 and clears `x` only when `x` is set and the reader's `i`
                    // equals `y`.
                    if (composer.x && composer.D.i == composer.y) {
                        composer.y = -1
                        composer.x = false
                    }
                    composer.q(false)
                } else {
                    composer.O()
                }
                return unit
            }

            9 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    val action = A8.v_2.B(first as Y.G0_2)
                    A8.v_2.e(false, action, false, second as Rd.h_2, composer, 0, 5)
                } else {
                    composer.O()
                }
                return unit
            }

            10 -> {
                val composer = p1 as n0.u_2
                (p2 as Number).toInt()
                Re.j.a(first as Xe.c_2, second as String, composer, n0.v_2.Q(9))
                return unit
            }

            11 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    val target = second as Pb.q_2
                    i7.b_2.a(
                        true,
                        B0.q_2(17, first as B0.e_2, target),
                        composer,
                        6
                    )
                } else {
                    composer.O()
                }
                return unit
            }

            12 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    val action = A8.v_2.B(first as Y.G0_2)
                    A8.v_2.e(
                        false,
                        action,
                        false,
                        second as com.stripe.android.dordevik.features.networkinglinksignup.b_2,
                        composer,
                        384,
                        1
                    )
                } else {
                    composer.O()
                }
                return unit
            }

            13 -> {
                val start = (p1 as Number).toFloat()
                val end = (p2 as Number).toFloat()
                // Returns true rather than Unit, and the launched block receives `end` before
                // `start`, the reverse of the argument order.
                Qg.G_2.y(first as Vg.e_2, null, Y.D0_2(second as Y.G0_2, end, start, null), 3)
                return true
            }

            14 -> {
                val event = p1 as N0.n_2
                // The position is unwrapped before the event is processed, and it is stored in the
                // LongRef only after `p` and `a()` have been called on the event.
                val position = (p2 as C0.c_2).a
                A4.C_2.p(first as O0.c_2, event)
                event.a()
                (second as Ref.LongRef).element = position
                return unit
            }

            15 -> {
                val value = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val ref = first as Ref.FloatRef
                val previous = ref.element
                // The stored value moves by the mapped difference: with a previous value of 10 and
                // a new value of 14, it becomes `a(4) + 10`.
                ref.element = (second as Z.d0_2).a(value - previous) + previous
                return unit
            }

            16 -> {
                val composer = p1 as n0.u_2
                (p2 as Number).toInt()
                Z4.i_2.a(first as q2.x_2, second as Pb.m_2, composer, n0.v_2.Q(9))
                return unit
            }

            17 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    val entry = first as q2.j
                    // `entry.b` must be a `Z4.a_2`, whose `X` function renders the entry with the
                    // captured scope and flag 72.
                    val destination = entry.b as Z4.a_2
                    destination.X.invoke(second as W.r_2, entry, composer, 72)
                } else {
                    composer.O()
                }
                return unit
            }

            18 -> {
                val composer = p1 as n0.u_2
                (p2 as Number).toInt()
                ba.a_2.a(
                    first as Ze.c_2,
                    second as PaymentOptionsViewModel,
                    composer,
                    n0.v_2.Q(65)
                )
                return unit
            }

            19 -> {
                val composer = p1 as n0.u_2
                (p2 as Number).toInt()
                (first as DordeVikSheetNativeActivity).C(second as q2.x_2, composer, n0.v_2.Q(73))
                return unit
            }

            20 -> {
                val density = p1 as k1.b_2
                val constraints = (p2 as k1.a_2).a
                // Unbounded width is rejected with an IllegalArgumentException, since the two
                // columns are split from the finite width.
                if (k1.a_2.h(constraints) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                // Padding is resolved with left-to-right direction whatever the real layout
                // direction is.
                val direction = k1.j.Ltr
                val padding = first as b0.N_2
                val startPadding = S9.o_2.m(padding, direction)
                val horizontalPadding = S9.o_2.l(padding, direction) + startPadding
                // The available width is the maximum width minus the start and end padding in
                // pixels, minus the spacing from `second.a()` converted through density `U`.
                val available = k1.a_2.h(constraints) - density.U(horizontalPadding) - density.U((second as b0.e_2).a())
                // Split the width over two columns, then turn the sizes into running sums
                val cellSize = available / 2
                // For a non-negative width the remainder is 0 or 1, and it goes to the first
                // column: 101 px gives sizes [51, 50].
                val remainder = available % 2
                val sizes = ArrayList<Int>(2)
                for (i in 0 until 2) {
                    sizes.add((if (i < remainder) 1 else 0) + cellSize)
                }
                val sums = sizes.toMutableList()
                for (i in 1 until sums.size) {
                    val current = sums[i]
                    sums[i] = sums[i - 1] + current
                }
                // The running sums mark column end offsets; 101 px yields [51, 101], so the last
                // entry equals the available width.
                return sums
            }

            21 -> {
                val composer = p1 as n0.u_2
                (p2 as Number).toInt()
                (first as de.u_2).a(second as q2.j, composer, n0.v_2.Q(73))
                return unit
            }

            22 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    val factory = first as e0.p_2
                    // Branch 22 looks the captured key up in the provider's index map; when the
                    // key is found, that index is stored back into `lastIndex`.
                    val provider = factory.b.invoke() as e0.q_2
                    val indexByKey = provider.c()
                    val cached = second as e0.o_2
                    val found = indexByKey[cached.a] as Int?
                    val lastIndex = cached.c
                    val index: Int
                    if (found != null) {
                        lastIndex.value = found
                        index = found
                    } else {
                        // When the key is missing, the last stored index is reused, so content
                        // appears only if that slot still holds the same key.
                        index = (lastIndex.value as Number).toInt()
                    }
                    composer.U(-715770513)
                    val itemCount = provider.f()
                    val key = cached.a
                    // Content is emitted only when the index is in range and the item key there
                    // equals the cached key; otherwise the group stays empty.
                    if (index < itemCount) {
                        val itemKey = provider.a(index)
                        if (itemKey == key) {
                            val content = R2.A_2.L(composer, -1238863364, Dd.d_2(provider, index, 8))
                            factory.a.c(itemKey, content, composer, 568)
                        }
                    }
                    composer.q(false)
                    // Registers `cached` with the key through a `c` call, independent of whether
                    // content was emitted.
                    n0.v_2.c(key, androidx.compose.ui.platform.e0_2(cached, 14), composer)
                } else {
                    composer.O()
                }
                return unit
            }

            23 -> {
                val scope = p1 as Q0.s_2
                val constraints = (p2 as k1.a_2).a
                val factory = first as e0.p_2
                // Branch 23 wraps the measure scope together with the factory and re-boxes the
                // constraints, and the captured measure function's result must be a `Q0.z_2`.
                val measureScope = e0.r_2(factory, scope)
                val boxed = k1.a_2(constraints)
                return (second as Function2<Any?, Any?, Any?>).invoke(measureScope, boxed) as Q0.z_2
            }

            24 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    val holder = a6.c_2.w(composer)
                    val scope = second as e0.F_2
                    // The holder from `w` is written into the scope's state before the content is
                    // invoked, so the content reads the new holder.
                    scope.b.value = holder
                    (first as u0.a_2).invoke(scope, composer, 56)
                } else {
                    composer.O()
                }
                return unit
            }

            25 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    val state = (second as n0.V_2).value as payment.sheet.callbacks.Q_2
                    val viewModel = first as PaymentOptionsViewModel
                    // Both method references are bound to the same captured view model, used for
                    // the back and edit-toggle callbacks.
                    val onBack = viewModel::handleBackPressed
                    val editViewModel = first as PaymentOptionsViewModel
                    C7.v0_2.k(
                        0.0f,
                        0,
                        onBack,
                        editViewModel::toggleEditing,
                        state,
                        composer
                    )
                } else {
                    composer.O()
                }
                return unit
            }

            26 -> {
                val composer = p1 as n0.u_2
                if ((((p2 as Number).toInt()) and 0xb) != 2 || !composer.x()) {
                    G.g.f(first as String, (second as PrimaryButton).e, composer, 0)
                } else {
                    composer.O()
                }
                return unit
            }

            27 -> {
                val target = p1 as k0.F0_2
                val velocity = (p2 as Number).toFloat()
                Qg.G_2.y(
                    first as Vg.e_2,
                    null,
                    k0.z0_2(second as k0.E0_2, target, velocity, null),
                    3
                )
                return unit
            }

            28 -> {
                val start = (p1 as Number).toFloat()
                val end = (p2 as Number).toFloat()
                val state = first as k0.x1_2
                // Branch 28 updates the state's `g`, the shared FloatRef and the state's `h` from
                // the two floats; the FloatRef receives `start`, not `end`.
                state.g.value = start
                (second as Ref.FloatRef).element = start
                state.h.value = end
                return unit
            }

            else -> {
                // The fallback builds a map starting from `T6.b_2.v()`. Each entry with `c` false
                // is added only when the parent scope lacks its key, while entries with `c` true
                // always replace the value. For example, a key already in the parent with `c`
                // false is skipped.
                val composer = p1 as n0.u_2
                (p2 as Number).toInt()
                composer.U(935231726)
                composer.U(721128344)
                val builder = r0.e_2(T6.b_2.v())
                for (provided in first as Array<n0.d0_2>) {
                    composer.U(680853375)
                    val forced = provided.c
                    val key = provided.a
                    if (!forced) {
                        val parentScope: Map<*, *> = second as p0.c_2
                        if (!parentScope.containsKey(key)) {
                            // The stored value comes from `B0` on the key, called with the
                            // provided value `b` and the composer.
                            builder.put(key, key.B0(provided.b, composer))
                        }
                    } else {
                        builder.put(key, key.B0(provided.b, composer))
                    }
                    composer.q(false)
                }
                // Returns the built map; the two outer `U` groups and each per-entry group are all
                // closed before returning.
                val result = builder.a()
                composer.q(false)
                composer.q(false)
                return result
            }
        }
    }
}
