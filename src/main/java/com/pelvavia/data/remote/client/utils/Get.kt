/*
 * Abstract request type whose subclasses implement an argument-free submit().
 */
package com.pelvavia.data.remote.client.utils

abstract class Get<T> : Call<T>() {
    abstract fun submit()
}
