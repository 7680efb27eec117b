/*
 * Declares an empty final class with no members.
 */
package com.cynedex.cizuo;

public final class Placeholder {
}
