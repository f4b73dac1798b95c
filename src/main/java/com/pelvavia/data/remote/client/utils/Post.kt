/*
 * Abstract request type whose subclasses implement submit() with a parameters object of type P.
 */
package com.pelvavia.data.remote.client.utils

abstract class Post<T, P> : Call<T>() {
    abstract fun submit(parameters: P)
}
