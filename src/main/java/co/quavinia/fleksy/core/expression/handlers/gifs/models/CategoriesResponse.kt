/*
 * Holds a categories response: a list of categories, each with a name.
 */
package co.quavinia.fleksy.core.expression.handlers.gifs.models

import androidx.annotation.Keep

@Keep
data class CategoriesResponse(
    val data: List<Category>
) {

  @Keep
  data class Category(
      val name: String
  )
}
