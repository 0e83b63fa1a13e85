/*
 * Maps each supported speech language to its locale code string.
 */
package com.calrolin.cacadordemusicas.e

enum class Language(val code: String) {

    PORTUGUES("pt"),
    INGLES("en_US"),
    ESPANHOL("es")

}
