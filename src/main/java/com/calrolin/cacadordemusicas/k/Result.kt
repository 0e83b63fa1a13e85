/*
 * Carries an outcome status with an optional message; success() leaves the message null, and
 * error() stores the given text.
 */
package com.calrolin.cacadordemusicas.k

import com.calrolin.cacadordemusicas.e.ResultStatus

class Result(val status: ResultStatus, val message: String?) {
    companion object {

        fun success(): Result {
            return Result(ResultStatus.SUCCESS, null)
        }

        fun error(message: String): Result {
            return Result(ResultStatus.ERROR, message)
        }
    }
}
