/*
 * Immutable value pairing a nullable field value with a flag for whether it is complete.
 */
package form

data class FormFieldEntry(val value: String?, val isComplete: Boolean)
