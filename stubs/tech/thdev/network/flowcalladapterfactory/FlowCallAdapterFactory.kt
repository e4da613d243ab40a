// Stand-in for tech.thdev's FlowCallAdapterFactory (served by no registry): Retrofit adapter for Flow<T> return types.
package tech.thdev.network.flowcalladapterfactory

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Each collection runs a clone of the Retrofit call on Dispatchers.IO, emits its body, and throws
 * HttpException for a non-2xx status.
 */
class FlowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) return null
        return FlowCallAdapter<Any>(getParameterUpperBound(0, returnType as ParameterizedType))
    }

    private class FlowCallAdapter<T : Any>(private val responseType: Type) : CallAdapter<T, Flow<T>> {
        override fun responseType(): Type = responseType

        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<T>): Flow<T> = flow {
            val response = withContext(Dispatchers.IO) { call.clone().execute() }
            if (!response.isSuccessful) throw HttpException(response)
            val body = response.body()
            if (body != null) emit(body) else if (responseType == Unit::class.java) emit(Unit as T)
        }
    }
}
