package com.calrolin.cacadordemusicas.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrolin.cacadordemusicas.k.Result
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

open class BaseViewModel : ViewModel() {

    /**
     * Written from background threads through postValue, so observers get the last posted value on
     * the main thread.
     */
    val state = MutableLiveData<Result>()


    /**
     * whenever an error occur on the background invoke this function
     */
    fun postError(message: String) {
        // postValue is used because completion callbacks may run on an IO thread, where setValue
        // would throw.
        state.postValue(Result.error(message))
    }

    /**
     * invoke this methos when something success on a coroutine background thread
     */
    fun postSuccess() {
        state.postValue(Result.success())
    }

    /**
     * exception handler that ignores any exception
     */
    val exceptionHandler: CoroutineExceptionHandler
        get() = object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {}
        }

}
