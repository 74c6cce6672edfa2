package com.welrolix.sdkcore.utils.network

import com.welrolix.sdkcore.types.NRError
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Receives the result of a data request. The type that the response body is read into is the type
 * argument that the subclass gives (OnDataResponse<NRConfiguration>, OnDataResponse<Bitmap> ...);
 * typeAdapter, when set, is registered with Gson for that type.
 */
abstract class OnDataResponse<T> {

    open var typeAdapter: Any? = null

    open fun <T1> getType(): Type {
        var type: Type? = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType && type.rawType == OnDataResponse::class.java) {
                return type.actualTypeArguments[0]
            }
            type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
        }
        return Any::class.java
    }

    abstract fun onSuccess(data: Response<T>)

    abstract fun onError(error: NRError)
}
