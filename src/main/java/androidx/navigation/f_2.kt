package androidx.navigation

import android.os.Bundle
import java.lang.reflect.Method
import kotlin.reflect.KClass

object f_2 {

    /**
     * Single-element parameter-type list holding only the Bundle class.
     */
    private val a = arrayOf<Class<Bundle>>(Bundle::class.java)
    private val b = e.e.a<KClass<out d_2>, Method>()

    @JvmStatic
    fun a(): e.e.a<KClass<out d_2>, Method> = b

    @JvmStatic
    fun b(): Array<Class<Bundle>> = a
}
