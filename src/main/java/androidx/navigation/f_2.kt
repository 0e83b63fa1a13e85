package androidx.navigation

import android.os.Bundle
import androidx.collection.ArrayMap
import java.lang.reflect.Method
import kotlin.reflect.KClass

object f_2 {

    /**
     * Single-element parameter-type list holding only the Bundle class.
     */
    private val a = arrayOf<Class<Bundle>>(Bundle::class.java)
    private val b = ArrayMap<KClass<out NavArgs>, Method>()

    @JvmStatic
    fun a(): ArrayMap<KClass<out NavArgs>, Method> = b

    @JvmStatic
    fun b(): Array<Class<Bundle>> = a
}
