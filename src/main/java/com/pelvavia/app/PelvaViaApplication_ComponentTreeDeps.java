/*
 * An empty final class with no members or behaviour of its own.
 */
package com.pelvavia.app;

public final class PelvaViaApplication_ComponentTreeDeps {
}
