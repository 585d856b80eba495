/*
 * Collects unrelated static helpers: Compose functions that remember transitions and animated
 * values in composer slots and tie them to disposable effects, a navigation-graph route builder,
 * descendant searches over a modifier-node tree, duration conversion, private-key decoding by
 * algorithm identifier, copying an audio track from the shared extractor into a SampleWriter, and
 * building error fields for reporting. The remember helpers share one pattern: open replaceable
 * groups, compare the slot with RideRequestFragment.EMPTY or check a changed key, create and store
 * a new value, then close each group with end(false), so starts and ends must stay paired.
 * copyAudioSamples depends on extractor being assigned first.
 */
package unity.bridge

import algebra.FieldPolynomial
import algebra.FiniteField
import algebra.Permutation
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.Window
import api.ApiException
import api.CodedException
import arraykeys.ShortArrayPrivateKey
import asn.AsnSequence
import asn.OctetString
import app.callback.ActionCallback
import app.callback.RegistrationScreenLambda
import camera.CameraUpdateFactory
import categories.CategoryPrivateKey
import checkout.ShippingCheckboxState
import codes.CodePrivateKey
import app.db.query.PhoneNumberValidator
import app.db.query.TrustedContactDao
import content.ModifierChain
import digests.TreeDigestPrivateKey
import dispatch.ResultDispatcher
import durations.DurationUnit
import effects.TransitionCallback
import app.errors.AppException
import factories.LazyFactory
import focus.MarkerClickListener
import functions.Invocable
import geometry.RowMeasureResult
import app.ui.insets.WindowInsetsHelper
import jwt.JwtUtils
import keydata.CodeKeyData
import keydata.DigestParameters
import keydata.MultiTreeKeyState
import keydata.MultiTreeParams
import keydata.TreeAlgorithms
import keydata.TreeKeyParams
import keydata.TreeKeyState
import keyinfo.KeyInfo
import keyinfo.SignatureAlgorithms
import keyutil.KeyUtil
import app.ui.callbacks.MultiActionLambda
import layout.MessageView
import layout.NodeTraversal
import levels.HierarchyPrivateKey
import levels.HierarchyPublicKey
import levels.LevelPrivateKey
import levels.LevelPublicKey
import muxing.SampleWriter
import navigation.NavDeepLink
import navigation.NavDestination
import navigation.NavGraphBuilder
import navigation.NavRouteParam
import navigation.NavigatorNames
import network.SerializableValue
import nodes.ModifierNode
import numbers.RangeUtils
import oids.KnownAlgorithms
import app.json.JsonParser
import androidx.compose.runtime.Composer
import runtime.ComposerUtils
import runtime.RideRequestFragment
import screens.ComposeDestination
import screens.ComposeNavigator
import serial.Serialization
import stacks.NodeStack
import strings.StringUtils
import tracks.TrackFinder
import transitions.AnimationValue
import transitions.DeferredAnimation
import transitions.EditorState
import transitions.ErrorMessages
import transitions.FareRequest
import transitions.TransitionState
import transitions.TransitionValue
import transitions.TypeConverter
import trees.BdsPrivateKey
import trees.CameraIdleListener
import trees.MultiTreeState
import trees.TreeKeyBuilder
import trees.TreeState
import trees.XmssKeyGen
import trees.XmssMtBuilder
import trees.XmssMtPrivateKey
import vectors.VectorUtils
import java.io.IOException
import java.nio.ByteBuffer

// Library internals that R8 merged into InteropUtils (Compose runtime/animation/navigation, Compose
// focus and layout-node walks, XMSS/BouncyCastle key parsing, media muxing, Stripe error fields).
// No app code calls these; moved here unchanged and kept out of the build (see README "Out of the build").
object InteropUtilsInternals {
        /**
         * Read only by copyAudioSamples, which changes its track selection while copying; reading
         * it before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var extractor: MediaExtractor

        @JvmField
        var cachedState: LazyFactory? = null

        @JvmField
        var pendingCount = 0

        /**
         * Shows the same-as-shipping checkbox from the controller's checked and label flows; a
         * null label resource shows no label.
         */
        @JvmStatic
        fun renderSameAsShippingCheckbox(controller: ShippingCheckboxState, composer: Composer, changed: Int) {
            composer.startRestartGroup(2120438239)
            // checked starts as false and the label as null until the flows emit, so the first
            // frame shows an unchecked box with no label.
            val checkedState = ComposerUtils.collectAsState(controller.checked, false, null, composer, 2)
            val labelState = ComposerUtils.collectAsState(controller.labelRes, null, null, composer, 2)
            // The casts assume Boolean and nullable Int values; a flow carrying another type
            // throws ClassCastException during composition.
            val z = checkedState.value as Boolean
            val nValue = labelState.value as Int?
            ResultDispatcher.labeledCheckbox(
                null,
                "SAME_AS_SHIPPING_CHECKBOX_TEST_TAG",
                z,
                if (nValue != null) android.support.v4.media.session.a_2.w(nValue, composer) else null,
                true,
                ActionCallback(14, controller, checkedState),
                composer, 24624, 1
            )
            // The restart block lets this composable run again with the same arguments after it is
            // skipped or invalidated.
            val scope = composer.endRestartGroup() ?: return
            // The lambda captures controller and changed, so a rerun starts from the same
            // controller rather than a new one.
            scope.block = RegistrationScreenLambda(controller, changed, 5)
        }

        /**
         * Registers a composable destination on the graph builder: fetches the compose navigator
         * from the provider by name, wraps content in a ComposeDestination, sets the route, copies
         * the parameters into its arguments and appends it to destinations. With bit 2 of mask
         * clear, a null params throws NullPointerException.
         */
        @JvmStatic
        fun NavGraphBuilder.addRouteWithContent(
            route: String?,
            params: List<NavRouteParam>?,
            content: ModifierChain,
            mask: Int
        ) {
            // Bit 2 of the mask means the caller left the parameter list out
            val routeParams: List<NavRouteParam> = if ((mask and 2) != 0) emptyList() else params!!
            // A different navigator registered under that name makes this cast throw
            // ClassCastException.
            val navigator = this.provider.getNavigator(
                NavigatorNames.nameFor(ComposeNavigator::class.java)
            ) as ComposeNavigator
            val destination: NavDestination = ComposeDestination(navigator, content)
            destination.setRoute(route)
            // arguments is keyed by name, so a repeated parameter name keeps only its last
            // argument.
            for (routeParam in routeParams) {
                // Each parameter is stored under its own name.
                destination.arguments.put(routeParam.name, routeParam.argument)
            }
            for (deepLink in emptyList<NavDeepLink>()) {
                destination.addDeepLink(deepLink)
            }
            this.destinations.add(destination)
        }

        /**
         * Multiplies by the whole-number factor when the source unit is at least as large as the
         * target; otherwise the factor rounds to 0, so it divides by the reverse factor. Example:
         * 1500 ms to seconds gives 1500 / 1000 = 1.5.
         */
        @JvmStatic
        fun convertDuration(duration: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            // Example of the multiply branch: 2.5 seconds to milliseconds gives factor 1000 and
            // 2500.0; 1 millisecond to seconds instead truncates to factor 0, which picks the
            // division branch.
            val sourceConversionFactor = targetUnit.unit.convert(1L, sourceUnit.unit)
            return if (sourceConversionFactor > 0L) {
                duration * sourceConversionFactor
            } else {
                // The target is the larger unit here, so this reverse factor is at least 1 and the
                // division never divides by zero.
                val targetConversionFactor = sourceUnit.unit.convert(1L, targetUnit.unit)
                duration / targetConversionFactor
            }
        }

        /**
         * Example: 1999 ms to seconds gives 1 here, where convertDuration would give 1.999.
         */
        @JvmStatic
        fun convertDurationLong(
            sourceDuration: Long,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Long {
            // Long conversion truncates toward zero and saturates at the Long limits on overflow.
            return targetUnit.unit.convert(sourceDuration, sourceUnit.unit)
        }

        /**
         * Remembers one DeferredAnimation per transition, ties it to the transition with a
         * disposable effect keyed on the animation, and during seeking refreshes its ends from the
         * current segment. Two replaceable groups are opened and both end(false) calls must stay
         * paired with them; an early return between them would leave the composer unbalanced.
         */
        @JvmStatic
        fun rememberDeferredAnimation(
            transition: EditorState,
            typeConverter: TypeConverter,
            label: String?,
            composer: Composer,
            defaults: Int
        ): DeferredAnimation {
            var animationLabel = label
            composer.startReplaceableGroup(-1714122528)
            // Bit 2 of the defaults means the label was left out, so the default label applies.
            if ((defaults and 2) != 0) {
                animationLabel = "DeferredAnimation"
            }
            composer.startReplaceableGroup(1157296644)
            val transitionChanged = composer.changed(transition)
            // The EMPTY sentinel means nothing has been stored in this slot yet, which is the case
            // on first composition.
            var remembered = composer.rememberedValue()
            // A new animation is made whenever the transition changes, so it never keeps a stale
            // transition.
            if (transitionChanged || remembered === RideRequestFragment.EMPTY) {
                // The label defaults only when bit 2 is set, so an explicit null label reaches the
                // new animation as null.
                remembered = DeferredAnimation(transition, typeConverter, animationLabel)
                composer.updateRememberedValue(remembered)
            }
            // Closes only the inner remember group; the outer one stays open until the seeking
            // update is done.
            composer.end(false)
            val deferredAnimation = remembered as DeferredAnimation
            // Keying the effect on the animation instance means a replaced animation disposes the
            // old effect before a new one starts.
            ComposerUtils.disposableEffect(deferredAnimation, MultiActionLambda(12, transition, deferredAnimation), composer)
            // While seeking, start and end values are refreshed from the current segment, since
            // both ends may move.
            if (transition.isSeeking()) {
                // A null value leaves the animation untouched; there is nothing yet to refresh.
                val deferredValue = deferredAnimation.data.value as TransitionValue?
                if (deferredValue != null) {
                    // The start value maps the segment's initial state, the end value its target
                    // state, and the spec comes from transitionSpec applied to the same segment.
                    val animatedTransition = deferredAnimation.transition
                    val initialValue = (deferredValue.targetValueByState as Invocable)
                        .invoke(animatedTransition.segment().initialState())
                    val targetValue = (deferredValue.targetValueByState as Invocable)
                        .invoke(animatedTransition.segment().targetState())
                    val animationSpec = (deferredValue.transitionSpec as Invocable)
                        .invoke(animatedTransition.segment()) as FareRequest
                    deferredValue.animation.updateInitialAndTargetValue(initialValue, targetValue, animationSpec)
                }
            }
            // Closes the outer group opened at the start; no path between the two groups returns
            // early.
            composer.end(false)
            return deferredAnimation
        }

        /**
         * Picks the key type from the algorithm identifier in a fixed order; an identifier
         * matching none of the branches ends in a RuntimeException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parsePrivateKey(inInfo: KeyInfo): ResultDispatcher {
            // Branches are tried in this order: category-prefix identifier, tree-digest key,
            // short-array key, leveled key, tree key, multi-tree key and finally the code key; the
            // first match returns.
            val algorithmOid = inInfo.algorithm.oid
            val prefixOid = KnownAlgorithms.CATEGORY_KEY_PREFIX
            val prefixId = prefixOid.id
            val algorithmId = algorithmOid.id
            val algorithm = inInfo.algorithm
            // The identifier lies below the category key prefix
            if (algorithmId.length > prefixId.length && algorithmId[prefixId.length] == '.' && algorithmId.startsWith(prefixId)) {
                // The '.' check right after the prefix rejects identifiers that only extend the
                // prefix's last arc, such as 1.2.34 against a prefix of 1.2.3.
                val keyOctets = OctetString.from(inInfo.parsedKey())
                // The category is looked up by the full identifier; an identifier missing from
                // CATEGORIES makes the cast to Int throw instead of returning a key.
                val securityCategory = KeyUtil.CATEGORIES[algorithm.oid] as Int
                val encoded = keyOctets.octets
                val categoryKey = CategoryPrivateKey()
                val expectedSize: Int
                // Only categories 5 and 6 are accepted, with exact encoded sizes of 5224 and 12392
                // bytes; any other category or length throws IllegalArgumentException.
                if (securityCategory != 5) {
                    if (securityCategory != 6) {
                        throw IllegalArgumentException("unknown security category: $securityCategory")
                    }
                    expectedSize = 12392
                } else {
                    expectedSize = 5224
                }
                // Example: category 5 with 5223 encoded bytes fails here even though the category
                // itself is accepted.
                if (encoded.size != expectedSize) {
                    throw IllegalArgumentException("invalid key size for security category")
                }
                // Category and bytes are set only after both checks pass, so a rejected key never
                // yields a partly filled object.
                categoryKey.securityCategory = securityCategory
                categoryKey.privateData = PhoneNumberValidator.cloneBytes(encoded)
                return categoryKey
            }
            if (algorithmOid.matches(KnownAlgorithms.TREE_DIGEST_KEY)) {
                val encoded = OctetString.from(inInfo.parsedKey()).octets
                // The digest name is taken from the algorithm parameters, not from the key bytes.
                val digestName = KeyUtil.treeDigestName(DigestParameters.from(algorithm.parameters))
                return TreeDigestPrivateKey(digestName, encoded)
            }
            if (algorithmOid.matches(KnownAlgorithms.SHORT_ARRAY_KEY)) {
                val encoded = OctetString.from(inInfo.parsedKey()).octets
                // An odd byte count leaves the last byte unread, because integer division drops
                // it.
                val count = encoded.size / 2
                // Example: 6 bytes give three values; 7 bytes also give three.
                val values = ShortArray(count)
                // Each value is stored as two little-endian bytes
                for (index in 0 until count) {
                    val offset = index * 2
                    val low = encoded[offset].toInt() and 0xff
                    // Example: bytes 0x34, 0x12 give the short 0x1234; a high byte of 0x80 or
                    // above yields a negative short.
                    values[index] = (((encoded[offset + 1].toInt() and 0xff) shl 8) or low).toShort()
                }
                return ShortArrayPrivateKey(values)
            }
            if (algorithmOid.matches(SignatureAlgorithms.LEVELED_KEY)) {
                val encoded = OctetString.from(inInfo.parsedKey()).octets
                val publicKeyData = inInfo.publicKeyData
                // A leading integer of 1 selects the single-level form; any other value is parsed
                // as the hierarchical form.
                if (TrustedContactDao.readInt(encoded, 0) == 1) {
                    // Only the single-level form attaches a parsed public key to the private key
                    // it returns; without public data the private key comes back alone.
                    if (publicKeyData != null) {
                        val publicBytes = publicKeyData.bytes()
                        val privateCopy = PhoneNumberValidator.copyBytes(encoded, encoded.size)
                        val publicCopy = PhoneNumberValidator.copyBytes(publicBytes, publicBytes.size)
                        val levelKey = LevelPrivateKey.parse(privateCopy)
                        levelKey.publicKey = LevelPublicKey.parse(publicCopy)
                        return levelKey
                    }
                    return LevelPrivateKey.parse(PhoneNumberValidator.copyBytes(encoded, encoded.size))
                }
                if (publicKeyData != null) {
                    val publicBytes = publicKeyData.bytes()
                    val hierarchyKey = HierarchyPrivateKey.parse(PhoneNumberValidator.copyBytes(encoded, encoded.size))
                    // The public key is parsed only so that malformed public data throws; the
                    // result is discarded and not attached to the private key.
                    HierarchyPublicKey.parse(publicBytes)
                    return hierarchyKey
                }
                return HierarchyPrivateKey.parse(PhoneNumberValidator.copyBytes(encoded, encoded.size))
            }
            if (algorithmOid.matches(KnownAlgorithms.TREE_KEY)) {
                // Tree height and digest identifier come from the algorithm parameters, not from
                // the encoded key.
                val params = TreeKeyParams.from(algorithm.parameters)
                val treeDigest = params.treeDigest.oid
                val encodedKey = inInfo.parsedKey()
                var keyState: TreeKeyState? = null
                // A null encoded key leaves the state null, and the assertion below then throws
                // NullPointerException rather than IOException.
                if (encodedKey != null) {
                    keyState = TreeKeyState(AsnSequence.from(encodedKey))
                }
                try {
                    // The key generator is sized by params.height and uses a digest created from
                    // the parameters' digest identifier; index, seeds and root are then set from
                    // the key state.
                    val builder = TreeKeyBuilder(XmssKeyGen(params.height, KeyUtil.createDigest(treeDigest)))
                    builder.index = keyState!!.index
                    val serializedState = keyState.serializedState
                    builder.seed = Serialization.copyOf(PhoneNumberValidator.cloneBytes(keyState.seed))
                    builder.prfKey = Serialization.copyOf(PhoneNumberValidator.cloneBytes(keyState.prfKey))
                    builder.publicSeed = Serialization.copyOf(PhoneNumberValidator.cloneBytes(keyState.publicSeed))
                    builder.root = Serialization.copyOf(PhoneNumberValidator.cloneBytes(keyState.root))
                    // Version 0 encodings carry no maximum index, so the builder keeps its
                    // default.
                    if (keyState.version != 0) {
                        builder.maxIndex = keyState.maxIndex
                    }
                    // The saved traversal state is optional; without it the builder keeps its own
                    // initial state.
                    if (PhoneNumberValidator.cloneBytes(serializedState) != null) {
                        val state = Serialization.deserialize(
                            PhoneNumberValidator.cloneBytes(serializedState),
                            TreeState::class.java
                        ) as TreeState
                        // The deserialized state is rebuilt together with the parameters' digest
                        // identifier before the builder takes it.
                        builder.state = TreeState(state, treeDigest)
                    }
                    return BdsPrivateKey(builder)
                } catch (e: ClassNotFoundException) {
                    throw IOException("ClassNotFoundException processing BDS state: " + e.message)
                }
            }
            if (algorithmOid.matches(TreeAlgorithms.MULTI_TREE_KEY)) {
                val params = MultiTreeParams.from(algorithm.parameters)
                val treeDigest = params.treeDigest.oid
                try {
                    // Here reading the encoded key also sits inside the try, but as in the
                    // single-tree branch only ClassNotFoundException is caught.
                    val encodedKey = inInfo.parsedKey()
                    var keyState: MultiTreeKeyState? = null
                    if (encodedKey != null) {
                        keyState = MultiTreeKeyState(AsnSequence.from(encodedKey))
                    }
                    val height = params.height
                    // Besides height and digest, this generator also receives params.layers.
                    val builder = XmssMtBuilder(
                        CameraIdleListener(height, params.layers, KeyUtil.createDigest(treeDigest))
                    )
                    // A null encoded key leaves keyState null, so this line throws
                    // NullPointerException just as the single-tree branch does.
                    builder.index = keyState!!.index
                    val serializedState = keyState.serializedState
                    builder.seed = Serialization.copyOf(PhoneNumberValidator.cloneBytes(keyState.seed))
                    builder.prfKey = Serialization.copyOf(PhoneNumberValidator.cloneBytes(keyState.prfKey))
                    builder.publicSeed = Serialization.copyOf(PhoneNumberValidator.cloneBytes(keyState.publicSeed))
                    builder.root = Serialization.copyOf(PhoneNumberValidator.cloneBytes(keyState.root))
                    if (keyState.version != 0) {
                        builder.maxIndex = keyState.maxIndex
                    }
                    // As in the single-tree branch, a missing saved state leaves the builder's own
                    // initial state in place.
                    if (PhoneNumberValidator.cloneBytes(serializedState) != null) {
                        val state = (Serialization.deserialize(
                            PhoneNumberValidator.cloneBytes(serializedState),
                            MultiTreeState::class.java
                        ) as MultiTreeState).withDigest(treeDigest)
                        // A stored maximum of 0 is replaced by the last index of a tree of the
                        // given height; height 10 gives (1 shl 10) - 1 = 1023.
                        if (state.maxIndex == 0L) {
                            builder.state = MultiTreeState(state, (1L shl height) - 1L)
                        } else {
                            builder.state = state
                        }
                    }
                    return XmssMtPrivateKey(builder)
                } catch (e: ClassNotFoundException) {
                    throw IOException("ClassNotFoundException processing BDS state: " + e.message)
                }
            }
            // Every identifier not matched so far must be the code key; anything else stops here.
            if (!algorithmOid.matches(TreeAlgorithms.CODE_KEY)) {
                throw RuntimeException("algorithm identifier in private key not recognised")
            }
            // The code key is assembled from the decoded structure: field, polynomial,
            // permutation, digest name, code length and dimension.
            val keyData = CodeKeyData.from(inInfo.parsedKey())
            val codeLength = keyData.codeLength
            // The field is built twice from the same data, so the polynomial gets its own field
            // instance and never shares the returned field object.
            val field = FiniteField(keyData.fieldData)
            val polynomialField = FiniteField(keyData.fieldData)
            val polynomial = FieldPolynomial(polynomialField, keyData.polynomialData)
            val permutation = Permutation(keyData.permutationData)
            val digestName = KeyUtil.digestName(keyData.digest.oid)
            val dimension = keyData.dimension
            return CodePrivateKey(codeLength, dimension, field, polynomial, permutation, digestName)
        }

        /**
         * Keeps one animated state per transition; seeking updates both ends, otherwise only the
         * target.
         */
        @JvmStatic
        fun rememberAnimatedState(
            transition: EditorState,
            initialValue: Any?,
            targetValue: Any?,
            animationSpec: FareRequest,
            typeConverter: TypeConverter,
            label: String,
            composer: Composer
        ): ErrorMessages {
            // The outer group opened here is closed by the last end(false); the inner group covers
            // only the remember step.
            composer.startReplaceableGroup(-304821198)
            composer.startReplaceableGroup(1157296644)
            val transitionChanged = composer.changed(transition)
            var remembered = composer.rememberedValue()
            val empty = RideRequestFragment.EMPTY
            if (transitionChanged || remembered === empty) {
                // A new state starts from initialValue and the converter's vector form of
                // targetValue, and keeps the transition and label it was created with.
                val created = ErrorMessages(
                    transition,
                    initialValue,
                    VectorUtils.copy(typeConverter.convertToVector.invoke(targetValue) as AnimationValue),
                    typeConverter,
                    label
                )
                composer.updateRememberedValue(created)
                remembered = created
            }
            // Closes the remember group before the values are updated, so the update runs on every
            // composition, not only when the state is created.
            composer.end(false)
            val animatedState = remembered as ErrorMessages
            if (transition.isSeeking()) {
                animatedState.updateInitialAndTargetValue(initialValue, targetValue, animationSpec)
            } else {
                animatedState.updateTargetValue(targetValue, animationSpec)
            }
            // A second keyed slot holds the disposal callback, separate from the state slot above.
            composer.startReplaceableGroup(511388516)
            // The effect is rebuilt when either key changes, so disposal always refers to the
            // current pair.
            val keysChanged = composer.changed(transition) or composer.changed(animatedState)
            var effect = composer.rememberedValue()
            if (keysChanged || effect === empty) {
                effect = MultiActionLambda(13, transition, animatedState)
                composer.updateRememberedValue(effect)
            }
            composer.end(false)
            // Keyed by the state instance, so replacing the state disposes the previous effect.
            ComposerUtils.disposableEffect(animatedState, effect as Invocable, composer)
            composer.end(false)
            return animatedState
        }

        /**
         * States 0 and 2 return the target itself, state 3 returns null, and state 1 searches the
         * subtree depth-first for the first descendant that yields a result.
         */
        @JvmStatic
        fun findFocusableAncestor(target: MarkerClickListener): MarkerClickListener? {
            // The ordinal of the target's focus state picks the case; an ordinal above 3 throws
            // AppException.
            when (target.focusState.ordinal) {
                0 -> return target
                1 -> {
                    // In state 1 the answer comes from recursing into descendant listeners: one in
                    // state 0 or 2 returns itself, while one in state 3 returns null and the
                    // search moves on to the next stack entry.
                    val root = target.node
                    // Searching a detached node's children is invalid, so this fails fast.
                    if (!root.isAttached) {
                        throw IllegalStateException("Check failed.")
                    }
                    // Nodes are taken from the end of the stack, so the walk is depth-first,
                    // visiting the most recently pushed node first.
                    val stack = NodeStack()
                    // The stack starts with room for 16 nodes.
                    stack.content = arrayOfNulls<ModifierNode>(16)
                    stack.size = 0
                    val child = root.child
                    // Without a direct child the root's children are added by the traversal
                    // helper; otherwise the search starts from the single child.
                    if (child == null) {
                        NodeTraversal.addChildren(stack, root)
                    } else {
                        stack.add(child)
                    }
                    while (stack.isNotEmpty()) {
                        val next = stack.removeAt(stack.size - 1) as ModifierNode
                        // Aggregate kinds summarise the node and everything below it, so a subtree
                        // without the 0x400 kind is skipped and only its children are queued.
                        if ((next.aggregateKinds and 0x400) == 0) {
                            NodeTraversal.addChildren(stack, next)
                            continue
                        }
                        // Walk down the child chain to the first node of kind 0x400
                        var n: ModifierNode? = next
                        while (n != null) {
                            if ((n.kinds and 0x400) != 0) {
                                if (n is MarkerClickListener) {
                                    // Each recursive call builds its own stack, so nesting depth
                                    // follows the number of state-1 listeners along the path.
                                    val result = findFocusableAncestor(n)
                                    if (result != null) return result
                                }
                                // The search stops at the first 0x400 node on a chain, even when
                                // it is not a listener, so deeper nodes of that chain are never
                                // examined.
                                break
                            }
                            n = n.child
                        }
                    }
                    return null
                }
                2 -> return target
                3 -> return null
                else -> throw AppException(0)
            }
        }

        /**
         * Measures the target's bounding box relative to the root of its coordinate tree, passing
         * false as localBoundingBoxOf's second argument; a target without a coordinator gets
         * RowMeasureResult.ZERO.
         */
        @JvmStatic
        fun resolveCoordinates(target: MarkerClickListener): RowMeasureResult {
            val layoutCoordinates = target.coordinator
            return if (layoutCoordinates != null) {
                CameraUpdateFactory.rootOf(layoutCoordinates).localBoundingBoxOf(layoutCoordinates, false)
            } else {
                RowMeasureResult.ZERO
            }
        }

        /**
         * Scales the value, rounds to a multiple of 16, then clears bit 0 of that plus one.
         * Example: value 40, scale 1 gives round(2.5) times 16, which is 48 when rounding goes up;
         * 49 and -2 then gives 48.
         */
        @JvmStatic
        fun alignToEvenBucket(value: Double, scale: Double): Int {
            // A multiple of 16 is already even, so adding 1 and clearing bit 0 gives back the
            // rounded multiple itself. Example: value 100 at scale 0.5 gives 3.125, rounded 3,
            // then 48, 49 and 48; value 23 at scale 1 gives 1.4375, rounded 1, then 16, 17 and 16.
            // For negatives, -48 + 1 = -47, and masking also returns -48.
            val bucketSize = 16
            val rangeStart: Int = RangeUtils.round(value * scale / bucketSize) * bucketSize + 1
            // Masking with -2 clears the lowest bit, so the result is always even.
            return rangeStart and -2
        }

        /**
         * Returns the first 0x400 descendant whose focus state ordinal is 0, 1 or 2; a detached
         * root, or a subtree with no such node, gives null.
         */
        @JvmStatic
        fun findFocusTargetNode(target: MarkerClickListener): MarkerClickListener? {
            val root = target.node
            val attached = root.isAttached
            // A detached root returns null without searching, whereas findFocusableAncestor throws
            // in that case.
            if (attached) {
                // This check cannot fail inside the branch that already required attachment.
                if (!attached) {
                    throw IllegalStateException("Check failed.")
                }
                val stack = NodeStack()
                stack.content = arrayOfNulls<ModifierNode>(16)
                stack.size = 0
                val child = root.child
                if (child == null) {
                    NodeTraversal.addChildren(stack, root)
                } else {
                    stack.add(child)
                }

                // The same depth-first walk as findFocusableAncestor, except that a matching node
                // is returned directly instead of being searched in turn.
                while (stack.isNotEmpty()) {
                    val node = stack.removeAt(stack.size - 1) as ModifierNode
                    if ((node.aggregateKinds and 0x400) == 0) {
                        NodeTraversal.addChildren(stack, node)
                        continue
                    }

                    // Walk down the child chain to the first node of kind 0x400
                    var currentNode: ModifierNode? = node
                    while (currentNode != null) {
                        if ((currentNode.kinds and 0x400) != 0) {
                            if (currentNode is MarkerClickListener) {
                                when (currentNode.focusState.ordinal) {
                                    // A 0x400 node in any other state ends its chain without
                                    // matching, and the search goes on with the stack.
                                    0, 1, 2 -> return currentNode
                                }
                            }
                            // This break also ends a chain whose first 0x400 node is not a
                            // MarkerClickListener.
                            break
                        }
                        currentNode = currentNode.child
                    }
                }
            }

            return null
        }

        /**
         * Reads only flags of the coordinator's layout node and measures nothing.
         */
        @JvmStatic
        fun isDrawnLayoutNode(target: MarkerClickListener): Boolean {
            // A node without a coordinator, layout node, placement or attachment counts as not
            // drawn.
            val coordinator = target.coordinator ?: return false
            val layoutNode: MessageView? = coordinator.layoutNode
            return (layoutNode != null && layoutNode.isPlaced && layoutNode.isAttached())
        }

        /**
         * Copies every sample of the first audio track from the shared extractor into the writer,
         * starting from the beginning; a source without an audio track writes nothing.
         */
        @JvmStatic
        fun copyAudioSamples(
            writer: SampleWriter,
            info: MediaCodec.BufferInfo
        ) {
            // A negative index means no matching track, and then no track is selected or added to
            // the writer.
            val audioTrackIndex = TrackFinder.findTrack(extractor, false)
            if (audioTrackIndex < 0) {
                return
            }

            // Select the audio track
            extractor.selectTrack(audioTrackIndex)

            // Add the track to the writer
            val audioFormat = extractor.getTrackFormat(audioTrackIndex)
            // The writer's own track index is used when writing, since it need not equal the
            // extractor's index.
            val outputTrackIndex = writer.addTrack(audioFormat, true)

            // Fall back to 64 KiB when the format reports no positive input size
            val maxInputSize = (if (audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
            } else {
                0
            }).let {
                if (it <= 0) 65536 else it
            }

            // Create a buffer for reading samples
            var buffer = ByteBuffer.allocateDirect(maxInputSize)

            // Check if we need to use a larger buffer for the sample
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On P and above the first sample's size is checked so an oversized first sample
                // fits; later samples larger than the buffer are not covered.
                val sampleSize = extractor.getSampleSize()
                // Example: a first sample of 70000 bytes against a 65536-byte limit gets a
                // 71024-byte buffer.
                if (sampleSize > maxInputSize) {
                    buffer = ByteBuffer.allocateDirect((sampleSize + 1024).toInt())
                }
            }

            // Seek to the start of the stream
            extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

            // The loop ends either on a negative read size for this track or when the extractor
            // reports -1, meaning it has no more samples.
            var endOfStream = false
            while (!endOfStream) {
                val sampleTrackIndex = extractor.sampleTrackIndex
                // Samples of other selected tracks are not advanced past, so the loop relies on
                // only this track being selected.
                if (sampleTrackIndex == audioTrackIndex) {
                    // Read the sample data
                    info.size = extractor.readSampleData(buffer, 0)
                    // readSampleData returns -1 when no sample is available.
                    if (info.size >= 0) {
                        // Offset 0 matches the read into position 0 of the buffer above.
                        info.presentationTimeUs = extractor.sampleTime
                        info.offset = 0
                        // Every sample is flagged as a key frame regardless of its source flags.
                        info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME

                        // Hand the sample to the writer
                        writer.writeSampleData(outputTrackIndex, buffer, info, true)
                        // The extractor advances only after the sample is handed to the writer, so
                        // each sample is written before the next read replaces the buffer
                        // contents.
                        extractor.advance()
                    } else {
                        // A negative read size marks the end of the track; the size is reset so
                        // the info holds no stale length.
                        info.size = 0
                        endOfStream = true
                    }
                } else if (sampleTrackIndex == -1) {
                    endOfStream = true
                }
            }

            // Clean up
            extractor.unselectTrack(audioTrackIndex)
        }

        /**
         * Builds error fields for reporting; "error_message" joins the message and location with a
         * space, leaving out whichever is null.
         */
        @JvmStatic
        fun errorToMap(location: String?, throwable: Throwable): Map<String, String?> = when (throwable) {
            is CodedException -> {
                // Coded exceptions report their own type for both error fields and always carry a
                // null code.
                val throwableName = throwable.type
                val details = JwtUtils.stackTraceOf(throwable)
                val message = throwable.message
                // Example: message "timeout" and location "checkout" give "timeout checkout"; if
                // both are null the field is an empty string.
                val errorMessage = listOfNotNull(message, location).joinToString(" ")
                mapOf(
                    "error" to throwableName,
                    "error_type" to throwableName,
                    "error_stacktrace" to details,
                    "error_message" to errorMessage,
                    "code" to null
                )
            }
            is ApiException -> {
                // API exceptions report their type for both error fields and keep the message
                // whole, without truncation.
                val throwableName = throwable.type
                val details = JwtUtils.stackTraceOf(throwable)
                val exceptionDetails = throwable.details
                // Details from the response override the exception's own message and code when
                // present.
                val message = exceptionDetails?.message ?: throwable.message
                val errorMessage = listOfNotNull(message, location).joinToString(" ")
                // The code is never null here: without details it is statusCode as text, so 402
                // becomes "402".
                val code = exceptionDetails?.code ?: throwable.statusCode.toString()
                mapOf(
                    "error" to throwableName,
                    "error_type" to throwableName,
                    "error_stacktrace" to details,
                    "error_message" to errorMessage,
                    "code" to code
                )
            }
            is SerializableValue -> {
                val exceptionDetails = throwable.details
                // error and error_type both come from the details' type when present, otherwise
                // from the runtime class's simple name.
                val throwableName = exceptionDetails?.type ?: throwable.javaClass.simpleName
                val throwableType = exceptionDetails?.type ?: throwable.javaClass.simpleName
                val details = JwtUtils.stackTraceOf(throwable)
                val message = exceptionDetails?.message ?: throwable.message
                // Only this branch and the last one pass the message through StringUtils.truncate
                // with 100 before joining.
                val errorMessage = listOfNotNull(
                    message?.let { StringUtils.truncate(100, it) },
                    location
                ).joinToString(" ")
                // As with API exceptions, the details' code wins, otherwise statusCode as text, so
                // this branch never reports a null code.
                val code = exceptionDetails?.code ?: throwable.statusCode.toString()
                mapOf(
                    "error" to throwableName,
                    "error_type" to throwableType,
                    "error_stacktrace" to details,
                    "error_message" to errorMessage,
                    "code" to code
                )
            }
            else -> {
                // Any other throwable is reported under its runtime class's simple name, such as
                // IllegalStateException, with a null code.
                val throwableName = throwable.javaClass.simpleName
                val throwableType = throwable.javaClass.simpleName
                val details = JwtUtils.stackTraceOf(throwable)
                val message = throwable.message
                val truncatedMessage = if (message != null) StringUtils.truncate(100, message) else null
                // A null message leaves only the location, so null and "checkout" give "checkout".
                val errorMessage = listOfNotNull(truncatedMessage, location).joinToString(" ")
                mapOf(
                    "error" to throwableName,
                    "error_type" to throwableType,
                    "error_stacktrace" to details,
                    "error_message" to errorMessage,
                    "code" to null
                )
            }
        }

        /**
         * The transition is created once from the first initial state; later values only drive
         * animateTo.
         */
        @JvmStatic
        fun rememberMutableTransition(
            initialState: Any?,
            label: String?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ): EditorState {
            var transitionLabel = label
            composer.startReplaceableGroup(2029166765)
            // Bit 2 of defaults means label was omitted, and the default here is null.
            if ((defaults and 2) != 0) {
                transitionLabel = null
            }

            // Remember the transition state
            composer.startReplaceableGroup(-492369756)
            var remembered = composer.rememberedValue()
            val empty = RideRequestFragment.EMPTY
            // This slot has no key, unlike the other remember helpers, so the same transition
            // survives every later composition.
            if (remembered === empty) {
                // The first state and the label are fixed here for as long as the slot holds this
                // transition.
                remembered = EditorState(TransitionState(initialState), transitionLabel)
                composer.updateRememberedValue(remembered)
            }
            composer.end(false)
            val transition = remembered as EditorState

            // Update the transition state
            transition.animateTo(initialState, composer, (changed and 0xe) or ((changed and 8) or 0x30))

            // Set up the transition effect
            composer.startReplaceableGroup(1157296644)
            // The transition instance stays the same after creation, so this callback is built on
            // first composition and then reused.
            val transitionChanged = composer.changed(transition)
            var onTransitionEnd = composer.rememberedValue()
            // The end callback is rebuilt only when the transition instance changes.
            if (transitionChanged || onTransitionEnd === empty) {
                onTransitionEnd = TransitionCallback(transition, 1)
                composer.updateRememberedValue(onTransitionEnd)
            }
            composer.end(false)
            // Keyed by the transition, so the effect is set up once and disposed when this call
            // leaves the composition.
            ComposerUtils.disposableEffect(transition, onTransitionEnd as Invocable, composer)
            // Closes the outer group opened at the start; the function has no early return, so the
            // groups always balance.
            composer.end(false)

            return transition
        }

}
