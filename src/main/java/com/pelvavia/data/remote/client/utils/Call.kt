package com.pelvavia.data.remote.client.utils

/**
 * Common base of the Get and Post request wrappers.
 */
abstract class Call<T>
