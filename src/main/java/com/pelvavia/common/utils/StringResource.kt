/*
 * Resource-backed text, resolved by passing resId and args to Context.getString as format
 * arguments.
 */
package com.pelvavia.common.utils

class StringResource(val resId: Int, vararg val args: Any) : ResolveableText()
