/*
 * Adapts flow values for a card-entry form by forwarding each value to delegate after a
 * transformation chosen by kind, which is fixed at construction. The expected input type depends
 * on kind and is cast without checks, so pairing a kind with the wrong upstream type throws
 * ClassCastException. Every branch except kind 0 emits exactly one value per input.
 */
package form.mapping

import strings.NumberUtils
import strings.StringUtils
import selection.Option
import selection.Selection2
import input.FieldValue
import kotlin.Pair as LongPair
import entries.ComposableItem
import geo.SphericalGeoUtils
import token.Token
import flow.FlowCollector
import app.maps.GeoHelper
import app.parcel.CardBrand
import app.parcel.ConfirmParams
import app.ui2.ExpiryFieldType
import app.ui2.LabelSpec
import app.ui2.ValidationResult

class FieldMapper(
  val delegate: FlowCollector<Any?>,
  val kind: Int
) : FlowCollector<Any?> {
  /**
   * Runs on every upstream value and suspends until delegate has accepted the result, so
   * backpressure passes straight through.
   */
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        val state = value as Selection2
        // getOrNull turns an out-of-range index into null, so an invalid selection emits nothing
        // instead of throwing.
        val mapped = (state.options.getOrNull(state.index) as Option?)?.let { opt ->
          android.support.v4.media.session.a_2.z(opt)
        }
        if (mapped != null) {
          delegate.emit(mapped)
        }
      }
      // first() throws NoSuchElementException on an empty list.
      1 -> delegate.emit((value as List<*>).first())
      2 -> {
        // A null ConfirmParams counts as confirmed and emits true.
        val confirmed = (value as ConfirmParams?).let { if (it != null) it.isConfirmed() else true }
        delegate.emit(confirmed)
      }
      3 -> delegate.emit(((value as Token?)?.value))
      4 -> {
        val composables = ArrayList<Any?>()
        for (item in value as List<*>) {
          // Keeps only items whose spec type is exactly "composable", in their original order; an
          // empty result still emits an empty list.
          if ((item as ComposableItem).spec.type == "composable") {
            composables.add(item)
          }
        }
        delegate.emit(composables)
      }
      // Emits the text only when isSet is true, otherwise null; kinds 6 and 7 behave the same.
      5 -> delegate.emit(((value as FieldValue).takeIf({ it.isSet })?.text))
      6 -> delegate.emit(((value as FieldValue).takeIf({ it.isSet })?.text))
      7 -> delegate.emit(((value as FieldValue).takeIf({ it.isSet })?.text))
      8 -> {
        val brand = value as CardBrand
        val field = ExpiryFieldType.CARD_BRAND
        // The brand value is always marked as set.
        delegate.emit(LongPair(field, FieldValue(brand.code, true)))
      }
      9 -> {
        val text = (value as FieldValue).text
        val digits = text?.let({ GeoHelper.digitsOnly(it) }) ?: ""
        // MMYY: the month is the first two digits
        val month = if (digits.length == 4) {
          requireNotNull(NumberUtils.parseNumber(StringUtils.substringTo(2, digits))).toInt()
        } else {
          -1
        }
        delegate.emit(
          LongPair(
            ExpiryFieldType.MONTH,
            FieldValue(StringUtils.padStart(2, month.toString()), value.isSet)
          )
        )
      }
      10 -> {
        val text = (value as FieldValue).text
        val digits = text?.let({ GeoHelper.digitsOnly(it) }) ?: ""
        // MMYY: the year is the last two digits
        val year = if (digits.length == 4)
          // For "1227" the last two digits give 27 + 2000 = 2027; any other length gives -1.
          requireNotNull(NumberUtils.parseNumber(StringUtils.substringFrom(2, digits)))
            .let { it.toInt() + 2000 }
        else
          -1
        delegate.emit(
          LongPair(
            ExpiryFieldType.YEAR,
            FieldValue(year.toString(), value.isSet)
          )
        )
      }
      11 -> delegate.emit(SphericalGeoUtils.normalizeText(value as String))
      12 -> delegate.emit((value as ValidationResult).isLoading())
      13 -> delegate.emit(SphericalGeoUtils.normalizeText(value as String))
      14 -> {
        val brand = value as CardBrand
        delegate.emit(LabelSpec(brand.primaryLabel, false, null, 10))
      }
      15 -> {
        val brand = value as CardBrand
        // Chooses between two fixed resource-style integers, one for AmericanExpress and the other
        // for every remaining brand.
        delegate.emit(
          if (brand == CardBrand.AmericanExpress) 2131952933 else 2131952936
        )
      }
      16 -> delegate.emit(SphericalGeoUtils.normalizeText(value as String))
      17 -> delegate.emit((value as ValidationResult).isLoading())
      18 -> {
        val brand = value as CardBrand
        delegate.emit(LabelSpec(brand.secondaryLabel, false, null, 10))
      }
      else -> delegate.emit((value as Boolean).toString())
    }
  }
}
