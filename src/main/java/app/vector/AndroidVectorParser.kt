/*
 * Reads vector drawable attributes from TypedArrays and keeps in config the union of every array's
 * changing-configuration flags. readFloat and readInt return the caller's default when the XML
 * parser lacks the named attribute, and obtainAttributes styles an AttributeSet against a theme.
 */
package app.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import attributes.XmlAttributes

data class AndroidVectorParser(val xmlParser: XmlResourceParser, var config: Int = 0) {

  fun readFloat(
    array: TypedArray,
    name: String?,
    index: Int,
    defaultValue: Float,
  ): Float {
    // The array's flags are merged even when the default is returned, so config reflects every
    // array consulted.
    val resValue =
      if (XmlAttributes.hasAttribute(xmlParser, name)) {
        array.getFloat(index, defaultValue)
      } else {
        defaultValue
      }
    addConfigChanges(array.changingConfigurations)
    return resValue
  }

  fun readInt(array: TypedArray, name: String?, index: Int, defaultValue: Int): Int {
    val resValue =
      if (XmlAttributes.hasAttribute(xmlParser, name)) {
        array.getInt(index, defaultValue)
      } else {
        defaultValue
      }
    addConfigChanges(array.changingConfigurations)
    return resValue
  }

  fun obtainAttributes(
    res: Resources,
    theme: Resources.Theme,
    set: AttributeSet,
    attrs: IntArray,
  ): TypedArray {
    // With zero for both the default style attribute and the default style resource, values come
    // only from the set and the theme.
    val array = theme.obtainStyledAttributes(set, attrs, 0, 0)
    addConfigChanges(array.changingConfigurations)
    return array
  }

  fun addConfigChanges(newChanges: Int) {
    // Bitwise OR only adds flags: a config of 0x1 merged with 0x4 gives 0x5, and nothing here
    // clears a flag once it is set.
    config = config or newChanges
  }
}
