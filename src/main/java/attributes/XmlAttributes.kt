/*
 * Tests whether the element the parser is on has the named attribute in the Android resource
 * namespace, by checking that its value is not null.
 */
package attributes

import org.xmlpull.v1.XmlPullParser

/** Attribute lookups on a vector-drawable XML parser. */
object XmlAttributes {
    private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

    /** True when the element being parsed carries the android: attribute [name]. */
    @JvmStatic
    fun hasAttribute(parser: XmlPullParser, name: String?): Boolean =
        parser.getAttributeValue(ANDROID_NS, name) != null
}
