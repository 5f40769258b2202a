// Stand-in for the app runtime's TypeToken: captures its type argument and hands it on to Gson's.
package io.dcloud.uts.gson.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class TypeToken<T> {
  val type: Type = com.google.gson.reflect.TypeToken.get(
    (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]).type
}
