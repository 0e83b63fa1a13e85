/*
 * Outcome flag carried by Result: success or error.
 */
package com.calrolin.cacadordemusicas.e

enum class ResultStatus {
    SUCCESS,
    ERROR
}
