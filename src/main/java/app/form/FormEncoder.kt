/*
 * Keeps one list of entries that serves two uses: addField appends URL-encoded name=value strings
 * to it, and findAssignable reads the same list as class mappings. findAssignable returns
 * targetClass when the resource class can be assigned to it directly, or once for each mapping
 * that links the two classes.
 */
package app.form

import elementlist.ParamWriter
import java.net.URLEncoder
import java.util.Locale

class FormEncoder : ParamWriter {
    val entries: ArrayList<Any>

    constructor(kind: Int) {
        entries = when (kind) {
            2 -> ArrayList(20)
            else -> ArrayList()
        }
    }

    constructor(entries: ArrayList<Any>) {
        this.entries = entries
    }

    override fun addField(name: String?, value: String) {
        // Only the value is URL-encoded, as UTF-8, and String.format writes a null name as the
        // text "null".
        val pair = String.format(Locale.US, "%s=%s", name, URLEncoder.encode(value, "UTF-8"))
        entries.add(pair)
    }

    @kotlin.jvm.Synchronized
    fun findAssignable(resourceClass: Class<*>, targetClass: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        if (targetClass.isAssignableFrom(resourceClass)) {
            list.add(targetClass)
            return list
        }
        for (pair in entries) {
            val entry = pair as ClassMapping
            if (entry.source.isAssignableFrom(resourceClass) && targetClass.isAssignableFrom(entry.target)) {
                list.add(targetClass)
            }
        }
        return list
    }
}
