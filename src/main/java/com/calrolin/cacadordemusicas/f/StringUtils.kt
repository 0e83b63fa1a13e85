/*
 * Swaps a fixed set of accented letters for plain ones, e.g. "Canção" becomes "Cancao"; others
 * such as ó or ô stay.
 */
package com.calrolin.cacadordemusicas.f

fun String.removerAcentos(): String {
    return this.replace("ç", "c")
        .replace("Ç", "C")
        .replace("ã", "a")
        .replace("Ã", "A")
        .replace("õ", "o")
        .replace("Õ", "O")
        .replace("ê", "e")
        .replace("Ê", "E")
        .replace("é", "e")
        .replace("á", "a")
        .replace("í", "i")
        .replace("É", "E")
}
