/*
 * Base type of the rating list's rows; each subclass must supply a stable id.
 */
package app.rating.model

/**
 * Rows of the post-trip rating list; id tells rows apart for the list's diffing.
 */
sealed class RatingUIModel {
  abstract val id: String
}
